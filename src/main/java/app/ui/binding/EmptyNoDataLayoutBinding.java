/*
 * Binds the empty_no_data_layout view tree: inflate creates it, and bind checks for the one
 * required text view and wraps it with the LinearLayout root. The root is cast without a check, so
 * a root of another type fails with ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class EmptyNoDataLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView searchEmptyTv;

  private EmptyNoDataLayoutBinding(@NonNull LinearLayout root, @NonNull TextView searchEmptyTv) {
    this.root = root;
    this.searchEmptyTv = searchEmptyTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static EmptyNoDataLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent lets the inflater take layout parameters from it without attaching. The root
   * is added only when attachToParent is true, and that case needs a non-null parent.
   */
  @NonNull
  public static EmptyNoDataLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_no_data_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyNoDataLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.search_empty_tv;
      TextView searchEmptyTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (searchEmptyTv == null) {
        break missingId;
      }

      return new EmptyNoDataLayoutBinding((LinearLayout) rootView, searchEmptyTv);
    }
    // getResourceName turns the missing ID into its package:type/name form, so a layout lacking
    // the text view reports id/search_empty_tv under its package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
