/*
 * Holds the views of the activity_ad_splash layout in one object, with a typed, non-null field for
 * each child. A caller either inflates the layout through inflate, which hands the new view to
 * bind, or passes an existing view straight to bind. bind looks up every child by id and builds
 * the object only when all of them are found. Otherwise it throws an exception that names the
 * first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class ActivityAdSplashBinding implements ViewBinding {
  /**
   * This is the same object as adRootLayout, because bind casts the one root view for both, so
   * getRoot() and adRootLayout return the same RelativeLayout.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView adAppDescText;

  @NonNull
  public final TextView adAppNameText;

  @NonNull
  public final ImageView adIconImage;

  @NonNull
  public final ImageView adIdentifyImage;

  @NonNull
  public final ImageView adImageView;

  @NonNull
  public final TextView adInstallText;

  @NonNull
  public final ProgressBar adProgressBar;

  @NonNull
  public final RelativeLayout adRootLayout;

  @NonNull
  public final TextView adSkipText;

  @NonNull
  public final ImageView backgroundImage;

  private ActivityAdSplashBinding(@NonNull RelativeLayout rootView, @NonNull TextView adAppDesc,
      @NonNull TextView adAppName, @NonNull ImageView adIcon, @NonNull ImageView adIdentify,
      @NonNull ImageView adImage, @NonNull TextView adInstall, @NonNull ProgressBar adProgressbar,
      @NonNull RelativeLayout adRoot, @NonNull TextView adSkip, @NonNull ImageView background) {
    this.root = rootView;
    this.adAppDescText = adAppDesc;
    this.adAppNameText = adAppName;
    this.adIconImage = adIcon;
    this.adIdentifyImage = adIdentify;
    this.adImageView = adImage;
    this.adInstallText = adInstall;
    this.adProgressBar = adProgressbar;
    this.adRootLayout = adRoot;
    this.adSkipText = adSkip;
    this.backgroundImage = background;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityAdSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null here, so the inflated root gets no layout params from a parent container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params. Attaching,
    // when asked for, happens through addView below. A non-null parent is required when
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_ad_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdSplashBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Each failed lookup breaks out of this labelled block past the return and lands on the throw
    // below. At that point id still holds the id that was not found.
    missingId: {
      id = R.id.ad_app_desc;
      TextView adAppDesc = ViewBindings.findChildViewById(rootView, id);
      if (adAppDesc == null) {
        break missingId;
      }

      id = R.id.ad_app_name;
      TextView adAppName = ViewBindings.findChildViewById(rootView, id);
      if (adAppName == null) {
        break missingId;
      }

      id = R.id.ad_icon;
      ImageView adIcon = ViewBindings.findChildViewById(rootView, id);
      if (adIcon == null) {
        break missingId;
      }

      id = R.id.ad_identify;
      ImageView adIdentify = ViewBindings.findChildViewById(rootView, id);
      if (adIdentify == null) {
        break missingId;
      }

      id = R.id.ad_image;
      ImageView adImage = ViewBindings.findChildViewById(rootView, id);
      if (adImage == null) {
        break missingId;
      }

      id = R.id.ad_install;
      TextView adInstall = ViewBindings.findChildViewById(rootView, id);
      if (adInstall == null) {
        break missingId;
      }

      id = R.id.ad_progressbar;
      ProgressBar adProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (adProgressbar == null) {
        break missingId;
      }

      // The root view doubles as the ad root layout. If the view passed in is not a
      // RelativeLayout, this cast throws ClassCastException before ad_skip and background are ever
      // checked.
      RelativeLayout adRoot = (RelativeLayout) rootView;

      id = R.id.ad_skip;
      TextView adSkip = ViewBindings.findChildViewById(rootView, id);
      if (adSkip == null) {
        break missingId;
      }

      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // All ten children were found. The constructor is private and is called only here, so every
      // public field is non-null.
      return new ActivityAdSplashBinding((RelativeLayout) rootView, adAppDesc, adAppName, adIcon,
          adIdentify, adImage, adInstall, adProgressbar, adRoot, adSkip, background);
    }
    // getResourceName turns the int id into its full resource name for the message. For example,
    // if both ad_icon and ad_skip are absent, the lookups stop at ad_icon, so only that name is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
