/*
 * Wraps the feedback_item layout in a holder that exposes its root ConstraintLayout and two
 * ImageViews found by id. The single-argument inflate passes a null parent and no attachment to
 * the three-argument form. That form inflates the layout and hands the root to bind, and bind can
 * also be called on a view that was inflated elsewhere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class FeedbackItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView feedImage;

  @NonNull
  public final ImageView feedItemDelete;

  private FeedbackItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView feedImage,
      @NonNull ImageView feedItemDelete) {
    this.rootView = rootView;
    this.feedImage = feedImage;
    this.feedItemDelete = feedItemDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout parameters from a container. Passing
    // false keeps the null parent from reaching addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feedback_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name below.
    int id;
    missingId: {
      // feed_image is checked before feed_item_delete. When both are missing only feed_image is
      // reported, because the first failed lookup leaves the block.
      id = R.id.feed_image;
      ImageView feedImage = ViewBindings.findChildViewById(rootView, id);
      if (feedImage == null) {
        break missingId;
      }

      id = R.id.feed_item_delete;
      ImageView feedItemDelete = ViewBindings.findChildViewById(rootView, id);
      if (feedItemDelete == null) {
        break missingId;
      }

      return new FeedbackItemBinding((ConstraintLayout) rootView, feedImage, feedItemDelete);
    }
    // This is reached only through a break, with id holding the lookup that failed.
    // getResourceName turns that id into the full resource name used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
