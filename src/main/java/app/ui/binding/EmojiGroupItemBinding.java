/*
 * Inflates or wraps the item_emoji_group layout and gives typed references to its LinearLayout
 * root, one TextView and seven ImageViews. Both inflate overloads end in bind. bind looks up every
 * child by ID in a fixed order and builds the object only when all of them are found, so a
 * returned binding never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class EmojiGroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final TextView groupTitle;

  @NonNull
  public final ImageView preview1;

  @NonNull
  public final ImageView preview2;

  @NonNull
  public final ImageView preview3;

  @NonNull
  public final ImageView preview4;

  @NonNull
  public final ImageView preview5;

  @NonNull
  public final ImageView preview6;

  private EmojiGroupItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowRight,
      @NonNull TextView groupTitle, @NonNull ImageView preview1, @NonNull ImageView preview2,
      @NonNull ImageView preview3, @NonNull ImageView preview4, @NonNull ImageView preview5,
      @NonNull ImageView preview6) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.groupTitle = groupTitle;
    this.preview1 = preview1;
    this.preview2 = preview2;
    this.preview3 = preview3;
    this.preview4 = preview4;
    this.preview5 = preview5;
    this.preview6 = preview6;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and is not attached, so the
    // caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmojiGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so the call returns the layout root rather than the parent,
    // and the root is attached by hand below. When attachToParent is true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.item_emoji_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiGroupItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block is the single failure exit. Each missing view breaks out with id still
    // holding the ID that failed, so only the first missing view is reported and later IDs are not
    // checked.
    missingId: {
      id = R.id.arrow_right;
      ImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.group_title;
      TextView groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      id = R.id.preview_1;
      ImageView preview1 = ViewBindings.findChildViewById(rootView, id);
      if (preview1 == null) {
        break missingId;
      }

      id = R.id.preview_2;
      ImageView preview2 = ViewBindings.findChildViewById(rootView, id);
      if (preview2 == null) {
        break missingId;
      }

      id = R.id.preview_3;
      ImageView preview3 = ViewBindings.findChildViewById(rootView, id);
      if (preview3 == null) {
        break missingId;
      }

      id = R.id.preview_4;
      ImageView preview4 = ViewBindings.findChildViewById(rootView, id);
      if (preview4 == null) {
        break missingId;
      }

      id = R.id.preview_5;
      ImageView preview5 = ViewBindings.findChildViewById(rootView, id);
      if (preview5 == null) {
        break missingId;
      }

      id = R.id.preview_6;
      ImageView preview6 = ViewBindings.findChildViewById(rootView, id);
      if (preview6 == null) {
        break missingId;
      }

      // Throws ClassCastException if bind is handed a root that is not a LinearLayout.
      return new EmojiGroupItemBinding((LinearLayout) rootView, arrowRight, groupTitle, preview1,
          preview2, preview3, preview4, preview5, preview6);
    }
    // Example: if preview_3 is absent, the block exits with id equal to R.id.preview_3, and the
    // message ends with that resource's full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
