/*
 * Binds the item_key_bkg_rect layout, a ConstraintLayout holding five required children: a Space,
 * a ProgressBar, an ImageView, a plain View and a NiceImageView. inflate creates the tree and
 * passes the root to bind. bind checks the children in declaration order and throws for the first
 * one it cannot find. The binding then keeps the children in final fields for callers.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.NiceImageView;

public final class ItemKeyBkgRectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Space guide;

  @NonNull
  public final ProgressBar keyBkgProgress;

  @NonNull
  public final ImageView selected;

  /**
   * Declared as a plain View, so no narrower widget type is required of this child.
   */
  @NonNull
  public final View selectedBkg;

  /**
   * The generic lookup result is assigned to this type, so the view with id text_color must be a
   * NiceImageView or bind throws a ClassCastException.
   */
  @NonNull
  public final NiceImageView textColor;

  private ItemKeyBkgRectBinding(@NonNull ConstraintLayout rootView, @NonNull Space guide,
      @NonNull ProgressBar keyBkgProgress, @NonNull ImageView selected, @NonNull View selectedBkg,
      @NonNull NiceImageView textColor) {
    this.root = rootView;
    this.guide = guide;
    this.keyBkgProgress = keyBkgProgress;
    this.selected = selected;
    this.selectedBkg = selectedBkg;
    this.textColor = textColor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemKeyBkgRectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKeyBkgRectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with parent only supplying layout params, and attached below only on
    // request.
    View root = inflater.inflate(R.layout.item_key_bkg_rect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeyBkgRectBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.guide;
      Space guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.key_bkg_progress;
      ProgressBar keyBkgProgress = ViewBindings.findChildViewById(rootView, id);
      if (keyBkgProgress == null) {
        break missingId;
      }

      // This id constant comes from the material library's R class rather than the app's R, and
      // the lookup uses whatever value that constant holds.
      id = com.google.android.material.R.id.selected;
      ImageView selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      id = R.id.selected_bkg;
      View selectedBkg = ViewBindings.findChildViewById(rootView, id);
      if (selectedBkg == null) {
        break missingId;
      }

      id = R.id.text_color;
      // This is the last required child, so reaching the return below means all five were found.
      NiceImageView textColor = ViewBindings.findChildViewById(rootView, id);
      if (textColor == null) {
        break missingId;
      }

      return new ItemKeyBkgRectBinding((ConstraintLayout) rootView, guide, keyBkgProgress, selected,
          selectedBkg, textColor);
    }
    // The failing id is converted to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
