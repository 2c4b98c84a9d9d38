/*
 * Wraps the combine_empty layout, whose FrameLayout root is the only view held; inflate builds the
 * tree and passes its root to bind, which checks it for null and casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.lorrelix.softkeyboard.iraq.R;

/**
 * A view binding for the combine_empty layout file.
 */
public final class CombineEmptyBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final FrameLayout rootView;

  private CombineEmptyBinding(@androidx.annotation.NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @androidx.annotation.NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static CombineEmptyBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static CombineEmptyBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.combine_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static CombineEmptyBinding bind(@androidx.annotation.NonNull View rootView) {
    // A null root throws with message rootView; a root that is not a FrameLayout fails the cast
    // below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CombineEmptyBinding((FrameLayout) rootView);
  }
}
