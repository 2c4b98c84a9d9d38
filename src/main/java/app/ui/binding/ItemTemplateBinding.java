/*
 * Binds the item_template layout, a ConstraintLayout root with five required children (a Space, a
 * progress bar, two selection views and an image), into a holder of final fields. Both inflate
 * overloads end in bind, which looks up the children in a fixed order and throws a
 * NullPointerException carrying the resource name of the first one not found. Only when every
 * lookup succeeds does it reach the constructor. Four of the IDs come from the app's R class and
 * one comes from the Material components R class.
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

public final class ItemTemplateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space guide;

  @NonNull
  public final ProgressBar keyBkgProgress;

  /**
   * Looked up under the Material library's selected ID rather than an app-defined one, so the
   * layout must give this view that ID.
   */
  @NonNull
  public final ImageView selected;

  /**
   * Typed as a plain View, so any view class under selected_bkg satisfies it.
   */
  @NonNull
  public final View selectedBkg;

  @NonNull
  public final NiceImageView templateImage;

  private ItemTemplateBinding(@NonNull ConstraintLayout rootView, @NonNull Space guide,
      @NonNull ProgressBar keyBkgProgress, @NonNull ImageView selected, @NonNull View selectedBkg,
      @NonNull NiceImageView templateImage) {
    this.rootView = rootView;
    this.guide = guide;
    this.keyBkgProgress = keyBkgProgress;
    this.selected = selected;
    this.selectedBkg = selectedBkg;
    this.templateImage = templateImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent used only to generate layout params; attachToParent set to
    // true needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.item_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplateBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // Lookups run guide, key_bkg_progress, selected, selected_bkg, template_image. For example, if
    // both selected and template_image are missing, the error names selected.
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

      id = R.id.template_image;
      NiceImageView templateImage = ViewBindings.findChildViewById(rootView, id);
      if (templateImage == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout, after all five
      // children were found.
      return new ItemTemplateBinding((ConstraintLayout) rootView, guide, keyBkgProgress, selected,
          selectedBkg, templateImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
