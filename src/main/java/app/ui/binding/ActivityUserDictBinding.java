/*
 * Binds the user dictionary screen layout, which has a LinearLayout root, to typed fields for its
 * add button, delete group, list and divider. Inflation always goes through bind, which checks the
 * four children in a fixed order and throws a NullPointerException naming the first one it cannot
 * find, so the constructor only ever receives non-null views. The bare R in this file is
 * AppCompat's resource class. That is why the layout and the three later ids are written with the
 * app's fully qualified R.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.R;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityUserDictBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView addButton;

  @NonNull
  public final FrameLayout deleteGroup;

  @NonNull
  public final RecyclerView dictRecyclerView;

  @NonNull
  public final View divider;

  private ActivityUserDictBinding(@NonNull LinearLayout rootView, @NonNull TextView addButton,
      @NonNull FrameLayout deleteGroup, @NonNull RecyclerView dictRecyclerView,
      @NonNull View divider) {
    this.root = rootView;
    this.addButton = addButton;
    this.deleteGroup = deleteGroup;
    this.dictRecyclerView = dictRecyclerView;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityUserDictBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, if given, is used only for layout parameters during inflation; attaching happens
   * afterwards through addView, so attachToParent true requires a non-null parent.
   */
  @NonNull
  public static ActivityUserDictBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.lorrelix.softkeyboard.iraq.R.layout.activity_user_dict, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserDictBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Resolves through the imported AppCompat R, so the layout must give this view that
      // library's add id for the lookup to succeed.
      id = R.id.add;
      TextView addButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = com.lorrelix.softkeyboard.iraq.R.id.delete_group;
      FrameLayout deleteGroup = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (deleteGroup == null) {
        break missingId;
      }

      id = com.lorrelix.softkeyboard.iraq.R.id.dict_recyclerview;
      RecyclerView dictRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (dictRecyclerView == null) {
        break missingId;
      }

      id = com.lorrelix.softkeyboard.iraq.R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a LinearLayout, even
      // when every child was found.
      return new ActivityUserDictBinding((LinearLayout) rootView, addButton, deleteGroup,
          dictRecyclerView, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
