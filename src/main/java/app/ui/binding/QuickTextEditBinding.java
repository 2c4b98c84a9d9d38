/*
 * Binds the activity_quick_text_edit layout: inflates it, or accepts an existing root, and
 * resolves a LorrelixToolbar, two EditTexts, four TextViews and a submit Button into typed final
 * fields. bind runs eight id lookups in order, breaking out at the first that returns null and
 * throwing a NullPointerException with that id's resource name. The root ConstraintLayout is held
 * both as rootView and as contentLayout, so getRoot() and contentLayout return the same object.
 * Several field names differ from the ids they come from, for example quickTextEdit from
 * quick_text_edittext and submitButton from submit.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.baselibrary.widgets.LorrelixToolbar;
import com.lorrelix.softkeyboard.iraq.R;

/**
 * Provides static methods to create and inflate {@link QuickTextEditBinding} instances.
 */
public final class QuickTextEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView edit2VerifyText;

  @NonNull
  public final LorrelixToolbar quickEditToolbar;

  @NonNull
  public final TextView quickEditContentTitle;

  @NonNull
  public final EditText quickEditShortEdit;

  @NonNull
  public final TextView quickEditShortTitle;

  @NonNull
  public final EditText quickTextEdit;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView textNumber;

  /**
   * Parameters are positional and several share a type (four TextViews, two EditTexts, two
   * ConstraintLayouts), so the argument order at the end of bind must line up exactly; a swap
   * compiles and binds the wrong view without any error.
   */
  private QuickTextEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView edit2Verify, @NonNull LorrelixToolbar qucikEditToolbar,
      @NonNull TextView quickEditContentTitle, @NonNull EditText quickEditShortEdit,
      @NonNull TextView quickEditShortTitle, @NonNull EditText quickTextEdittext,
      @NonNull ConstraintLayout root, @NonNull Button submit,
      @NonNull TextView textNumber) {
    this.rootView = rootView;
    this.edit2VerifyText = edit2Verify;
    this.quickEditToolbar = qucikEditToolbar;
    this.quickEditContentTitle = quickEditContentTitle;
    this.quickEditShortEdit = quickEditShortEdit;
    this.quickEditShortTitle = quickEditShortTitle;
    this.quickTextEdit = quickTextEdittext;
    this.contentLayout = root;
    this.submitButton = submit;
    this.textNumber = textNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickTextEditBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent-derived layout params and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickTextEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater create matching layout params without attaching;
    // parent must be non-null when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_quick_text_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickTextEditBinding bind(@NonNull View rootView) {
    int id;
    // The id is set before each lookup, so after a break it identifies the view that was missing.
    missingId: {
      id = R.id.edit2_verify;
      TextView edit2VerifyText = ViewBindings.findChildViewById(rootView, id);
      if (edit2VerifyText == null) {
        break missingId;
      }

      // The lookup uses the id spelled qucik_edit_toolbar in R; the field name quickEditToolbar is
      // independent of it.
      id = R.id.qucik_edit_toolbar;
      LorrelixToolbar quickEditToolbar = ViewBindings.findChildViewById(rootView, id);
      if (quickEditToolbar == null) {
        break missingId;
      }

      id = R.id.quick_edit_content_title;
      TextView quickEditContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (quickEditContentTitle == null) {
        break missingId;
      }

      id = R.id.quick_edit_short_edit;
      EditText quickEditShortEdit = ViewBindings.findChildViewById(rootView, id);
      if (quickEditShortEdit == null) {
        break missingId;
      }

      id = R.id.quick_edit_short_title;
      TextView quickEditShortTitle = ViewBindings.findChildViewById(rootView, id);
      if (quickEditShortTitle == null) {
        break missingId;
      }

      id = R.id.quick_text_edittext;
      EditText quickTextEdit = ViewBindings.findChildViewById(rootView, id);
      if (quickTextEdit == null) {
        break missingId;
      }

      // The root view itself is also exposed as a field
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // The cast above runs after the first six lookups, so a root that is not a ConstraintLayout
      // raises ClassCastException there before submit or text_number are checked.
      id = R.id.submit;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.text_number;
      TextView textNumber = ViewBindings.findChildViewById(rootView, id);
      if (textNumber == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, with the same root passed first as
      // rootView and again as contentLayout.
      return new QuickTextEditBinding((ConstraintLayout) rootView, edit2VerifyText, quickEditToolbar,
          quickEditContentTitle, quickEditShortEdit, quickEditShortTitle, quickTextEdit,
          contentLayout, submitButton, textNumber);
    }
    // getResourceName renders the stored id as package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
