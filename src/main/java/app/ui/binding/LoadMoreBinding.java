/*
 * Binds the view_skin_load_more layout: a FrameLayout root holding an end view, a fail view, a
 * loading view and a ProgressBar. inflate builds the tree detached and passes it to bind. bind
 * finds the four children in order and returns the binding only if all of them were found;
 * otherwise it throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lorrelix.softkeyboard.iraq.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoadMoreBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final FrameLayout rootView;

  @androidx.annotation.NonNull
  public final LinearLayout loadMoreEnd;

  @androidx.annotation.NonNull
  public final FrameLayout loadMoreFail;

  @androidx.annotation.NonNull
  public final FrameLayout loadMoreLoading;

  @androidx.annotation.NonNull
  public final ProgressBar loadingProgress;

  private LoadMoreBinding(@androidx.annotation.NonNull FrameLayout rootView,
      @androidx.annotation.NonNull LinearLayout loadMoreEnd, @androidx.annotation.NonNull FrameLayout loadMoreFail,
      @androidx.annotation.NonNull FrameLayout loadMoreLoading,
      @androidx.annotation.NonNull ProgressBar loadingProgress) {
    this.rootView = rootView;
    this.loadMoreEnd = loadMoreEnd;
    this.loadMoreFail = loadMoreFail;
    this.loadMoreLoading = loadMoreLoading;
    this.loadingProgress = loadingProgress;
  }

  @Override
  @androidx.annotation.NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static LoadMoreBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Sets no parent and does not attach, so the caller adds getRoot() to its container.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static LoadMoreBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given. When attachToParent is true the root is
    // added afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.view_skin_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static LoadMoreBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.load_more_end;
      LinearLayout loadMoreEnd = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreEnd == null) {
        break missingId;
      }

      id = R.id.load_more_fail;
      FrameLayout loadMoreFail = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreFail == null) {
        break missingId;
      }

      id = R.id.load_more_loading;
      FrameLayout loadMoreLoading = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreLoading == null) {
        break missingId;
      }

      // This id is read from the com.chad.library R class, not the app's R. The lookup and the
      // error path treat it like the others.
      id = com.chad.library.R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed; any other type throws
      // ClassCastException.
      return new LoadMoreBinding((FrameLayout) rootView, loadMoreEnd, loadMoreFail,
          loadMoreLoading, loadingProgress);
    }
    // If the first three views are found but loading_progress is not, id still holds that id and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
