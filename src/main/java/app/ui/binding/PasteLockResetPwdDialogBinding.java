/*
 * Binds paste_lock_reset_pwd_dialog, a ConstraintLayout with three TextViews and a PwdLayout, to
 * typed fields. bind resolves cancel, pwd_first, title and yes in that order and throws on the
 * first missing id. A returned binding therefore always holds all four views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.puick.lock.PwdLayout;
import com.lorrelix.softkeyboard.iraq.R;

public final class PasteLockResetPwdDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  /**
   * The view under pwd_first must be a PwdLayout or a subclass of it, or the generic assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final PwdLayout pwdFirst;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView yes;

  private PasteLockResetPwdDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancel, @NonNull PwdLayout pwdFirst, @NonNull TextView title,
      @NonNull TextView yes) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.pwdFirst = pwdFirst;
    this.title = title;
    this.yes = yes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasteLockResetPwdDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasteLockResetPwdDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.paste_lock_reset_pwd_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasteLockResetPwdDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.pwd_first;
      PwdLayout pwdFirst = ViewBindings.findChildViewById(rootView, id);
      if (pwdFirst == null) {
        break missingId;
      }

      // The title id comes from another library's resource class, not the app's, so the lookup
      // matches only a view whose id equals that value.
      id = com.yy.yyeva.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.yes;
      TextView yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      return new PasteLockResetPwdDialogBinding((ConstraintLayout) rootView, cancel, pwdFirst,
          title, yes);
    }
    // If cancel and pwd_first resolve but title does not, id holds the title id here, and the
    // message shows its resource name as resolved through this root's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
