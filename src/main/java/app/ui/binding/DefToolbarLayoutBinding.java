/*
 * Binds def_toolbar_layout, a LinearLayout with two ImageViews, two TextViews and two FrameLayout
 * containers, to typed fields. Callers either inflate a new tree or pass an existing root to bind,
 * and both paths share the same lookup. That lookup checks six ids in order and stops at the first
 * missing one. The binding only holds references; it sets no listeners, text or images.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class DefToolbarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout otherSideMenu;

  @NonNull
  public final ImageView toolbarBack;

  @NonNull
  public final ImageView toolbarIcon;

  @NonNull
  public final FrameLayout toolbarMenuParent;

  @NonNull
  public final TextView toolbarText;

  @NonNull
  public final TextView toolbarTextMenu;

  private DefToolbarLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout otherSideMenu, @NonNull ImageView toolbarBack,
      @NonNull ImageView toolbarIcon, @NonNull FrameLayout toolbarMenuParent,
      @NonNull TextView toolbarText, @NonNull TextView toolbarTextMenu) {
    this.rootView = rootView;
    this.otherSideMenu = otherSideMenu;
    this.toolbarBack = toolbarBack;
    this.toolbarIcon = toolbarIcon;
    this.toolbarMenuParent = toolbarMenuParent;
    this.toolbarText = toolbarText;
    this.toolbarTextMenu = toolbarTextMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DefToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.def_toolbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefToolbarLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // The labeled block lets any failed lookup jump straight past the constructor to the error
    // path, so the constructor only ever receives non-null views.
    missingId: {
      id = R.id.other_side_menu;
      // findChildViewById is generic, so the found view is cast to FrameLayout on assignment; a
      // view of another class under this id throws ClassCastException instead of yielding null.
      FrameLayout otherSideMenu = ViewBindings.findChildViewById(rootView, id);
      if (otherSideMenu == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      ImageView toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbar_icon;
      ImageView toolbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_menu_parent;
      FrameLayout toolbarMenuParent = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMenuParent == null) {
        break missingId;
      }

      id = R.id.toolbar_text;
      TextView toolbarText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarText == null) {
        break missingId;
      }

      id = R.id.toolbar_text_menu;
      TextView toolbarTextMenu = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTextMenu == null) {
        break missingId;
      }

      return new DefToolbarLayoutBinding((LinearLayout) rootView, otherSideMenu, toolbarBack,
          toolbarIcon, toolbarMenuParent, toolbarText, toolbarTextMenu);
    }
    // Trace: if other_side_menu and toolbar_back resolve but toolbar_icon does not, id equals
    // R.id.toolbar_icon at the break. The exception message then ends with that entry's full
    // resource name, and the three later ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
