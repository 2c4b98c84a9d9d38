/*
 * Wraps one view_item_vip_coin tree: an ImageView (buyVipCoin) and three TextViews (coinButton,
 * coinDesc, coinNumber) under a ConstraintLayout. inflate builds a fresh tree on each call and
 * returns a new holder. bind can wrap a tree that already exists. In both cases the holder keeps
 * the same views it was built with.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrelix.softkeyboard.iraq.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VipCoinItemBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final ImageView buyVipCoin;

  @androidx.annotation.NonNull
  public final TextView coinButton;

  @androidx.annotation.NonNull
  public final TextView coinDesc;

  @androidx.annotation.NonNull
  public final TextView coinNumber;

  private VipCoinItemBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull ImageView buyVipCoin, @androidx.annotation.NonNull TextView coinButton,
      @androidx.annotation.NonNull TextView coinDesc, @androidx.annotation.NonNull TextView coinNumber) {
    this.rootView = rootView;
    this.buyVipCoin = buyVipCoin;
    this.coinButton = coinButton;
    this.coinDesc = coinDesc;
    this.coinNumber = coinNumber;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static VipCoinItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Each call inflates a new, separate tree, so two holders never share views.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static VipCoinItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to that
    // parent. When the parent is a RecyclerView, attachToParent should stay false, because adding
    // item views is left to RecyclerView.
    View root = inflater.inflate(R.layout.view_item_vip_coin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static VipCoinItemBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    // The lookups run buy_vip_coin, coin_button, coin_desc, coin_number. The id variable moves
    // forward with each one, so the error names the exact view that failed.
    missingId: {
      id = R.id.buy_vip_coin;
      ImageView buyVipCoin = ViewBindings.findChildViewById(rootView, id);
      if (buyVipCoin == null) {
        break missingId;
      }

      id = R.id.coin_button;
      TextView coinButton = ViewBindings.findChildViewById(rootView, id);
      if (coinButton == null) {
        break missingId;
      }

      id = R.id.coin_desc;
      TextView coinDesc = ViewBindings.findChildViewById(rootView, id);
      if (coinDesc == null) {
        break missingId;
      }

      id = R.id.coin_number;
      TextView coinNumber = ViewBindings.findChildViewById(rootView, id);
      if (coinNumber == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a ConstraintLayout. The four child
      // references were already checked non-null above.
      return new VipCoinItemBinding((ConstraintLayout) rootView, buyVipCoin, coinButton, coinDesc,
          coinNumber);
    }
    // On failure the numeric id becomes its resource name. A missing coin_desc, for example, gives
    // a message ending in that entry's package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
