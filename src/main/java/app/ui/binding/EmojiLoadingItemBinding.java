/*
 * Binds the emoji loading item layout, a RelativeLayout root with four children that are all
 * exposed only as plain View. bind looks them up in the order button, icon, message, text and
 * throws naming the first id it cannot find. The inflate methods load the layout and route through
 * bind, so every instance holds all four.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class EmojiLoadingItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View button;

  @NonNull
  public final View icon;

  @NonNull
  public final View message;

  @NonNull
  public final View text;

  private EmojiLoadingItemBinding(@NonNull RelativeLayout rootView, @NonNull View button,
      @NonNull View icon, @NonNull View message, @NonNull View text) {
    this.rootView = rootView;
    this.button = button;
    this.icon = icon;
    this.message = message;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiLoadingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmojiLoadingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added to parent only when attachToParent is true, so
    // parent may be null only in that false case.
    View root = inflater.inflate(R.layout.emoji_loading_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiLoadingItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the exception can name the missing one.
    int id;
    // Lookups run in field order, so with several views missing the message names the earliest
    // one. For example, with icon and text both absent it names icon.
    missingId: {
      id = R.id.button;
      View button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The icon and text ids come from one external module's R class and the message id from
      // another, while button uses the app's own; each lookup succeeds only if the matching child
      // carries that exact id value.
      id = com.yy.yyeva.R.id.icon;
      View icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = com.google.analytics.R.id.message;
      View message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = com.yy.yyeva.R.id.text;
      View text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Needs a RelativeLayout root; any other root type throws ClassCastException.
      return new EmojiLoadingItemBinding((RelativeLayout) rootView, button, icon, message, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
