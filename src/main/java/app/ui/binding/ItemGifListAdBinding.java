/*
 * Binds item_gif_list_ad, a FrameLayout root with two ImageView children, adIdentify and
 * gifListAdImage. inflate hands the new root to bind, which looks up ad_identify and then
 * gif_list_ad_image and throws with the resource name of whichever is missing first. The root
 * itself is reachable only through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class ItemGifListAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView adIdentify;

  @NonNull
  public final ImageView gifListAdImage;

  private ItemGifListAdBinding(@NonNull FrameLayout root, @NonNull ImageView adIdentify,
      @NonNull ImageView gifListAdImage) {
    this.root = root;
    this.adIdentify = adIdentify;
    this.gifListAdImage = gifListAdImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemGifListAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGifListAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_gif_list_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGifListAdBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The order of lookups decides which id is reported: if both children are missing, only
    // ad_identify appears in the message.
    missingId: {
      id = R.id.ad_identify;
      ImageView adIdentify = ViewBindings.findChildViewById(rootView, id);
      if (adIdentify == null) {
        break missingId;
      }

      id = R.id.gif_list_ad_image;
      ImageView gifListAdImage = ViewBindings.findChildViewById(rootView, id);
      if (gifListAdImage == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a wrong root type surfaces as
      // ClassCastException rather than as the missing-view exception.
      return new ItemGifListAdBinding((FrameLayout) rootView, adIdentify, gifListAdImage);
    }
    // id still holds the value from the failed lookup, so this names that exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
