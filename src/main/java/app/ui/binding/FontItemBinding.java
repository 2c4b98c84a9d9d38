/*
 * Binds the font_item layout, a ConstraintLayout row with an icon, a label, a progress bar, and a
 * selection icon and background. bind resolves all five children by ID in a fixed order and builds
 * the binding only when every one is found. The first missing view stops the search, and its
 * resource name goes into the thrown exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrelix.softkeyboard.iraq.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FontItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView fontIcon;

  @NonNull
  public final TextView fontText;

  @NonNull
  public final ProgressBar keyBkgProgress;

  @NonNull
  public final ImageView selectedIcon;

  @NonNull
  public final View selectedBackground;

  /**
   * Takes views that bind has already found and null-checked; the constructor is private, so bind
   * is the only place instances are created.
   */
  private FontItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView fontIv,
      @NonNull TextView fontTv, @NonNull ProgressBar keyBkgProgress, @NonNull ImageView selected,
      @NonNull View selectedBkg) {
    this.root = rootView;
    this.fontIcon = fontIv;
    this.fontText = fontTv;
    this.keyBkgProgress = keyBkgProgress;
    this.selectedIcon = selected;
    this.selectedBackground = selectedBkg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FontItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FontItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is always false here, so parent only supplies layout params. The separate addView
    // call attaches the view when asked, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.font_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FontItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.font_iv;
      ImageView fontIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fontIv == null) {
        break missingId;
      }

      id = R.id.font_tv;
      TextView fontTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fontTv == null) {
        break missingId;
      }

      id = R.id.key_bkg_progress;
      ProgressBar keyBkgProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (keyBkgProgress == null) {
        break missingId;
      }

      // This ID comes from the Material library's R class rather than the app's own R, so the
      // layout must use that shared ID for this lookup to succeed.
      id = com.google.android.material.R.id.selected;
      ImageView selected = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      id = R.id.selected_bkg;
      // There is no cast here because the selected background is kept as a plain View.
      View selectedBkg = ViewBindings.findChildViewById(rootView, id);
      if (selectedBkg == null) {
        break missingId;
      }

      return new FontItemBinding((ConstraintLayout) rootView, fontIv, fontTv, keyBkgProgress,
          selected, selectedBkg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
