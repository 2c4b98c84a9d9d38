/*
 * Holds typed references to the views of the ai_record_activity layout: a ConstraintLayout root
 * with a RecyclerView and a toolbar. Both inflate overloads create the tree and end in bind, which
 * can also wrap a tree built elsewhere. bind throws a NullPointerException naming the first
 * required child it cannot find, so an instance it returns has no null fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrelix.baselibrary.widgets.LorrelixToolbar;
import com.lorrelix.softkeyboard.iraq.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AiRecordBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final RecyclerView recyclerView;

  @androidx.annotation.NonNull
  public final LorrelixToolbar toolbar;

  private AiRecordBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull RecyclerView recyclerView,
      @androidx.annotation.NonNull LorrelixToolbar toolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static AiRecordBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from one and is left detached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static AiRecordBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when there is a parent, so the returned view is the layout
    // root that bind expects; attaching is done separately below.
    View root = inflater.inflate(R.layout.ai_record_activity, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static AiRecordBinding bind(@androidx.annotation.NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LorrelixToolbar toolbar = (LorrelixToolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a root that is not a
      // ConstraintLayout fails here with ClassCastException instead.
      return new AiRecordBinding((ConstraintLayout) rootView, recyclerView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
