/*
 * Wraps a multi_lang_popup tree that has a ConstraintLayout root and two required children, a
 * TextView and a RecyclerView. Either inflate overload inflates the layout and passes it to bind.
 * bind returns the instance only when both lookups succeed and otherwise throws, naming the first
 * id that was not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class MultiLangPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView multiClose;

  /**
   * Only the reference is stored; this class sets no adapter or layout manager on the
   * RecyclerView.
   */
  @NonNull
  public final RecyclerView multiRecycler;

  private MultiLangPopupBinding(@NonNull ConstraintLayout rootView, @NonNull TextView multiClose,
      @NonNull RecyclerView multiRecycler) {
    this.rootView = rootView;
    this.multiClose = multiClose;
    this.multiRecycler = multiRecycler;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiLangPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiLangPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets it build LayoutParams for the root; attaching happens only through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.multi_lang_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiLangPopupBinding bind(@NonNull View rootView) {
    // The first required view that is missing breaks out and its id is reported.
    int id;
    // multi_close is checked before multi_recycler, so when both are missing the error names
    // multi_close.
    missingId: {
      id = R.id.multi_close;
      TextView multiClose = ViewBindings.findChildViewById(rootView, id);
      if (multiClose == null) {
        break missingId;
      }

      id = R.id.multi_recycler;
      RecyclerView multiRecycler = ViewBindings.findChildViewById(rootView, id);
      if (multiRecycler == null) {
        break missingId;
      }

      // Runs only after both lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new MultiLangPopupBinding((ConstraintLayout) rootView, multiClose, multiRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined with the missing view's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
