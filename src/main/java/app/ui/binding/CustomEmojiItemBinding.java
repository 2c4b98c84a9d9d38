/*
 * Binds the custom_emoji_grid layout, whose root is itself a ConstraintLayout holding one
 * ImageView with id image. bind exposes the root twice, as getRoot() and as the field
 * customEmojiItem, and throws naming image if that child is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.analytics.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CustomEmojiItemBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final ConstraintLayout customEmojiItem;

  @androidx.annotation.NonNull
  public final ImageView image;

  private CustomEmojiItemBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull ConstraintLayout customEmojiItem, @androidx.annotation.NonNull ImageView image) {
    this.rootView = rootView;
    this.customEmojiItem = customEmojiItem;
    this.image = image;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static CustomEmojiItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static CustomEmojiItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id comes from the app's fully qualified R class, while the view id in bind
    // resolves against the R class imported at the top.
    View root = inflater.inflate(com.lorrelix.softkeyboard.iraq.R.layout.custom_emoji_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static CustomEmojiItemBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type fails at once with a
      // ClassCastException instead of the missing-view exception. No lookup is needed here, since
      // this field is the root view itself.
      ConstraintLayout customEmojiItem = (ConstraintLayout) rootView;

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new CustomEmojiItemBinding((ConstraintLayout) rootView, customEmojiItem, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
