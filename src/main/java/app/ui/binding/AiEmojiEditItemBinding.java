/*
 * Binds the ai_emoji_edit_item layout, a ConstraintLayout root with a NiceImageView, a ProgressBar
 * and an ImageView, to typed fields. inflate builds the view tree and hands it to bind. bind
 * checks the three children in a fixed order and returns a binding only when all of them are
 * present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.NiceImageView;

public final class AiEmojiEditItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NiceImageView aiImage;

  @NonNull
  public final ProgressBar aiProgress;

  @NonNull
  public final ImageView selected;

  private AiEmojiEditItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull NiceImageView aiImage, @NonNull ProgressBar aiProgress,
      @NonNull ImageView selected) {
    this.rootView = rootView;
    this.aiImage = aiImage;
    this.aiProgress = aiProgress;
    this.selected = selected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiEmojiEditItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiEmojiEditItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ai_emoji_edit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiEmojiEditItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.ai_image;
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself, so
      // each required id must be on a child view.
      NiceImageView aiImage = ViewBindings.findChildViewById(rootView, id);
      if (aiImage == null) {
        break missingId;
      }

      id = R.id.ai_progress;
      ProgressBar aiProgress = ViewBindings.findChildViewById(rootView, id);
      if (aiProgress == null) {
        break missingId;
      }

      // This id is read from the Material library's resource class rather than the app's own, so
      // the layout's view must carry that same id value for the lookup to succeed.
      id = com.google.android.material.R.id.selected;
      ImageView selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      return new AiEmojiEditItemBinding((ConstraintLayout) rootView, aiImage, aiProgress, selected);
    }
    // id still holds the last id tried: if ai_image and ai_progress are found but selected is not,
    // the message names the selected id. getResourceName gives the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
