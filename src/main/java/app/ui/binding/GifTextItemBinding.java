/*
 * Wraps the item_gif_text layout: a RelativeLayout root holding a CustomAnimateImageView and a
 * BoomStrokeTextView. Both inflate overloads lead into bind, which resolves the image and the text
 * by id. It builds the binding only when both exist, so callers can use itemImage and itemText
 * without null checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.boomtext.BoomStrokeTextView;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.CustomAnimateImageView;

public final class GifTextItemBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final RelativeLayout root;

  @androidx.annotation.NonNull
  public final CustomAnimateImageView itemImage;

  @androidx.annotation.NonNull
  public final BoomStrokeTextView itemText;

  private GifTextItemBinding(@androidx.annotation.NonNull RelativeLayout root,
      @androidx.annotation.NonNull CustomAnimateImageView itemImage,
      @androidx.annotation.NonNull BoomStrokeTextView itemText) {
    this.root = root;
    this.itemImage = itemImage;
    this.itemText = itemText;
  }

  @Override
  @androidx.annotation.NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @androidx.annotation.NonNull
  public static GifTextItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static GifTextItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the root is added by the following addView
    // instead, so calling inflate with a null parent and true throws.
    View root = inflater.inflate(R.layout.item_gif_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static GifTextItemBinding bind(@androidx.annotation.NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // When control breaks out here, id holds the id of the lookup that failed, and the throw below
    // turns it into a resource name. If item_image is absent, item_text is never looked up.
    missingId: {
      id = R.id.item_image;
      CustomAnimateImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_text;
      BoomStrokeTextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since it is the view passed in and not one of its
      // children.
      return new GifTextItemBinding((RelativeLayout) rootView, itemImage, itemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
