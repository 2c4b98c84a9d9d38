/*
 * Gives typed access to the activity_splash layout. inflate builds the view tree with the parent's
 * layout params, optionally adds it to the parent, then calls bind, which finds five child views
 * by id in a fixed order and stops at the first missing one. The ConstraintLayout root is stored
 * twice, as the private rootView behind getRoot() and as the public splashRoot, so both name one
 * view.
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

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView adIdentify;

  @NonNull
  public final View areaBottom2;

  @NonNull
  public final View areaTop3;

  @NonNull
  public final TextView enter;

  @NonNull
  public final ImageView splashImage;

  @NonNull
  public final ConstraintLayout splashRoot;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView adIdentify,
      @NonNull View areaBottom2, @NonNull View areaTop3, @NonNull TextView enter,
      @NonNull ImageView splashImage, @NonNull ConstraintLayout splashRoot) {
    this.rootView = rootView;
    this.adIdentify = adIdentify;
    this.areaBottom2 = areaBottom2;
    this.areaTop3 = areaTop3;
    this.enter = enter;
    this.splashImage = splashImage;
    this.splashRoot = splashRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    // The inflater is always told not to attach. Because the add is done here instead,
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // On a missing view, leave the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ad_identify;
      // findChildViewById searches below rootView, so the root itself never matches and is taken
      // by a cast further down.
      ImageView adIdentify = ViewBindings.findChildViewById(rootView, id);
      if (adIdentify == null) {
        break missingId;
      }

      id = R.id.area_bottom2;
      View areaBottom2 = ViewBindings.findChildViewById(rootView, id);
      if (areaBottom2 == null) {
        break missingId;
      }

      id = R.id.area_top3;
      View areaTop3 = ViewBindings.findChildViewById(rootView, id);
      if (areaTop3 == null) {
        break missingId;
      }

      id = R.id.enter;
      TextView enter = ViewBindings.findChildViewById(rootView, id);
      if (enter == null) {
        break missingId;
      }

      id = R.id.splash_image;
      ImageView splashImage = ViewBindings.findChildViewById(rootView, id);
      if (splashImage == null) {
        break missingId;
      }

      ConstraintLayout splashRoot = (ConstraintLayout) rootView;

      return new ActivitySplashBinding((ConstraintLayout) rootView, adIdentify, areaBottom2,
          areaTop3, enter, splashImage, splashRoot);
    }
    // getResourceName turns the int id into a readable name such as package:id/enter, which ends
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
