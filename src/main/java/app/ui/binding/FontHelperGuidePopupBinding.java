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

public final class FontHelperGuidePopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fontHelperGuideGif;

  @NonNull
  public final TextView fontHelperGuideOk;

  @NonNull
  public final TextView fontHelperGuideTitle;

  private FontHelperGuidePopupBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView fontHelperGuideGif, @NonNull TextView fontHelperGuideOk,
      @NonNull TextView fontHelperGuideTitle) {
    this.rootView = rootView;
    this.fontHelperGuideGif = fontHelperGuideGif;
    this.fontHelperGuideOk = fontHelperGuideOk;
    this.fontHelperGuideTitle = fontHelperGuideTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FontHelperGuidePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FontHelperGuidePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it supply layout params without attaching;
    // the optional attach happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.font_helper_guide_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FontHelperGuidePopupBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one jumps to the error below.
    int id;
    // The labeled block lets any failed lookup break past the return with id still holding the
    // view that was not found.
    missingId: {
      id = R.id.font_helper_guide_gif;
      ImageView fontHelperGuideGif = ViewBindings.findChildViewById(rootView, id);
      if (fontHelperGuideGif == null) {
        break missingId;
      }

      id = R.id.font_helper_guide_ok;
      TextView fontHelperGuideOk = ViewBindings.findChildViewById(rootView, id);
      if (fontHelperGuideOk == null) {
        break missingId;
      }

      id = R.id.font_helper_guide_title;
      TextView fontHelperGuideTitle = ViewBindings.findChildViewById(rootView, id);
      if (fontHelperGuideTitle == null) {
        break missingId;
      }

      return new FontHelperGuidePopupBinding((RelativeLayout) rootView, fontHelperGuideGif,
          fontHelperGuideOk, fontHelperGuideTitle);
    }
    // getResourceName yields the full package:id/entry name; a missing OK text, for example,
    // produces "Missing required view with ID: <package>:id/font_helper_guide_ok".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
