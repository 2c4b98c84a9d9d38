/*
 * Binds the gif_recent_item layout to typed fields: a FrameLayout root, an ImageView under
 * gif_delete and a RatioImageView under gif_image. inflate builds the layout and passes its root
 * to bind. bind looks up both children, throws a NullPointerException naming the first absent ID,
 * and otherwise wraps them together with the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.RatioImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GifRecentItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView gifDelete;

  @NonNull
  public final RatioImageView gifImage;

  private GifRecentItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView gifDelete,
      @NonNull RatioImageView gifImage) {
    this.rootView = rootView;
    this.gifDelete = gifDelete;
    this.gifImage = gifImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GifRecentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GifRecentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets it supply the root's layout params. When
    // attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.gif_recent_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GifRecentItemBinding bind(@NonNull View rootView) {
    int id;
    // gif_delete is checked first, so if both views are absent, only its name is reported.
    missingId: {
      id = R.id.gif_delete;
      ImageView gifDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (gifDelete == null) {
        break missingId;
      }

      id = R.id.gif_image;
      RatioImageView gifImage = (RatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (gifImage == null) {
        break missingId;
      }

      // The root cast throws a ClassCastException if the layout's top view is not a FrameLayout.
      return new GifRecentItemBinding((FrameLayout) rootView, gifDelete, gifImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
