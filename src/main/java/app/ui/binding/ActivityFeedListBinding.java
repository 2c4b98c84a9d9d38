/*
 * Holds typed references to the views of the activity_feed_list layout so callers avoid repeated
 * lookups. Both inflate overloads lead into bind, which finds each required child by ID and fails
 * fast with the resource name of the first one that is absent. Otherwise it returns a holder whose
 * fields are fixed at construction. The root must be a RelativeLayout, and it also serves as
 * rootContainer.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class ActivityFeedListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final FrameLayout deleteGroup;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView feedRecyclerview;

  /**
   * Same object as the root returned by getRoot, not a separate nested child.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  private ActivityFeedListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView deleteButton, @NonNull FrameLayout deleteGroup,
      @NonNull TextView emptyText, @NonNull RecyclerView feedRecyclerview,
      @NonNull RelativeLayout rootContainer) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.deleteGroup = deleteGroup;
    this.emptyText = emptyText;
    this.feedRecyclerview = feedRecyclerview;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no layout params from a container until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, and passing parent only lets its layout params be generated.
    // Because attaching is done by hand below, attachToParent set to true with a null parent fails
    // in parent.addView.
    View root = inflater.inflate(R.layout.activity_feed_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedListBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // Each break leaves id at the view that was not found, so the checks stop at the first gap.
    // For example, with delete_button present and delete_group absent, the error names
    // delete_group.
    missingId: {
      id = R.id.delete_button;
      TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.delete_group;
      FrameLayout deleteGroup = ViewBindings.findChildViewById(rootView, id);
      if (deleteGroup == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.feed_recyclerview;
      RecyclerView feedRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (feedRecyclerview == null) {
        break missingId;
      }

      // No lookup is needed because the root itself is used, and this cast throws
      // ClassCastException if the layout root is some other type.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      return new ActivityFeedListBinding((RelativeLayout) rootView, deleteButton, deleteGroup,
          emptyText, feedRecyclerview, rootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
