/*
 * Holds typed references to a delete_lang_popup_item row, whose root is an AutoRtlLinearLayout
 * containing a check box and a text view. The inflate overloads create the row and pass it to
 * bind, which looks up the two children by id and throws a NullPointerException naming the first
 * one absent. The root object is stored in two fields: the private rootView returned by getRoot
 * and the public multiLangItem.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.AutoRtlLinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DeleteLangPopupItemBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final AutoRtlLinearLayout rootView;

  @androidx.annotation.NonNull
  public final AppCompatCheckBox multiCheckBox;

  @androidx.annotation.NonNull
  public final TextView multiLangText;

  @androidx.annotation.NonNull
  public final AutoRtlLinearLayout multiLangItem;

  private DeleteLangPopupItemBinding(@androidx.annotation.NonNull AutoRtlLinearLayout rootView,
      @androidx.annotation.NonNull AppCompatCheckBox multiCb,
      @androidx.annotation.NonNull TextView multiLangTv,
      @androidx.annotation.NonNull AutoRtlLinearLayout multiLangTvItem) {
    this.rootView = rootView;
    this.multiCheckBox = multiCb;
    this.multiLangText = multiLangTv;
    this.multiLangItem = multiLangTvItem;
  }

  @Override
  @androidx.annotation.NonNull
  public AutoRtlLinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static DeleteLangPopupItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static DeleteLangPopupItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.delete_lang_popup_item, parent, false);
    // A true attachToParent needs a non-null parent; with null, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static DeleteLangPopupItemBinding bind(@androidx.annotation.NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The check box is looked up before the text, so when both are absent the message names
      // multi_cb.
      id = R.id.multi_cb;
      AppCompatCheckBox multiCheckBox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, R.id.multi_cb);
      if (multiCheckBox == null) {
        break missingId;
      }

      id = R.id.multi_lang_tv;
      TextView multiLangText = (TextView) ViewBindings.findChildViewById(rootView, R.id.multi_lang_tv);
      if (multiLangText == null) {
        break missingId;
      }

      // multiLangItem is the root itself rather than a child, so it has no lookup and can never be
      // the view reported missing; a root of another type throws ClassCastException here.
      AutoRtlLinearLayout multiLangItem = (AutoRtlLinearLayout) rootView;

      return new DeleteLangPopupItemBinding((AutoRtlLinearLayout) rootView, multiCheckBox,
          multiLangText, multiLangItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
