package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.baselibrary.widgets.ColorSeekBar;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.AutoRtlLinearLayout;
import com.lorrelix.view.SelectedImageView;

public final class ViewKeyBackgroundHeadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ColorSeekBar keySeekbar;

  @NonNull
  public final SelectedImageView noFrame;

  @NonNull
  public final SelectedImageView noFrameNoBk;

  @NonNull
  public final SelectedImageView rect;

  @NonNull
  public final SelectedImageView round1;

  @NonNull
  public final SelectedImageView round2;

  @NonNull
  public final AutoRtlLinearLayout shape;

  private ViewKeyBackgroundHeadBinding(@NonNull RelativeLayout rootView,
      @NonNull ColorSeekBar keySeekbar, @NonNull SelectedImageView noFrame,
      @NonNull SelectedImageView noFrameNoBk, @NonNull SelectedImageView rect,
      @NonNull SelectedImageView round1, @NonNull SelectedImageView round2,
      @NonNull AutoRtlLinearLayout shape) {
    this.rootView = rootView;
    this.keySeekbar = keySeekbar;
    this.noFrame = noFrame;
    this.noFrameNoBk = noFrameNoBk;
    this.rect = rect;
    this.round1 = round1;
    this.round2 = round2;
    this.shape = shape;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewKeyBackgroundHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKeyBackgroundHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params since attachToRoot is false; attaching
    // needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.view_key_background_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewKeyBackgroundHeadBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one jumps to the error below.
    int id;
    // With seven sequential lookups, a view missing late in the list is found only after the
    // earlier ones succeed; e.g. if shape is absent, keySeekbar through round2 are resolved first
    // and then dropped by the throw.
    missingId: {
      id = R.id.key_seekbar;
      ColorSeekBar keySeekbar = ViewBindings.findChildViewById(rootView, id);
      if (keySeekbar == null) {
        break missingId;
      }

      id = R.id.no_frame;
      SelectedImageView noFrame = ViewBindings.findChildViewById(rootView, id);
      if (noFrame == null) {
        break missingId;
      }

      id = R.id.no_frame_no_bk;
      SelectedImageView noFrameNoBk = ViewBindings.findChildViewById(rootView, id);
      if (noFrameNoBk == null) {
        break missingId;
      }

      id = R.id.rect;
      SelectedImageView rect = ViewBindings.findChildViewById(rootView, id);
      if (rect == null) {
        break missingId;
      }

      id = R.id.round1;
      SelectedImageView round1 = ViewBindings.findChildViewById(rootView, id);
      if (round1 == null) {
        break missingId;
      }

      id = R.id.round2;
      SelectedImageView round2 = ViewBindings.findChildViewById(rootView, id);
      if (round2 == null) {
        break missingId;
      }

      id = R.id.shape;
      AutoRtlLinearLayout shape = ViewBindings.findChildViewById(rootView, id);
      if (shape == null) {
        break missingId;
      }

      // All seven fields are non-null here, since every lookup that returned null broke out of the
      // block before this return.
      return new ViewKeyBackgroundHeadBinding((RelativeLayout) rootView, keySeekbar, noFrame,
          noFrameNoBk, rect, round1, round2, shape);
    }
    // getResourceName maps the int id back to its package:id/name string, e.g. ending in
    // :id/round1 when round1 is the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
