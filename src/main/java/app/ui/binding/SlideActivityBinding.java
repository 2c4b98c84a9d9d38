/*
 * Binds slide_activity, a RelativeLayout holding a ScrollView, an ImageView, a SwitchCompat, a
 * RadioGroup, two AutoRtlRadioButton views and a ColorSeekBar. inflate reads the layout detached,
 * optionally adds it to a parent, and calls bind, which finds the seven child views in order and
 * builds the binding only when all are present; otherwise it throws a NullPointerException naming
 * the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.baselibrary.widgets.ColorSeekBar;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.AutoRtlRadioButton;

/**
 * A view binding for the slide_activity layout file.
 */
public final class SlideActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object bind received, cast to RelativeLayout.
   */
  @androidx.annotation.NonNull
  private final RelativeLayout rootView;

  @androidx.annotation.NonNull
  public final ScrollView engineScroll;

  @androidx.annotation.NonNull
  public final ImageView fab;

  @androidx.annotation.NonNull
  public final SwitchCompat slideChanger;

  @androidx.annotation.NonNull
  public final AutoRtlRadioButton slideCustom;

  @androidx.annotation.NonNull
  public final AutoRtlRadioButton slideDefault;

  @androidx.annotation.NonNull
  public final ColorSeekBar slideTrailCustomCk;

  @androidx.annotation.NonNull
  public final RadioGroup slideTrailRg;

  /**
   * Private so that only bind creates instances, with all seven views already checked non-null.
   */
  private SlideActivityBinding(@androidx.annotation.NonNull RelativeLayout rootView,
      @androidx.annotation.NonNull ScrollView engineScroll, @androidx.annotation.NonNull ImageView fab,
      @androidx.annotation.NonNull SwitchCompat slideChanger,
      @androidx.annotation.NonNull AutoRtlRadioButton slideCustom,
      @androidx.annotation.NonNull AutoRtlRadioButton slideDefault,
      @androidx.annotation.NonNull ColorSeekBar slideTrailCustomCk,
      @androidx.annotation.NonNull RadioGroup slideTrailRg) {
    this.rootView = rootView;
    this.engineScroll = engineScroll;
    this.fab = fab;
    this.slideChanger = slideChanger;
    this.slideCustom = slideCustom;
    this.slideDefault = slideDefault;
    this.slideTrailCustomCk = slideTrailCustomCk;
    this.slideTrailRg = slideTrailRg;
  }

  @Override
  @androidx.annotation.NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static SlideActivityBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static SlideActivityBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // false here means the parent, if any, only supplies layout params; the root is added by
    // addView when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.slide_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static SlideActivityBinding bind(@androidx.annotation.NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    // Order matters for errors: lookups run from engine_scroll to slide_trail_rg and stop at the
    // first null. Example: if fab exists but slide_changer does not, id holds slide_changer at the
    // break and slide_custom onward are never looked up.
    missingId: {
      id = R.id.engine_scroll;
      ScrollView engineScroll = ViewBindings.findChildViewById(rootView, id);
      if (engineScroll == null) {
        break missingId;
      }

      id = R.id.fab;
      ImageView fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.slide_changer;
      SwitchCompat slideChanger = ViewBindings.findChildViewById(rootView, id);
      if (slideChanger == null) {
        break missingId;
      }

      id = R.id.slide_custom;
      AutoRtlRadioButton slideCustom = ViewBindings.findChildViewById(rootView, id);
      if (slideCustom == null) {
        break missingId;
      }

      id = R.id.slide_default;
      AutoRtlRadioButton slideDefault = ViewBindings.findChildViewById(rootView, id);
      if (slideDefault == null) {
        break missingId;
      }

      id = R.id.slide_trail_custom_ck;
      // The generic lookup is cast to ColorSeekBar on assignment, so a view of another class under
      // this id throws ClassCastException rather than breaking out.
      ColorSeekBar slideTrailCustomCk = ViewBindings.findChildViewById(rootView, id);
      if (slideTrailCustomCk == null) {
        break missingId;
      }

      id = R.id.slide_trail_rg;
      RadioGroup slideTrailRg = ViewBindings.findChildViewById(rootView, id);
      if (slideTrailRg == null) {
        break missingId;
      }

      // Every local here is non-null, matching the NonNull fields.
      return new SlideActivityBinding((RelativeLayout) rootView, engineScroll, fab, slideChanger,
          slideCustom, slideDefault, slideTrailCustomCk, slideTrailRg);
    }
    // getResourceName maps the id held at the break to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
