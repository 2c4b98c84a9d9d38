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

public final class KeyboardBkgColorItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space guide;

  @NonNull
  public final ProgressBar keyboardBkgProgress;

  @NonNull
  public final ImageView selected;

  @NonNull
  public final View selectedBkg;

  @NonNull
  public final NiceImageView textColor;

  private KeyboardBkgColorItemBinding(@NonNull ConstraintLayout rootView, @NonNull Space guide,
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
  public static KeyboardBkgColorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardBkgColorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching waits for the flag
    // check, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.keyboard_bkg_color_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardBkgColorItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one jumps to the error below.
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

      // This id comes from the Material library's R class, not the app's; findChildViewById
      // matches only the integer value, so the layout must use that same id on the image.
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
      NiceImageView textColor = ViewBindings.findChildViewById(rootView, id);
      if (textColor == null) {
        break missingId;
      }

      return new KeyboardBkgColorItemBinding((ConstraintLayout) rootView, guide,
          keyboardBkgProgress, selected, selectedBkg, textColor);
    }
    // Reached only through a break; id holds the last id assigned, which is the one whose lookup
    // returned null, e.g. R.id.selected_bkg when the first three were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
