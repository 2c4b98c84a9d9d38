/*
 * Gives callers the predict_guide layout's RelativeLayout root and six views from it as typed
 * final fields. Both inflate overloads end in bind, which finds five children by id and sets
 * predictGuideRoot to the root itself. A missing child aborts with a NullPointerException naming
 * the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrelix.softkeyboard.iraq.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PredictGuideBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final RelativeLayout rootView;

  @androidx.annotation.NonNull
  public final LinearLayout btnArea;

  @androidx.annotation.NonNull
  public final TextView cancel;

  @androidx.annotation.NonNull
  public final TextView intro;

  /**
   * Holds the same object as rootView, so predictGuideRoot and getRoot() are interchangeable.
   */
  @androidx.annotation.NonNull
  public final RelativeLayout predictGuideRoot;

  @androidx.annotation.NonNull
  public final ImageView predictImage;

  @androidx.annotation.NonNull
  public final TextView setting;

  private PredictGuideBinding(@androidx.annotation.NonNull RelativeLayout rootView,
      @androidx.annotation.NonNull LinearLayout btnArea, @androidx.annotation.NonNull TextView cancel,
      @androidx.annotation.NonNull TextView intro, @androidx.annotation.NonNull RelativeLayout predictGuideRoot,
      @androidx.annotation.NonNull ImageView predictImage, @androidx.annotation.NonNull TextView setting) {
    this.rootView = rootView;
    this.btnArea = btnArea;
    this.cancel = cancel;
    this.intro = intro;
    this.predictGuideRoot = predictGuideRoot;
    this.predictImage = predictImage;
    this.setting = setting;
  }

  @Override
  @androidx.annotation.NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static PredictGuideBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static PredictGuideBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attaching was asked for: parent only supplies layout
    // parameters, and the view is added by hand below. Passing true needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.predict_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static PredictGuideBinding bind(@androidx.annotation.NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run btn_area, cancel, intro, predict_image, setting. The first that returns null
    // breaks here with id set to it, so a layout missing both cancel and setting reports cancel.
    missingId: {
      id = R.id.btn_area;
      LinearLayout btnArea = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnArea == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.intro;
      TextView intro = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (intro == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, because the child search does not include the
      // root view. The cast sits between lookups, so with a root that is not a RelativeLayout the
      // first three missing-view checks still run before a ClassCastException.
      RelativeLayout predictGuideRoot = (RelativeLayout) rootView;

      id = R.id.predict_image;
      ImageView predictImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (predictImage == null) {
        break missingId;
      }

      id = R.id.setting;
      TextView setting = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      return new PredictGuideBinding((RelativeLayout) rootView, btnArea, cancel, intro,
          predictGuideRoot, predictImage, setting);
    }
    // Reached only through a break; the message carries the resource name of id, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
