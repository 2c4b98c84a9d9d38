/*
 * Binds the item_vol layout, a FrameLayout holding a ProgressBar and two ImageViews under ids
 * vol_image and vol_selected. Both inflate overloads pass the root to bind, which resolves the
 * three children by id and either returns the binding or throws a NullPointerException naming the
 * first missing view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class ItemVolBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView volImage;

  @NonNull
  public final ImageView volSelected;

  private ItemVolBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull ImageView volImage, @NonNull ImageView volSelected) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.volImage = volImage;
    this.volSelected = volSelected;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent lends layout params only; attaching happens through addView below, which fails
    // with NullPointerException if asked to attach to a null parent.
    View root = inflater.inflate(R.layout.item_vol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVolBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Order decides the message: if both vol_image and vol_selected are absent, the break happens
    // at vol_image, so only that name is reported.
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.vol_image;
      ImageView volImage = ViewBindings.findChildViewById(rootView, id);
      if (volImage == null) {
        break missingId;
      }

      id = R.id.vol_selected;
      ImageView volSelected = ViewBindings.findChildViewById(rootView, id);
      if (volSelected == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root of another type fails here with
      // ClassCastException, after all three children were found.
      return new ItemVolBinding((FrameLayout) rootView, progressBar, volImage, volSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
