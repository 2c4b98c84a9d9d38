/*
 * Wraps the pwd_input_layout view tree. That tree has one AppCompatEditText and four TextViews
 * named pwd1 through pwd4. inflate builds the tree and calls bind. bind finds each view in order
 * and returns a holder whose root is the LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.lorrelix.softkeyboard.iraq.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PwdInputBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final AppCompatEditText edit;

  @androidx.annotation.NonNull
  public final TextView pwd1;

  @androidx.annotation.NonNull
  public final TextView pwd2;

  @androidx.annotation.NonNull
  public final TextView pwd3;

  @androidx.annotation.NonNull
  public final TextView pwd4;

  private PwdInputBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull AppCompatEditText edit, @androidx.annotation.NonNull TextView pwd1,
      @androidx.annotation.NonNull TextView pwd2, @androidx.annotation.NonNull TextView pwd3,
      @androidx.annotation.NonNull TextView pwd4) {
    this.rootView = rootView;
    this.edit = edit;
    this.pwd1 = pwd1;
    this.pwd2 = pwd2;
    this.pwd3 = pwd3;
    this.pwd4 = pwd4;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static PwdInputBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Short form of the three-argument inflate; the root is built with no parent and returned
    // detached.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static PwdInputBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the new root, so bind always receives the layout's
    // own top view.
    View root = inflater.inflate(R.layout.pwd_input_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static PwdInputBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edit;
      // The lookup is generic, so the cast happens on assignment. A view with this id but of
      // another type throws ClassCastException here, not NullPointerException.
      AppCompatEditText edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      // The four TextViews are checked pwd_1 through pwd_4. If pwd_3 and pwd_4 are both absent,
      // only pwd_3 is reported.
      id = R.id.pwd_1;
      TextView pwd1 = ViewBindings.findChildViewById(rootView, id);
      if (pwd1 == null) {
        break missingId;
      }

      id = R.id.pwd_2;
      TextView pwd2 = ViewBindings.findChildViewById(rootView, id);
      if (pwd2 == null) {
        break missingId;
      }

      id = R.id.pwd_3;
      TextView pwd3 = ViewBindings.findChildViewById(rootView, id);
      if (pwd3 == null) {
        break missingId;
      }

      id = R.id.pwd_4;
      TextView pwd4 = ViewBindings.findChildViewById(rootView, id);
      if (pwd4 == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout.
      return new PwdInputBinding((LinearLayout) rootView, edit, pwd1, pwd2, pwd3, pwd4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
