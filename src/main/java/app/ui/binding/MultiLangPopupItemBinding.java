/*
 * Binds the multi_lang_popup_tiem layout, whose root AutoRtlLinearLayout contains a TextView and a
 * RadioButton. bind resolves multi_lang_tv and multi_rb below the root and returns the binding, or
 * throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.AutoRtlLinearLayout;

public final class MultiLangPopupItemBinding implements ViewBinding {
  @NonNull
  private final AutoRtlLinearLayout rootView;

  @NonNull
  public final TextView multiLangTv;

  /**
   * Refers to the root itself, the same object getRoot returns.
   */
  @NonNull
  public final AutoRtlLinearLayout multiLangTvItem;

  @NonNull
  public final RadioButton multiRb;

  private MultiLangPopupItemBinding(@NonNull AutoRtlLinearLayout rootView,
      @NonNull TextView multiLangTv, @NonNull AutoRtlLinearLayout multiLangTvItem,
      @NonNull RadioButton multiRb) {
    this.rootView = rootView;
    this.multiLangTv = multiLangTv;
    this.multiLangTvItem = multiLangTvItem;
    this.multiRb = multiRb;
  }

  @Override
  @NonNull
  public AutoRtlLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiLangPopupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiLangPopupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching, when requested, is done by addView, which
    // throws if parent is null.
    View root = inflater.inflate(R.layout.multi_lang_popup_tiem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiLangPopupItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.multi_lang_tv;
      TextView multiLangTv = ViewBindings.findChildViewById(rootView, id);
      if (multiLangTv == null) {
        break missingId;
      }

      // Set by casting the root rather than by a search, because findChildViewById does not match
      // the view it starts from. Since this cast sits between the two lookups, a root of the wrong
      // type throws ClassCastException before multi_rb is checked.
      AutoRtlLinearLayout multiLangTvItem = (AutoRtlLinearLayout) rootView;

      id = R.id.multi_rb;
      RadioButton multiRb = ViewBindings.findChildViewById(rootView, id);
      if (multiRb == null) {
        break missingId;
      }

      return new MultiLangPopupItemBinding((AutoRtlLinearLayout) rootView, multiLangTv, multiLangTvItem, multiRb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
