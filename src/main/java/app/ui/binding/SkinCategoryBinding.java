/*
 * Wraps the activity_skin_category layout, whose root is a ConstraintLayout holding a RecyclerView
 * and a SwipeRefreshLayout. bind finds both children by id and keeps them in public final fields.
 * inflate creates the tree and passes it to bind, so both entry points end with the same checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class SkinCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView scRecycler;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private SkinCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView scRecycler, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.scRecycler = scRecycler;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the typed root, so callers get a ConstraintLayout without casting.
    return rootView;
  }

  @NonNull
  public static SkinCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkinCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching but with the parent, so layout params can be built for the root.
    // Calling with attachToParent true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_skin_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkinCategoryBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups run in a fixed order, recycler first, so with both views absent the error names
      // sc_recycler.
      id = R.id.sc_recycler;
      RecyclerView scRecycler = ViewBindings.findChildViewById(rootView, id);
      if (scRecycler == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root cast runs only after both children are found. A root of another type throws
      // ClassCastException instead of the missing-view error.
      return new SkinCategoryBinding((ConstraintLayout) rootView, scRecycler, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
