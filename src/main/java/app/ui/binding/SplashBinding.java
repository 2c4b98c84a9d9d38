/*
 * Binds the activity_splash_new layout to a holder with three children: two ImageViews and the
 * enter TextView, all under a ConstraintLayout root. Either inflate overload creates the tree,
 * optionally adds it to a parent, and calls bind. bind resolves the three ids in order. The result
 * is a holder with fixed references, or a NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrelix.softkeyboard.iraq.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SplashBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final ImageView adIdentify;

  @androidx.annotation.NonNull
  public final TextView enter;

  @androidx.annotation.NonNull
  public final ImageView splashImage;

  private SplashBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull ImageView adIdentify, @androidx.annotation.NonNull TextView enter,
      @androidx.annotation.NonNull ImageView splashImage) {
    this.rootView = rootView;
    this.adIdentify = adIdentify;
    this.enter = enter;
    this.splashImage = splashImage;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static SplashBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Builds the splash tree detached; the caller must add getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static SplashBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Setting attach to false here makes the inflater return the root view itself, which bind
    // expects; attaching, if wanted, is done by addView below.
    View root = inflater.inflate(R.layout.activity_splash_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static SplashBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      // ad_identify, enter and splash_image are resolved in that order, and only the first null
      // one is reported.
      id = R.id.ad_identify;
      ImageView adIdentify = ViewBindings.findChildViewById(rootView, id);
      if (adIdentify == null) {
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

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException after
      // all three children were found.
      return new SplashBinding((ConstraintLayout) rootView, adIdentify, enter, splashImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
