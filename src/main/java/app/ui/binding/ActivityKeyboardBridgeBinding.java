/*
 * Wraps the activity_keyboard_bridge layout, whose root must be a FrameLayout, so callers can
 * inflate it or bind an existing view and get the root back; no child views are exposed, so
 * binding only null-checks and casts the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.lorrelix.softkeyboard.iraq.R;

public final class ActivityKeyboardBridgeBinding implements ViewBinding {

  @androidx.annotation.NonNull
  private final FrameLayout rootView;

  private ActivityKeyboardBridgeBinding(@androidx.annotation.NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @androidx.annotation.NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ActivityKeyboardBridgeBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ActivityKeyboardBridgeBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // done by hand below so the same bind path serves both cases.
    View root = inflater.inflate(R.layout.activity_keyboard_bridge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ActivityKeyboardBridgeBinding bind(@androidx.annotation.NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityKeyboardBridgeBinding((FrameLayout) rootView);
  }
}
