/*
 * Binds the activity_input_test layout, a ConstraintLayout screen with a text input and its hint,
 * an ad image with a close button, and share buttons inside a LinearLayout. bind looks up ten
 * children by ID in declaration order and stops at the first one missing, reporting its resource
 * name in a NullPointerException. Only when all ten are found does it build the binding, which
 * then exposes each view as a final public field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrelix.softkeyboard.iraq.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InputTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView adClose;

  @NonNull
  public final EditText input;

  @NonNull
  public final TextView inputHint;

  @NonNull
  public final ImageView inputTestAdImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView share;

  @NonNull
  public final ImageView shareFacebook;

  @NonNull
  public final LinearLayout shareGroup;

  @NonNull
  public final ImageView shareIns;

  @NonNull
  public final ImageView shareMsg;

  @NonNull
  public final ImageView shareWhatsapp;

  /**
   * Every argument is a view that bind has already found and checked for null; the constructor is
   * private, so bind is the only source of instances.
   */
  private InputTestBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView adClose,
      @NonNull EditText input, @NonNull TextView inputHint, @NonNull ImageView inputTestAdImage,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView share,
      @NonNull ImageView shareFacebook, @NonNull LinearLayout shareGroup,
      @NonNull ImageView shareIns, @NonNull ImageView shareMsg, @NonNull ImageView shareWhatsapp) {
    this.root = rootView;
    this.adClose = adClose;
    this.input = input;
    this.inputHint = inputHint;
    this.inputTestAdImage = inputTestAdImage;
    this.contentLayout = contentLayout;
    this.share = share;
    this.shareFacebook = shareFacebook;
    this.shareGroup = shareGroup;
    this.shareIns = shareIns;
    this.shareMsg = shareMsg;
    this.shareWhatsapp = shareWhatsapp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * With no parent, the inflater has no container from which to build layout params, so the root's
   * layout_ attributes do not become layout params at inflation time.
   */
  @NonNull
  public static InputTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. attachToParent adds the view afterwards, and that step
    // throws if parent is null.
    View root = inflater.inflate(R.layout.activity_input_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputTestBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.ad_close;
      ImageView adClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (adClose == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.input_hint;
      TextView inputHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inputHint == null) {
        break missingId;
      }

      id = R.id.input_test_ad_image;
      ImageView inputTestAdImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (inputTestAdImage == null) {
        break missingId;
      }

      // contentLayout is the root itself rather than a child, so it needs no lookup and id is left
      // unchanged; it always holds the same object as root.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.share;
      ImageView share = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.share_facebook;
      ImageView shareFacebook = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (shareFacebook == null) {
        break missingId;
      }

      id = R.id.share_group;
      // The share buttons that follow are looked up from rootView, not from shareGroup, so they
      // are found wherever they sit under the root.
      LinearLayout shareGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (shareGroup == null) {
        break missingId;
      }

      id = R.id.share_ins;
      ImageView shareIns = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (shareIns == null) {
        break missingId;
      }

      id = R.id.share_msg;
      ImageView shareMsg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (shareMsg == null) {
        break missingId;
      }

      id = R.id.share_whatsapp;
      ImageView shareWhatsapp = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (shareWhatsapp == null) {
        break missingId;
      }

      // root and contentLayout receive the same view, so getRoot() and contentLayout return one
      // object.
      return new InputTestBinding((ConstraintLayout) rootView, adClose, input, inputHint,
          inputTestAdImage, contentLayout, share, shareFacebook, shareGroup, shareIns, shareMsg,
          shareWhatsapp);
    }
    // id still holds the last ID assigned before the break. For example, if shareIns was found but
    // shareMsg was not, id is R.id.share_msg, so the message names exactly the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
