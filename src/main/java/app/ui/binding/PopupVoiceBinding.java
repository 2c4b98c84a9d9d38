/*
 * Binds popup_voice, a LinearLayout holding three indicator images (left, mid, right), an error
 * image and two text views, into typed fields. inflate creates the tree, and bind resolves the six
 * children by id in the order the fields are declared. The binding is constructed only after all
 * six lookups succeed. The first missing view stops the search, and its resource name goes into a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrelix.softkeyboard.iraq.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PopupVoiceBinding implements ViewBinding {
  /**
   * Root of popup_voice, returned by getRoot; no other field holds it.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView imgIndicatorError;

  @NonNull
  public final ImageView imgIndicatorLeft;

  @NonNull
  public final ImageView imgIndicatorMid;

  @NonNull
  public final ImageView imgIndicatorRight;

  @NonNull
  public final TextView txtError;

  @NonNull
  public final TextView txtIndicator;

  private PopupVoiceBinding(@NonNull LinearLayout root, @NonNull ImageView imgIndicatorError,
      @NonNull ImageView imgIndicatorLeft, @NonNull ImageView imgIndicatorMid,
      @NonNull ImageView imgIndicatorRight, @NonNull TextView txtError,
      @NonNull TextView txtIndicator) {
    this.root = root;
    this.imgIndicatorError = imgIndicatorError;
    this.imgIndicatorLeft = imgIndicatorLeft;
    this.imgIndicatorMid = imgIndicatorMid;
    this.imgIndicatorRight = imgIndicatorRight;
    this.txtError = txtError;
    this.txtIndicator = txtIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopupVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no layout params for the root from its layout
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off and attaches by hand below when requested; a null parent with
    // attachToParent true throws a NullPointerException.
    View root = inflater.inflate(R.layout.popup_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupVoiceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run the error image first, then the left, mid and right indicators, then txt_error
    // and txt_indicator; a missing one breaks out with id still naming it.
    missingId: {
      id = R.id.img_indicator_error;
      ImageView imgIndicatorError = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgIndicatorError == null) {
        break missingId;
      }

      id = R.id.img_indicator_left;
      ImageView imgIndicatorLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgIndicatorLeft == null) {
        break missingId;
      }

      id = R.id.img_indicator_mid;
      ImageView imgIndicatorMid = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgIndicatorMid == null) {
        break missingId;
      }

      id = R.id.img_indicator_right;
      ImageView imgIndicatorRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgIndicatorRight == null) {
        break missingId;
      }

      id = R.id.txt_error;
      TextView txtError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      id = R.id.txt_indicator;
      TextView txtIndicator = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtIndicator == null) {
        break missingId;
      }

      // Reached only when all six views are found; casting the root throws a ClassCastException if
      // it is not a LinearLayout.
      return new PopupVoiceBinding((LinearLayout) rootView, imgIndicatorError, imgIndicatorLeft,
          imgIndicatorMid, imgIndicatorRight, txtError, txtIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
