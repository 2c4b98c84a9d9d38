/*
 * Wraps the inflated boom_text_guide_popup layout in a typed holder. inflate builds the view tree
 * and hands it to bind, which looks up four child views by id and passes them with the root to the
 * private constructor. Callers then read the public final fields. The root RelativeLayout is
 * stored twice, as rootView and as boomTextPopupRoot, so both always name the same view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class BoomTextGuidePopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView boomTextContent;

  @NonNull
  public final ImageView boomTextGif;

  @NonNull
  public final RelativeLayout boomTextPopupRoot;

  @NonNull
  public final ImageView boomTextTop;

  @NonNull
  public final RelativeLayout contentArea;

  private BoomTextGuidePopupBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView boomTextContent, @NonNull ImageView boomTextGif,
      @NonNull RelativeLayout boomTextPopupRoot, @NonNull ImageView boomTextTop,
      @NonNull RelativeLayout contentArea) {
    this.rootView = rootView;
    this.boomTextContent = boomTextContent;
    this.boomTextGif = boomTextGif;
    this.boomTextPopupRoot = boomTextPopupRoot;
    this.boomTextTop = boomTextTop;
    this.contentArea = contentArea;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoomTextGuidePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoomTextGuidePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even with attachToRoot false so the inflater can build layout params
    // for the root. Attaching is done by hand below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.boom_text_guide_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoomTextGuidePopupBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.boom_text_content;
      TextView boomTextContent = ViewBindings.findChildViewById(rootView, id);
      if (boomTextContent == null) {
        break missingId;
      }

      id = R.id.boom_text_gif;
      ImageView boomTextGif = ViewBindings.findChildViewById(rootView, id);
      if (boomTextGif == null) {
        break missingId;
      }

      // The popup root is not looked up; it is rootView itself, cast here. A root that is not a
      // RelativeLayout throws ClassCastException at this point, after content and gif are found
      // but before boom_text_top is checked.
      RelativeLayout boomTextPopupRoot = (RelativeLayout) rootView;

      id = R.id.boom_text_top;
      ImageView boomTextTop = ViewBindings.findChildViewById(rootView, id);
      if (boomTextTop == null) {
        break missingId;
      }

      id = R.id.content_area;
      RelativeLayout contentArea = ViewBindings.findChildViewById(rootView, id);
      if (contentArea == null) {
        break missingId;
      }

      return new BoomTextGuidePopupBinding((RelativeLayout) rootView, boomTextContent, boomTextGif,
          boomTextPopupRoot, boomTextTop, contentArea);
    }
    // Only the first missing id is reported. For example, with both boom_text_gif and content_area
    // absent, the message names boom_text_gif.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
