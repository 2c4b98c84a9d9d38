/*
 * Binds the emoji_fragment layout: a LinearLayout root with a tab strip and a ViewPager, both
 * required. inflate produces the tree and bind finds each child by id, the tab strip first, so a
 * layout lacking both reports only smart_tab_layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.lorrelix.softkeyboard.iraq.R;

public final class EmojiFragmentBinding implements ViewBinding {

  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  /**
   * Found by the id smart_tab_layout and cast to PagerSlidingTabStrip at assignment, so a view of
   * another class under that id fails with a ClassCastException.
   */
  @androidx.annotation.NonNull
  public final PagerSlidingTabStrip smartTabLayout;

  /**
   * The androidx ViewPager class; the view under view_pager must be castable to it.
   */
  @androidx.annotation.NonNull
  public final ViewPager viewPager;

  private EmojiFragmentBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull PagerSlidingTabStrip smartTabLayout,
      @androidx.annotation.NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.smartTabLayout = smartTabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static EmojiFragmentBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static EmojiFragmentBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; the manual addView keeps attachment separate so bind
    // sees the same tree either way.
    View root = inflater.inflate(R.layout.emoji_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static EmojiFragmentBinding bind(@androidx.annotation.NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.smart_tab_layout;
      PagerSlidingTabStrip smartTabLayout = ViewBindings.findChildViewById(rootView, R.id.smart_tab_layout);
      if (smartTabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, R.id.view_pager);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root is cast to LinearLayout here, so a
      // different root type fails after the children were found.
      return new EmojiFragmentBinding((LinearLayout) rootView, smartTabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
