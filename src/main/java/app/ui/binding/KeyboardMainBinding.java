/*
 * Gives typed access to the keyboard main screen layout: a bottom bar, a view pager and the
 * RelativeLayout root. bind looks up the bar and the pager by id, stops at the first missing one
 * and throws with its resource name. The inflate methods always finish by calling bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.baselibrary.widgets.RtlViewPager;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.BottomBar;

public final class KeyboardMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BottomBar bottomBar;

  @NonNull
  public final RelativeLayout mainRootView;

  @NonNull
  public final RtlViewPager viewPager;

  private KeyboardMainBinding(@NonNull RelativeLayout rootView, @NonNull BottomBar bottomBar,
      @NonNull RelativeLayout mainRootView, @NonNull RtlViewPager viewPager) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.mainRootView = mainRootView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here, the inflater only borrows parent for layout params; the optional addView
    // below is the only attaching step.
    View root = inflater.inflate(R.layout.activity_keyboard_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardMainBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the exception can name the missing one.
    int id;
    missingId: {
      id = R.id.bottomBar;
      BottomBar bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      // mainRootView is the root itself rather than a found child, so it is the same object that
      // getRoot returns. The cast runs after the bar lookup but before the pager lookup, so a
      // non-RelativeLayout root fails with ClassCastException even when the pager is also missing.
      RelativeLayout mainRootView = (RelativeLayout) rootView;

      id = R.id.view_pager;
      RtlViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new KeyboardMainBinding((RelativeLayout) rootView, bottomBar, mainRootView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
