/*
 * Binds the activity_vip_share layout: a LinearLayout root with seventeen required children. These
 * include a content ConstraintLayout, six share item TextViews, a close ImageView, coin detail
 * views and invite link views. Both inflate overloads end in bind, which searches the children one
 * by one in a fixed order and builds the binding only when every lookup succeeds. The first
 * missing child stops the search and is reported by resource name in a NullPointerException.
 * Callers can therefore rely on every public field being non-null.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrelix.softkeyboard.iraq.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VipShareBinding implements ViewBinding {
  /**
   * The LinearLayout passed to bind; it is returned by getRoot and not otherwise reachable from
   * outside.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomEmpty;

  @NonNull
  public final ConstraintLayout contentGroup;

  @NonNull
  public final View inviteLinkBkg;

  /**
   * One of six TextViews, share_item1 to share_item6, each looked up separately; none can be null
   * once bind returns.
   */
  @NonNull
  public final TextView shareItem1;

  @NonNull
  public final TextView shareItem2;

  @NonNull
  public final TextView shareItem3;

  @NonNull
  public final TextView shareItem4;

  @NonNull
  public final TextView shareItem5;

  @NonNull
  public final TextView shareItem6;

  @NonNull
  public final ImageView vipShareClose;

  @NonNull
  public final TextView vipShareDetail;

  @NonNull
  public final ImageView vipShareDetailCoin;

  @NonNull
  public final TextView vipShareDetailCoinText;

  @NonNull
  public final TextView vipShareLinkButton;

  @NonNull
  public final TextView vipShareLinkText;

  @NonNull
  public final TextView vipShareLinkTitle;

  @NonNull
  public final TextView vipShareTitle;

  private VipShareBinding(@NonNull LinearLayout rootView, @NonNull View bottomEmpty,
      @NonNull ConstraintLayout contentGroup, @NonNull View inviteLinkBkg,
      @NonNull TextView shareItem1, @NonNull TextView shareItem2, @NonNull TextView shareItem3,
      @NonNull TextView shareItem4, @NonNull TextView shareItem5, @NonNull TextView shareItem6,
      @NonNull ImageView vipShareClose, @NonNull TextView vipShareDetail,
      @NonNull ImageView vipShareDetailCoin, @NonNull TextView vipShareDetailCoinText,
      @NonNull TextView vipShareLinkButton, @NonNull TextView vipShareLinkText,
      @NonNull TextView vipShareLinkTitle, @NonNull TextView vipShareTitle) {
    this.rootView = rootView;
    this.bottomEmpty = bottomEmpty;
    this.contentGroup = contentGroup;
    this.inviteLinkBkg = inviteLinkBkg;
    this.shareItem1 = shareItem1;
    this.shareItem2 = shareItem2;
    this.shareItem3 = shareItem3;
    this.shareItem4 = shareItem4;
    this.shareItem5 = shareItem5;
    this.shareItem6 = shareItem6;
    this.vipShareClose = vipShareClose;
    this.vipShareDetail = vipShareDetail;
    this.vipShareDetailCoin = vipShareDetailCoin;
    this.vipShareDetailCoinText = vipShareDetailCoinText;
    this.vipShareLinkButton = vipShareLinkButton;
    this.vipShareLinkText = vipShareLinkText;
    this.vipShareLinkTitle = vipShareLinkTitle;
    this.vipShareTitle = vipShareTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attach, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false even when attachToParent is true, so the inflater returns the
    // layout's root and bind can search its children. The manual addView then attaches it. If
    // attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.activity_vip_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipShareBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Seventeen lookups run in field order, and id is overwritten before each one, so a break
    // leaves it on the one that failed. For example, if share_item4 is missing, items 1 to 3 have
    // been found, id equals R.id.share_item4, and nothing after it is searched.
    missingId: {
      id = R.id.bottom_empty;
      // findChildViewById searches the root's children, not the root itself, so an id placed on
      // the root would not satisfy these lookups.
      View bottomEmpty = ViewBindings.findChildViewById(rootView, id);
      if (bottomEmpty == null) {
        break missingId;
      }

      id = R.id.content_group;
      // The generic result is cast to ConstraintLayout by this assignment, so a view of another
      // type at this id throws ClassCastException.
      ConstraintLayout contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.invite_link_bkg;
      View inviteLinkBkg = ViewBindings.findChildViewById(rootView, id);
      if (inviteLinkBkg == null) {
        break missingId;
      }

      id = R.id.share_item1;
      TextView shareItem1 = ViewBindings.findChildViewById(rootView, id);
      if (shareItem1 == null) {
        break missingId;
      }

      id = R.id.share_item2;
      TextView shareItem2 = ViewBindings.findChildViewById(rootView, id);
      if (shareItem2 == null) {
        break missingId;
      }

      id = R.id.share_item3;
      TextView shareItem3 = ViewBindings.findChildViewById(rootView, id);
      if (shareItem3 == null) {
        break missingId;
      }

      id = R.id.share_item4;
      TextView shareItem4 = ViewBindings.findChildViewById(rootView, id);
      if (shareItem4 == null) {
        break missingId;
      }

      id = R.id.share_item5;
      TextView shareItem5 = ViewBindings.findChildViewById(rootView, id);
      if (shareItem5 == null) {
        break missingId;
      }

      id = R.id.share_item6;
      TextView shareItem6 = ViewBindings.findChildViewById(rootView, id);
      if (shareItem6 == null) {
        break missingId;
      }

      id = R.id.vip_share_close;
      ImageView vipShareClose = ViewBindings.findChildViewById(rootView, id);
      if (vipShareClose == null) {
        break missingId;
      }

      id = R.id.vip_share_detail;
      TextView vipShareDetail = ViewBindings.findChildViewById(rootView, id);
      if (vipShareDetail == null) {
        break missingId;
      }

      id = R.id.vip_share_detail_coin;
      ImageView vipShareDetailCoin = ViewBindings.findChildViewById(rootView, id);
      if (vipShareDetailCoin == null) {
        break missingId;
      }

      id = R.id.vip_share_detail_coin_text;
      TextView vipShareDetailCoinText = ViewBindings.findChildViewById(rootView, id);
      if (vipShareDetailCoinText == null) {
        break missingId;
      }

      id = R.id.vip_share_link_button;
      TextView vipShareLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (vipShareLinkButton == null) {
        break missingId;
      }

      id = R.id.vip_share_link_text;
      TextView vipShareLinkText = ViewBindings.findChildViewById(rootView, id);
      if (vipShareLinkText == null) {
        break missingId;
      }

      id = R.id.vip_share_link_title;
      TextView vipShareLinkTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipShareLinkTitle == null) {
        break missingId;
      }

      id = R.id.vip_share_title;
      TextView vipShareTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipShareTitle == null) {
        break missingId;
      }

      // Reached only after all seventeen views are found. The root cast throws ClassCastException
      // if the layout's root is not a LinearLayout.
      return new VipShareBinding((LinearLayout) rootView, bottomEmpty, contentGroup, inviteLinkBkg,
          shareItem1, shareItem2, shareItem3, shareItem4, shareItem5, shareItem6, vipShareClose,
          vipShareDetail, vipShareDetailCoin, vipShareDetailCoinText, vipShareLinkButton,
          vipShareLinkText, vipShareLinkTitle, vipShareTitle);
    }
    // The name comes from the root's resources in package:id/entry form, so in the example above
    // the message ends in id/share_item4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
