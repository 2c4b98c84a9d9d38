package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class SlideGuideLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView slideDes;

  @NonNull
  public final ImageView slideGuide;

  @NonNull
  public final TextView slideGuideBtnGo;

  @NonNull
  public final TextView slideGuideBtnOk;

  @NonNull
  public final LinearLayout slideGuideRoot;

  private SlideGuideLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView slideDes,
      @NonNull ImageView slideGuide, @NonNull TextView slideGuideBtnGo,
      @NonNull TextView slideGuideBtnOk, @NonNull LinearLayout slideGuideRoot) {
    this.rootView = rootView;
    this.slideDes = slideDes;
    this.slideGuide = slideGuide;
    this.slideGuideBtnGo = slideGuideBtnGo;
    this.slideGuideBtnOk = slideGuideBtnOk;
    this.slideGuideRoot = slideGuideRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlideGuideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlideGuideLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params because attachToRoot is false; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.slide_guide_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlideGuideLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one jumps to the error below.
    int id;
    // Only four ids are checked; the root field is assigned without a lookup, so the root can
    // never be the view reported as missing.
    missingId: {
      id = R.id.slide_des;
      TextView slideDes = ViewBindings.findChildViewById(rootView, id);
      if (slideDes == null) {
        break missingId;
      }

      id = R.id.slide_guide;
      ImageView slideGuide = ViewBindings.findChildViewById(rootView, id);
      if (slideGuide == null) {
        break missingId;
      }

      id = R.id.slide_guide_btn_go;
      TextView slideGuideBtnGo = ViewBindings.findChildViewById(rootView, id);
      if (slideGuideBtnGo == null) {
        break missingId;
      }

      id = R.id.slide_guide_btn_ok;
      TextView slideGuideBtnOk = ViewBindings.findChildViewById(rootView, id);
      if (slideGuideBtnOk == null) {
        break missingId;
      }

      // The guide root is the root view itself.
      LinearLayout slideGuideRoot = (LinearLayout) rootView;

      // A root that is not a LinearLayout throws ClassCastException at the first cast above, only
      // after all four lookups have succeeded.
      return new SlideGuideLayoutBinding((LinearLayout) rootView, slideDes, slideGuide,
          slideGuideBtnGo, slideGuideBtnOk, slideGuideRoot);
    }
    // The message joins a fixed prefix with the resource name, e.g. "Missing required view with
    // ID: <package>:id/slide_guide_btn_ok" when only the ok button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
