/*
 * Binds the input_helper_emoji_item layout to typed fields. inflate creates the tree and passes
 * its root to bind, which looks up emojiInput and then emojiRate. If both are found, bind returns
 * a binding holding them with the LinearLayout root. If either lookup returns null, bind throws
 * NullPointerException with the resource name of the first ID not found, so a layout missing both
 * children reports emoji_input.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.emojicon.ComboTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class EmojiItemBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final ComboTextView emojiInput;

  @NonNull public final TextView emojiRate;

  private EmojiItemBinding(@NonNull LinearLayout rootView, @NonNull ComboTextView emojiInput,
      @NonNull TextView emojiRate) {
    this.rootView = rootView;
    this.emojiInput = emojiInput;
    this.emojiRate = emojiRate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmojiItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // False keeps inflate returning the item root instead of the parent, so bind gets the layout's
    // top view; attaching is handled on the next lines.
    View root = inflater.inflate(R.layout.input_helper_emoji_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.emoji_input;
      // The result is cast to ComboTextView by generic inference at this assignment, so a view of
      // another type under this ID throws ClassCastException rather than breaking out.
      ComboTextView emojiInput = ViewBindings.findChildViewById(rootView, id);
      if (emojiInput == null) {
        break missingId;
      }

      id = R.id.emoji_rate;
      TextView emojiRate = ViewBindings.findChildViewById(rootView, id);
      if (emojiRate == null) {
        break missingId;
      }

      return new EmojiItemBinding((LinearLayout) rootView, emojiInput, emojiRate);
    }
    // Reached only through a break, with id still holding the ID whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
