/*
 * Binds the translate_guide layout: bind finds the intro text view and the predictImage
 * LinearLayout below a RelativeLayout root and keeps them with the root in public final fields.
 * The inflate overloads only create and optionally attach the tree. Every path ends in bind, which
 * does the existence and type checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class TranslateGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView intro;

  /**
   * Typed as LinearLayout: bind casts the view under predict_image to that class, so a view of
   * another class there throws ClassCastException.
   */
  @NonNull
  public final LinearLayout predictImage;

  private TranslateGuideBinding(@NonNull RelativeLayout root, @NonNull TextView intro,
      @NonNull LinearLayout predictImage) {
    this.root = root;
    this.intro = intro;
    this.predictImage = predictImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static TranslateGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TranslateGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.translate_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TranslateGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.intro;
      TextView intro = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (intro == null) {
        break missingId;
      }

      id = R.id.predict_image;
      LinearLayout predictImage = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (predictImage == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The root cast comes last, so a root that is not a
      // RelativeLayout fails here with ClassCastException, after the ID checks.
      return new TranslateGuideBinding((RelativeLayout) rootView, intro, predictImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
