/*
 * Binds a subscription dialog layout with a LinearLayout root and exposes 19 required children as
 * non-null public fields. They include four SubscribeItemView entries, three AutoRtlLinearLayout
 * groups, a RoundImageView and plain text, image and layout views. The inflate overloads build the
 * view tree and pass it to bind, which looks up each child by id in alphabetical order. bind
 * returns a binding only if every lookup succeeds; otherwise it throws with the name of the first
 * id not found.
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
import com.lorrelix.view.RoundImageView;
import com.lorrelix.view.SubscribeItemView;

public final class SubscriptionsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bottomTaskHint;

  /**
   * AutoRtlLinearLayout fields need the view in the layout to be that class or a subclass, or the
   * typed lookup throws ClassCastException.
   */
  @NonNull
  public final AutoRtlLinearLayout buyVip;

  @NonNull
  public final TextView buyVipText;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout contentGroup;

  @NonNull
  public final TextView gotoGoogle;

  /**
   * The four SubscribeItemView fields are independent lookups. Missing any one of them fails the
   * whole bind, not just that entry.
   */
  @NonNull
  public final SubscribeItemView month1Subscription;

  @NonNull
  public final SubscribeItemView month3Subscription;

  /**
   * Typed as RoundImageView, so a plain ImageView under this id fails at the lookup.
   */
  @NonNull
  public final RoundImageView placeHolderImage;

  @NonNull
  public final AutoRtlLinearLayout planGroup;

  @NonNull
  public final TextView textHint;

  @NonNull
  public final ImageView vipDayCrown;

  @NonNull
  public final TextView vipDayDisplay;

  @NonNull
  public final RelativeLayout vipDisplayArea;

  @NonNull
  public final AutoRtlLinearLayout vipExpireGroup;

  @NonNull
  public final ImageView vipSubsCrownBkg;

  @NonNull
  public final LinearLayout vipSubsGroup;

  @NonNull
  public final SubscribeItemView weekSubscription;

  @NonNull
  public final SubscribeItemView yearSubscription;

  /**
   * Constructor arguments are positional. Three share the type SubscribeItemView pairwise with
   * others, so a swapped argument in bind compiles and binds the wrong entry.
   */
  private SubscriptionsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bottomTaskHint, @NonNull AutoRtlLinearLayout buyVip,
      @NonNull TextView buyVipText, @NonNull ImageView close,
      @NonNull LinearLayout contentGroup, @NonNull TextView gotoGoogle,
      @NonNull SubscribeItemView month1Subscription,
      @NonNull SubscribeItemView month3Subscription, @NonNull RoundImageView placeHolderImage,
      @NonNull AutoRtlLinearLayout planGroup, @NonNull TextView textHint,
      @NonNull ImageView vipDayCrown, @NonNull TextView vipDayDisplay,
      @NonNull RelativeLayout vipDisplayArea, @NonNull AutoRtlLinearLayout vipExpireGroup,
      @NonNull ImageView vipSubsCrownBkg, @NonNull LinearLayout vipSubsGroup,
      @NonNull SubscribeItemView weekSubscription,
      @NonNull SubscribeItemView yearSubscription) {
    this.rootView = rootView;
    this.bottomTaskHint = bottomTaskHint;
    this.buyVip = buyVip;
    this.buyVipText = buyVipText;
    this.close = close;
    this.contentGroup = contentGroup;
    this.gotoGoogle = gotoGoogle;
    this.month1Subscription = month1Subscription;
    this.month3Subscription = month3Subscription;
    this.placeHolderImage = placeHolderImage;
    this.planGroup = planGroup;
    this.textHint = textHint;
    this.vipDayCrown = vipDayCrown;
    this.vipDayDisplay = vipDayDisplay;
    this.vipDisplayArea = vipDisplayArea;
    this.vipExpireGroup = vipExpireGroup;
    this.vipSubsCrownBkg = vipSubsCrownBkg;
    this.vipSubsGroup = vipSubsGroup;
    this.weekSubscription = weekSubscription;
    this.yearSubscription = yearSubscription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, which is allowed because attachToParent is false and addView is never
    // reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Attaching happens just below, and it throws if
    // parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.subscriptions_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When the root is attached but a child is missing, bind throws after the view is already in
    // parent.
    return bind(root);
  }

  @NonNull
  public static SubscriptionsDialogBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block carries control past the return to the throw at its end.
    missingId: {
      id = R.id.bottom_task_hint;
      // Lookups search only the descendants of rootView. If rootView is not a ViewGroup, the first
      // lookup returns null and bind reports bottom_task_hint as missing.
      TextView bottomTaskHint = ViewBindings.findChildViewById(rootView, id);
      if (bottomTaskHint == null) {
        break missingId;
      }

      id = R.id.buy_vip;
      AutoRtlLinearLayout buyVip = ViewBindings.findChildViewById(rootView, id);
      if (buyVip == null) {
        break missingId;
      }

      id = R.id.buy_vip_text;
      TextView buyVipText = ViewBindings.findChildViewById(rootView, id);
      if (buyVipText == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content_group;
      LinearLayout contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.goto_google;
      TextView gotoGoogle = ViewBindings.findChildViewById(rootView, id);
      if (gotoGoogle == null) {
        break missingId;
      }

      // Checks after this one run only if every earlier id was found, so a single missing view
      // hides any later ones from the message.
      id = R.id.month_1_subscription;
      SubscribeItemView month1Subscription = ViewBindings.findChildViewById(rootView, id);
      if (month1Subscription == null) {
        break missingId;
      }

      id = R.id.month_3_subscription;
      SubscribeItemView month3Subscription = ViewBindings.findChildViewById(rootView, id);
      if (month3Subscription == null) {
        break missingId;
      }

      id = R.id.place_holder_image;
      RoundImageView placeHolderImage = ViewBindings.findChildViewById(rootView, id);
      if (placeHolderImage == null) {
        break missingId;
      }

      id = R.id.plan_group;
      AutoRtlLinearLayout planGroup = ViewBindings.findChildViewById(rootView, id);
      if (planGroup == null) {
        break missingId;
      }

      id = R.id.text_hint;
      TextView textHint = ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      id = R.id.vip_day_crown;
      ImageView vipDayCrown = ViewBindings.findChildViewById(rootView, id);
      if (vipDayCrown == null) {
        break missingId;
      }

      id = R.id.vip_day_display;
      TextView vipDayDisplay = ViewBindings.findChildViewById(rootView, id);
      if (vipDayDisplay == null) {
        break missingId;
      }

      id = R.id.vip_display_area;
      RelativeLayout vipDisplayArea = ViewBindings.findChildViewById(rootView, id);
      if (vipDisplayArea == null) {
        break missingId;
      }

      id = R.id.vip_expire_group;
      AutoRtlLinearLayout vipExpireGroup = ViewBindings.findChildViewById(rootView, id);
      if (vipExpireGroup == null) {
        break missingId;
      }

      id = R.id.vip_subs_crown_bkg;
      ImageView vipSubsCrownBkg = ViewBindings.findChildViewById(rootView, id);
      if (vipSubsCrownBkg == null) {
        break missingId;
      }

      id = R.id.vip_subs_group;
      LinearLayout vipSubsGroup = ViewBindings.findChildViewById(rootView, id);
      if (vipSubsGroup == null) {
        break missingId;
      }

      id = R.id.week_subscription;
      SubscribeItemView weekSubscription = ViewBindings.findChildViewById(rootView, id);
      if (weekSubscription == null) {
        break missingId;
      }

      // Last lookup, the final entry in the alphabetical order of ids.
      id = R.id.year_subscription;
      SubscribeItemView yearSubscription = ViewBindings.findChildViewById(rootView, id);
      if (yearSubscription == null) {
        break missingId;
      }

      // The root is cast only here, after all 19 lookups, so a wrong root type surfaces only when
      // every child exists.
      return new SubscriptionsDialogBinding((LinearLayout) rootView, bottomTaskHint, buyVip,
          buyVipText, close, contentGroup, gotoGoogle, month1Subscription, month3Subscription,
          placeHolderImage, planGroup, textHint, vipDayCrown, vipDayDisplay, vipDisplayArea,
          vipExpireGroup, vipSubsCrownBkg, vipSubsGroup, weekSubscription, yearSubscription);
    }
    // Example: if close is absent, id was last set to R.id.close, so the message names that entry.
    // Getting the name goes through the root's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
