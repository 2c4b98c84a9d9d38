/*
 * Wraps an inflated float_layout view tree in one object that holds typed references to nineteen
 * required children under a ConstraintLayout root: eleven ImageViews, seven Spaces and one
 * SeekBar. Callers get an instance from either inflate overload, which inflates the layout and
 * hands the root to bind, or by calling bind on a tree they already have. bind looks up each child
 * once, in a fixed order. It then either returns a fully populated instance or throws, naming the
 * first id it could not find, so no field is ever null. After construction the object does no
 * further work and only keeps the references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class FloatLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView floatAlpha;

  @NonNull
  public final ImageView floatClose;

  @NonNull
  public final ImageView floatGuide;

  @NonNull
  public final ImageView keyboardImage;

  @NonNull
  public final ImageView keyboardScaleBl;

  @NonNull
  public final ImageView keyboardScaleBr;

  @NonNull
  public final ImageView keyboardScaleLeft;

  @NonNull
  public final ImageView keyboardScaleRight;

  @NonNull
  public final ImageView keyboardScaleTl;

  @NonNull
  public final ImageView keyboardScaleTop;

  @NonNull
  public final ImageView keyboardScaleTr;

  /**
   * Space views take up layout room without drawing anything, but they are still required here, so
   * bind fails if any of them is absent.
   */
  @NonNull
  public final Space lineBottom;

  @NonNull
  public final Space lineLeft;

  @NonNull
  public final Space lineLeftClose;

  @NonNull
  public final Space lineRight;

  @NonNull
  public final Space lineRightClose;

  @NonNull
  public final Space lineTop;

  @NonNull
  public final SeekBar mainBar;

  @NonNull
  public final Space origin;

  /**
   * Private, so an instance can only come from bind, which has already checked every argument for
   * null; the constructor itself only stores the references.
   */
  private FloatLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView floatAlpha,
      @NonNull ImageView floatClose, @NonNull ImageView floatGuide,
      @NonNull ImageView keyboardImage, @NonNull ImageView keyboardScaleBl,
      @NonNull ImageView keyboardScaleBr, @NonNull ImageView keyboardScaleLeft,
      @NonNull ImageView keyboardScaleRight, @NonNull ImageView keyboardScaleTl,
      @NonNull ImageView keyboardScaleTop, @NonNull ImageView keyboardScaleTr,
      @NonNull Space lineBottom, @NonNull Space lineLeft, @NonNull Space lineLeftClose,
      @NonNull Space lineRight, @NonNull Space lineRightClose, @NonNull Space lineTop,
      @NonNull SeekBar mainBar, @NonNull Space origin) {
    this.rootView = rootView;
    this.floatAlpha = floatAlpha;
    this.floatClose = floatClose;
    this.floatGuide = floatGuide;
    this.keyboardImage = keyboardImage;
    this.keyboardScaleBl = keyboardScaleBl;
    this.keyboardScaleBr = keyboardScaleBr;
    this.keyboardScaleLeft = keyboardScaleLeft;
    this.keyboardScaleRight = keyboardScaleRight;
    this.keyboardScaleTl = keyboardScaleTl;
    this.keyboardScaleTop = keyboardScaleTop;
    this.keyboardScaleTr = keyboardScaleTr;
    this.lineBottom = lineBottom;
    this.lineLeft = lineLeft;
    this.lineLeftClose = lineLeftClose;
    this.lineRight = lineRight;
    this.lineRightClose = lineRightClose;
    this.lineTop = lineTop;
    this.mainBar = mainBar;
    this.origin = origin;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater has no container from which to build LayoutParams for
    // the root, and the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with attach set to false: the parent supplies LayoutParams
    // for the root, and attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.float_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a failed lookup throws while the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static FloatLayoutBinding bind(@NonNull View rootView) {
    // The first required view that is missing breaks out and its id is reported.
    int id;
    // Each step assigns id before its lookup, so when a lookup returns null and breaks out of this
    // labeled block, id still holds that view's id. For example, if float_alpha and float_close
    // are found but float_guide is not, the break leaves id equal to R.id.float_guide, and none of
    // the later lookups run.
    missingId: {
      id = R.id.float_alpha;
      // findChildViewById searches the views beneath rootView, not rootView itself, and returns
      // null instead of throwing when nothing matches.
      ImageView floatAlpha = ViewBindings.findChildViewById(rootView, id);
      if (floatAlpha == null) {
        break missingId;
      }

      id = R.id.float_close;
      ImageView floatClose = ViewBindings.findChildViewById(rootView, id);
      if (floatClose == null) {
        break missingId;
      }

      id = R.id.float_guide;
      ImageView floatGuide = ViewBindings.findChildViewById(rootView, id);
      if (floatGuide == null) {
        break missingId;
      }

      id = R.id.keyboard_image;
      ImageView keyboardImage = ViewBindings.findChildViewById(rootView, id);
      if (keyboardImage == null) {
        break missingId;
      }

      id = R.id.keyboard_scale_bl;
      ImageView keyboardScaleBl = ViewBindings.findChildViewById(rootView, id);
      if (keyboardScaleBl == null) {
        break missingId;
      }

      id = R.id.keyboard_scale_br;
      ImageView keyboardScaleBr = ViewBindings.findChildViewById(rootView, id);
      if (keyboardScaleBr == null) {
        break missingId;
      }

      id = R.id.keyboard_scale_left;
      ImageView keyboardScaleLeft = ViewBindings.findChildViewById(rootView, id);
      if (keyboardScaleLeft == null) {
        break missingId;
      }

      id = R.id.keyboard_scale_right;
      ImageView keyboardScaleRight = ViewBindings.findChildViewById(rootView, id);
      if (keyboardScaleRight == null) {
        break missingId;
      }

      id = R.id.keyboard_scale_tl;
      ImageView keyboardScaleTl = ViewBindings.findChildViewById(rootView, id);
      if (keyboardScaleTl == null) {
        break missingId;
      }

      id = R.id.keyboard_scale_top;
      ImageView keyboardScaleTop = ViewBindings.findChildViewById(rootView, id);
      if (keyboardScaleTop == null) {
        break missingId;
      }

      id = R.id.keyboard_scale_tr;
      ImageView keyboardScaleTr = ViewBindings.findChildViewById(rootView, id);
      if (keyboardScaleTr == null) {
        break missingId;
      }

      id = R.id.line_bottom;
      Space lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.line_left;
      Space lineLeft = ViewBindings.findChildViewById(rootView, id);
      if (lineLeft == null) {
        break missingId;
      }

      id = R.id.line_left_close;
      Space lineLeftClose = ViewBindings.findChildViewById(rootView, id);
      if (lineLeftClose == null) {
        break missingId;
      }

      id = R.id.line_right;
      Space lineRight = ViewBindings.findChildViewById(rootView, id);
      if (lineRight == null) {
        break missingId;
      }

      id = R.id.line_right_close;
      Space lineRightClose = ViewBindings.findChildViewById(rootView, id);
      if (lineRightClose == null) {
        break missingId;
      }

      id = R.id.line_top;
      Space lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.main_bar;
      SeekBar mainBar = ViewBindings.findChildViewById(rootView, id);
      if (mainBar == null) {
        break missingId;
      }

      id = R.id.origin;
      Space origin = ViewBindings.findChildViewById(rootView, id);
      if (origin == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeed; the cast assumes the root is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new FloatLayoutBinding((ConstraintLayout) rootView, floatAlpha, floatClose,
          floatGuide, keyboardImage, keyboardScaleBl, keyboardScaleBr, keyboardScaleLeft,
          keyboardScaleRight, keyboardScaleTl, keyboardScaleTop, keyboardScaleTr, lineBottom,
          lineLeft, lineLeftClose, lineRight, lineRightClose, lineTop, mainBar, origin);
    }
    // getResourceName turns the numeric id into its package:type/entry name, which in the example
    // above ends in id/float_guide, so the message names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
