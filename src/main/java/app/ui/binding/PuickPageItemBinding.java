/*
 * Binds the puick_page_item layout, a RelativeLayout holding twelve named child views, to public
 * final fields. inflate parses the layout against an optional parent and then defers to bind. bind
 * locates each child by id in a fixed sequence, records the current id before every lookup, and
 * throws with that id's resource name at the first miss. Because bind accepts any root view, it
 * can also wrap a tree inflated elsewhere, provided it is a RelativeLayout containing all twelve
 * ids.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.AutoRtlLinearLayout;

public final class PuickPageItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final View divider;

  @NonNull
  public final AutoRtlLinearLayout puickItemContent;

  @NonNull
  public final TextView puickItemDeleted;

  @NonNull
  public final TextView puickItemMsg;

  @NonNull
  public final TextView puickItemShort;

  @NonNull
  public final AutoRtlLinearLayout puickItemToast;

  @NonNull
  public final TextView puickItemUndo;

  @NonNull
  public final ImageView puickLock;

  @NonNull
  public final ImageView puickMore;

  @NonNull
  public final LinearLayout puickMsgGroup;

  @NonNull
  public final ImageView puickRecent;

  /**
   * Only bind calls this constructor. It stores the references without checks, so the non-null
   * guarantee on every field comes from the lookups in bind.
   */
  private PuickPageItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView delete,
      @NonNull View divider, @NonNull AutoRtlLinearLayout puickItemContent,
      @NonNull TextView puickItemDeleted, @NonNull TextView puickItemMsg,
      @NonNull TextView puickItemShort, @NonNull AutoRtlLinearLayout puickItemToast,
      @NonNull TextView puickItemUndo, @NonNull ImageView puickLock, @NonNull ImageView puickMore,
      @NonNull LinearLayout puickMsgGroup, @NonNull ImageView puickRecent) {
    this.rootView = rootView;
    this.delete = delete;
    this.divider = divider;
    this.puickItemContent = puickItemContent;
    this.puickItemDeleted = puickItemDeleted;
    this.puickItemMsg = puickItemMsg;
    this.puickItemShort = puickItemShort;
    this.puickItemToast = puickItemToast;
    this.puickItemUndo = puickItemUndo;
    this.puickLock = puickLock;
    this.puickMore = puickMore;
    this.puickMsgGroup = puickMsgGroup;
    this.puickRecent = puickRecent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout type rather than View, so callers can use it without a cast.
    return rootView;
  }

  @NonNull
  public static PuickPageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PuickPageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. Giving the parent still lets the inflater create fitting
    // layout params, and the optional addView below needs parent to be non-null.
    View root = inflater.inflate(R.layout.puick_page_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PuickPageItemBinding bind(@NonNull View rootView) {
    // On a missing view, leave the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.delete;
      // findChildViewById looks only beneath rootView, so an id placed on the root itself would
      // count as missing.
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.puick_item_content;
      // The generic return is cast to the declared type on assignment. An element with this id
      // that is not an AutoRtlLinearLayout throws ClassCastException rather than the missing-view
      // message.
      AutoRtlLinearLayout puickItemContent = ViewBindings.findChildViewById(rootView, id);
      if (puickItemContent == null) {
        break missingId;
      }

      id = R.id.puick_item_deleted;
      TextView puickItemDeleted = ViewBindings.findChildViewById(rootView, id);
      if (puickItemDeleted == null) {
        break missingId;
      }

      id = R.id.puick_item_msg;
      TextView puickItemMsg = ViewBindings.findChildViewById(rootView, id);
      if (puickItemMsg == null) {
        break missingId;
      }

      id = R.id.puick_item_short;
      TextView puickItemShort = ViewBindings.findChildViewById(rootView, id);
      if (puickItemShort == null) {
        break missingId;
      }

      id = R.id.puick_item_toast;
      AutoRtlLinearLayout puickItemToast = ViewBindings.findChildViewById(rootView, id);
      if (puickItemToast == null) {
        break missingId;
      }

      id = R.id.puick_item_undo;
      TextView puickItemUndo = ViewBindings.findChildViewById(rootView, id);
      if (puickItemUndo == null) {
        break missingId;
      }

      id = R.id.puick_lock;
      ImageView puickLock = ViewBindings.findChildViewById(rootView, id);
      if (puickLock == null) {
        break missingId;
      }

      id = R.id.puick_more;
      ImageView puickMore = ViewBindings.findChildViewById(rootView, id);
      if (puickMore == null) {
        break missingId;
      }

      id = R.id.puick_msg_group;
      LinearLayout puickMsgGroup = ViewBindings.findChildViewById(rootView, id);
      if (puickMsgGroup == null) {
        break missingId;
      }

      id = R.id.puick_recent;
      ImageView puickRecent = ViewBindings.findChildViewById(rootView, id);
      if (puickRecent == null) {
        break missingId;
      }

      // Every local is non-null here, since each lookup broke out on null. The cast of the root is
      // the last check and needs a RelativeLayout.
      return new PuickPageItemBinding((RelativeLayout) rootView, delete, divider, puickItemContent,
          puickItemDeleted, puickItemMsg, puickItemShort, puickItemToast, puickItemUndo, puickLock,
          puickMore, puickMsgGroup, puickRecent);
    }
    // id still holds the last value assigned before the break, for example R.id.puick_more when
    // puick_lock was found but puick_more was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
