/*
 * Inflates or wraps the ai_record_item layout and keeps a typed reference to its one
 * NiceImageView. Both inflate overloads hand the new root to bind, which looks the image up by id
 * and throws a NullPointerException naming that id if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.NiceImageView;

/**
 * Provides static methods to create and inflate {@link AiRecordItemBinding} instances.
 */
public final class AiRecordItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NiceImageView aiImage;

  /**
   * Only bind calls this, after the image has been found, so both fields are non-null from the
   * start.
   */
  private AiRecordItemBinding(@NonNull ConstraintLayout rootView, @NonNull NiceImageView aiImage) {
    this.rootView = rootView;
    this.aiImage = aiImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it, while false keeps the view
    // detached; addView below attaches it only on request, and parent must then be non-null.
    View root = inflater.inflate(R.layout.ai_record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiRecordItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ai_image;
      NiceImageView aiImage = ViewBindings.findChildViewById(rootView, id);
      if (aiImage == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, otherwise a
      // ClassCastException is thrown here.
      return new AiRecordItemBinding((ConstraintLayout) rootView, aiImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
