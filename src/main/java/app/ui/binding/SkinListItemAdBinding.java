/*
 * Binds the skin_list_item_ad layout, whose root is a single ImageView. bind looks up no children,
 * so both the root and skinAdImage refer to that one view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrelix.softkeyboard.iraq.R;

public final class SkinListItemAdBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView skinAdImage;

  private SkinListItemAdBinding(@NonNull ImageView rootView, @NonNull ImageView skinAdImage) {
    this.rootView = rootView;
    this.skinAdImage = skinAdImage;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static SkinListItemAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkinListItemAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.skin_list_item_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkinListItemAdBinding bind(@NonNull View rootView) {
    // No lookup runs that could fail first, so a null root is rejected here, with the parameter
    // name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same view fills both fields. A root of any other type throws ClassCastException.
    return new SkinListItemAdBinding((ImageView) rootView, (ImageView) rootView);
  }
}
