/*
 * Gives typed access to the view_install_speech_service layout: a RelativeLayout root with a close
 * image and two text views. Both inflate methods end in bind, which looks up close_dialog,
 * install_detail_text and install_text in turn. It either returns a binding holding all three or
 * throws for the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class ViewInstallSpeechServiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final TextView installDetailText;

  @NonNull
  public final TextView installText;

  private ViewInstallSpeechServiceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeDialog, @NonNull TextView installDetailText,
      @NonNull TextView installText) {
    this.rootView = rootView;
    this.closeDialog = closeDialog;
    this.installDetailText = installDetailText;
    this.installText = installText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInstallSpeechServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInstallSpeechServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_install_speech_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInstallSpeechServiceBinding bind(@NonNull View rootView) {
    // On a missing view, leave the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.close_dialog;
      // The search covers rootView's descendants, not rootView itself, so the root is never bound
      // by id.
      ImageView closeDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.install_detail_text;
      TextView installDetailText = ViewBindings.findChildViewById(rootView, id);
      if (installDetailText == null) {
        break missingId;
      }

      id = R.id.install_text;
      TextView installText = ViewBindings.findChildViewById(rootView, id);
      if (installText == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout and throws ClassCastException otherwise, after the
      // three lookups have succeeded.
      return new ViewInstallSpeechServiceBinding((RelativeLayout) rootView, closeDialog,
          installDetailText, installText);
    }
    // Only a break reaches this point. The message uses a resource name such as
    // package:id/install_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
