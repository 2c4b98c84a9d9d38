/*
 * Wraps the views of one inflated ai_edit_item layout in typed fields, so callers reach the image,
 * progress bar, selection mark and selection background without repeated lookups. Both inflate
 * overloads end in bind, which searches the root for each required child in a fixed order. It
 * either builds the binding or throws, naming the first child it could not find. Fields are final
 * and set once in the private constructor, so callers can only get a binding through inflate or
 * bind.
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

public final class AiEditItemBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NiceImageView aiImage;

  @NonNull
  public final ProgressBar aiProgress;

  @NonNull
  public final ImageView selectedImage;

  @NonNull
  public final View selectedBackground;

  private AiEditItemBinding(@NonNull ConstraintLayout rootView,
                            @NonNull NiceImageView aiImage, @NonNull ProgressBar aiProgress,
                            @NonNull ImageView selectedImage, @NonNull View selectedBackground) {
    this.rootView = rootView;
    this.aiImage = aiImage;
    this.aiProgress = aiProgress;
    this.selectedImage = selectedImage;
    this.selectedBackground = selectedBackground;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiEditItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiEditItemBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false lets the parent supply layout params while
    // still returning the item root. Attaching is then done by hand, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.ai_edit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiEditItemBinding bind(@NonNull View rootView) {
    // Assigned before every lookup so that, after a break, it holds the id of the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.ai_image;
      NiceImageView aiImage = ViewBindings.findChildViewById(rootView, id);
      if (aiImage == null) {
        break missingId;
      }

      id = R.id.ai_progress;
      ProgressBar aiProgress = ViewBindings.findChildViewById(rootView, id);
      if (aiProgress == null) {
        break missingId;
      }

      // This id comes from the Material library's R class rather than the app's own R.
      id = com.google.android.material.R.id.selected;
      ImageView selectedImage = ViewBindings.findChildViewById(rootView, id);
      if (selectedImage == null) {
        break missingId;
      }

      id = R.id.selected_bkg;
      View selectedBackground = ViewBindings.findChildViewById(rootView, id);
      if (selectedBackground == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type makes this cast throw
      // ClassCastException.
      return new AiEditItemBinding((ConstraintLayout) rootView, aiImage, aiProgress, selectedImage,
          selectedBackground);
    }
    // For example, if ai_progress is absent, id still holds R.id.ai_progress here, and
    // getResourceName turns it into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
