/*
 * Holds typed references to the views of the ai_emoji_edit_activity layout, so callers can reach
 * them without repeated lookups. Both inflate overloads build the view tree from that layout and
 * hand its root to bind. bind looks up each required child by id, in field order, and builds the
 * binding only when every lookup succeeds. The root must be a ConstraintLayout, since bind casts
 * it, and getRoot returns that same object. A missing child stops binding with a
 * NullPointerException naming the resource id, so a half-filled binding is never returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.AutoRtlLinearLayout;
import com.lorrelix.view.NiceImageView;
import com.lorrelix.view.ProgressWithTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every public view field is final and set once by the private constructor, so a binding always
 * reflects the tree it was bound to. A new tree needs a new binding from bind or inflate.
 */
public final class AiEmojiEditActivityBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot as the ViewBinding contract
   * requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NiceImageView aiEmojiFace;

  @NonNull
  public final ImageView aiEmojiFaceDec;

  /**
   * A ConstraintLayout Group references other views in the layout and draws nothing itself.
   * Changing its visibility applies to the views it references.
   */
  @NonNull
  public final Group aiFaceGroup;

  @NonNull
  public final ProgressBar aiProgress;

  @NonNull
  public final ImageView bkg;

  @NonNull
  public final AutoRtlLinearLayout bottomTaskGroup;

  @NonNull
  public final TextView bottomTaskHint;

  @NonNull
  public final ImageView bottomTaskImage;

  @NonNull
  public final RelativeLayout buyVip;

  @NonNull
  public final TextView buyVipText;

  /**
   * Filled from the id cacel, not from an id named cancel, so search the layout for cacel when
   * changing this view.
   */
  @NonNull
  public final TextView cancel;

  @NonNull
  public final RelativeLayout coinDownload;

  @NonNull
  public final TextView downloadText;

  @NonNull
  public final TextView editExitRedo;

  /**
   * Also a ConstraintLayout Group; its visibility drives the views it references.
   */
  @NonNull
  public final Group editMakingGroup;

  @NonNull
  public final LinearLayout editSuccessGroup;

  @NonNull
  public final ImageView navBack;

  @NonNull
  public final ImageView previewIv;

  @NonNull
  public final ImageView previewProgress;

  @NonNull
  public final LinearLayout progressGroup;

  @NonNull
  public final ProgressWithTextView progressText;

  @NonNull
  public final ImageView reportIcon;

  @NonNull
  public final RecyclerView resultRv;

  @NonNull
  public final AutoRtlLinearLayout toolbar;

  @NonNull
  public final TextView vipSave;

  /**
   * Private, so instances come only from bind, which passes a view found in the tree for every
   * argument.
   */
  private AiEmojiEditActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull NiceImageView aiEmojiFace, @NonNull ImageView aiEmojiFaceDec,
      @NonNull Group aiFaceGroup, @NonNull ProgressBar aiProgress, @NonNull ImageView bkg,
      @NonNull AutoRtlLinearLayout bottomTaskGroup, @NonNull TextView bottomTaskHint,
      @NonNull ImageView bottomTaskImage, @NonNull RelativeLayout buyVip,
      @NonNull TextView buyVipText, @NonNull TextView cacel, @NonNull RelativeLayout coinDownload,
      @NonNull TextView downloadText, @NonNull TextView editExitRedo,
      @NonNull Group editMakingGroup, @NonNull LinearLayout editSuccessGroup,
      @NonNull ImageView navBack, @NonNull ImageView previewIv,
      @NonNull ImageView previewProgress, @NonNull LinearLayout progressGroup,
      @NonNull ProgressWithTextView progressText, @NonNull ImageView reportIcon,
      @NonNull RecyclerView resultRv, @NonNull AutoRtlLinearLayout toolbar,
      @NonNull TextView vipSave) {
    this.rootView = rootView;
    this.aiEmojiFace = aiEmojiFace;
    this.aiEmojiFaceDec = aiEmojiFaceDec;
    this.aiFaceGroup = aiFaceGroup;
    this.aiProgress = aiProgress;
    this.bkg = bkg;
    this.bottomTaskGroup = bottomTaskGroup;
    this.bottomTaskHint = bottomTaskHint;
    this.bottomTaskImage = bottomTaskImage;
    this.buyVip = buyVip;
    this.buyVipText = buyVipText;
    // The parameter cacel carries the view found under R.id.cacel.
    this.cancel = cacel;
    this.coinDownload = coinDownload;
    this.downloadText = downloadText;
    this.editExitRedo = editExitRedo;
    this.editMakingGroup = editMakingGroup;
    this.editSuccessGroup = editSuccessGroup;
    this.navBack = navBack;
    this.previewIv = previewIv;
    this.previewProgress = previewProgress;
    this.progressGroup = progressGroup;
    this.progressText = progressText;
    this.reportIcon = reportIcon;
    this.resultRv = resultRv;
    this.toolbar = toolbar;
    this.vipSave = vipSave;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers get the layout type
   * without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiEmojiEditActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build LayoutParams from, so the root's
    // layout_ attributes are dropped. Use the three-argument form when the container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiEmojiEditActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so the inflater returns this layout's own root rather than the
    // parent. A given parent still supplies LayoutParams for that root.
    View root = inflater.inflate(R.layout.ai_emoji_edit_activity, parent, false);
    // Attaching is done by hand so bind gets the inflated root either way; passing true needs a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiEmojiEditActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each successful lookup falls through to the next one, so reaching the return at the end
    // proves all 25 views exist.
    missingId: {
      // id is set before each lookup so that, on break, it still holds the failing id. For
      // example, if bkg is absent, the first four lookups pass, id is R.id.bkg, and the message
      // names that resource.
      id = R.id.ai_emoji_face;
      // findChildViewById searches the children of rootView and their descendants. The cast
      // assumes the layout declares this id with a compatible type; otherwise a ClassCastException
      // escapes instead of the missing-view error.
      NiceImageView aiEmojiFace = (NiceImageView) ViewBindings.findChildViewById(rootView, id);
      if (aiEmojiFace == null) {
        break missingId;
      }

      id = R.id.ai_emoji_face_dec;
      ImageView aiEmojiFaceDec = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (aiEmojiFaceDec == null) {
        break missingId;
      }

      id = R.id.ai_face_group;
      Group aiFaceGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (aiFaceGroup == null) {
        break missingId;
      }

      id = R.id.ai_progress;
      ProgressBar aiProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (aiProgress == null) {
        break missingId;
      }

      id = R.id.bkg;
      ImageView bkg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bkg == null) {
        break missingId;
      }

      id = R.id.bottom_task_group;
      AutoRtlLinearLayout bottomTaskGroup = (AutoRtlLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomTaskGroup == null) {
        break missingId;
      }

      id = R.id.bottom_task_hint;
      TextView bottomTaskHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bottomTaskHint == null) {
        break missingId;
      }

      id = R.id.bottom_task_image;
      ImageView bottomTaskImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bottomTaskImage == null) {
        break missingId;
      }

      id = R.id.buy_vip;
      RelativeLayout buyVip = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (buyVip == null) {
        break missingId;
      }

      id = R.id.buy_vip_text;
      TextView buyVipText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buyVipText == null) {
        break missingId;
      }

      // The layout id is spelled cacel and must match the resource name exactly for this lookup to
      // succeed.
      id = R.id.cacel;
      TextView cancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.coin_download;
      RelativeLayout coinDownload = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (coinDownload == null) {
        break missingId;
      }

      id = R.id.download_text;
      TextView downloadText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (downloadText == null) {
        break missingId;
      }

      id = R.id.edit_exit_redo;
      TextView editExitRedo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (editExitRedo == null) {
        break missingId;
      }

      id = R.id.edit_making_group;
      Group editMakingGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (editMakingGroup == null) {
        break missingId;
      }

      // This id and vipSave below are camelCase in the layout, unlike the rest; R.id names must
      // stay exactly as declared.
      id = R.id.editSuccessGroup;
      LinearLayout editSuccessGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (editSuccessGroup == null) {
        break missingId;
      }

      id = R.id.nav_back;
      ImageView navBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (navBack == null) {
        break missingId;
      }

      id = R.id.preview_iv;
      ImageView previewIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (previewIv == null) {
        break missingId;
      }

      id = R.id.preview_progress;
      ImageView previewProgress = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (previewProgress == null) {
        break missingId;
      }

      id = R.id.progress_group;
      LinearLayout progressGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressGroup == null) {
        break missingId;
      }

      id = R.id.progress_text;
      ProgressWithTextView progressText = (ProgressWithTextView) ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.report_icon;
      ImageView reportIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (reportIcon == null) {
        break missingId;
      }

      id = R.id.result_rv;
      RecyclerView resultRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (resultRv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AutoRtlLinearLayout toolbar = (AutoRtlLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vipSave;
      TextView vipSave = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vipSave == null) {
        break missingId;
      }

      // Reached only after all lookups succeed. Casting rootView throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new AiEmojiEditActivityBinding((ConstraintLayout) rootView, aiEmojiFace,
          aiEmojiFaceDec, aiFaceGroup, aiProgress, bkg, bottomTaskGroup, bottomTaskHint,
          bottomTaskImage, buyVip, buyVipText, cancel, coinDownload, downloadText, editExitRedo,
          editMakingGroup, editSuccessGroup, navBack, previewIv, previewProgress, progressGroup,
          progressText, reportIcon, resultRv, toolbar, vipSave);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
