/*
 * Inflates or wraps the view_keyboard_head layout, whose root is a ColorSeekBar and is the only
 * view it exposes. bind casts that root once for the public bkgSeekBar field and once for the
 * private root, so getRoot and bkgSeekBar refer to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrelix.baselibrary.widgets.ColorSeekBar;
import com.lorrelix.softkeyboard.iraq.R;

/**
 * A view binding class for the root of {@code view_keyboard_head.xml}.
 */
public final class ViewKeyboardHeadBinding implements ViewBinding {
  /** The root view of {@code view_keyboard_head.xml}. */
  @NonNull
  private final ColorSeekBar rootView;

  /** A view binding placeholder for the root view, which is also the background seek bar. */
  @NonNull
  public final ColorSeekBar bkgSeekBar;

  private ViewKeyboardHeadBinding(@NonNull ColorSeekBar rootView,
      @NonNull ColorSeekBar bkgSeekBar) {
    this.rootView = rootView;
    this.bkgSeekBar = bkgSeekBar;
  }

  @Override
  @NonNull
  public ColorSeekBar getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewKeyboardHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKeyboardHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated view is returned rather than the parent, and bind
    // receives the ColorSeekBar itself.
    View root = inflater.inflate(R.layout.view_keyboard_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewKeyboardHeadBinding bind(@NonNull View rootView) {
    // Null is rejected here with a message naming the argument, because the casts below would pass
    // null through without failing.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ColorSeekBar bkgSeekBar = (ColorSeekBar) rootView;
    return new ViewKeyboardHeadBinding((ColorSeekBar) rootView, bkgSeekBar);
  }
}
