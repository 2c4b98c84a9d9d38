/*
 * Binds the one-time score dialog layout to typed fields: a top image, a container, a title, a
 * content text and three button texts under a FrameLayout root. inflate and bind work as in the
 * other bindings. bind finds the seven child views by id, stops at the first one it cannot find
 * and throws a NullPointerException with that id's resource name; otherwise it builds the holder.
 * The frameLayout field is the root itself, so it and getRoot return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class DialogScoreOnceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView dcIvTop;

  @NonNull
  public final RelativeLayout dcLayout;

  @NonNull
  public final TextView dcTvButton1;

  @NonNull
  public final TextView dcTvButton2;

  @NonNull
  public final TextView dcTvButton3;

  @NonNull
  public final TextView dcTvContent;

  @NonNull
  public final TextView dcTvTitle;

  /**
   * Not looked up by id: bind fills this field with the root view, the same object that getRoot
   * returns.
   */
  @NonNull
  public final FrameLayout frameLayout;

  private DialogScoreOnceBinding(@NonNull FrameLayout rootView, @NonNull ImageView dcIvTop,
      @NonNull RelativeLayout dcLayout, @NonNull TextView dcTvButton1,
      @NonNull TextView dcTvButton2, @NonNull TextView dcTvButton3,
      @NonNull TextView dcTvContent, @NonNull TextView dcTvTitle,
      @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.dcIvTop = dcIvTop;
    this.dcLayout = dcLayout;
    this.dcTvButton1 = dcTvButton1;
    this.dcTvButton2 = dcTvButton2;
    this.dcTvButton3 = dcTvButton3;
    this.dcTvContent = dcTvContent;
    this.dcTvTitle = dcTvTitle;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScoreOnceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScoreOnceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params without attaching. If requested, attachment
    // follows as a separate addView, so the returned binding wraps the dialog root.
    View root = inflater.inflate(R.layout.dialog_score_once, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScoreOnceBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // Lookups run in this fixed order, and id is updated before each one so that the first
      // failure leaves id pointing at the missing view.
      id = R.id.dc_iv_top;
      ImageView dcIvTop = ViewBindings.findChildViewById(rootView, id);
      if (dcIvTop == null) {
        break missingId;
      }

      id = R.id.dc_layout;
      RelativeLayout dcLayout = ViewBindings.findChildViewById(rootView, id);
      if (dcLayout == null) {
        break missingId;
      }

      id = R.id.dc_tv_button1;
      TextView dcTvButton1 = ViewBindings.findChildViewById(rootView, id);
      if (dcTvButton1 == null) {
        break missingId;
      }

      id = R.id.dc_tv_button2;
      TextView dcTvButton2 = ViewBindings.findChildViewById(rootView, id);
      if (dcTvButton2 == null) {
        break missingId;
      }

      id = R.id.dc_tv_button3;
      TextView dcTvButton3 = ViewBindings.findChildViewById(rootView, id);
      if (dcTvButton3 == null) {
        break missingId;
      }

      id = R.id.dc_tv_content;
      TextView dcTvContent = ViewBindings.findChildViewById(rootView, id);
      if (dcTvContent == null) {
        break missingId;
      }

      id = R.id.dc_tv_title;
      TextView dcTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (dcTvTitle == null) {
        break missingId;
      }

      // This cast happens only after all seven lookups succeed. A root that is not a FrameLayout
      // throws a ClassCastException rather than the missing-view error.
      FrameLayout frameLayout = (FrameLayout) rootView;

      return new DialogScoreOnceBinding((FrameLayout) rootView, dcIvTop, dcLayout, dcTvButton1,
          dcTvButton2, dcTvButton3, dcTvContent, dcTvTitle, frameLayout);
    }
    // Maps the id saved at the failed check to its full resource name for the message, for example
    // R.id.dc_tv_button2 when only that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
