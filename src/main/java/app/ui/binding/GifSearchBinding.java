/*
 * Gives typed, non-null access to the gif_search layout, whose root is itself a GifSearchView. The
 * layout holds back, clear and search icons, a text field, two recycler lists, a recent-items view
 * and a progress bar. Both inflate methods end in bind, which resolves each required child by id
 * in a fixed order and constructs the binding only when all are present. The first missing id is
 * reported by name in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.pic.gif.GifRecentView;
import com.lorrelix.pic.tenor.GifSearchView;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.AutoRtlLinearLayout;
import com.lorrelix.view.KeyboardEditText;

public final class GifSearchBinding implements ViewBinding {
  /**
   * A GifSearchView rather than a plain layout, so bind's casts require the inflated root to be
   * exactly that view type or a subclass of it.
   */
  @NonNull
  private final GifSearchView rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView divider2;

  @NonNull
  public final ImageView gifClear;

  @NonNull
  public final ImageView gifSearch;

  @NonNull
  public final RecyclerView gifShowIv;

  @NonNull
  public final GifRecentView gifShowRecent;

  @NonNull
  public final AutoRtlLinearLayout searchGroup;

  @NonNull
  public final ProgressBar searchPb;

  /**
   * Holds the same object as rootView; bind fills both from a cast of the root instead of a child
   * lookup.
   */
  @NonNull
  public final GifSearchView searchRoot;

  @NonNull
  public final LinearLayout searchTitle;

  @NonNull
  public final KeyboardEditText tenorEt;

  @NonNull
  public final RecyclerView tenorHotRv;

  /**
   * Private, so instances come only from bind once every lookup has succeeded.
   */
  private GifSearchBinding(@NonNull GifSearchView rootView, @NonNull ImageView back,
      @NonNull ImageView divider2, @NonNull ImageView gifClear, @NonNull ImageView gifSearch,
      @NonNull RecyclerView gifShowIv, @NonNull GifRecentView gifShowRecent,
      @NonNull AutoRtlLinearLayout searchGroup, @NonNull ProgressBar searchPb,
      @NonNull GifSearchView searchRoot, @NonNull LinearLayout searchTitle,
      @NonNull KeyboardEditText tenorEt, @NonNull RecyclerView tenorHotRv) {
    this.rootView = rootView;
    this.back = back;
    this.divider2 = divider2;
    this.gifClear = gifClear;
    this.gifSearch = gifSearch;
    this.gifShowIv = gifShowIv;
    this.gifShowRecent = gifShowRecent;
    this.searchGroup = searchGroup;
    this.searchPb = searchPb;
    this.searchRoot = searchRoot;
    this.searchTitle = searchTitle;
    this.tenorEt = tenorEt;
    this.tenorHotRv = tenorHotRv;
  }

  @Override
  @NonNull
  public GifSearchView getRoot() {
    return rootView;
  }

  @NonNull
  public static GifSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GifSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; attaching, when requested, happens
    // afterwards.
    View root = inflater.inflate(R.layout.gif_search, parent, false);
    // Needs a non-null parent whenever attachToParent is true. The view is added before bind, so
    // it remains attached if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GifSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out with id naming the missing view. Lookups run in field order,
    // so the earliest missing view in this sequence is the one reported.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.divider2;
      ImageView divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.gif_clear;
      ImageView gifClear = ViewBindings.findChildViewById(rootView, id);
      if (gifClear == null) {
        break missingId;
      }

      id = R.id.gif_search;
      ImageView gifSearch = ViewBindings.findChildViewById(rootView, id);
      if (gifSearch == null) {
        break missingId;
      }

      id = R.id.gif_show_iv;
      RecyclerView gifShowIv = ViewBindings.findChildViewById(rootView, id);
      if (gifShowIv == null) {
        break missingId;
      }

      id = R.id.gif_show_recent;
      GifRecentView gifShowRecent = ViewBindings.findChildViewById(rootView, id);
      if (gifShowRecent == null) {
        break missingId;
      }

      id = R.id.search_group;
      AutoRtlLinearLayout searchGroup = ViewBindings.findChildViewById(rootView, id);
      if (searchGroup == null) {
        break missingId;
      }

      id = R.id.search_pb;
      ProgressBar searchPb = ViewBindings.findChildViewById(rootView, id);
      if (searchPb == null) {
        break missingId;
      }

      // This cast throws a ClassCastException if the root is not a GifSearchView; id is not
      // changed by it.
      GifSearchView searchRoot = (GifSearchView) rootView;

      id = R.id.search_title;
      LinearLayout searchTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchTitle == null) {
        break missingId;
      }

      id = R.id.tenor_et;
      KeyboardEditText tenorEt = ViewBindings.findChildViewById(rootView, id);
      if (tenorEt == null) {
        break missingId;
      }

      id = R.id.tenor_hot_rv;
      RecyclerView tenorHotRv = ViewBindings.findChildViewById(rootView, id);
      if (tenorHotRv == null) {
        break missingId;
      }

      return new GifSearchBinding((GifSearchView) rootView, back, divider2, gifClear, gifSearch,
          gifShowIv, gifShowRecent, searchGroup, searchPb, searchRoot, searchTitle, tenorEt,
          tenorHotRv);
    }
    // For example, if tenor_hot_rv is the only view absent, id equals R.id.tenor_hot_rv, and the
    // exception message ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
