/*
 * Binds the activity_quick_text_sort screen: a RelativeLayout root holding a delete button inside
 * a delete group, a divider, a RecyclerView for the sorted list, and a toolbar wrapped by its own
 * ToolbarBinding. bind resolves the children in a fixed order and fails on the first absent one,
 * naming its id. The inflate overloads also route through bind. The root is exposed twice, through
 * getRoot and through rootLayout, and both refer to the same object.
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

public final class QuickTextSortBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final FrameLayout deleteGroup;

  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RecyclerView sortedList;

  /**
   * Wraps the view whose id is tool; ToolbarBinding.bind builds it once that view has been found.
   */
  @NonNull
  public final ToolbarBinding toolBinding;

  private QuickTextSortBinding(@NonNull RelativeLayout rootView, @NonNull TextView deleteButton,
      @NonNull FrameLayout deleteGroup, @NonNull View divider, @NonNull RelativeLayout rootLayout,
      @NonNull RecyclerView sortedList, @NonNull ToolbarBinding toolBinding) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.deleteGroup = deleteGroup;
    this.divider = divider;
    this.rootLayout = rootLayout;
    this.sortedList = sortedList;
    this.toolBinding = toolBinding;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickTextSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickTextSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_quick_text_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickTextSortBinding bind(@NonNull View rootView) {
    int id;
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

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root itself is not looked up. Child lookups search below rootView, so the root is cast
      // directly here and later also stored as rootView.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.sorted_list;
      RecyclerView sortedList = ViewBindings.findChildViewById(rootView, id);
      if (sortedList == null) {
        break missingId;
      }

      id = R.id.tool;
      View tool = ViewBindings.findChildViewById(rootView, id);
      if (tool == null) {
        break missingId;
      }
      // The nested binding is built only after the tool view has been found, so an absent tool
      // view is reported here under R.id.tool.
      ToolbarBinding toolBinding = ToolbarBinding.bind(tool);

      return new QuickTextSortBinding((RelativeLayout) rootView, deleteButton, deleteGroup, divider,
          rootLayout, sortedList, toolBinding);
    }
    // Reached only through a break. id names the first absent view in lookup order; for example,
    // if both divider and sorted_list are missing, the message names divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
