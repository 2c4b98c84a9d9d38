/*
 * Binds the item_gif_empty_face layout, whose ConstraintLayout root holds an image view and a text
 * view. The inflate overloads build the tree and delegate to bind. bind resolves both children in
 * order and stores them in public final fields, and getRoot hands back the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class GifEmptyFaceItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final TextView emptyTv;

  private GifEmptyFaceItemBinding(@NonNull ConstraintLayout root, @NonNull ImageView emptyImage,
      @NonNull TextView emptyTv) {
    this.root = root;
    this.emptyImage = emptyImage;
    this.emptyTv = emptyTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static GifEmptyFaceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GifEmptyFaceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_gif_empty_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root whose descendants carry the two IDs, so it can wrap a view inflated
   * elsewhere. A child of the wrong widget type, or a root that is not a ConstraintLayout, fails
   * with ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public static GifEmptyFaceItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_image;
      ImageView emptyImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      // id is overwritten only after the image check passes, so the exception below names
      // empty_image when both views are absent.
      id = R.id.empty_tv;
      TextView emptyTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      return new GifEmptyFaceItemBinding((ConstraintLayout) rootView, emptyImage, emptyTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
