/*
 * Binds the gif_image_item layout, a FrameLayout root with an ImageView and a ProgressBar. inflate
 * builds the tree and delegates to bind, which looks both children up in order. It builds the
 * binding only when both exist and otherwise throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class GifImageItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView gifImage;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The parameter is named progressbar after the layout id, while the field it fills is
   * progressBar.
   */
  private GifImageItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView gifImage,
      @NonNull ProgressBar progressbar) {
    this.root = rootView;
    this.gifImage = gifImage;
    this.progressBar = progressbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static GifImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GifImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gif_image_item, parent, false);
    // With attachToParent true a non-null parent is required, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GifImageItemBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing id is reported.
    int id;
    // If gif_image is missing, id stays at R.id.gif_image and progressbar is not looked up at all.
    missingId: {
      id = R.id.gif_image;
      ImageView gifImage = ViewBindings.findChildViewById(rootView, id);
      if (gifImage == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      return new GifImageItemBinding((FrameLayout) rootView, gifImage, progressbar);
    }
    // getResourceName gives the package, type and entry name of the failing id, and that name ends
    // up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
