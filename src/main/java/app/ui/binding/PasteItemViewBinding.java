/*
 * Binds the paste_item_view layout: inflate creates the tree from that resource and bind finds ten
 * required children under the RelativeLayout root, delete through text, in declaration order. The
 * first missing id stops the sequence and is reported by resource name in a NullPointerException.
 * The private constructor is called only once all ten are found, so every final field is non-null
 * and usable as soon as bind returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.AutoRtlLinearLayout;

public final class PasteItemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final View divider;

  @NonNull
  public final AutoRtlLinearLayout pasteItemContent;

  @NonNull
  public final TextView pasteItemDeleted;

  @NonNull
  public final AutoRtlLinearLayout pasteItemToast;

  @NonNull
  public final TextView pasteItemUndo;

  @NonNull
  public final ImageView pasteLock;

  @NonNull
  public final ImageView pasteMore;

  @NonNull
  public final ImageView pasteRecent;

  @NonNull
  public final TextView text;

  /**
   * Called only from bind; it stores the references without checking them.
   */
  private PasteItemViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView delete,
      @NonNull View divider, @NonNull AutoRtlLinearLayout pasteItemContent,
      @NonNull TextView pasteItemDeleted, @NonNull AutoRtlLinearLayout pasteItemToast,
      @NonNull TextView pasteItemUndo, @NonNull ImageView pasteLock, @NonNull ImageView pasteMore,
      @NonNull ImageView pasteRecent, @NonNull TextView text) {
    this.rootView = rootView;
    this.delete = delete;
    this.divider = divider;
    this.pasteItemContent = pasteItemContent;
    this.pasteItemDeleted = pasteItemDeleted;
    this.pasteItemToast = pasteItemToast;
    this.pasteItemUndo = pasteItemUndo;
    this.pasteLock = pasteLock;
    this.pasteMore = pasteMore;
    this.pasteRecent = pasteRecent;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasteItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasteItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root, not parent; parent only
    // supplies layout params, and addView attaches the root when requested.
    View root = inflater.inflate(R.layout.paste_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasteItemViewBinding bind(@NonNull View rootView) {
    // Each step assigns id before its lookup, so the exception below names the lookup that
    // returned null; for example, if delete and divider are found but paste_item_content is not,
    // the message reports paste_item_content.
    int id;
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

      id = R.id.paste_item_content;
      AutoRtlLinearLayout pasteItemContent = ViewBindings.findChildViewById(rootView, id);
      if (pasteItemContent == null) {
        break missingId;
      }

      id = R.id.paste_item_deleted;
      TextView pasteItemDeleted = ViewBindings.findChildViewById(rootView, id);
      if (pasteItemDeleted == null) {
        break missingId;
      }

      id = R.id.paste_item_toast;
      AutoRtlLinearLayout pasteItemToast = ViewBindings.findChildViewById(rootView, id);
      if (pasteItemToast == null) {
        break missingId;
      }

      id = R.id.paste_item_undo;
      TextView pasteItemUndo = ViewBindings.findChildViewById(rootView, id);
      if (pasteItemUndo == null) {
        break missingId;
      }

      id = R.id.paste_lock;
      ImageView pasteLock = ViewBindings.findChildViewById(rootView, id);
      if (pasteLock == null) {
        break missingId;
      }

      id = R.id.paste_more;
      ImageView pasteMore = ViewBindings.findChildViewById(rootView, id);
      if (pasteMore == null) {
        break missingId;
      }

      id = R.id.paste_recent;
      ImageView pasteRecent = ViewBindings.findChildViewById(rootView, id);
      if (pasteRecent == null) {
        break missingId;
      }

      // Unlike the other nine ids, this one is read from another package's R class; the lookup
      // compares only the integer, so the layout's text view must carry that same value.
      id = com.yy.yyeva.R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Reached only with all ten views found; the RelativeLayout cast runs last, so a root of
      // another type throws ClassCastException, not the missing-view exception.
      return new PasteItemViewBinding((RelativeLayout) rootView, delete, divider, pasteItemContent,
          pasteItemDeleted, pasteItemToast, pasteItemUndo, pasteLock, pasteMore, pasteRecent, text);
    }
    // getResourceName yields the package:type/entry form; an id these resources do not know throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
