/*
 * Binds the normal_emoji_fragment layout, a LinearLayout holding an AutoViewPager, two
 * RecyclerViews and a SwipeRefreshLayout. bind resolves the four children by ID in order and fails
 * on the first one absent, naming it in a NullPointerException. Otherwise it builds the binding
 * once, and callers then use the fields directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorrelix.baselibrary.widgets.AutoViewPager;
import com.lorrelix.softkeyboard.iraq.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NormalEmojiFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final AutoViewPager autoViewPager;

  @NonNull
  public final RecyclerView recyclerGroup;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * The two RecyclerView parameters share a type, so the order recyclerGroup then recyclerView
   * must match between bind and this constructor. Swapping them would still compile.
   */
  private NormalEmojiFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AutoViewPager autoViewpager, @NonNull RecyclerView recyclerGroup,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.root = rootView;
    this.autoViewPager = autoViewpager;
    this.recyclerGroup = recyclerGroup;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static NormalEmojiFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NormalEmojiFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the inflater returns the inflated root itself, which is what bind needs;
    // attaching inside inflate would return parent instead.
    View root = inflater.inflate(R.layout.normal_emoji_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NormalEmojiFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.auto_viewpager;
      AutoViewPager autoViewpager = (AutoViewPager) ViewBindings.findChildViewById(rootView, id);
      if (autoViewpager == null) {
        break missingId;
      }

      id = R.id.recycler_group;
      // recycler_group and recycler_view are separate IDs, so each lookup returns its own
      // RecyclerView even though both share a type.
      RecyclerView recyclerGroup = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerGroup == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      // swipe_refresh_layout is checked last, so if it and an earlier view are both missing, the
      // exception names the earlier one.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new NormalEmojiFragmentBinding((LinearLayout) rootView, autoViewpager, recyclerGroup,
          recyclerView, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
