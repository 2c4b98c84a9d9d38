/*
 * Wraps an inflated font_helper_divider_item layout, a RelativeLayout holding a TextView and two
 * divider views, and holds those three children as final fields. Both inflate overloads end in
 * bind, which looks up each child by id and either builds the binding or throws with the name of
 * the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

/**
 * ViewBinding类定义
 *
 * ViewBinding 提供了一种安全地处理 Android 代码中的 findViewById 方法和调用的方式。
 * 这是视图绑定功能的一部分。每个绑定类中包含对所有具有 ID 的视图的引用。
 */
public final class FontHelperDividerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView dividerContent;

  @NonNull
  public final View leftDivider;

  @NonNull
  public final View rightDivider;

  private FontHelperDividerBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dividerContent, @NonNull View leftDivider, @NonNull View rightDivider) {
    this.root = rootView;
    this.dividerContent = dividerContent;
    this.leftDivider = leftDivider;
    this.rightDivider = rightDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static FontHelperDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FontHelperDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // but leaves the view unattached. The add happens below when asked for, so bind receives the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.font_helper_divider_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FontHelperDividerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks past the return and leaves id set to the view that was missing. For
    // example, if left_divider is absent, id holds R.id.left_divider, the message names it, and
    // right_divider is never looked up.
    missingId: {
      id = R.id.divider_content;
      TextView dividerContent = ViewBindings.findChildViewById(rootView, id);
      if (dividerContent == null) {
        break missingId;
      }

      id = R.id.left_divider;
      View leftDivider = ViewBindings.findChildViewById(rootView, id);
      if (leftDivider == null) {
        break missingId;
      }

      id = R.id.right_divider;
      View rightDivider = ViewBindings.findChildViewById(rootView, id);
      if (rightDivider == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type fails here with
      // a ClassCastException.
      return new FontHelperDividerBinding((RelativeLayout) rootView, dividerContent, leftDivider,
          rightDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
