/*
 * Binds the image_net_item layout, a FrameLayout whose single required child is a RatioImageView.
 * Inflating always goes through bind, which either returns the binding or throws naming the id it
 * could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.analytics.R;
import com.lorrelix.view.RatioImageView;

/**
 * ViewBinding类定义
 *
 * ViewBinding 提供了一种安全地处理 Android 代码中的 findViewById 方法和调用的方式。
 * 这是视图绑定功能的一部分。每个绑定类中包含对所有具有 ID 的视图的引用。
 */
public final class ImageNetItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final RatioImageView image;

  private ImageNetItemBinding(@NonNull FrameLayout rootView, @NonNull RatioImageView image) {
    this.root = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageNetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageNetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.lorrelix.softkeyboard.iraq.R.layout.image_net_item, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageNetItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.image;
      // findChildViewById is generic, so a view with this id that is not a RatioImageView fails
      // with a ClassCastException at this assignment instead of being treated as missing.
      RatioImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new ImageNetItemBinding((FrameLayout) rootView, image);
    }
    // Reached only through the break, with id still holding R.id.image. getResourceName turns that
    // number into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
