/*
 * Wraps an item_ui tree that has a ConstraintLayout root and two required children, an ImageView
 * and a TextView. inflate passes the new root to bind, which returns an instance only when both
 * children are found and otherwise throws, naming the one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class ItemUiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView uiIv;

  @NonNull
  public final TextView uiTv;

  private ItemUiBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView uiIv,
      @NonNull TextView uiTv) {
    this.rootView = rootView;
    this.uiIv = uiIv;
    this.uiTv = uiTv;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies LayoutParams here; addView does the attaching, and a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUiBinding bind(@NonNull View rootView) {
    // The first required view that is missing breaks out and its id is reported.
    int id;
    // ui_iv is searched first, so if both children are absent the error names ui_iv and the ui_tv
    // lookup never runs.
    missingId: {
      id = R.id.ui_iv;
      ImageView uiIv = ViewBindings.findChildViewById(rootView, id);
      if (uiIv == null) {
        break missingId;
      }

      id = R.id.ui_tv;
      TextView uiTv = ViewBindings.findChildViewById(rootView, id);
      if (uiTv == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which throws ClassCastException for any other root
      // type.
      return new ItemUiBinding((ConstraintLayout) rootView, uiIv, uiTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message appends the resource name of whichever id the break left in id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
