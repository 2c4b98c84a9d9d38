/*
 * Binds item_gif, a layout whose root is itself the ImageView, so the binding's root and its
 * imageGif field are the same object. inflate builds the view and passes it to bind, which casts
 * it rather than searching children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrelix.softkeyboard.iraq.R;

import androidx.viewbinding.ViewBinding;

public final class ItemGifBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView imageGif;

  private ItemGifBinding(@NonNull ImageView rootView, @NonNull ImageView imageGif) {
    this.rootView = rootView;
    this.imageGif = imageGif;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGifBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGifBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_gif, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGifBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup is needed because the root is the view itself. A root of any other type throws
    // ClassCastException at this cast.
    ImageView imageGif = (ImageView) rootView;

    return new ItemGifBinding((ImageView) rootView, imageGif);
  }
}
