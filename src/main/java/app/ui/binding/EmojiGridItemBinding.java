/*
 * Binds a RelativeLayout row holding a checkbox and an emoji image, found under the root of
 * item_emoji_grid_simple. inflate builds the row and defers to bind, which checks the checkbox
 * first, then the image, and throws naming whichever is missing first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding for items in a grid panel of simple emoji selections.
 */
public final class EmojiGridItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView emojiImage;

  private EmojiGridItemBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox checkbox,
      @NonNull ImageView emojiImage) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.emojiImage = emojiImage;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmojiGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id and the emoji_image id are taken from the fully qualified app R class, because
    // the imported R here is appcompat's.
    View root = inflater.inflate(com.lorrelix.softkeyboard.iraq.R.layout.item_emoji_grid_simple,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiGridItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The checkbox id comes from the imported appcompat R, unlike the other ids, so the child is
      // matched against the int value of appcompat's checkbox id.
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = com.lorrelix.softkeyboard.iraq.R.id.emoji_image;
      ImageView emojiImage = ViewBindings.findChildViewById(rootView, id);
      if (emojiImage == null) {
        break missingId;
      }

      // The cast happens only after both lookups succeed; a root of another type throws
      // ClassCastException here.
      return new EmojiGridItemBinding((RelativeLayout) rootView, checkbox, emojiImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
