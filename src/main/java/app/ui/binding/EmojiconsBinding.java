/*
 * Binds the views of the emojicons layout to typed final fields so callers can reach them without
 * their own findViewById calls. Both inflate overloads build the view tree from R.layout.emojicons
 * and pass it to bind. bind looks up each of the 25 required child ids in a fixed order and builds
 * the instance through the private constructor only when every lookup succeeds. If any lookup
 * returns null, bind throws with the resource name of the first missing id, so a binding never
 * exists with a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.baselibrary.widgets.RtlLinearLayout;
import com.lorrelix.baselibrary.widgets.RtlViewPager;
import com.lorrelix.softkeyboard.iraq.R;

public final class EmojiconsBinding implements ViewBinding {
  /**
   * Top-level view of the layout, kept private and exposed through getRoot; bind casts the passed
   * view to RelativeLayout, so the layout's root element must be that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field below is a descendant of rootView found by id in bind; all are final and
   * non-null once construction succeeds, so callers can use them without null checks.
   */
  @NonNull
  public final View comboRedPoint;

  @NonNull
  public final ImageView emojiLeftShadow;

  @NonNull
  public final ImageView emojiRightShadow;

  @NonNull
  public final HorizontalScrollView emojiScroll;

  @NonNull
  public final RtlLinearLayout emojiScrollLl;

  @NonNull
  public final ImageView emojiSearchTab;

  @NonNull
  public final ImageView emojisBackspace;

  @NonNull
  public final RtlViewPager emojisPager;

  @NonNull
  public final LinearLayout emojisTab;

  @NonNull
  public final ImageView emojisTab0Combo;

  @NonNull
  public final ImageView emojisTab0Recents;

  @NonNull
  public final ImageView emojisTab1People;

  @NonNull
  public final ImageView emojisTab2Animal;

  @NonNull
  public final ImageView emojisTab3Food;

  @NonNull
  public final ImageView emojisTab4Activity;

  @NonNull
  public final ImageView emojisTab5Travel;

  @NonNull
  public final ImageView emojisTab6Object;

  @NonNull
  public final ImageView emojisTab7Symbol;

  @NonNull
  public final ImageView emojisTab8Flag;

  @NonNull
  public final ImageView emojisTab9Heart;

  @NonNull
  public final ImageView emojisTabBack;

  @NonNull
  public final ImageView emojisTabCancel;

  @NonNull
  public final ImageView emojisTabCombine;

  @NonNull
  public final ImageView emojisTabDel;

  @NonNull
  public final ImageView emojisTabMore;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; it only stores the
   * references and checks nothing itself.
   */
  private EmojiconsBinding(@NonNull RelativeLayout rootView, @NonNull View comboRedPoint,
      @NonNull ImageView emojiLeftShadow, @NonNull ImageView emojiRightShadow,
      @NonNull HorizontalScrollView emojiScroll, @NonNull RtlLinearLayout emojiScrollLl,
      @NonNull ImageView emojiSearchTab, @NonNull ImageView emojisBackspace,
      @NonNull RtlViewPager emojisPager, @NonNull LinearLayout emojisTab,
      @NonNull ImageView emojisTab0Combo, @NonNull ImageView emojisTab0Recents,
      @NonNull ImageView emojisTab1People, @NonNull ImageView emojisTab2Animal,
      @NonNull ImageView emojisTab3Food, @NonNull ImageView emojisTab4Activity,
      @NonNull ImageView emojisTab5Travel, @NonNull ImageView emojisTab6Object,
      @NonNull ImageView emojisTab7Symbol, @NonNull ImageView emojisTab8Flag,
      @NonNull ImageView emojisTab9Heart, @NonNull ImageView emojisTabBack,
      @NonNull ImageView emojisTabCancel, @NonNull ImageView emojisTabCombine,
      @NonNull ImageView emojisTabDel, @NonNull ImageView emojisTabMore) {
    this.rootView = rootView;
    this.comboRedPoint = comboRedPoint;
    this.emojiLeftShadow = emojiLeftShadow;
    this.emojiRightShadow = emojiRightShadow;
    this.emojiScroll = emojiScroll;
    this.emojiScrollLl = emojiScrollLl;
    this.emojiSearchTab = emojiSearchTab;
    this.emojisBackspace = emojisBackspace;
    this.emojisPager = emojisPager;
    this.emojisTab = emojisTab;
    this.emojisTab0Combo = emojisTab0Combo;
    this.emojisTab0Recents = emojisTab0Recents;
    this.emojisTab1People = emojisTab1People;
    this.emojisTab2Animal = emojisTab2Animal;
    this.emojisTab3Food = emojisTab3Food;
    this.emojisTab4Activity = emojisTab4Activity;
    this.emojisTab5Travel = emojisTab5Travel;
    this.emojisTab6Object = emojisTab6Object;
    this.emojisTab7Symbol = emojisTab7Symbol;
    this.emojisTab8Flag = emojisTab8Flag;
    this.emojisTab9Heart = emojisTab9Heart;
    this.emojisTabBack = emojisTabBack;
    this.emojisTabCancel = emojisTabCancel;
    this.emojisTabCombine = emojisTabCombine;
    this.emojisTabDel = emojisTabDel;
    this.emojisTabMore = emojisTabMore;
  }

  /**
   * Overrides the ViewBinding method with the narrower RelativeLayout return type, so callers get
   * the root without a cast; this is the view to add somewhere when inflate was called without
   * attaching.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false); with no parent, LayoutInflater has no container
   * to build layout params from, so the root's own layout_ attributes take effect only once it is
   * added to a parent.
   */
  @NonNull
  public static EmojiconsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates, optionally attaches, then binds; parent may be null only when attachToParent is
   * false, because the true branch calls parent.addView directly.
   */
  @NonNull
  public static EmojiconsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so that root is the layout's own root
    // and not parent; parent only supplies the layout params, and the addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.emojicons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiconsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; it is assigned before each findChildViewById, so
    // after a break it names the view that was missing.
    int id;
    // Labeled block used as the single failure exit: a null lookup breaks out, skips the return
    // and falls through to the exception below, and because lookups run in declaration order, only
    // the first missing id is reported.
    missingId: {
      id = R.id.combo_red_point;
      // findChildViewById searches rootView's descendants; the result type comes from the
      // variable, so a view with this id but the wrong class fails with a ClassCastException
      // instead of the missing-id message.
      View comboRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (comboRedPoint == null) {
        break missingId;
      }

      // Example: if combo_red_point is found but emoji_left_shadow is not, id was just set to
      // R.id.emoji_left_shadow, and the break leaves the block with that value, so the exception
      // names emoji_left_shadow.
      id = R.id.emoji_left_shadow;
      ImageView emojiLeftShadow = ViewBindings.findChildViewById(rootView, id);
      if (emojiLeftShadow == null) {
        break missingId;
      }

      id = R.id.emoji_right_shadow;
      ImageView emojiRightShadow = ViewBindings.findChildViewById(rootView, id);
      if (emojiRightShadow == null) {
        break missingId;
      }

      id = R.id.emoji_scroll;
      HorizontalScrollView emojiScroll = ViewBindings.findChildViewById(rootView, id);
      if (emojiScroll == null) {
        break missingId;
      }

      id = R.id.emoji_scroll_ll;
      RtlLinearLayout emojiScrollLl = ViewBindings.findChildViewById(rootView, id);
      if (emojiScrollLl == null) {
        break missingId;
      }

      id = R.id.emoji_search_tab;
      ImageView emojiSearchTab = ViewBindings.findChildViewById(rootView, id);
      if (emojiSearchTab == null) {
        break missingId;
      }

      id = R.id.emojis_backspace;
      ImageView emojisBackspace = ViewBindings.findChildViewById(rootView, id);
      if (emojisBackspace == null) {
        break missingId;
      }

      id = R.id.emojis_pager;
      RtlViewPager emojisPager = ViewBindings.findChildViewById(rootView, id);
      if (emojisPager == null) {
        break missingId;
      }

      id = R.id.emojis_tab;
      LinearLayout emojisTab = ViewBindings.findChildViewById(rootView, id);
      if (emojisTab == null) {
        break missingId;
      }

      id = R.id.emojis_tab_0_combo;
      ImageView emojisTab0Combo = ViewBindings.findChildViewById(rootView, id);
      if (emojisTab0Combo == null) {
        break missingId;
      }

      id = R.id.emojis_tab_0_recents;
      ImageView emojisTab0Recents = ViewBindings.findChildViewById(rootView, id);
      if (emojisTab0Recents == null) {
        break missingId;
      }

      id = R.id.emojis_tab_1_people;
      ImageView emojisTab1People = ViewBindings.findChildViewById(rootView, id);
      if (emojisTab1People == null) {
        break missingId;
      }

      id = R.id.emojis_tab_2_animal;
      ImageView emojisTab2Animal = ViewBindings.findChildViewById(rootView, id);
      if (emojisTab2Animal == null) {
        break missingId;
      }

      id = R.id.emojis_tab_3_food;
      ImageView emojisTab3Food = ViewBindings.findChildViewById(rootView, id);
      if (emojisTab3Food == null) {
        break missingId;
      }

      id = R.id.emojis_tab_4_activity;
      ImageView emojisTab4Activity = ViewBindings.findChildViewById(rootView, id);
      if (emojisTab4Activity == null) {
        break missingId;
      }

      id = R.id.emojis_tab_5_travel;
      ImageView emojisTab5Travel = ViewBindings.findChildViewById(rootView, id);
      if (emojisTab5Travel == null) {
        break missingId;
      }

      id = R.id.emojis_tab_6_object;
      ImageView emojisTab6Object = ViewBindings.findChildViewById(rootView, id);
      if (emojisTab6Object == null) {
        break missingId;
      }

      id = R.id.emojis_tab_7_symbol;
      ImageView emojisTab7Symbol = ViewBindings.findChildViewById(rootView, id);
      if (emojisTab7Symbol == null) {
        break missingId;
      }

      id = R.id.emojis_tab_8_flag;
      ImageView emojisTab8Flag = ViewBindings.findChildViewById(rootView, id);
      if (emojisTab8Flag == null) {
        break missingId;
      }

      id = R.id.emojis_tab_9_heart;
      ImageView emojisTab9Heart = ViewBindings.findChildViewById(rootView, id);
      if (emojisTab9Heart == null) {
        break missingId;
      }

      id = R.id.emojis_tab_back;
      ImageView emojisTabBack = ViewBindings.findChildViewById(rootView, id);
      if (emojisTabBack == null) {
        break missingId;
      }

      id = R.id.emojis_tab_cancel;
      ImageView emojisTabCancel = ViewBindings.findChildViewById(rootView, id);
      if (emojisTabCancel == null) {
        break missingId;
      }

      id = R.id.emojis_tab_combine;
      ImageView emojisTabCombine = ViewBindings.findChildViewById(rootView, id);
      if (emojisTabCombine == null) {
        break missingId;
      }

      id = R.id.emojis_tab_del;
      ImageView emojisTabDel = ViewBindings.findChildViewById(rootView, id);
      if (emojisTabDel == null) {
        break missingId;
      }

      id = R.id.emojis_tab_more;
      ImageView emojisTabMore = ViewBindings.findChildViewById(rootView, id);
      if (emojisTabMore == null) {
        break missingId;
      }

      // Reached only when all 25 lookups returned non-null; the RelativeLayout cast runs after
      // them, so a root of another type throws ClassCastException only once every child id was
      // found.
      return new EmojiconsBinding((RelativeLayout) rootView, comboRedPoint, emojiLeftShadow,
          emojiRightShadow, emojiScroll, emojiScrollLl, emojiSearchTab, emojisBackspace,
          emojisPager, emojisTab, emojisTab0Combo, emojisTab0Recents, emojisTab1People,
          emojisTab2Animal, emojisTab3Food, emojisTab4Activity, emojisTab5Travel, emojisTab6Object,
          emojisTab7Symbol, emojisTab8Flag, emojisTab9Heart, emojisTabBack, emojisTabCancel,
          emojisTabCombine, emojisTabDel, emojisTabMore);
    }
    // getResourceName turns the int id into its package:type/entry name for a readable message; it
    // throws Resources.NotFoundException if the id has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
