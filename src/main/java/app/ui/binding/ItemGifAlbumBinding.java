/*
 * Binds the item_gif_album layout: inflate creates it and bind looks up four required children
 * (button, description, icon and name) in that order, throwing with the first missing id's
 * resource name. The public root field is not looked up; bind sets it to the passed view itself,
 * so root and getRoot() refer to the same RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class ItemGifAlbumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView button;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout root;

  private ItemGifAlbumBinding(@NonNull RelativeLayout rootView, @NonNull TextView button,
      @NonNull TextView description, @NonNull ImageView icon, @NonNull TextView name,
      @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.button = button;
    this.description = description;
    this.icon = icon;
    this.name = name;
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGifAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGifAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_gif_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGifAlbumBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // This id constant comes from a different package's R class than the other three lookups;
      // findChildViewById compares only the integer value, so the layout's icon view must carry
      // that same value to be found.
      id = com.yy.yyeva.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // No lookup and no id assignment here: the cast alone yields root, so a root of another type
      // throws ClassCastException and not the missing-view exception.
      RelativeLayout root = (RelativeLayout) rootView;

      return new ItemGifAlbumBinding((RelativeLayout) rootView, button, description, icon, name,
          root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
