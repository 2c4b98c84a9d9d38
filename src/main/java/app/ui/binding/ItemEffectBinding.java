/*
 * Binds the item_effect layout: a FrameLayout root with two ImageViews and a ProgressBar.
 * Inflation passes through bind, which finds each child by id in order. It returns a binding only
 * when all three exist, and otherwise throws with the missing id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrelix.softkeyboard.iraq.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemEffectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgSrc;

  @NonNull
  public final ImageView imgSrcSelect;

  @NonNull
  public final ProgressBar progressBar;

  private ItemEffectBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgSrc,
      @NonNull ImageView imgSrcSelect, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.imgSrc = imgSrc;
    this.imgSrcSelect = imgSrcSelect;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView, so bind receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.item_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEffectBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run imgSrc, imgSrcSelect, then progressBar. The first null breaks out with id still
    // set to that view's id. If imgSrcSelect is missing, the progressBar lookup is skipped and the
    // error names img_src_select.
    missingId: {
      id = R.id.img_src;
      ImageView imgSrc = ViewBindings.findChildViewById(rootView, id);
      if (imgSrc == null) {
        break missingId;
      }

      id = R.id.img_src_select;
      ImageView imgSrcSelect = ViewBindings.findChildViewById(rootView, id);
      if (imgSrcSelect == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ItemEffectBinding((FrameLayout) rootView, imgSrc, imgSrcSelect, progressBar);
    }
    // Reached only by a break, and id is always assigned before any break can happen.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
