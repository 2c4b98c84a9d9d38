/*
 * Gives typed access to the sort_expression_item layout: a LinearLayout root with a checkbox, a
 * drag area, an icon, an inner container, a name and a sort image. inflate creates the tree
 * without attaching it, adds it to the parent only when asked, and passes the root to bind. bind
 * resolves the six children in a fixed order, taking IDs from the appcompat, app and yyeva R
 * classes. It builds the binding only when every lookup succeeds, and otherwise throws
 * NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SortExpressionItemBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final ImageView checkbox;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull public final View dragPlace;

  @NonNull public final ImageView icon;

  /**
   * A LinearLayout found by lookup inside the tree, separate from the root returned by getRoot.
   */
  @NonNull public final LinearLayout itemContainer;

  @NonNull public final TextView name;

  @NonNull public final ImageView sortImage;

  private SortExpressionItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkbox,
      @NonNull View dragPlace, @NonNull ImageView icon, @NonNull LinearLayout itemContainer,
      @NonNull TextView name, @NonNull ImageView sortImage) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.dragPlace = dragPlace;
    this.icon = icon;
    this.itemContainer = itemContainer;
    this.name = name;
    this.sortImage = sortImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortExpressionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortExpressionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view the item root rather than the parent; attaching is done on the
    // next lines.
    View root = inflater.inflate(com.lorrelix.softkeyboard.iraq.R.layout.sort_expression_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortExpressionItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Plain R resolves to the imported androidx.appcompat.R, so the checkbox must carry that
      // library ID.
      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = com.lorrelix.softkeyboard.iraq.R.id.drag_place;
      View dragPlace = ViewBindings.findChildViewById(rootView, id);
      if (dragPlace == null) {
        break missingId;
      }

      // The icon ID is taken from the yyeva library's R class, not the app's, so the layout's icon
      // view must use that ID for the lookup to succeed.
      id = com.yy.yyeva.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = com.lorrelix.softkeyboard.iraq.R.id.item_container;
      // The assignment casts the found view to LinearLayout, so a different view class under
      // item_container throws ClassCastException instead of breaking out.
      LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = com.lorrelix.softkeyboard.iraq.R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = com.lorrelix.softkeyboard.iraq.R.id.sort_image;
      ImageView sortImage = ViewBindings.findChildViewById(rootView, id);
      if (sortImage == null) {
        break missingId;
      }

      return new SortExpressionItemBinding((LinearLayout) rootView, checkbox, dragPlace, icon,
          itemContainer, name, sortImage);
    }
    // Example: if checkbox and drag_place are found but icon is not, id holds the yyeva icon ID
    // here and the remaining three children are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
