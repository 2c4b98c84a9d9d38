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

public final class NativeAdListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button nativeCtaBtn;

  @NonNull
  public final TextView nativeCtaText;

  @NonNull
  public final ImageView nativeIconImage;

  @NonNull
  public final RelativeLayout nativeMainImage;

  @NonNull
  public final RelativeLayout nativeOuterView;

  @NonNull
  public final TextView nativeText;

  @NonNull
  public final TextView nativeTitle;

  private NativeAdListItemBinding(@NonNull RelativeLayout rootView, @NonNull Button nativeCtaBtn,
      @NonNull TextView nativeCtaText, @NonNull ImageView nativeIconImage,
      @NonNull RelativeLayout nativeMainImage, @NonNull RelativeLayout nativeOuterView,
      @NonNull TextView nativeText, @NonNull TextView nativeTitle) {
    this.rootView = rootView;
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
  public static NativeAdListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params since attachToRoot is false; a true
    // attachToParent needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.native_ad_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdListItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one jumps to the error below.
    int id;
    // Seven fields are filled but only six lookups run; the outer view has no id check, so it can
    // never be the id reported below.
    missingId: {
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

      // native_main_image must be a RelativeLayout, not an ImageView; the generic lookup result is
      // cast to the declared type, so another view class with this id throws ClassCastException.
      id = R.id.native_main_image;
      RelativeLayout nativeMainImage = ViewBindings.findChildViewById(rootView, id);
      if (nativeMainImage == null) {
        break missingId;
      }

      // The outer view is the root itself.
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

      return new NativeAdListItemBinding((RelativeLayout) rootView, nativeCtaBtn, nativeCtaText,
          nativeIconImage, nativeMainImage, nativeOuterView, nativeText, nativeTitle);
    }
    // If the title is the only child absent, id is R.id.native_title and the message ends in
    // :id/native_title; a missing earlier view stops the scan before later ones are checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
