/*
 * Binds the dialog_user_dict layout, a LinearLayout root, to fields for an EditText and two
 * TextViews. inflate creates the tree detached, adds it to the parent only on request, and passes
 * the root to bind. bind looks up user_dict_et, user_dict_et_number and user_dict_verify in that
 * order and throws NullPointerException naming the first ID it cannot find. The root is stored
 * twice: privately for getRoot and publicly as root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class UserDictDialogBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  /**
   * The same object as rootView, filled by casting the layout root rather than by a child lookup.
   */
  @NonNull public final LinearLayout root;

  @NonNull public final EditText userDictEt;

  @NonNull public final TextView userDictEtNumber;

  @NonNull public final TextView userDictVerify;

  private UserDictDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout root,
      @NonNull EditText userDictEt, @NonNull TextView userDictEtNumber,
      @NonNull TextView userDictVerify) {
    this.rootView = rootView;
    this.root = root;
    this.userDictEt = userDictEt;
    this.userDictEtNumber = userDictEtNumber;
    this.userDictVerify = userDictVerify;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserDictDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserDictDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes inflate return the dialog's root rather than the parent, so bind casts the right
    // view.
    View root = inflater.inflate(R.layout.dialog_user_dict, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserDictDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // No lookup is made for root, so this step never breaks out; a top view that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.user_dict_et;
      EditText userDictEt = ViewBindings.findChildViewById(rootView, id);
      if (userDictEt == null) {
        break missingId;
      }

      id = R.id.user_dict_et_number;
      TextView userDictEtNumber = ViewBindings.findChildViewById(rootView, id);
      if (userDictEtNumber == null) {
        break missingId;
      }

      id = R.id.user_dict_verify;
      TextView userDictVerify = ViewBindings.findChildViewById(rootView, id);
      if (userDictVerify == null) {
        break missingId;
      }

      // The first two arguments are the same LinearLayout, cast twice from rootView.
      return new UserDictDialogBinding((LinearLayout) rootView, root, userDictEt, userDictEtNumber,
          userDictVerify);
    }
    // Example: if user_dict_et is found but user_dict_et_number is not, id holds
    // R.id.user_dict_et_number and user_dict_verify is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
