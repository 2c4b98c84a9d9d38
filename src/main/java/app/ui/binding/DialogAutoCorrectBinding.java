/*
 * Wraps the dialog_auto_correct layout in a holder with one final field per view: a LinearLayout
 * root holding two buttons, a nested LinearLayout, an ImageView and a TextView. inflate builds the
 * tree and hands it to bind. bind finds the five children in a fixed order and either returns the
 * filled holder or throws an exception naming the first view it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class DialogAutoCorrectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button correctBtnCancel;

  @NonNull
  public final Button correctBtnOk;

  @NonNull
  public final LinearLayout correctContainer;

  @NonNull
  public final ImageView correctIv;

  @NonNull
  public final TextView correctTv;

  /**
   * Private, so instances come only from bind, after all five children were found non-null.
   */
  private DialogAutoCorrectBinding(@NonNull LinearLayout rootView,
      @NonNull Button correctBtnCancel, @NonNull Button correctBtnOk,
      @NonNull LinearLayout correctContainer, @NonNull ImageView correctIv,
      @NonNull TextView correctTv) {
    this.rootView = rootView;
    this.correctBtnCancel = correctBtnCancel;
    this.correctBtnOk = correctBtnOk;
    this.correctContainer = correctContainer;
    this.correctIv = correctIv;
    this.correctTv = correctTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAutoCorrectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAutoCorrectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the layout's own root view. When attachToParent is true,
    // parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.dialog_auto_correct, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAutoCorrectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in the order cancel, ok, container, image, text. If both buttons are missing,
    // only correct_btn_cancel is reported, because the first failure ends the block.
    missingId: {
      id = R.id.correct_btn_cancel;
      Button correctBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (correctBtnCancel == null) {
        break missingId;
      }

      id = R.id.correct_btn_ok;
      Button correctBtnOk = ViewBindings.findChildViewById(rootView, id);
      if (correctBtnOk == null) {
        break missingId;
      }

      id = R.id.correct_container;
      LinearLayout correctContainer = ViewBindings.findChildViewById(rootView, id);
      if (correctContainer == null) {
        break missingId;
      }

      id = R.id.correct_iv;
      // The generic lookup casts to the declared type. A view with this id but another class
      // therefore throws ClassCastException instead of breaking out.
      ImageView correctIv = ViewBindings.findChildViewById(rootView, id);
      if (correctIv == null) {
        break missingId;
      }

      id = R.id.correct_tv;
      TextView correctTv = ViewBindings.findChildViewById(rootView, id);
      if (correctTv == null) {
        break missingId;
      }

      return new DialogAutoCorrectBinding((LinearLayout) rootView, correctBtnCancel, correctBtnOk,
          correctContainer, correctIv, correctTv);
    }
    // id now holds the failing id, and getResourceName turns it into a package:type/name string.
    // For example, the string ends in id/correct_iv when only the image is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
