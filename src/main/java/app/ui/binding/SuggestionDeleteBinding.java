/*
 * Binds the suggestion_delete layout: a RelativeLayout root holding an intro text, a prediction
 * image and a guide button text. bind finds intro and predict_image, reuses the root as
 * suggestDeleteRoot, then finds suggest_guide_btn. It throws a NullPointerException that names the
 * first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrelix.softkeyboard.iraq.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SuggestionDeleteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView intro;

  @NonNull
  public final ImageView predictImage;

  /**
   * The same object as the private rootView, published as a public field.
   */
  @NonNull
  public final RelativeLayout suggestDeleteRoot;

  @NonNull
  public final TextView suggestGuideBtn;

  private SuggestionDeleteBinding(@NonNull RelativeLayout rootView, @NonNull TextView intro,
      @NonNull ImageView predictImage, @NonNull RelativeLayout suggestDeleteRoot,
      @NonNull TextView suggestGuideBtn) {
    this.rootView = rootView;
    this.intro = intro;
    this.predictImage = predictImage;
    this.suggestDeleteRoot = suggestDeleteRoot;
    this.suggestGuideBtn = suggestGuideBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuggestionDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuggestionDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.suggestion_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuggestionDeleteBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.intro;
      TextView intro = ViewBindings.findChildViewById(rootView, id);
      if (intro == null) {
        break missingId;
      }

      id = R.id.predict_image;
      ImageView predictImage = ViewBindings.findChildViewById(rootView, id);
      if (predictImage == null) {
        break missingId;
      }

      // The root itself is the suggestion delete root.
      RelativeLayout suggestDeleteRoot = (RelativeLayout) rootView;

      // The root step sets no id, so a failure here still reports suggest_guide_btn. A root that
      // is not a RelativeLayout has already thrown ClassCastException above.
      id = R.id.suggest_guide_btn;
      TextView suggestGuideBtn = ViewBindings.findChildViewById(rootView, id);
      if (suggestGuideBtn == null) {
        break missingId;
      }

      return new SuggestionDeleteBinding((RelativeLayout) rootView, intro, predictImage,
          suggestDeleteRoot, suggestGuideBtn);
    }
    // For example, with intro present but predict_image absent, id holds R.id.predict_image and
    // the guide button is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
