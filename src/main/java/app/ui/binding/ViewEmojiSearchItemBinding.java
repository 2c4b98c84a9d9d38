/*
 * Binds view_emoji_search_item, whose root is an EmojiSearchItem holding an EmojiconTextView and
 * an ImageView. inflate builds the tree and delegates to bind, which finds both children in order
 * and throws naming the first missing id. getRoot returns the root typed as EmojiSearchItem, so
 * callers get that type without casting.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.emojicon.EmojiconTextView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.pic.emoji.EmojiSearchItem;
import com.lorrelix.softkeyboard.iraq.R;

public final class ViewEmojiSearchItemBinding implements ViewBinding {
  @NonNull
  private final EmojiSearchItem root;

  /**
   * Assigned from a generic lookup, so a view with id item of another type would make bind throw a
   * ClassCastException.
   */
  @NonNull
  public final EmojiconTextView item;

  @NonNull
  public final ImageView moreColor;

  private ViewEmojiSearchItemBinding(@NonNull EmojiSearchItem rootView,
      @NonNull EmojiconTextView item, @NonNull ImageView moreColor) {
    this.root = rootView;
    this.item = item;
    this.moreColor = moreColor;
  }

  @Override
  @NonNull
  public EmojiSearchItem getRoot() {
    return root;
  }

  @NonNull
  public static ViewEmojiSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmojiSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_emoji_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmojiSearchItemBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.item;
      EmojiconTextView item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.moreColor;
      ImageView moreColor = ViewBindings.findChildViewById(rootView, id);
      if (moreColor == null) {
        break missingId;
      }

      // Casting the root to EmojiSearchItem requires the layout's root element to be that class.
      return new ViewEmojiSearchItemBinding((EmojiSearchItem) rootView, item, moreColor);
    }
    // The failing id is converted to its resource name, so the message shows which required view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
