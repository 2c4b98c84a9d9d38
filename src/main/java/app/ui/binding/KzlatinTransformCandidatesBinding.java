/*
 * Binds the kzlatin_transform_candidates panel: a RelativeLayout root with close and confirm
 * images and a KeyboardEditText for input. bind resolves the two images, takes the root itself as
 * the panel, then resolves the edit field. It throws a NullPointerException with the id of the
 * first child not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.KeyboardEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class KzlatinTransformCandidatesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView confirmText;

  /**
   * The same object as rootView, exposed publicly under this name while rootView stays private.
   */
  @NonNull
  public final RelativeLayout keyboardTranslatePanel;

  @NonNull
  public final KeyboardEditText translateEdit;

  private KzlatinTransformCandidatesBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeImage, @NonNull ImageView confirmText,
      @NonNull RelativeLayout keyboardTranslatePanel, @NonNull KeyboardEditText translateEdit) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.confirmText = confirmText;
    this.keyboardTranslatePanel = keyboardTranslatePanel;
    this.translateEdit = translateEdit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KzlatinTransformCandidatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since addView is called on it directly.
   */
  @NonNull
  public static KzlatinTransformCandidatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kzlatin_transform_candidates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KzlatinTransformCandidatesBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.close_image;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.confirm_text;
      ImageView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      // The root itself is the translate panel.
      RelativeLayout keyboardTranslatePanel = (RelativeLayout) rootView;

      // No lookup was made for the panel, so id moves straight from confirm_text to
      // translate_edit. A root that is not a RelativeLayout has already failed the panel cast with
      // a ClassCastException before this check.
      id = R.id.translate_edit;
      KeyboardEditText translateEdit = ViewBindings.findChildViewById(rootView, id);
      if (translateEdit == null) {
        break missingId;
      }

      return new KzlatinTransformCandidatesBinding((RelativeLayout) rootView, closeImage, confirmText,
          keyboardTranslatePanel, translateEdit);
    }
    // For example, a missing close image leaves id at R.id.close_image, so neither later lookup
    // runs and the message names close_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
