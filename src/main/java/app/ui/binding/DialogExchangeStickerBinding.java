/*
 * Wraps the views of the dialog_exchange_sticker layout so callers reach them through typed fields
 * instead of repeated findViewById calls. Both inflate overloads lead into bind. bind looks up
 * each required child by id, casts it to its widget type and passes all of them to the private
 * constructor. A binding exists only once every listed view has been found; the first absent id
 * stops the lookup and becomes an exception naming that resource. The root is a LinearLayout, and
 * the same object is also exposed as dialogRootView.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrelix.softkeyboard.iraq.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogExchangeStickerBinding implements ViewBinding {
  /**
   * Root view of the layout, returned by getRoot; bind also stores this same instance in
   * dialogRootView.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RelativeLayout bottomContent;

  @NonNull
  public final TextView bottomTaskHint;

  @NonNull
  public final ImageView bottomTaskImage;

  @NonNull
  public final RelativeLayout buyVip;

  @NonNull
  public final TextView buyVipText;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final RelativeLayout coinDownload;

  @NonNull
  public final RelativeLayout contentGroup;

  @NonNull
  public final ConstraintLayout dialogContentView;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it and getRoot always refer
   * to one object.
   */
  @NonNull
  public final LinearLayout dialogRootView;

  @NonNull
  public final TextView downloadText;

  /**
   * Typed as a plain View, so code that needs more than the View API has to cast it first.
   */
  @NonNull
  public final View leftGroup;

  @NonNull
  public final View rightGroup;

  @NonNull
  public final TextView stickerName;

  @NonNull
  public final RecyclerView stickerRecyclerView;

  private DialogExchangeStickerBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bottomContent, @NonNull TextView bottomTaskHint,
      @NonNull ImageView bottomTaskImage, @NonNull RelativeLayout buyVip,
      @NonNull TextView buyVipText, @NonNull ImageView closeBtn,
      @NonNull RelativeLayout coinDownload, @NonNull RelativeLayout contentGroup,
      @NonNull ConstraintLayout dialogContentView, @NonNull LinearLayout dialogRootView,
      @NonNull TextView downloadText, @NonNull View leftGroup, @NonNull View rightGroup,
      @NonNull TextView stickerName, @NonNull RecyclerView stickerRecyclerView) {
    this.root = rootView;
    this.bottomContent = bottomContent;
    this.bottomTaskHint = bottomTaskHint;
    this.bottomTaskImage = bottomTaskImage;
    this.buyVip = buyVip;
    this.buyVipText = buyVipText;
    this.closeBtn = closeBtn;
    this.coinDownload = coinDownload;
    this.contentGroup = contentGroup;
    this.dialogContentView = dialogContentView;
    this.dialogRootView = dialogRootView;
    this.downloadText = downloadText;
    this.leftGroup = leftGroup;
    this.rightGroup = rightGroup;
    this.stickerName = stickerName;
    this.stickerRecyclerView = stickerRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates without a parent, so the root gets no layout params derived from a parent and is not
   * attached anywhere.
   */
  @NonNull
  public static DialogExchangeStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExchangeStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root; the parent, when given, still
    // supplies layout params for it.
    View root = inflater.inflate(R.layout.dialog_exchange_sticker, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be the LinearLayout root of dialog_exchange_sticker; any other root type
   * fails with a ClassCastException once the lookups reach the root cast.
   */
  @NonNull
  public static DialogExchangeStickerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores its id in id before searching, so a break leaves id holding exactly the one
    // that was not found. Lookups run in field order, and later ids are never checked once one is
    // missing.
    missingId: {
      id = R.id.bottom_content;
      // findChildViewById searches below rootView; a view with the wrong widget type under a
      // matching id fails the cast with a ClassCastException rather than breaking out.
      RelativeLayout bottomContent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomContent == null) {
        break missingId;
      }

      id = R.id.bottom_task_hint;
      TextView bottomTaskHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bottomTaskHint == null) {
        break missingId;
      }

      id = R.id.bottom_task_image;
      ImageView bottomTaskImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bottomTaskImage == null) {
        break missingId;
      }

      id = R.id.buy_vip;
      RelativeLayout buyVip = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (buyVip == null) {
        break missingId;
      }

      id = R.id.buy_vip_text;
      TextView buyVipText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buyVipText == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.coin_download;
      RelativeLayout coinDownload = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (coinDownload == null) {
        break missingId;
      }

      id = R.id.content_group;
      RelativeLayout contentGroup = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.dialog_content_view;
      ConstraintLayout dialogContentView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogContentView == null) {
        break missingId;
      }

      // Not a lookup: the root itself doubles as dialogRootView, so no id check or break applies
      // here.
      LinearLayout dialogRootView = (LinearLayout) rootView;

      id = R.id.download_text;
      TextView downloadText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (downloadText == null) {
        break missingId;
      }

      id = R.id.left_group;
      // Kept as a plain View, so no cast is applied and any widget type under left_group is
      // accepted.
      View leftGroup = ViewBindings.findChildViewById(rootView, id);
      if (leftGroup == null) {
        break missingId;
      }

      id = R.id.right_group;
      View rightGroup = ViewBindings.findChildViewById(rootView, id);
      if (rightGroup == null) {
        break missingId;
      }

      id = R.id.sticker_name;
      TextView stickerName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stickerName == null) {
        break missingId;
      }

      id = R.id.sticker_recycler_view;
      RecyclerView stickerRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (stickerRecyclerView == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null; the root is cast again for the
      // root field.
      return new DialogExchangeStickerBinding((LinearLayout) rootView, bottomContent,
          bottomTaskHint, bottomTaskImage, buyVip, buyVipText, closeBtn, coinDownload,
          contentGroup, dialogContentView, dialogRootView, downloadText, leftGroup, rightGroup,
          stickerName, stickerRecyclerView);
    }
    // Converts the numeric id into its full resource name, such as package:id/close_btn when the
    // close button was the first absent view, so the message identifies the layout entry to
    // restore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
