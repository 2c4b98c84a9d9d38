/*
 * Binds mixed_ad_splash_item, whose RelativeLayout root holds image, button, text and nested
 * layout children. bind looks up seven children by id in a fixed order and stops at the first
 * missing one, throwing a NullPointerException that carries its resource name. nativeOuterView is
 * the root itself and is never looked up. Callers get the holder from either inflate overload or
 * by passing an already inflated view to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class MixedAdSplashItemBinding implements ViewBinding {
  /**
   * This holds the same RelativeLayout as nativeOuterView, so getRoot() and nativeOuterView are
   * interchangeable.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final Button nativeCtaBtn;

  @NonNull
  public final TextView nativeCtaText;

  @NonNull
  public final ImageView nativeIconImage;

  /**
   * This field is typed RelativeLayout, not ImageView. findChildViewById's generic result is cast
   * to the declared type at assignment, so a native_main_image of another class throws
   * ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final RelativeLayout nativeMainImage;

  @NonNull
  public final RelativeLayout nativeOuterView;

  @NonNull
  public final TextView nativeText;

  @NonNull
  public final TextView nativeTitle;

  private MixedAdSplashItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView background,
      @NonNull Button nativeCtaBtn, @NonNull TextView nativeCtaText,
      @NonNull ImageView nativeIconImage, @NonNull RelativeLayout nativeMainImage,
      @NonNull RelativeLayout nativeOuterView, @NonNull TextView nativeText,
      @NonNull TextView nativeTitle) {
    this.rootView = rootView;
    this.background = background;
    this.nativeCtaBtn = nativeCtaBtn;
    this.nativeCtaText = nativeCtaText;
    this.nativeIconImage = nativeIconImage;
    this.nativeMainImage = nativeMainImage;
    this.nativeOuterView = nativeOuterView;
    this.nativeText = nativeText;
    this.nativeTitle = nativeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MixedAdSplashItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MixedAdSplashItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets bind always receive the layout root. The optional
    // addView that follows needs a non-null parent.
    View root = inflater.inflate(R.layout.mixed_ad_splash_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MixedAdSplashItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name below.
    int id;
    missingId: {
      // The order of lookups decides which id is reported. With background present and
      // native_cta_btn missing, id equals R.id.native_cta_btn at the break, and the later views
      // are never searched.
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.native_cta_btn;
      Button nativeCtaBtn = ViewBindings.findChildViewById(rootView, id);
      if (nativeCtaBtn == null) {
        break missingId;
      }

      id = R.id.native_cta_text;
      TextView nativeCtaText = ViewBindings.findChildViewById(rootView, id);
      if (nativeCtaText == null) {
        break missingId;
      }

      id = R.id.native_icon_image;
      ImageView nativeIconImage = ViewBindings.findChildViewById(rootView, id);
      if (nativeIconImage == null) {
        break missingId;
      }

      id = R.id.native_main_image;
      RelativeLayout nativeMainImage = ViewBindings.findChildViewById(rootView, id);
      if (nativeMainImage == null) {
        break missingId;
      }

      // This cast sits between lookups but cannot break out. id still holds R.id.native_main_image
      // here, and it is reassigned before native_text is checked, so a miss there is still
      // reported correctly.
      RelativeLayout nativeOuterView = (RelativeLayout) rootView;

      id = R.id.native_text;
      TextView nativeText = ViewBindings.findChildViewById(rootView, id);
      if (nativeText == null) {
        break missingId;
      }

      id = R.id.native_title;
      TextView nativeTitle = ViewBindings.findChildViewById(rootView, id);
      if (nativeTitle == null) {
        break missingId;
      }

      // The arguments must follow the constructor's order. background and nativeIconImage are both
      // ImageView, and nativeCtaText, nativeText and nativeTitle are all TextView, so swapping any
      // of them would compile and silently bind the wrong views.
      return new MixedAdSplashItemBinding((RelativeLayout) rootView, background, nativeCtaBtn,
          nativeCtaText, nativeIconImage, nativeMainImage, nativeOuterView, nativeText, nativeTitle);
    }
    // After any break, id holds the lookup that failed. getResourceName gives its fully qualified
    // name, in package:type/entry form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
