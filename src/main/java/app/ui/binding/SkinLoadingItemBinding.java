/*
 * Wraps a skin_loading_item layout whose root is a single view with no required children, and
 * exposes that root both through getRoot and as image. bind does no ID lookups, so it accepts any
 * view and fails only when given null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.lorrelix.softkeyboard.iraq.R;

public final class SkinLoadingItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Same instance as rootView, because no child is looked up.
   */
  @NonNull
  public final View image;

  private SkinLoadingItemBinding(@NonNull View rootView, @NonNull View image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SkinLoadingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkinLoadingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.skin_loading_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkinLoadingItemBinding bind(@NonNull View rootView) {
    // This explicit check is the only guard, since no lookup or cast would otherwise fail on null;
    // the message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any View type is accepted, because neither field involves a cast.
    View image = rootView;

    return new SkinLoadingItemBinding(rootView, image);
  }
}
