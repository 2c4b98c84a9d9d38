/*
 * Binds the led_color_item layout: bind looks up two image views and a text view under a
 * ConstraintLayout root once and exposes them as public final fields, so callers reach them
 * without further searches. Both inflate overloads end in bind, so a layout missing any of the
 * three IDs fails at inflation time instead of later at first use.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class LedColorItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView feedImage;

  @NonNull
  public final ImageView feedItemDelete;

  @NonNull
  public final TextView ledPos;

  private LedColorItemBinding(@NonNull ConstraintLayout root, @NonNull ImageView feedImage,
      @NonNull ImageView feedItemDelete, @NonNull TextView ledPos) {
    this.root = root;
    this.feedImage = feedImage;
    this.feedItemDelete = feedItemDelete;
    this.ledPos = ledPos;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LedColorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated detached and added to parent afterwards only on request. With
   * attachToParent false a parent may still be passed so its layout parameters apply; with parent
   * null the root's XML layout attributes are not turned into layout parameters.
   */
  @NonNull
  public static LedColorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.led_color_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LedColorItemBinding bind(@NonNull View rootView) {
    int id;
    // Checks run feed_image, feed_item_delete, led_pos in that order. The first null lookup breaks
    // out with id still holding that ID for the message built after the block.
    missingId: {
      id = R.id.feed_image;
      ImageView feedImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (feedImage == null) {
        break missingId;
      }

      id = R.id.feed_item_delete;
      ImageView feedItemDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (feedItemDelete == null) {
        break missingId;
      }

      id = R.id.led_pos;
      TextView ledPos = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ledPos == null) {
        break missingId;
      }

      return new LedColorItemBinding((ConstraintLayout) rootView, feedImage, feedItemDelete,
          ledPos);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
