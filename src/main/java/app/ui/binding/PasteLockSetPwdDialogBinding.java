/*
 * Binds the paste_lock_set_pwd_dialog layout, whose ConstraintLayout root holds cancel and yes
 * text views, a title, and two AppCompatEditText fields named pwdFirst and pwdSecond. bind looks
 * up all five under the root in order and only then builds the binding, so a returned instance
 * always has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class PasteLockSetPwdDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final AppCompatEditText pwdFirst;

  @NonNull
  public final AppCompatEditText pwdSecond;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView yes;

  private PasteLockSetPwdDialogBinding(@NonNull ConstraintLayout root, @NonNull TextView cancel,
      @NonNull AppCompatEditText pwdFirst, @NonNull AppCompatEditText pwdSecond,
      @NonNull TextView title, @NonNull TextView yes) {
    this.root = root;
    this.cancel = cancel;
    this.pwdFirst = pwdFirst;
    this.pwdSecond = pwdSecond;
    this.title = title;
    this.yes = yes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PasteLockSetPwdDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasteLockSetPwdDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.paste_lock_set_pwd_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout whose descendants include all five IDs. The two
   * password fields must be AppCompatEditText or subclasses, or the cast throws
   * ClassCastException.
   */
  @NonNull
  public static PasteLockSetPwdDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.pwd_first;
      AppCompatEditText pwdFirst = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (pwdFirst == null) {
        break missingId;
      }

      id = R.id.pwd_second;
      AppCompatEditText pwdSecond = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (pwdSecond == null) {
        break missingId;
      }

      // Unlike the other lookups, the title ID comes from the R class of the com.yy.yyeva package,
      // so the layout's title view must carry that ID. The failure message below resolves
      // whichever constant was used.
      id = com.yy.yyeva.R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.yes;
      TextView yes = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      return new PasteLockSetPwdDialogBinding((ConstraintLayout) rootView, cancel, pwdFirst,
          pwdSecond, title, yes);
    }
    // If pwd_second is absent, for example, id still holds R.id.pwd_second here and the message
    // ends with its package:id/pwd_second name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
