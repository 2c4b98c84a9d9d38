/*
 * Binds the my_custom_skin_activity layout, a ConstraintLayout with a RecyclerView, a
 * SwipeRefreshLayout and an included toolbar. bind finds the first two as typed views. It then
 * finds the toolbar's root and wraps it in a nested ToolbarBinding, so its children are reached
 * through tool rather than as direct fields here.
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

/**
 * ViewBinding类定义
 *
 * ViewBinding 提供了一种安全地处理 Android 代码中的 findViewById 方法和调用的方式。
 * 这是视图绑定功能的一部分。每个绑定类中包含对所有具有 ID 的视图的引用。
 */
public final class MyCustomSkinActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  /**
   * A nested binding rather than a view; the toolbar's root view is reached through
   * tool.getRoot().
   */
  @NonNull
  public final ToolbarBinding tool;

  private MyCustomSkinActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeLayout,
      @NonNull ToolbarBinding tool) {
    this.root = rootView;
    this.recyclerView = recyclerView;
    this.swipeLayout = swipeLayout;
    this.tool = tool;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static MyCustomSkinActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyCustomSkinActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_custom_skin_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyCustomSkinActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in the order recycler_view, swipe_layout, tool; if swipe_layout is absent, id
      // holds R.id.swipe_layout at the break and tool is never searched.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_layout;
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      // tool is looked up only as a plain View and is then handed to ToolbarBinding. No type is
      // checked on this lookup.
      id = R.id.tool;
      View tool = ViewBindings.findChildViewById(rootView, id);
      if (tool == null) {
        break missingId;
      }
      // Runs ToolbarBinding's own lookups on the found view; any exception it raises leaves this
      // method directly, not through the throw below.
      ToolbarBinding binding_tool = ToolbarBinding.bind(tool);

      return new MyCustomSkinActivityBinding((ConstraintLayout) rootView, recyclerView, swipeLayout,
          binding_tool);
    }
    // Only lookups made in this method reach here, so the name reported is one of recycler_view,
    // swipe_layout or tool.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
