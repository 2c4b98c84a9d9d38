/*
 * Binds the emoji combination layout: a LinearLayout root with a divider line, a RecyclerView and
 * two EmojiconTextView slots. Callers inflate through either overload, both of which delegate to
 * bind, or call bind on a view they already inflated. bind resolves the four children in a fixed
 * order and constructs the binding only after all are present. A missing one raises a
 * NullPointerException carrying its resource name, so the public fields never hold null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.emojicon.EmojiconTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrelix.softkeyboard.iraq.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EmojiCombineLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final View divideLine;

  @NonNull
  public final RecyclerView emojiRecyclerView;

  @NonNull
  public final EmojiconTextView firstEmoji;

  @NonNull
  public final EmojiconTextView secondEmoji;

  private EmojiCombineLayoutBinding(@NonNull LinearLayout rootView, @NonNull View divideLine,
      @NonNull RecyclerView emojiRecyclerView, @NonNull EmojiconTextView firstEmoji,
      @NonNull EmojiconTextView secondEmoji) {
    this.root = rootView;
    this.divideLine = divideLine;
    this.emojiRecyclerView = emojiRecyclerView;
    this.firstEmoji = firstEmoji;
    this.secondEmoji = secondEmoji;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static EmojiCombineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is applied by hand after inflating with false, so a null parent is only allowed
   * when it is false.
   */
  @NonNull
  public static EmojiCombineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.emoji_combine_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiCombineLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order of lookups decides which id is reported: divide_line, emoji_recycle, first_emoji,
    // second_emoji. If only second_emoji is missing, the first three succeed and the message names
    // second_emoji.
    missingId: {
      id = R.id.divide_line;
      // Kept as a plain View, so any view type with this id is accepted without a cast.
      View divideLine = ViewBindings.findChildViewById(rootView, id);
      if (divideLine == null) {
        break missingId;
      }

      id = R.id.emoji_recycle;
      RecyclerView emojiRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (emojiRecyclerView == null) {
        break missingId;
      }

      id = R.id.first_emoji;
      EmojiconTextView firstEmoji = (EmojiconTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstEmoji == null) {
        break missingId;
      }

      id = R.id.second_emoji;
      EmojiconTextView secondEmoji = (EmojiconTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondEmoji == null) {
        break missingId;
      }

      return new EmojiCombineLayoutBinding((LinearLayout) rootView, divideLine, emojiRecyclerView,
          firstEmoji, secondEmoji);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
