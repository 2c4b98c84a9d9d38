/*
 * Collects the views of the dialog_score layout: an ImageView, a ConstraintLayout, two TextViews
 * and the FrameLayout root. inflate builds the tree, optionally attaches it to a parent and passes
 * it to bind. bind requires four child ids to exist. The fifth field, frameLayout, is not looked
 * up; it is the root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrelix.softkeyboard.iraq.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScoreDialogBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final FrameLayout rootView;

  @androidx.annotation.NonNull
  public final ImageView dcIvTop;

  @androidx.annotation.NonNull
  public final ConstraintLayout dcLayout;

  @androidx.annotation.NonNull
  public final TextView dcTvButton1;

  @androidx.annotation.NonNull
  public final TextView dcTvContent;

  @androidx.annotation.NonNull
  public final FrameLayout frameLayout;

  private ScoreDialogBinding(@androidx.annotation.NonNull FrameLayout rootView,
      @androidx.annotation.NonNull ImageView dcIvTop, @androidx.annotation.NonNull ConstraintLayout dcLayout,
      @androidx.annotation.NonNull TextView dcTvButton1, @androidx.annotation.NonNull TextView dcTvContent,
      @androidx.annotation.NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.dcIvTop = dcIvTop;
    this.dcLayout = dcLayout;
    this.dcTvButton1 = dcTvButton1;
    this.dcTvContent = dcTvContent;
    this.frameLayout = frameLayout;
  }

  @Override
  @androidx.annotation.NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ScoreDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Creates the dialog tree with no parent, so the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ScoreDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent and false so that it builds matching layout params and still
    // returns the inflated root for bind.
    View root = inflater.inflate(R.layout.dialog_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ScoreDialogBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    // Failure order is dc_iv_top, dc_layout, dc_tv_button1, dc_tv_content; the first absent id is
    // the one reported.
    missingId: {
      id = R.id.dc_iv_top;
      ImageView dcIvTop = ViewBindings.findChildViewById(rootView, id);
      if (dcIvTop == null) {
        break missingId;
      }

      id = R.id.dc_layout;
      ConstraintLayout dcLayout = ViewBindings.findChildViewById(rootView, id);
      if (dcLayout == null) {
        break missingId;
      }

      id = R.id.dc_tv_button1;
      TextView dcTvButton1 = ViewBindings.findChildViewById(rootView, id);
      if (dcTvButton1 == null) {
        break missingId;
      }

      id = R.id.dc_tv_content;
      TextView dcTvContent = ViewBindings.findChildViewById(rootView, id);
      if (dcTvContent == null) {
        break missingId;
      }

      // Taken from rootView, not found by id, so there is no null check. A root of another class
      // throws ClassCastException at this cast.
      FrameLayout frameLayout = (FrameLayout) rootView;

      return new ScoreDialogBinding((FrameLayout) rootView, dcIvTop, dcLayout, dcTvButton1,
          dcTvContent, frameLayout);
    }
    // Reached only through a break, so id still holds the last id tried, which is the one that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
