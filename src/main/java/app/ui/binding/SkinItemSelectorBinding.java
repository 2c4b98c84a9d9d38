/*
 * Wraps the skin_item_selector layout: a ConstraintLayout root holding a selected-state TextView,
 * a bottom-style FrameLayout and a top-style TextView. inflate builds the tree and delegates to
 * bind, which finds the three children in field order. The binding is built only if each child is
 * present; otherwise bind throws with the missing view's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class SkinItemSelectorBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final ConstraintLayout root;

  @androidx.annotation.NonNull
  public final TextView itemSelectedTv;

  @androidx.annotation.NonNull
  public final FrameLayout skinSelBottomStyle;

  @androidx.annotation.NonNull
  public final TextView skinSelTopStyle;

  private SkinItemSelectorBinding(@androidx.annotation.NonNull ConstraintLayout root,
      @androidx.annotation.NonNull TextView itemSelectedTv,
      @androidx.annotation.NonNull FrameLayout skinSelBottomStyle,
      @androidx.annotation.NonNull TextView skinSelTopStyle) {
    this.root = root;
    this.itemSelectedTv = itemSelectedTv;
    this.skinSelBottomStyle = skinSelBottomStyle;
    this.skinSelTopStyle = skinSelTopStyle;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @androidx.annotation.NonNull
  public static SkinItemSelectorBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static SkinItemSelectorBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching happens through addView only when requested, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.skin_item_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static SkinItemSelectorBinding bind(@androidx.annotation.NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each branch sets id only just before breaking, not before searching. That still leaves id
    // definitely assigned on every path to the throw.
    missingId: {
      TextView itemSelectedTv = ViewBindings.findChildViewById(rootView, R.id.item_selected_tv);
      if (itemSelectedTv == null) {
        id = R.id.item_selected_tv;
        break missingId;
      }

      // Reached only when item_selected_tv exists. If that view and this one are both missing,
      // only item_selected_tv is reported.
      FrameLayout skinSelBottomStyle = ViewBindings.findChildViewById(rootView, R.id.skin_sel_bottom_style);
      if (skinSelBottomStyle == null) {
        id = R.id.skin_sel_bottom_style;
        break missingId;
      }

      TextView skinSelTopStyle = ViewBindings.findChildViewById(rootView, R.id.skin_sel_top_style);
      if (skinSelTopStyle == null) {
        id = R.id.skin_sel_top_style;
        break missingId;
      }

      // This cast is the only check on the root's type and throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new SkinItemSelectorBinding((ConstraintLayout) rootView, itemSelectedTv,
          skinSelBottomStyle, skinSelTopStyle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
