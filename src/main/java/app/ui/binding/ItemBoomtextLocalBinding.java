/*
 * Binds the item_boomtext_local layout, a FrameLayout root holding a single required ImageView.
 * inflate creates the tree and bind checks for item_image, throwing with that resource name if it
 * is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class ItemBoomtextLocalBinding implements ViewBinding {

  @androidx.annotation.NonNull
  private final FrameLayout rootView;

  /**
   * The only child field; bind casts the view under item_image to ImageView on assignment.
   */
  @androidx.annotation.NonNull
  public final ImageView itemImage;

  private ItemBoomtextLocalBinding(@androidx.annotation.NonNull FrameLayout rootView,
      @androidx.annotation.NonNull ImageView itemImage) {
    this.rootView = rootView;
    this.itemImage = itemImage;
  }

  @Override
  @androidx.annotation.NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ItemBoomtextLocalBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ItemBoomtextLocalBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Parent lends layout params without attaching; attachment is done by hand so bind runs the
    // same way in both cases.
    View root = inflater.inflate(R.layout.item_boomtext_local, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ItemBoomtextLocalBinding bind(@androidx.annotation.NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, R.id.item_image);
      if (itemImage == null) {
        break missingId;
      }

      // The root cast to FrameLayout happens after the image is found, so a wrong root type
      // surfaces as a ClassCastException.
      return new ItemBoomtextLocalBinding((FrameLayout) rootView, itemImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only one id can be reported here, since item_image is the sole lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
