/*
 * Wraps the root of skin_item_divider with no child lookups; bind only rejects a null root, and
 * getRoot hands back the view exactly as bound, typed as View.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrelix.softkeyboard.iraq.R;

public final class SkinItemDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private SkinItemDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SkinItemDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkinItemDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the divider root itself; the parent, if any, shapes its
    // layout params and receives it afterwards when attachToParent is set.
    View root = inflater.inflate(R.layout.skin_item_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkinItemDividerBinding bind(@NonNull View rootView) {
    // Explicit check because @NonNull is not enforced at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SkinItemDividerBinding(rootView);
  }
}
