/*
 * Binds the vip_skin_preview_item layout, a ConstraintLayout root with six required children: a
 * TextView, three ImageViews, a FrameLayout and a VideoView from the video player package. inflate
 * builds the tree and hands it to bind, which finds the children by id in field order. The
 * instance is constructed only when all six exist. The first absent id ends binding with a
 * NullPointerException carrying its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.video.player.VideoView;

public final class VipSkinPreviewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView indicator;

  @NonNull
  public final ImageView pauseImage;

  @NonNull
  public final ImageView skinImage;

  /**
   * This VideoView is the imported player class, not android.widget.VideoView, so its API is
   * whatever that class defines.
   */
  @NonNull
  public final VideoView skinMp4;

  @NonNull
  public final FrameLayout videoFrame;

  @NonNull
  public final ImageView videoPreview;

  /**
   * Parameter order matches the lookups in bind; pauseImage, skinImage and videoPreview share the
   * type ImageView, so swapping them compiles but misbinds.
   */
  private VipSkinPreviewItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView indicator,
      @NonNull ImageView pauseImage, @NonNull ImageView skinImage, @NonNull VideoView skinMp4,
      @NonNull FrameLayout videoFrame, @NonNull ImageView videoPreview) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.pauseImage = pauseImage;
    this.skinImage = skinImage;
    this.skinMp4 = skinMp4;
    this.videoFrame = videoFrame;
    this.videoPreview = videoPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipSkinPreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipSkinPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets parent supply layout params only; the explicit addView then attaches
    // once, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.vip_skin_preview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipSkinPreviewItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // A null lookup breaks out with id still set to that view's id. For example, if only
    // video_frame is absent, indicator through skin_mp4 are found, the message names video_frame,
    // and video_preview is never searched.
    missingId: {
      id = R.id.indicator;
      TextView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.pause_image;
      ImageView pauseImage = ViewBindings.findChildViewById(rootView, id);
      if (pauseImage == null) {
        break missingId;
      }

      id = R.id.skin_image;
      ImageView skinImage = ViewBindings.findChildViewById(rootView, id);
      if (skinImage == null) {
        break missingId;
      }

      id = R.id.skin_mp4;
      VideoView skinMp4 = ViewBindings.findChildViewById(rootView, id);
      if (skinMp4 == null) {
        break missingId;
      }

      id = R.id.video_frame;
      FrameLayout videoFrame = ViewBindings.findChildViewById(rootView, id);
      if (videoFrame == null) {
        break missingId;
      }

      id = R.id.video_preview;
      ImageView videoPreview = ViewBindings.findChildViewById(rootView, id);
      if (videoPreview == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here; any other root type throws
      // ClassCastException after all six views were found.
      return new VipSkinPreviewItemBinding((ConstraintLayout) rootView, indicator, pauseImage,
          skinImage, skinMp4, videoFrame, videoPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
