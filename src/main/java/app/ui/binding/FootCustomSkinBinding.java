/*
 * Binds the foot_custom_skin layout, whose FrameLayout root has no child fields. The binding holds
 * only that root, reached through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrelix.softkeyboard.iraq.R;

import androidx.viewbinding.ViewBinding;

public final class FootCustomSkinBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FootCustomSkinBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FootCustomSkinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FootCustomSkinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching stays a separate step. If
    // attachToParent is true and parent is null, addView fails.
    View root = inflater.inflate(R.layout.foot_custom_skin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FootCustomSkinBinding bind(@NonNull View rootView) {
    // Only a null check is made, since no children are looked up. A root that is not a FrameLayout
    // fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FootCustomSkinBinding((FrameLayout) rootView);
  }
}
