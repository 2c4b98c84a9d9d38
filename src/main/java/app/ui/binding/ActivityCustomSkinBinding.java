/*
 * Wraps an inflated RelativeLayout tree and holds typed references to 20 of its descendant views
 * plus the root itself, so callers do not repeat id lookups. Both inflate overloads inflate
 * R.layout.activity_custom_skin and pass the resulting root to bind. bind resolves each id in turn
 * and builds the binding only after every lookup succeeds. The references are fixed at
 * construction and are never reassigned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.opensource.svgaplayer.SVGAImageView;
import com.lorrelix.baselibrary.widgets.ColorSeekBar;
import com.lorrelix.baselibrary.widgets.RtlLinearLayout;
import com.lorrelix.baselibrary.widgets.RtlViewPager;
import com.lorrelix.customskin.SkinPreviewView;
import com.lorrelix.expressmaker.widget.RecyclerImageTabLayout;
import com.lorrelix.softkeyboard.LatinKeyboardView;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.candidate.CustomCandidateView;

/**
 * A view binding for the resource layout/activity_custom_skin.xml.
 */
public final class ActivityCustomSkinBinding implements ViewBinding {
  /**
   * Refers to the same object as the public root field, because bind passes the cast rootView for
   * both; the ViewBinding interface reaches it through getRoot().
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ImageView aiCamera;

  @NonNull
  public final RtlLinearLayout aiCameraPhoto;

  @NonNull
  public final LinearLayout aiGroup;

  @NonNull
  public final RtlLinearLayout aiPhoto;

  @NonNull
  public final TextView aiRecord;

  @NonNull
  public final ImageView barMax;

  @NonNull
  public final ImageView barMin;

  @NonNull
  public final CustomCandidateView candidate;

  @NonNull
  public final FrameLayout candidateContainer;

  @NonNull
  public final TextView customCandidateTv;

  @NonNull
  public final ImageView floatBtn;

  @NonNull
  public final SVGAImageView keyboardBkgAnimator;

  @NonNull
  public final LinearLayout keyboardGroup;

  @NonNull
  public final ColorSeekBar mainBar;

  @NonNull
  public final ImageView previewBackGround;

  @NonNull
  public final LatinKeyboardView previewKeyboardView;

  @NonNull
  public final LinearLayout processBar;

  /**
   * Not found by id: bind fills it with the root view itself, so it is always the same object
   * getRoot() returns.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final SkinPreviewView skinPreviewView;

  @NonNull
  public final RecyclerImageTabLayout smartTabLayout;

  @NonNull
  public final RtlViewPager viewpager;

  /**
   * Private, so instances come only from bind, where every argument has already passed a null
   * check; the constructor itself stores the references without checking them.
   */
  private ActivityCustomSkinBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ImageView aiCamera, @NonNull RtlLinearLayout aiCameraPhoto,
      @NonNull LinearLayout aiGroup, @NonNull RtlLinearLayout aiPhoto, @NonNull TextView aiRecord,
      @NonNull ImageView barMax, @NonNull ImageView barMin, @NonNull CustomCandidateView candidate,
      @NonNull FrameLayout candidateContainer, @NonNull TextView customCandidateTv,
      @NonNull ImageView floatBtn, @NonNull SVGAImageView keyboardBkgAnimator,
      @NonNull LinearLayout keyboardGroup, @NonNull ColorSeekBar mainBar,
      @NonNull ImageView previewBackGround, @NonNull LatinKeyboardView previewKeyboardView,
      @NonNull LinearLayout processBar, @NonNull RelativeLayout root,
      @NonNull SkinPreviewView skinPreviewView, @NonNull RecyclerImageTabLayout smartTabLayout,
      @NonNull RtlViewPager viewpager) {
    this.rootLayout = rootLayout;
    this.aiCamera = aiCamera;
    this.aiCameraPhoto = aiCameraPhoto;
    this.aiGroup = aiGroup;
    this.aiPhoto = aiPhoto;
    this.aiRecord = aiRecord;
    this.barMax = barMax;
    this.barMin = barMin;
    this.candidate = candidate;
    this.candidateContainer = candidateContainer;
    this.customCandidateTv = customCandidateTv;
    this.floatBtn = floatBtn;
    this.keyboardBkgAnimator = keyboardBkgAnimator;
    this.keyboardGroup = keyboardGroup;
    this.mainBar = mainBar;
    this.previewBackGround = previewBackGround;
    this.previewKeyboardView = previewKeyboardView;
    this.processBar = processBar;
    this.root = root;
    this.skinPreviewView = skinPreviewView;
    this.smartTabLayout = smartTabLayout;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * With no parent, the inflater has no container to build the root's layout params from, and the
   * returned view is detached.
   */
  @NonNull
  public static ActivityCustomSkinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomSkinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root, which bind needs;
    // parent is still passed so layout params can be built from it. When attachToParent is true,
    // parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_custom_skin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomSkinBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.ai_camera;
      // findChildViewById searches only below rootView, never rootView itself, and returns null on
      // no match; its result is cast to the declared type, so a view of another class under this
      // id throws ClassCastException here.
      ImageView aiCamera = ViewBindings.findChildViewById(rootView, id);
      if (aiCamera == null) {
        break missingId;
      }

      id = R.id.ai_camera_photo;
      RtlLinearLayout aiCameraPhoto = ViewBindings.findChildViewById(rootView, id);
      if (aiCameraPhoto == null) {
        break missingId;
      }

      id = R.id.ai_group;
      LinearLayout aiGroup = ViewBindings.findChildViewById(rootView, id);
      if (aiGroup == null) {
        break missingId;
      }

      id = R.id.ai_photo;
      RtlLinearLayout aiPhoto = ViewBindings.findChildViewById(rootView, id);
      if (aiPhoto == null) {
        break missingId;
      }

      id = R.id.ai_record;
      TextView aiRecord = ViewBindings.findChildViewById(rootView, id);
      if (aiRecord == null) {
        break missingId;
      }

      id = R.id.bar_max;
      ImageView barMax = ViewBindings.findChildViewById(rootView, id);
      if (barMax == null) {
        break missingId;
      }

      id = R.id.bar_min;
      ImageView barMin = ViewBindings.findChildViewById(rootView, id);
      if (barMin == null) {
        break missingId;
      }

      id = R.id.candidate;
      CustomCandidateView candidate = ViewBindings.findChildViewById(rootView, id);
      if (candidate == null) {
        break missingId;
      }

      id = R.id.candidate_container;
      FrameLayout candidateContainer = ViewBindings.findChildViewById(rootView, id);
      if (candidateContainer == null) {
        break missingId;
      }

      id = R.id.custom_candidate_tv;
      TextView customCandidateTv = ViewBindings.findChildViewById(rootView, id);
      if (customCandidateTv == null) {
        break missingId;
      }

      id = R.id.float_btn;
      ImageView floatBtn = ViewBindings.findChildViewById(rootView, id);
      if (floatBtn == null) {
        break missingId;
      }

      id = R.id.keyboard_bkg_animator;
      SVGAImageView keyboardBkgAnimator = ViewBindings.findChildViewById(rootView, id);
      if (keyboardBkgAnimator == null) {
        break missingId;
      }

      id = R.id.keyboard_group;
      LinearLayout keyboardGroup = ViewBindings.findChildViewById(rootView, id);
      if (keyboardGroup == null) {
        break missingId;
      }

      id = R.id.main_bar;
      ColorSeekBar mainBar = ViewBindings.findChildViewById(rootView, id);
      if (mainBar == null) {
        break missingId;
      }

      id = R.id.previewBackGround;
      ImageView previewBackGround = ViewBindings.findChildViewById(rootView, id);
      if (previewBackGround == null) {
        break missingId;
      }

      id = R.id.preview_keyboardView;
      LatinKeyboardView previewKeyboardView = ViewBindings.findChildViewById(rootView, id);
      if (previewKeyboardView == null) {
        break missingId;
      }

      id = R.id.process_bar;
      LinearLayout processBar = ViewBindings.findChildViewById(rootView, id);
      if (processBar == null) {
        break missingId;
      }

      // The root is cast from rootView rather than looked up by id; a rootView that is not a
      // RelativeLayout throws ClassCastException here, before the remaining lookups run.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.skin_preview_view;
      SkinPreviewView skinPreviewView = ViewBindings.findChildViewById(rootView, id);
      if (skinPreviewView == null) {
        break missingId;
      }

      id = R.id.smart_tab_layout;
      RecyclerImageTabLayout smartTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartTabLayout == null) {
        break missingId;
      }

      id = R.id.viewpager;
      RtlViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only when all lookups above returned non-null, which is what lets every field
      // carry @NonNull.
      return new ActivityCustomSkinBinding((RelativeLayout) rootView, aiCamera, aiCameraPhoto,
          aiGroup, aiPhoto, aiRecord, barMax, barMin, candidate, candidateContainer,
          customCandidateTv, floatBtn, keyboardBkgAnimator, keyboardGroup, mainBar,
          previewBackGround, previewKeyboardView, processBar, root, skinPreviewView, smartTabLayout,
          viewpager);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry form. Example: if bar_max is found but bar_min is not, id still holds
    // R.id.bar_min and the message ends with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
