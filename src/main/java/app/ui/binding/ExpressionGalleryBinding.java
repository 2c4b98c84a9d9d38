/*
 * Collects the eleven child views of the partial_expression_gallery layout under a RelativeLayout
 * root, including a pager, a list, a progress bar and several image buttons. The inflate overloads
 * create the tree and pass its root to bind. bind resolves each child by id in the order the
 * fields are declared and stops at the first one not found, throwing a NullPointerException that
 * carries that id's resource name. Callers read the public final fields, and the root is reachable
 * only through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.R;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrelix.baselibrary.widgets.RtlViewPager;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ExpressionGalleryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView add;

  @NonNull
  public final ImageView allImage;

  @NonNull
  public final View allImageDivider;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final ProgressBar galleryProgressbar;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final RtlViewPager pager;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView shadowImage;

  @NonNull
  public final ImageView sort;

  /**
   * Called only from bind, so each argument has already passed its null check.
   */
  private ExpressionGalleryBinding(@NonNull RelativeLayout rootView, @NonNull ImageView add,
      @NonNull ImageView allImage, @NonNull View allImageDivider, @NonNull LinearLayout buttons,
      @NonNull ImageView cancel, @NonNull ProgressBar galleryProgressbar,
      @NonNull FrameLayout loading, @NonNull RtlViewPager pager,
      @NonNull RecyclerView recyclerView, @NonNull ImageView shadowImage,
      @NonNull ImageView sort) {
    this.rootView = rootView;
    this.add = add;
    this.allImage = allImage;
    this.allImageDivider = allImageDivider;
    this.buttons = buttons;
    this.cancel = cancel;
    this.galleryProgressbar = galleryProgressbar;
    this.loading = loading;
    this.pager = pager;
    this.recyclerView = recyclerView;
    this.shadowImage = shadowImage;
    this.sort = sort;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpressionGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params declared on the layout's root are dropped; the
    // caller must attach the view and supply params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpressionGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The app's R is written out in full because R here refers to appcompat's class.
    View root = inflater.inflate(com.lorrelix.softkeyboard.iraq.R.layout.partial_expression_gallery,
        parent, false);
    // With attachToParent true, a null parent throws a NullPointerException here. inflate itself
    // never attaches, so root is the layout's own root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpressionGalleryBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The block exits with a return on success, so the code after it runs only when a break left
    // id holding the failed id.
    missingId: {
      // Unlike every later lookup, this id comes from the appcompat R import, so the add button
      // must carry the int value of appcompat's add id.
      id = R.id.add;
      ImageView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = com.lorrelix.softkeyboard.iraq.R.id.all_image;
      ImageView allImage = ViewBindings.findChildViewById(rootView, id);
      if (allImage == null) {
        break missingId;
      }

      id = com.lorrelix.softkeyboard.iraq.R.id.all_image_divider;
      View allImageDivider = ViewBindings.findChildViewById(rootView, id);
      if (allImageDivider == null) {
        break missingId;
      }

      id = com.lorrelix.softkeyboard.iraq.R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = com.lorrelix.softkeyboard.iraq.R.id.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = com.lorrelix.softkeyboard.iraq.R.id.gallery_progressbar;
      ProgressBar galleryProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (galleryProgressbar == null) {
        break missingId;
      }

      id = com.lorrelix.softkeyboard.iraq.R.id.loading;
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = com.lorrelix.softkeyboard.iraq.R.id.pager;
      RtlViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = com.lorrelix.softkeyboard.iraq.R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = com.lorrelix.softkeyboard.iraq.R.id.shadow_image;
      ImageView shadowImage = ViewBindings.findChildViewById(rootView, id);
      if (shadowImage == null) {
        break missingId;
      }

      id = com.lorrelix.softkeyboard.iraq.R.id.sort;
      ImageView sort = ViewBindings.findChildViewById(rootView, id);
      if (sort == null) {
        break missingId;
      }

      // The cast happens after all eleven lookups, so a root that is not a RelativeLayout throws
      // ClassCastException instead of the missing-view error.
      return new ExpressionGalleryBinding((RelativeLayout) rootView, add, allImage, allImageDivider,
          buttons, cancel, galleryProgressbar, loading, pager, recyclerView, shadowImage, sort);
    }
    // For example, if only the sort view is absent, ten lookups succeed, id ends as R.id.sort, and
    // the message shows its package:id/sort name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
