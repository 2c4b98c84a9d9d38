/*
 * Binds the dialog_auto_correct_update layout, which holds a cancel button, an OK button, a
 * LinearLayout container, an image and a text under a LinearLayout root. Both inflate overloads
 * end in bind, so freshly inflated views and views that already exist go through the same checks.
 * bind looks up the five children in a fixed order and stops at the first one that is absent,
 * reporting its id. Only when every lookup succeeds does it build the instance, so the public
 * fields of a returned binding are never null.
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

public final class AutoCorrectUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button correctBtnCancel;

  @NonNull
  public final Button correctBtnOk;

  /**
   * A nested LinearLayout found by id below the root; it is a different object from rootView,
   * which getRoot returns.
   */
  @NonNull
  public final LinearLayout correctContainer;

  @NonNull
  public final ImageView correctIv;

  @NonNull
  public final TextView correctTv;

  private AutoCorrectUpdateBinding(@NonNull LinearLayout rootView,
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
  public static AutoCorrectUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoCorrectUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view by itself. When attachToParent is true, the root is added
    // to parent afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_auto_correct_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoCorrectUpdateBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block skips the return below and lands on the throw, with id
    // still holding the lookup that failed. For example, if correct_iv is absent, id is
    // R.id.correct_iv and the lookup for correct_tv never runs.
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
      ImageView correctIv = ViewBindings.findChildViewById(rootView, id);
      if (correctIv == null) {
        break missingId;
      }

      id = R.id.correct_tv;
      TextView correctTv = ViewBindings.findChildViewById(rootView, id);
      if (correctTv == null) {
        break missingId;
      }

      return new AutoCorrectUpdateBinding((LinearLayout) rootView, correctBtnCancel, correctBtnOk,
          correctContainer, correctIv, correctTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
