/*
 * Binds the hand_write_view layout, whose root FrameLayout holds a DrawingView, a ProgressBar and
 * a TextView that are found by id. Inflation always goes through bind, which checks the three
 * children in order and throws a NullPointerException naming the first one that is absent. The
 * handWrite field holds the root itself, so getRoot and handWrite return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.hand.DrawingView;
import com.lorrelix.softkeyboard.iraq.R;

public final class HandWriteViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DrawingView handDrawing;

  @NonNull
  public final ProgressBar handProgress;

  @NonNull
  public final TextView handTips;

  /**
   * This is the same instance as rootView. bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final FrameLayout handWrite;

  private HandWriteViewBinding(@NonNull FrameLayout rootView, @NonNull DrawingView handDrawing,
      @NonNull ProgressBar handProgress, @NonNull TextView handTips,
      @NonNull FrameLayout handWrite) {
    this.rootView = rootView;
    this.handDrawing = handDrawing;
    this.handProgress = handProgress;
    this.handTips = handTips;
    this.handWrite = handWrite;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HandWriteViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HandWriteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false; otherwise addView is called on it
    // below.
    View root = inflater.inflate(R.layout.hand_write_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HandWriteViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name below.
    int id;
    missingId: {
      id = R.id.hand_drawing;
      DrawingView handDrawing = ViewBindings.findChildViewById(rootView, id);
      if (handDrawing == null) {
        break missingId;
      }

      id = R.id.hand_progress;
      ProgressBar handProgress = ViewBindings.findChildViewById(rootView, id);
      if (handProgress == null) {
        break missingId;
      }

      // hand_tips is checked last. If hand_progress and hand_tips are both missing, only
      // hand_progress is named, because its break already left the block.
      id = R.id.hand_tips;
      TextView handTips = ViewBindings.findChildViewById(rootView, id);
      if (handTips == null) {
        break missingId;
      }

      // No lookup is made for the root, so this step cannot break out of the block. A root of
      // another type fails here with ClassCastException instead of the missing-view exception.
      FrameLayout handWrite = (FrameLayout) rootView;

      return new HandWriteViewBinding((FrameLayout) rootView, handDrawing, handProgress, handTips,
          handWrite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
