/*
 * Holds typed references to the activity_paste_edit layout: a ConstraintLayout root with an edit
 * text, a submit button and a toolbar. The inflate overloads build the tree and pass it to bind,
 * which checks the three children in the order paste_edit, submit, toolbar. It throws a
 * NullPointerException naming the first one absent, so an instance bind returns has every field
 * set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrelix.baselibrary.widgets.LorrelixToolbar;
import com.lorrelix.softkeyboard.iraq.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PasteEditBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final EditText pasteEdit;

  /**
   * Refers to the same object as rootView, so getRoot and this field give one view.
   */
  @androidx.annotation.NonNull
  public final ConstraintLayout rootLayout;

  @androidx.annotation.NonNull
  public final Button submitButton;

  @androidx.annotation.NonNull
  public final LorrelixToolbar toolbar;

  private PasteEditBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull EditText pasteEdit,
      @androidx.annotation.NonNull ConstraintLayout root,
      @androidx.annotation.NonNull Button submit,
      @androidx.annotation.NonNull LorrelixToolbar toolbar) {
    this.rootView = rootView;
    this.pasteEdit = pasteEdit;
    this.rootLayout = root;
    this.submitButton = submit;
    this.toolbar = toolbar;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static PasteEditBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static PasteEditBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching, if asked for, happens below so that
    // bind gets the layout root.
    View root = inflater.inflate(R.layout.activity_paste_edit, parent, false);
    // A true attachToParent with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static PasteEditBinding bind(@androidx.annotation.NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.paste_edit;
      EditText pasteEdit = (EditText) ViewBindings.findChildViewById(rootView, R.id.paste_edit);
      if (pasteEdit == null) {
        break missingId;
      }

      // Taken from the root instead of looked up, so it cannot be reported missing; if the root is
      // not a ConstraintLayout, this cast throws ClassCastException before submit is checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.submit;
      Button submitButton = (Button) ViewBindings.findChildViewById(rootView, R.id.submit);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LorrelixToolbar toolbar = (LorrelixToolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      return new PasteEditBinding((ConstraintLayout) rootView, pasteEdit, rootLayout, submitButton,
          toolbar);
    }
    // getResourceName yields text of the form package:id/submit, which ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
