/*
 * Binds the coin menu layout, a FrameLayout root with four required children, to typed fields.
 * Both inflate overloads funnel into bind, which finds each child by id in the listed order. bind
 * throws a NullPointerException naming the first missing child; otherwise it returns a holder
 * whose getRoot is the FrameLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class CoinMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View menuCoinRed;

  @NonNull
  public final ImageView vipAdd;

  @NonNull
  public final ImageView vipMenuCoin;

  @NonNull
  public final TextView vipMenuCoinText;

  private CoinMenuBinding(@NonNull FrameLayout rootView, @NonNull View menuCoinRed,
      @NonNull ImageView vipAdd, @NonNull ImageView vipMenuCoin,
      @NonNull TextView vipMenuCoinText) {
    this.rootView = rootView;
    this.menuCoinRed = menuCoinRed;
    this.vipAdd = vipAdd;
    this.vipMenuCoin = vipMenuCoin;
    this.vipMenuCoinText = vipMenuCoinText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoinMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoinMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The method attaches the view itself when asked,
    // so bind always receives the inflated root.
    View root = inflater.inflate(R.layout.coin_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoinMenuBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it naming the missing view. For
      // example, if only vip_add is absent, the block exits after the second lookup with id equal
      // to R.id.vip_add.
      id = R.id.menu_coin_red;
      View menuCoinRed = ViewBindings.findChildViewById(rootView, id);
      if (menuCoinRed == null) {
        break missingId;
      }

      id = R.id.vip_add;
      ImageView vipAdd = ViewBindings.findChildViewById(rootView, id);
      if (vipAdd == null) {
        break missingId;
      }

      id = R.id.vip_menu_coin;
      ImageView vipMenuCoin = ViewBindings.findChildViewById(rootView, id);
      if (vipMenuCoin == null) {
        break missingId;
      }

      id = R.id.vip_menu_coin_text;
      TextView vipMenuCoinText = ViewBindings.findChildViewById(rootView, id);
      if (vipMenuCoinText == null) {
        break missingId;
      }

      // The cast succeeds only for a FrameLayout root; any other root type throws a
      // ClassCastException here.
      return new CoinMenuBinding((FrameLayout) rootView, menuCoinRed, vipAdd, vipMenuCoin,
          vipMenuCoinText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name looked up just above, not the raw integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
