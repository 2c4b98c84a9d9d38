/*
 * Binds the quick_item layout, a ConstraintLayout holding delete and paste icons, a divider,
 * content and toast containers, and four text views. The inflate overloads end in bind. bind finds
 * all nine children by id in a fixed order and either builds the binding through the private
 * constructor or throws with the name of the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.AutoRtlLinearLayout;

/**
 * ViewBinding类定义
 *
 * ViewBinding 提供了一种安全地处理 Android 代码中的 findViewById 方法和调用的方式。
 * 这是视图绑定功能的一部分。每个绑定类中包含对所有具有 ID 的视图的引用。
 */
public final class QuickItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView delete;

  /**
   * Kept as a plain View, so any view class found under this id is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView pasteMore;

  @NonNull
  public final AutoRtlLinearLayout quickContent;

  @NonNull
  public final TextView quickItemDeleted;

  @NonNull
  public final TextView quickItemMsg;

  @NonNull
  public final TextView quickItemShort;

  @NonNull
  public final AutoRtlLinearLayout quickItemToast;

  @NonNull
  public final TextView quickItemUndo;

  /**
   * Private; bind is the only caller and invokes it once all nine lookups have succeeded.
   */
  private QuickItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView delete,
      @NonNull View divider, @NonNull ImageView pasteMore,
      @NonNull AutoRtlLinearLayout quickContent, @NonNull TextView quickItemDeleted,
      @NonNull TextView quickItemMsg, @NonNull TextView quickItemShort,
      @NonNull AutoRtlLinearLayout quickItemToast, @NonNull TextView quickItemUndo) {
    this.root = rootView;
    this.delete = delete;
    this.divider = divider;
    this.pasteMore = pasteMore;
    this.quickContent = quickContent;
    this.quickItemDeleted = quickItemDeleted;
    this.quickItemMsg = quickItemMsg;
    this.quickItemShort = quickItemShort;
    this.quickItemToast = quickItemToast;
    this.quickItemUndo = quickItemUndo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static QuickItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attach is false so the inflater returns the layout root,
    // and the add below runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.quick_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Nine lookups in field order, stopping at the first null. If quick_item_msg were absent, the
    // first five would succeed, id would stay R.id.quick_item_msg, and short, toast and undo would
    // not be searched.
    missingId: {
      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.paste_more;
      ImageView pasteMore = ViewBindings.findChildViewById(rootView, id);
      if (pasteMore == null) {
        break missingId;
      }

      id = R.id.quick_content;
      // AutoRtlLinearLayout is a custom class; a view of another class under this id fails with a
      // ClassCastException on assignment. The same applies to quick_item_toast.
      AutoRtlLinearLayout quickContent = ViewBindings.findChildViewById(rootView, id);
      if (quickContent == null) {
        break missingId;
      }

      id = R.id.quick_item_deleted;
      TextView quickItemDeleted = ViewBindings.findChildViewById(rootView, id);
      if (quickItemDeleted == null) {
        break missingId;
      }

      id = R.id.quick_item_msg;
      TextView quickItemMsg = ViewBindings.findChildViewById(rootView, id);
      if (quickItemMsg == null) {
        break missingId;
      }

      id = R.id.quick_item_short;
      TextView quickItemShort = ViewBindings.findChildViewById(rootView, id);
      if (quickItemShort == null) {
        break missingId;
      }

      id = R.id.quick_item_toast;
      AutoRtlLinearLayout quickItemToast = ViewBindings.findChildViewById(rootView, id);
      if (quickItemToast == null) {
        break missingId;
      }

      id = R.id.quick_item_undo;
      TextView quickItemUndo = ViewBindings.findChildViewById(rootView, id);
      if (quickItemUndo == null) {
        break missingId;
      }

      // The order must match the constructor's parameters; quickItemDeleted, quickItemMsg,
      // quickItemShort and quickItemUndo are all TextViews, and delete and pasteMore are both
      // ImageViews, so swapping them compiles without error.
      return new QuickItemBinding((ConstraintLayout) rootView, delete, divider, pasteMore,
          quickContent, quickItemDeleted, quickItemMsg, quickItemShort, quickItemToast,
          quickItemUndo);
    }
    // Turns the id left from the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
