/*
 * Gives typed, non-null access to the views of the dialog_choose_skin layout, whose root is a
 * LinearLayout. Both inflate methods inflate the layout and then call bind, and bind can also be
 * called on a root that was inflated elsewhere. bind looks up every required child by id and
 * builds the binding only when all of them are found; otherwise it throws naming the first missing
 * id. The binding keeps final references set once in the private constructor, and getRoot hands
 * back the root for the caller to attach or show.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.baselibrary.widgets.SafeViewPager;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.NiceImageView;

public final class ChooseSkinDialogBinding implements ViewBinding {
  /**
   * The inflated root that getRoot returns. bind fills it by casting the supplied view to
   * LinearLayout, so a root of another type fails with a ClassCastException, but only after every
   * lookup before that cast has succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bottomContent;

  @NonNull
  public final TextView bottomTaskHint;

  @NonNull
  public final ImageView bottomTaskImage;

  @NonNull
  public final RelativeLayout buyVip;

  @NonNull
  public final TextView buyVipText;

  @NonNull
  public final ImageView chooseSkinClose;

  @NonNull
  public final RelativeLayout coinDownload;

  @NonNull
  public final RelativeLayout contentGroup;

  @NonNull
  public final ConstraintLayout dialogContentView;

  /**
   * Holds the same object as rootView, because bind fills it by casting the root rather than by
   * searching its children.
   */
  @NonNull
  public final LinearLayout dialogRootView;

  @NonNull
  public final TextView downloadText;

  /**
   * Declared only as View, so callers must cast it themselves before using any widget-specific
   * method.
   */
  @NonNull
  public final View leftGroup;

  @NonNull
  public final View rightGroup;

  @NonNull
  public final NiceImageView skinBkg;

  @NonNull
  public final NiceImageView skinImage;

  @NonNull
  public final TextView skinName;

  @NonNull
  public final SafeViewPager skinViewPager;

  @NonNull
  public final View topContent;

  /**
   * Private, so instances come only from bind, which has already found every argument; the
   * constructor stores the references without checking them again.
   */
  private ChooseSkinDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bottomContent, @NonNull TextView bottomTaskHint,
      @NonNull ImageView bottomTaskImage, @NonNull RelativeLayout buyVip,
      @NonNull TextView buyVipText, @NonNull ImageView chooseSkinClose,
      @NonNull RelativeLayout coinDownload, @NonNull RelativeLayout contentGroup,
      @NonNull ConstraintLayout dialogContentView, @NonNull LinearLayout dialogRootView,
      @NonNull TextView downloadText, @NonNull View leftGroup, @NonNull View rightGroup,
      @NonNull NiceImageView skinBkg, @NonNull NiceImageView skinImage, @NonNull TextView skinName,
      @NonNull SafeViewPager skinViewPager, @NonNull View topContent) {
    this.rootView = rootView;
    this.bottomContent = bottomContent;
    this.bottomTaskHint = bottomTaskHint;
    this.bottomTaskImage = bottomTaskImage;
    this.buyVip = buyVip;
    this.buyVipText = buyVipText;
    this.chooseSkinClose = chooseSkinClose;
    this.coinDownload = coinDownload;
    this.contentGroup = contentGroup;
    this.dialogContentView = dialogContentView;
    this.dialogRootView = dialogRootView;
    this.downloadText = downloadText;
    this.leftGroup = leftGroup;
    this.rightGroup = rightGroup;
    this.skinBkg = skinBkg;
    this.skinImage = skinImage;
    this.skinName = skinName;
    this.skinViewPager = skinViewPager;
    this.topContent = topContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes produce no parent-specific layout
   * params and the view is not attached anywhere.
   */
  @NonNull
  public static ChooseSkinDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseSkinDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout_* attributes become layout params for that
    // parent type; attaching is always left to the next step, never to inflate.
    View root = inflater.inflate(R.layout.dialog_choose_skin, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException. The root is added before bind runs, so if bind then throws, the view
    // stays attached to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseSkinDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A missing view breaks out of this labeled block while id still holds that view's id, which
    // skips the return. Only a complete set of views reaches the constructor. Lookups run in field
    // order, so when several views are missing, the one reported is the first in this sequence.
    missingId: {
      id = R.id.bottom_content;
      // The generic result is cast to the declared type on assignment. A view that carries this id
      // but has another class therefore throws a ClassCastException instead of taking the
      // missing-view path.
      RelativeLayout bottomContent = ViewBindings.findChildViewById(rootView, id);
      if (bottomContent == null) {
        break missingId;
      }

      id = R.id.bottom_task_hint;
      TextView bottomTaskHint = ViewBindings.findChildViewById(rootView, id);
      if (bottomTaskHint == null) {
        break missingId;
      }

      id = R.id.bottom_task_image;
      ImageView bottomTaskImage = ViewBindings.findChildViewById(rootView, id);
      if (bottomTaskImage == null) {
        break missingId;
      }

      id = R.id.buy_vip;
      RelativeLayout buyVip = ViewBindings.findChildViewById(rootView, id);
      if (buyVip == null) {
        break missingId;
      }

      id = R.id.buy_vip_text;
      TextView buyVipText = ViewBindings.findChildViewById(rootView, id);
      if (buyVipText == null) {
        break missingId;
      }

      id = R.id.choose_skin_close;
      ImageView chooseSkinClose = ViewBindings.findChildViewById(rootView, id);
      if (chooseSkinClose == null) {
        break missingId;
      }

      id = R.id.coin_download;
      RelativeLayout coinDownload = ViewBindings.findChildViewById(rootView, id);
      if (coinDownload == null) {
        break missingId;
      }

      id = R.id.content_group;
      RelativeLayout contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.dialog_content_view;
      ConstraintLayout dialogContentView = ViewBindings.findChildViewById(rootView, id);
      if (dialogContentView == null) {
        break missingId;
      }

      // The root is used directly rather than searched for. id still holds dialog_content_view
      // here, but that no longer matters because the cast cannot lead to the break.
      LinearLayout dialogRootView = (LinearLayout) rootView;

      id = R.id.download_text;
      TextView downloadText = ViewBindings.findChildViewById(rootView, id);
      if (downloadText == null) {
        break missingId;
      }

      id = R.id.left_group;
      View leftGroup = ViewBindings.findChildViewById(rootView, id);
      if (leftGroup == null) {
        break missingId;
      }

      id = R.id.right_group;
      View rightGroup = ViewBindings.findChildViewById(rootView, id);
      if (rightGroup == null) {
        break missingId;
      }

      id = R.id.skin_bkg;
      NiceImageView skinBkg = ViewBindings.findChildViewById(rootView, id);
      if (skinBkg == null) {
        break missingId;
      }

      id = R.id.skin_image;
      NiceImageView skinImage = ViewBindings.findChildViewById(rootView, id);
      if (skinImage == null) {
        break missingId;
      }

      id = R.id.skin_name;
      TextView skinName = ViewBindings.findChildViewById(rootView, id);
      if (skinName == null) {
        break missingId;
      }

      id = R.id.skin_view_pager;
      SafeViewPager skinViewPager = ViewBindings.findChildViewById(rootView, id);
      if (skinViewPager == null) {
        break missingId;
      }

      id = R.id.top_content;
      View topContent = ViewBindings.findChildViewById(rootView, id);
      if (topContent == null) {
        break missingId;
      }

      return new ChooseSkinDialogBinding((LinearLayout) rootView, bottomContent, bottomTaskHint,
          bottomTaskImage, buyVip, buyVipText, chooseSkinClose, coinDownload, contentGroup,
          dialogContentView, dialogRootView, downloadText, leftGroup, rightGroup, skinBkg,
          skinImage, skinName, skinViewPager, topContent);
    }
    // Reached only after a break. For example, if skin_name is absent, id equals R.id.skin_name,
    // and the message ends with the full resource name in package:type/entry form, ending in
    // id/skin_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
