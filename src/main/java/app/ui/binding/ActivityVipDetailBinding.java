/*
 * Holds typed references to the twenty-two views of the activity_vip_detail layout plus its
 * RelativeLayout root. The inflate methods turn the layout into a view tree and hand it to bind.
 * bind looks each view up by id in a fixed order and builds the binding only once all are found.
 * The first absent id stops the lookup and becomes its resource name in the error, so one call
 * reports at most one missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.opensource.svgaplayer.SVGAImageView;
import com.lorrelix.gifts.VipBuyCoinItem;
import com.lorrelix.gifts.VipDetailListItem;
import com.lorrelix.softkeyboard.iraq.R;

public final class ActivityVipDetailBinding implements ViewBinding {

  /**
   * Kept private and reached through getRoot; bind casts the view it was given to RelativeLayout,
   * so any other root type fails there with a ClassCastException.
   */
  @androidx.annotation.NonNull
  private final RelativeLayout rootView;

  @androidx.annotation.NonNull
  public final RelativeLayout awardGroup;

  /**
   * Typed as the SVGA player's image view; the lookup result is cast to this type on assignment,
   * so a view with id award_svga of another class fails with a ClassCastException rather than the
   * missing-view error.
   */
  @androidx.annotation.NonNull
  public final SVGAImageView awardSvga;

  @androidx.annotation.NonNull
  public final TextView awardText;

  /**
   * Both buy items use the VipBuyCoinItem view class and are found by their own ids, buy_100_coin
   * and buy_300_coin; one absent stops binding even if the other is present.
   */
  @androidx.annotation.NonNull
  public final VipBuyCoinItem buy100Coin;

  @androidx.annotation.NonNull
  public final VipBuyCoinItem buy300Coin;

  @androidx.annotation.NonNull
  public final TextView buyCoinTitle;

  @androidx.annotation.NonNull
  public final TextView coinCount;

  /**
   * Declared as plain View, so whatever class the empty id has in the layout is accepted.
   */
  @androidx.annotation.NonNull
  public final View empty;

  /**
   * The five task fields share the VipDetailListItem type and are each required; like every field
   * they are looked up in declaration order, which is alphabetical by id.
   */
  @androidx.annotation.NonNull
  public final VipDetailListItem taskCheckIn;

  @androidx.annotation.NonNull
  public final VipDetailListItem taskInvite;

  @androidx.annotation.NonNull
  public final TextView taskListTitle;

  @androidx.annotation.NonNull
  public final VipDetailListItem taskReward;

  @androidx.annotation.NonNull
  public final VipDetailListItem taskRewardInterstitial;

  @androidx.annotation.NonNull
  public final VipDetailListItem taskSystemShare;

  @androidx.annotation.NonNull
  public final ImageView vipDetailCard;

  @androidx.annotation.NonNull
  public final ImageView vipDetailCardCrown;

  @androidx.annotation.NonNull
  public final TextView vipDetailCardTitle;

  @androidx.annotation.NonNull
  public final RelativeLayout vipDetailGroup;

  @androidx.annotation.NonNull
  public final ImageView vipDetailTitleBack;

  @androidx.annotation.NonNull
  public final TextView vipDetailTitleText;

  @androidx.annotation.NonNull
  public final TextView vipEndTime;

  @androidx.annotation.NonNull
  public final ImageView vipOpenBanner;

  /**
   * Only bind calls this, after every view has been found, so no field is ever assigned null; the
   * argument order must match the positional call in bind.
   */
  private ActivityVipDetailBinding(@androidx.annotation.NonNull RelativeLayout rootView,
      @androidx.annotation.NonNull RelativeLayout awardGroup,
      @androidx.annotation.NonNull SVGAImageView awardSvga, @androidx.annotation.NonNull TextView awardText,
      @androidx.annotation.NonNull VipBuyCoinItem buy100Coin,
      @androidx.annotation.NonNull VipBuyCoinItem buy300Coin, @androidx.annotation.NonNull TextView buyCoinTitle,
      @androidx.annotation.NonNull TextView coinCount, @androidx.annotation.NonNull View empty,
      @androidx.annotation.NonNull VipDetailListItem taskCheckIn,
      @androidx.annotation.NonNull VipDetailListItem taskInvite, @androidx.annotation.NonNull TextView taskListTitle,
      @androidx.annotation.NonNull VipDetailListItem taskReward,
      @androidx.annotation.NonNull VipDetailListItem taskRewardInterstitial,
      @androidx.annotation.NonNull VipDetailListItem taskSystemShare,
      @androidx.annotation.NonNull ImageView vipDetailCard,
      @androidx.annotation.NonNull ImageView vipDetailCardCrown,
      @androidx.annotation.NonNull TextView vipDetailCardTitle,
      @androidx.annotation.NonNull RelativeLayout vipDetailGroup,
      @androidx.annotation.NonNull ImageView vipDetailTitleBack,
      @androidx.annotation.NonNull TextView vipDetailTitleText,
      @androidx.annotation.NonNull TextView vipEndTime, @androidx.annotation.NonNull ImageView vipOpenBanner) {
    this.rootView = rootView;
    this.awardGroup = awardGroup;
    this.awardSvga = awardSvga;
    this.awardText = awardText;
    this.buy100Coin = buy100Coin;
    this.buy300Coin = buy300Coin;
    this.buyCoinTitle = buyCoinTitle;
    this.coinCount = coinCount;
    this.empty = empty;
    this.taskCheckIn = taskCheckIn;
    this.taskInvite = taskInvite;
    this.taskListTitle = taskListTitle;
    this.taskReward = taskReward;
    this.taskRewardInterstitial = taskRewardInterstitial;
    this.taskSystemShare = taskSystemShare;
    this.vipDetailCard = vipDetailCard;
    this.vipDetailCardCrown = vipDetailCardCrown;
    this.vipDetailCardTitle = vipDetailCardTitle;
    this.vipDetailGroup = vipDetailGroup;
    this.vipDetailTitleBack = vipDetailTitleBack;
    this.vipDetailTitleText = vipDetailTitleText;
    this.vipEndTime = vipEndTime;
    this.vipOpenBanner = vipOpenBanner;
  }

  /**
   * Returns the same RelativeLayout that was passed to bind.
   */
  @Override
  @androidx.annotation.NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container until it is
   * added somewhere.
   */
  @androidx.annotation.NonNull
  public static ActivityVipDetailBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ActivityVipDetailBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater apply layout params from the parent;
    // attachment happens afterwards, before bind runs, so an attached root is already in the
    // parent if bind throws.
    View root = inflater.inflate(R.layout.activity_vip_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ActivityVipDetailBinding bind(@androidx.annotation.NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Control leaves this block either by the return at its end or by a break, and only the break
    // path reaches the code after it, which always throws.
    missingId: {
      // id is set before each lookup so that, on a break, it still names the view that was not
      // found; for example, if award_text is absent, id holds R.id.award_text while awardGroup and
      // awardSvga were already found.
      id = R.id.award_group;
      RelativeLayout awardGroup = ViewBindings.findChildViewById(rootView, R.id.award_group);
      if (awardGroup == null) {
        break missingId;
      }

      id = R.id.award_svga;
      SVGAImageView awardSvga = ViewBindings.findChildViewById(rootView, R.id.award_svga);
      if (awardSvga == null) {
        break missingId;
      }

      id = R.id.award_text;
      TextView awardText = ViewBindings.findChildViewById(rootView, R.id.award_text);
      if (awardText == null) {
        break missingId;
      }

      id = R.id.buy_100_coin;
      VipBuyCoinItem buy100Coin = ViewBindings.findChildViewById(rootView, R.id.buy_100_coin);
      if (buy100Coin == null) {
        break missingId;
      }

      id = R.id.buy_300_coin;
      VipBuyCoinItem buy300Coin = ViewBindings.findChildViewById(rootView, R.id.buy_300_coin);
      if (buy300Coin == null) {
        break missingId;
      }

      id = R.id.buy_coin_title;
      TextView buyCoinTitle = ViewBindings.findChildViewById(rootView, R.id.buy_coin_title);
      if (buyCoinTitle == null) {
        break missingId;
      }

      id = R.id.coin_count;
      TextView coinCount = ViewBindings.findChildViewById(rootView, R.id.coin_count);
      if (coinCount == null) {
        break missingId;
      }

      id = R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, R.id.empty);
      if (empty == null) {
        break missingId;
      }

      id = R.id.task_check_in;
      VipDetailListItem taskCheckIn = ViewBindings.findChildViewById(rootView, R.id.task_check_in);
      if (taskCheckIn == null) {
        break missingId;
      }

      id = R.id.task_invite;
      VipDetailListItem taskInvite = ViewBindings.findChildViewById(rootView, R.id.task_invite);
      if (taskInvite == null) {
        break missingId;
      }

      id = R.id.task_list_title;
      TextView taskListTitle = ViewBindings.findChildViewById(rootView, R.id.task_list_title);
      if (taskListTitle == null) {
        break missingId;
      }

      id = R.id.task_reward;
      VipDetailListItem taskReward = ViewBindings.findChildViewById(rootView, R.id.task_reward);
      if (taskReward == null) {
        break missingId;
      }

      id = R.id.task_reward_interstitial;
      VipDetailListItem taskRewardInterstitial = ViewBindings.findChildViewById(rootView, R.id.task_reward_interstitial);
      if (taskRewardInterstitial == null) {
        break missingId;
      }

      id = R.id.task_system_share;
      VipDetailListItem taskSystemShare = ViewBindings.findChildViewById(rootView, R.id.task_system_share);
      if (taskSystemShare == null) {
        break missingId;
      }

      id = R.id.vip_detail_card;
      ImageView vipDetailCard = ViewBindings.findChildViewById(rootView, R.id.vip_detail_card);
      if (vipDetailCard == null) {
        break missingId;
      }

      id = R.id.vip_detail_card_crown;
      ImageView vipDetailCardCrown = ViewBindings.findChildViewById(rootView, R.id.vip_detail_card_crown);
      if (vipDetailCardCrown == null) {
        break missingId;
      }

      id = R.id.vip_detail_card_title;
      TextView vipDetailCardTitle = ViewBindings.findChildViewById(rootView, R.id.vip_detail_card_title);
      if (vipDetailCardTitle == null) {
        break missingId;
      }

      id = R.id.vip_detail_group;
      RelativeLayout vipDetailGroup = ViewBindings.findChildViewById(rootView, R.id.vip_detail_group);
      if (vipDetailGroup == null) {
        break missingId;
      }

      id = R.id.vip_detail_title_back;
      ImageView vipDetailTitleBack = ViewBindings.findChildViewById(rootView, R.id.vip_detail_title_back);
      if (vipDetailTitleBack == null) {
        break missingId;
      }

      id = R.id.vip_detail_title_text;
      TextView vipDetailTitleText = ViewBindings.findChildViewById(rootView, R.id.vip_detail_title_text);
      if (vipDetailTitleText == null) {
        break missingId;
      }

      id = R.id.vip_end_time;
      TextView vipEndTime = ViewBindings.findChildViewById(rootView, R.id.vip_end_time);
      if (vipEndTime == null) {
        break missingId;
      }

      // The last required view; getting past its check means all twenty-two lookups returned
      // non-null.
      id = R.id.vip_open_banner;
      ImageView vipOpenBanner = ViewBindings.findChildViewById(rootView, R.id.vip_open_banner);
      if (vipOpenBanner == null) {
        break missingId;
      }

      // The root cast happens only now, after all lookups, so a root of the wrong type is reported
      // as a ClassCastException only when every child was found.
      return new ActivityVipDetailBinding((RelativeLayout) rootView, awardGroup, awardSvga,
          awardText, buy100Coin, buy300Coin, buyCoinTitle, coinCount, empty, taskCheckIn, taskInvite,
          taskListTitle, taskReward, taskRewardInterstitial, taskSystemShare, vipDetailCard,
          vipDetailCardCrown, vipDetailCardTitle, vipDetailGroup, vipDetailTitleBack, vipDetailTitleText,
          vipEndTime, vipOpenBanner);
    }
    // Turns the numeric id kept at the break into its full package:type/entry resource name, so
    // the message names the view, such as one ending in id/award_text.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that catch that type also catch a layout that
    // lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
