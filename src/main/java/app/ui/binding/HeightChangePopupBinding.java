/*
 * Holds typed references to the root ConstraintLayout of the height_change_popup layout and
 * fifteen views below it, including five curved_* NightImageViews, a drag_area layout, guide_*
 * views and the height_* views. Both inflate overloads pass the new root to bind. bind looks the
 * children up by id in a fixed order and either returns a binding holding all of them or throws a
 * NullPointerException naming the first one missing. Only bind calls the private constructor, so
 * every instance has all its final fields set.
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

import com.lorrelix.baselibrary.widgets.NightImageView;
import com.lorrelix.softkeyboard.iraq.R;

public final class HeightChangePopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NightImageView curvedBottom;

  @NonNull
  public final NightImageView curvedCenter;

  @NonNull
  public final NightImageView curvedLeft;

  @NonNull
  public final NightImageView curvedRight;

  @NonNull
  public final NightImageView curvedTop;

  @NonNull
  public final ConstraintLayout dragArea;

  @NonNull
  public final View guideBottom;

  @NonNull
  public final ImageView guideImage;

  @NonNull
  public final View guideLeft;

  @NonNull
  public final View guideRight;

  @NonNull
  public final TextView guideText;

  /**
   * Same object as rootView: bind fills it by casting the root rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout heightChangePopup;

  @NonNull
  public final TextView heightComplete;

  @NonNull
  public final View heightDivider;

  @NonNull
  public final View heightNight;

  @NonNull
  public final TextView heightReset;

  /**
   * Parameters come in the order bind finds the views; the view found under id guide_buttom
   * arrives as guideButtom and is stored in the guideBottom field.
   */
  private HeightChangePopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull NightImageView curvedBottom, @NonNull NightImageView curvedCenter,
      @NonNull NightImageView curvedLeft, @NonNull NightImageView curvedRight,
      @NonNull NightImageView curvedTop, @NonNull ConstraintLayout dragArea,
      @NonNull View guideButtom, @NonNull ImageView guideImage, @NonNull View guideLeft,
      @NonNull View guideRight, @NonNull TextView guideText,
      @NonNull ConstraintLayout heightChangePopupRoot, @NonNull TextView heightComplete,
      @NonNull View heightDivider, @NonNull View heightNight, @NonNull TextView heightReset) {
    this.rootView = rootView;
    this.curvedBottom = curvedBottom;
    this.curvedCenter = curvedCenter;
    this.curvedLeft = curvedLeft;
    this.curvedRight = curvedRight;
    this.curvedTop = curvedTop;
    this.dragArea = dragArea;
    this.guideBottom = guideButtom;
    this.guideImage = guideImage;
    this.guideLeft = guideLeft;
    this.guideRight = guideRight;
    this.guideText = guideText;
    this.heightChangePopup = heightChangePopupRoot;
    this.heightComplete = heightComplete;
    this.heightDivider = heightDivider;
    this.heightNight = heightNight;
    this.heightReset = heightReset;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeightChangePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeightChangePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; when attachToParent is true the view is added
    // below, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.height_change_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeightChangePopupBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Each step writes id before searching, so after a break id still names the view that was not
    // found; reaching the return means all fifteen child ids resolved.
    missingId: {
      id = R.id.curved_bottom;
      // findChildViewById searches only below rootView and returns null when no view carries the
      // id; if the found view is of another class, this assignment to the declared type throws
      // ClassCastException.
      NightImageView curvedBottom = ViewBindings.findChildViewById(rootView, id);
      if (curvedBottom == null) {
        break missingId;
      }

      id = R.id.curved_center;
      NightImageView curvedCenter = ViewBindings.findChildViewById(rootView, id);
      if (curvedCenter == null) {
        break missingId;
      }

      id = R.id.curved_left;
      NightImageView curvedLeft = ViewBindings.findChildViewById(rootView, id);
      if (curvedLeft == null) {
        break missingId;
      }

      id = R.id.curved_right;
      NightImageView curvedRight = ViewBindings.findChildViewById(rootView, id);
      if (curvedRight == null) {
        break missingId;
      }

      id = R.id.curved_top;
      NightImageView curvedTop = ViewBindings.findChildViewById(rootView, id);
      if (curvedTop == null) {
        break missingId;
      }

      id = R.id.drag_area;
      ConstraintLayout dragArea = ViewBindings.findChildViewById(rootView, id);
      if (dragArea == null) {
        break missingId;
      }

      id = R.id.guide_buttom;
      View guideBottom = ViewBindings.findChildViewById(rootView, id);
      if (guideBottom == null) {
        break missingId;
      }

      id = R.id.guide_image;
      ImageView guideImage = ViewBindings.findChildViewById(rootView, id);
      if (guideImage == null) {
        break missingId;
      }

      id = R.id.guide_left;
      View guideLeft = ViewBindings.findChildViewById(rootView, id);
      if (guideLeft == null) {
        break missingId;
      }

      id = R.id.guide_right;
      View guideRight = ViewBindings.findChildViewById(rootView, id);
      if (guideRight == null) {
        break missingId;
      }

      id = R.id.guide_text;
      TextView guideText = ViewBindings.findChildViewById(rootView, id);
      if (guideText == null) {
        break missingId;
      }

      // findChildViewById never matches the view it starts from, so the root is cast directly; a
      // root that is not a ConstraintLayout throws ClassCastException here, before the height_*
      // lookups.
      ConstraintLayout heightChangePopup = (ConstraintLayout) rootView;

      id = R.id.height_complete;
      TextView heightComplete = ViewBindings.findChildViewById(rootView, id);
      if (heightComplete == null) {
        break missingId;
      }

      id = R.id.height_divider;
      View heightDivider = ViewBindings.findChildViewById(rootView, id);
      if (heightDivider == null) {
        break missingId;
      }

      id = R.id.height_night;
      View heightNight = ViewBindings.findChildViewById(rootView, id);
      if (heightNight == null) {
        break missingId;
      }

      id = R.id.height_reset;
      TextView heightReset = ViewBindings.findChildViewById(rootView, id);
      if (heightReset == null) {
        break missingId;
      }

      return new HeightChangePopupBinding((ConstraintLayout) rootView, curvedBottom, curvedCenter,
          curvedLeft, curvedRight, curvedTop, dragArea, guideBottom, guideImage, guideLeft,
          guideRight, guideText, heightChangePopup, heightComplete, heightDivider, heightNight,
          heightReset);
    }
    // Example: if only height_divider is absent, the thirteen earlier lookups succeed, id ends as
    // R.id.height_divider, and getResourceName gives a package:id/height_divider name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
