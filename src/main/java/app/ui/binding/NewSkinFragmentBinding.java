/*
 * Binds the fragment_new_skin layout: bind resolves eleven required descendants of the
 * LinearLayout root and stores each in a public final field. They include an AppBarLayout, an
 * AutoViewPager, a BannerSwipeRefreshLayout, a RecyclerView and four TextViews. Both inflate
 * overloads finish in bind, so the whole set is checked once at creation and holders of the
 * binding can use every field without null checks. Nothing here keeps mutable state, and each bind
 * call returns a new binding over the given tree.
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
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.lorrelix.baselibrary.widgets.AutoViewPager;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.BannerSwipeRefreshLayout;

public final class NewSkinFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final AutoViewPager banner;

  @NonNull
  public final ImageView fab;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView skinAi;

  @NonNull
  public final TextView skinCategory;

  @NonNull
  public final TextView skinCustom;

  @NonNull
  public final TextView skinPic;

  @NonNull
  public final BannerSwipeRefreshLayout swipeRefreshLayout;

  /**
   * Kept as a plain View, so bind assigns it without a cast and any widget type under
   * vip_entry_blank is accepted.
   */
  @NonNull
  public final View vipEntryBlank;

  @NonNull
  public final ImageView vipEntryImage;

  private NewSkinFragmentBinding(@NonNull LinearLayout root, @NonNull AppBarLayout appbar,
      @NonNull AutoViewPager banner, @NonNull ImageView fab, @NonNull RecyclerView recyclerView,
      @NonNull TextView skinAi, @NonNull TextView skinCategory, @NonNull TextView skinCustom,
      @NonNull TextView skinPic, @NonNull BannerSwipeRefreshLayout swipeRefreshLayout,
      @NonNull View vipEntryBlank, @NonNull ImageView vipEntryImage) {
    this.root = root;
    this.appbar = appbar;
    this.banner = banner;
    this.fab = fab;
    this.recyclerView = recyclerView;
    this.skinAi = skinAi;
    this.skinCategory = skinCategory;
    this.skinCustom = skinCustom;
    this.skinPic = skinPic;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.vipEntryBlank = vipEntryBlank;
    this.vipEntryImage = vipEntryImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static NewSkinFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches through the inflater. When attachToParent is true the root is added
   * with addView, which throws NullPointerException if parent is null.
   */
  @NonNull
  public static NewSkinFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_new_skin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewSkinFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order of the constructor's parameters, and each writes id before
    // searching. The labeled block therefore exits with id set to the first absent view: a layout
    // lacking recycler_view reports that ID even if later ones are missing too.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.banner;
      AutoViewPager banner = (AutoViewPager) ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.fab;
      ImageView fab = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.skin_ai;
      TextView skinAi = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (skinAi == null) {
        break missingId;
      }

      id = R.id.skin_category;
      TextView skinCategory = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (skinCategory == null) {
        break missingId;
      }

      id = R.id.skin_custom;
      TextView skinCustom = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (skinCustom == null) {
        break missingId;
      }

      id = R.id.skin_pic;
      TextView skinPic = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (skinPic == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      // The cast needs the view under swipe_refresh_layout to be a BannerSwipeRefreshLayout or a
      // subclass. A widget of another class there throws ClassCastException here instead of the
      // missing-view error.
      BannerSwipeRefreshLayout swipeRefreshLayout = (BannerSwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.vip_entry_blank;
      View vipEntryBlank = ViewBindings.findChildViewById(rootView, id);
      if (vipEntryBlank == null) {
        break missingId;
      }

      id = R.id.vip_entry_image;
      ImageView vipEntryImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (vipEntryImage == null) {
        break missingId;
      }

      // The root is cast only after all eleven children are found, so a root that is not a
      // LinearLayout but has every ID present still fails here with ClassCastException.
      return new NewSkinFragmentBinding((LinearLayout) rootView, appbar, banner, fab, recyclerView,
          skinAi, skinCategory, skinCustom, skinPic, swipeRefreshLayout, vipEntryBlank,
          vipEntryImage);
    }
    // Reached only by a break; getResourceName gives the name as package:id/entry for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
