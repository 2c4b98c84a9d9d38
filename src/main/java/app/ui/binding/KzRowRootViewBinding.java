/*
 * Binds the kz_row_root_view layout, whose root is a KzRowView holding a divider, two pairs of
 * ImageViews and a title. bind looks up each child in turn and throws, naming the first absent id.
 * The root is exposed twice, through getRoot and the kzRowRoot field, and both are the same
 * object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.view.KzRowView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class KzRowRootViewBinding implements ViewBinding {
  @NonNull
  private final KzRowView rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView fourRow;

  @NonNull
  public final ImageView fourRowSelect;

  /**
   * Same object as rootView. It is not looked up by id but taken from the root cast in bind.
   */
  @NonNull
  public final KzRowView kzRowRoot;

  @NonNull
  public final ImageView threeRow;

  @NonNull
  public final ImageView threeRowSelect;

  @NonNull
  public final TextView title;

  private KzRowRootViewBinding(@NonNull KzRowView rootView, @NonNull View divider,
      @NonNull ImageView fourRow, @NonNull ImageView fourRowSelect, @NonNull KzRowView kzRowRoot,
      @NonNull ImageView threeRow, @NonNull ImageView threeRowSelect, @NonNull TextView title) {
    this.rootView = rootView;
    this.divider = divider;
    this.fourRow = fourRow;
    this.fourRowSelect = fourRowSelect;
    this.kzRowRoot = kzRowRoot;
    this.threeRow = threeRow;
    this.threeRowSelect = threeRowSelect;
    this.title = title;
  }

  @Override
  @NonNull
  public KzRowView getRoot() {
    return rootView;
  }

  @NonNull
  public static KzRowRootViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KzRowRootViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so bind gets the KzRowView root. If attachToParent is true and parent
    // is null, addView fails.
    View root = inflater.inflate(R.layout.kz_row_root_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KzRowRootViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id holding that view's id, so later views are not searched.
    // For example, a missing three_row leaves id at R.id.three_row and the message names it.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.four_row;
      ImageView fourRow = ViewBindings.findChildViewById(rootView, id);
      if (fourRow == null) {
        break missingId;
      }

      id = R.id.four_row_select;
      ImageView fourRowSelect = ViewBindings.findChildViewById(rootView, id);
      if (fourRowSelect == null) {
        break missingId;
      }

      // The root needs no lookup, so this step cannot break out. The cast throws
      // ClassCastException if the root is not a KzRowView.
      KzRowView kzRowRoot = (KzRowView) rootView;

      id = R.id.three_row;
      ImageView threeRow = ViewBindings.findChildViewById(rootView, id);
      if (threeRow == null) {
        break missingId;
      }

      id = R.id.three_row_select;
      ImageView threeRowSelect = ViewBindings.findChildViewById(rootView, id);
      if (threeRowSelect == null) {
        break missingId;
      }

      // This id is read from another package's R class, unlike the other lookups, so the title
      // child must carry that id to be found.
      id = com.yy.yyeva.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new KzRowRootViewBinding((KzRowView) rootView, divider, fourRow, fourRowSelect,
          kzRowRoot, threeRow, threeRowSelect, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
