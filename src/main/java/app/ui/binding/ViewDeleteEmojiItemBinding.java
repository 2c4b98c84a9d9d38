/*
 * Wraps the view_delete_emoji_item layout: a LinearLayout root holding a CheckBox, an emoji
 * ImageView, a title TextView and an AutoRtlLinearLayout. bind resolves the checkbox and then the
 * three emojicon views in turn, stopping at the first absent one. It exposes the root both through
 * getRoot and as rootContainer.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.view.AutoRtlLinearLayout;

/**
 * Binding for view_delete_emoji_item. Its ids come from three R classes: the layout from the app's
 * R, the checkbox id from androidx.appcompat.R (imported as R here), and the rest from
 * com.lorrelix.emojicon.R.
 */
public final class ViewDeleteEmojiItemBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout root;

  @androidx.annotation.NonNull
  public final CheckBox checkbox;

  @androidx.annotation.NonNull
  public final TextView emojiItemTitle;

  @androidx.annotation.NonNull
  public final ImageView emojiIv;

  /**
   * Refers to the same LinearLayout as root. It is never looked up, so it never causes the
   * missing-view error.
   */
  @androidx.annotation.NonNull
  public final LinearLayout rootContainer;

  @androidx.annotation.NonNull
  public final AutoRtlLinearLayout rtlLayout;

  private ViewDeleteEmojiItemBinding(@androidx.annotation.NonNull LinearLayout root,
      @androidx.annotation.NonNull CheckBox checkbox, @androidx.annotation.NonNull TextView emojiItemTitle,
      @androidx.annotation.NonNull ImageView emojiIv,
      @androidx.annotation.NonNull LinearLayout rootContainer,
      @androidx.annotation.NonNull AutoRtlLinearLayout rtlLayout) {
    this.root = root;
    this.checkbox = checkbox;
    this.emojiItemTitle = emojiItemTitle;
    this.emojiIv = emojiIv;
    this.rootContainer = rootContainer;
    this.rtlLayout = rtlLayout;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @androidx.annotation.NonNull
  public static ViewDeleteEmojiItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ViewDeleteEmojiItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so parent only shapes the root's layout params; a true attachToParent
    // needs a non-null parent for addView.
    View root = inflater.inflate(com.lorrelix.softkeyboard.iraq.R.layout.view_delete_emoji_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ViewDeleteEmojiItemBinding bind(@androidx.annotation.NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A missing checkbox stops the search before any emojicon id is tried. If the checkbox exists
    // but emoji_iv does not, id holds emoji_iv's value at the break, and the message names it.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = com.lorrelix.emojicon.R.id.emoji_item_title;
      TextView emojiItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (emojiItemTitle == null) {
        break missingId;
      }

      id = com.lorrelix.emojicon.R.id.emoji_iv;
      ImageView emojiIv = ViewBindings.findChildViewById(rootView, id);
      if (emojiIv == null) {
        break missingId;
      }

      // Taken from rootView itself between the lookups, so its place in the sequence does not
      // change which missing view is reported.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = com.lorrelix.emojicon.R.id.rtl_layout;
      AutoRtlLinearLayout rtlLayout = ViewBindings.findChildViewById(rootView, id);
      if (rtlLayout == null) {
        break missingId;
      }

      // root and rootContainer receive the same object; a non-LinearLayout root has already failed
      // the cast above with ClassCastException.
      return new ViewDeleteEmojiItemBinding((LinearLayout) rootView, checkbox, emojiItemTitle,
          emojiIv, rootContainer, rtlLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
