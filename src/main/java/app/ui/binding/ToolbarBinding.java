/*
 * Binds the toolbar layout, whose root is itself the toolbar, so bind performs no child lookups
 * and only casts the root. A binding can be created by inflating the layout, or by passing an
 * existing root to bind, as the paste-lock binding does for its included toolbar.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrelix.baselibrary.widgets.LorrelixToolbar;
import com.lorrelix.softkeyboard.iraq.R;

import androidx.viewbinding.ViewBinding;

/**
 * The toolbar layout is a single LorrelixToolbar, so the root and the toolbar field hold the same
 * object.
 */
public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final LorrelixToolbar rootView;

  @NonNull
  public final LorrelixToolbar toolbar;

  private ToolbarBinding(@NonNull LorrelixToolbar rootView, @NonNull LorrelixToolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LorrelixToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the parent to layout params only, and addView attaches the root. A true flag
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // Casting null succeeds, so without this check a null root would produce a binding whose
    // fields are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is not a LorrelixToolbar.
    LorrelixToolbar toolbar = (LorrelixToolbar) rootView;

    return new ToolbarBinding((LorrelixToolbar) rootView, toolbar);
  }
}
