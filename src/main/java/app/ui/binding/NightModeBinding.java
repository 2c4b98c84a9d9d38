/*
 * Wraps the night mode layout, whose root view is also its only exposed part. bind does no child
 * lookup and stores the same view in both rootView and nightFrame, so getRoot and nightFrame refer
 * to one object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrelix.softkeyboard.iraq.R;

public final class NightModeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View nightFrame;

  private NightModeBinding(@NonNull View rootView, @NonNull View nightFrame) {
    this.rootView = rootView;
    this.nightFrame = nightFrame;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NightModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NightModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_night_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NightModeBinding bind(@NonNull View rootView) {
    // The explicit check makes a null argument fail with a NullPointerException naming rootView
    // before any object is built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new NightModeBinding(rootView, rootView );
  }
}
