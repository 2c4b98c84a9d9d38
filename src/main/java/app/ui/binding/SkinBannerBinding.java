/*
 * Binds the skin_banner_view layout, a FrameLayout root with three ImageViews. inflate loads the
 * layout and calls bind. bind finds ad_identify, image and vip_image in that order, then either
 * builds the holder or throws a NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrelix.softkeyboard.iraq.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SkinBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView adIdentify;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView vipImage;

  private SkinBannerBinding(@NonNull FrameLayout rootView, @NonNull ImageView adIdentify,
      @NonNull ImageView image, @NonNull ImageView vipImage) {
    this.rootView = rootView;
    this.adIdentify = adIdentify;
    this.image = image;
    this.vipImage = vipImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkinBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkinBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here, and addView attaches the root. If
    // attachToParent is true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.skin_banner_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkinBannerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.ad_identify;
      ImageView adIdentify = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (adIdentify == null) {
        break missingId;
      }

      // This id comes from the analytics library's R class instead of the app's, and the lookup
      // succeeds only if that constant matches an id in this layout.
      id = com.google.analytics.R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.vip_image;
      ImageView vipImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (vipImage == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a root of another type throws ClassCastException here.
      return new SkinBannerBinding((FrameLayout) rootView, adIdentify, image, vipImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
