/*
 * Wraps the keyboard_bkg_color_item_gif layout, a ConstraintLayout, in typed fields for five
 * children: a Space, a progress bar, a selected image, a selected background view and a
 * NiceImageView. inflate creates the tree detached, adds it to the parent only when asked, and
 * hands the root to bind. bind resolves the children in a fixed order and throws
 * NullPointerException naming the first ID it cannot find. A binding is created only when all five
 * are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.NiceImageView;

public final class KeyboardBkgColorItemGifBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final Space guide;

  @NonNull public final ProgressBar keyboardBkgProgress;

  @NonNull public final ImageView selected;

  /**
   * Held as a plain View, so only View methods apply to it without a cast.
   */
  @NonNull public final View selectedBkg;

  @NonNull public final NiceImageView textColor;

  private KeyboardBkgColorItemGifBinding(@NonNull ConstraintLayout rootView, @NonNull Space guide,
      @NonNull ProgressBar keyboardBkgProgress, @NonNull ImageView selected,
      @NonNull View selectedBkg, @NonNull NiceImageView textColor) {
    this.rootView = rootView;
    this.guide = guide;
    this.keyboardBkgProgress = keyboardBkgProgress;
    this.selected = selected;
    this.selectedBkg = selectedBkg;
    this.textColor = textColor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardBkgColorItemGifBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardBkgColorItemGifBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes inflate return the item root, not the parent; attaching is done separately so
    // bind receives the layout's own top view.
    View root = inflater.inflate(R.layout.keyboard_bkg_color_item_gif, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardBkgColorItemGifBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.guide;
      Space guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.keyboard_bkg_progress;
      ProgressBar keyboardBkgProgress = ViewBindings.findChildViewById(rootView, id);
      if (keyboardBkgProgress == null) {
        break missingId;
      }

      // This ID is taken from the material library's R class rather than the app's, so the child
      // in the layout must carry that library ID for the lookup to succeed.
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
      // The assignment casts to NiceImageView, so a view of another class under text_color throws
      // ClassCastException instead of breaking out.
      NiceImageView textColor = ViewBindings.findChildViewById(rootView, id);
      if (textColor == null) {
        break missingId;
      }

      return new KeyboardBkgColorItemGifBinding((ConstraintLayout) rootView, guide,
          keyboardBkgProgress, selected, selectedBkg, textColor);
    }
    // Example: with guide and keyboard_bkg_progress found but the selected view absent, id holds
    // the material selected ID here, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
