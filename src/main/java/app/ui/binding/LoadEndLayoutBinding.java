/*
 * Wraps the load_end_layout layout, whose only bound view is its LinearLayout root. It exposes no
 * child fields, so bind does no id lookups and cannot fail on a missing child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.lorrelix.softkeyboard.iraq.R;

public final class LoadEndLayoutBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout root;

  private LoadEndLayoutBinding(@androidx.annotation.NonNull LinearLayout root) {
    this.root = root;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @androidx.annotation.NonNull
  public static LoadEndLayoutBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static LoadEndLayoutBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.load_end_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static LoadEndLayoutBinding bind(@androidx.annotation.NonNull View rootView) {
    // With no children to look up, this explicit check is the only validation. A null rootView
    // fails here with the message rootView instead of at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails this cast with ClassCastException.
    return new LoadEndLayoutBinding((LinearLayout) rootView);
  }
}
