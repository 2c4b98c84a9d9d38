/*
 * Holds typed references to the root RelativeLayout of the qucik_layout layout and fourteen views
 * below it, among them a RecyclerTabLayout, an RtlViewPager, an RtlLinearLayout, a ProgressBar,
 * several ImageViews and the views under ids paste_dialog, txt_msg, btn_neg and btn_pos. Both
 * inflate overloads end in bind, which looks the children up in a fixed order. It returns a
 * binding only when all are present; otherwise it throws a NullPointerException with the resource
 * name of the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.baselibrary.widgets.RecyclerTabLayout;
import com.lorrelix.baselibrary.widgets.RtlLinearLayout;
import com.lorrelix.baselibrary.widgets.RtlViewPager;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.AutoRtlLinearLayout;

public final class QuickLayoutBinding implements ViewBinding {
  /**
   * Not looked up by id; bind casts the view it is given, and getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoRtlLinearLayout btnLl;

  @NonNull
  public final TextView btnNeg;

  @NonNull
  public final TextView btnPos;

  /**
   * Found by id below the root, so it is a different view from rootView even though both are
   * RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout pasteDialog;

  @NonNull
  public final ProgressBar quickEditProgress;

  @NonNull
  public final ImageView quickLayoutAdd;

  @NonNull
  public final ImageView quickLayoutBack;

  @NonNull
  public final RtlLinearLayout quickLayoutBottom;

  @NonNull
  public final ImageView quickLayoutDelete;

  @NonNull
  public final ImageView quickLayoutLock;

  @NonNull
  public final RtlViewPager quickLayoutPager;

  @NonNull
  public final ImageView quickLayoutSetting;

  @NonNull
  public final RecyclerTabLayout quickLayoutTab;

  @NonNull
  public final TextView txtMsg;

  private QuickLayoutBinding(@NonNull RelativeLayout rootView, @NonNull AutoRtlLinearLayout btnLl,
      @NonNull TextView btnNeg, @NonNull TextView btnPos, @NonNull RelativeLayout pasteDialog,
      @NonNull ProgressBar quickEditProgress, @NonNull ImageView quickLayoutAdd,
      @NonNull ImageView quickLayoutBack, @NonNull RtlLinearLayout quickLayoutBottom,
      @NonNull ImageView quickLayoutDelete, @NonNull ImageView quickLayoutLock,
      @NonNull RtlViewPager quickLayoutPager, @NonNull ImageView quickLayoutSetting,
      @NonNull RecyclerTabLayout quickLayoutTab, @NonNull TextView txtMsg) {
    this.rootView = rootView;
    this.btnLl = btnLl;
    this.btnNeg = btnNeg;
    this.btnPos = btnPos;
    this.pasteDialog = pasteDialog;
    this.quickEditProgress = quickEditProgress;
    this.quickLayoutAdd = quickLayoutAdd;
    this.quickLayoutBack = quickLayoutBack;
    this.quickLayoutBottom = quickLayoutBottom;
    this.quickLayoutDelete = quickLayoutDelete;
    this.quickLayoutLock = quickLayoutLock;
    this.quickLayoutPager = quickLayoutPager;
    this.quickLayoutSetting = quickLayoutSetting;
    this.quickLayoutTab = quickLayoutTab;
    this.txtMsg = txtMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while attachToRoot stays false; the manual addView below runs
    // only when attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(R.layout.qucik_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // A failing step skips all later lookups, so one call reports at most one missing id. For
    // example, if btn_pos and txt_msg are both absent, the message names only btn_pos, and txt_msg
    // is reported only once btn_pos exists.
    missingId: {
      id = R.id.btn_ll;
      // findChildViewById returns null for an absent id, and this assignment throws
      // ClassCastException if the found view is not an AutoRtlLinearLayout.
      AutoRtlLinearLayout btnLl = ViewBindings.findChildViewById(rootView, id);
      if (btnLl == null) {
        break missingId;
      }

      id = R.id.btn_neg;
      TextView btnNeg = ViewBindings.findChildViewById(rootView, id);
      if (btnNeg == null) {
        break missingId;
      }

      id = R.id.btn_pos;
      TextView btnPos = ViewBindings.findChildViewById(rootView, id);
      if (btnPos == null) {
        break missingId;
      }

      id = R.id.paste_dialog;
      RelativeLayout pasteDialog = ViewBindings.findChildViewById(rootView, id);
      if (pasteDialog == null) {
        break missingId;
      }

      id = R.id.quick_edit_progress;
      ProgressBar quickEditProgress = ViewBindings.findChildViewById(rootView, id);
      if (quickEditProgress == null) {
        break missingId;
      }

      id = R.id.quick_layout_add;
      ImageView quickLayoutAdd = ViewBindings.findChildViewById(rootView, id);
      if (quickLayoutAdd == null) {
        break missingId;
      }

      id = R.id.quick_layout_back;
      ImageView quickLayoutBack = ViewBindings.findChildViewById(rootView, id);
      if (quickLayoutBack == null) {
        break missingId;
      }

      id = R.id.quick_layout_bottom;
      RtlLinearLayout quickLayoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (quickLayoutBottom == null) {
        break missingId;
      }

      id = R.id.quick_layout_delete;
      ImageView quickLayoutDelete = ViewBindings.findChildViewById(rootView, id);
      if (quickLayoutDelete == null) {
        break missingId;
      }

      id = R.id.quick_layout_lock;
      ImageView quickLayoutLock = ViewBindings.findChildViewById(rootView, id);
      if (quickLayoutLock == null) {
        break missingId;
      }

      id = R.id.quick_layout_pager;
      RtlViewPager quickLayoutPager = ViewBindings.findChildViewById(rootView, id);
      if (quickLayoutPager == null) {
        break missingId;
      }

      id = R.id.quick_layout_setting;
      ImageView quickLayoutSetting = ViewBindings.findChildViewById(rootView, id);
      if (quickLayoutSetting == null) {
        break missingId;
      }

      id = R.id.quick_layout_tab;
      RecyclerTabLayout quickLayoutTab = ViewBindings.findChildViewById(rootView, id);
      if (quickLayoutTab == null) {
        break missingId;
      }

      id = R.id.txt_msg;
      TextView txtMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtMsg == null) {
        break missingId;
      }

      // The root is cast only here, after every child was found, so a root that is not a
      // RelativeLayout is reported as ClassCastException rather than as a missing id.
      return new QuickLayoutBinding((RelativeLayout) rootView, btnLl, btnNeg, btnPos, pasteDialog,
          quickEditProgress, quickLayoutAdd, quickLayoutBack, quickLayoutBottom, quickLayoutDelete,
          quickLayoutLock, quickLayoutPager, quickLayoutSetting, quickLayoutTab, txtMsg);
    }
    // getResourceName turns the numeric id into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
