/*
 * Binds the activity_guide layout, whose ConstraintLayout root holds a SafeViewPager banner with
 * an RtlViewPagerIndicator, two step groups each with a gif ImageView and text views, and icon and
 * name views. inflate reads the layout detached from any parent, optionally adds it, and then bind
 * looks up fifteen child views in a fixed order. Each found view is kept in a final field; the
 * first missing one stops the search and raises a NullPointerException naming it, so a
 * GuideBinding exists only with every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.baselibrary.widgets.RtlViewPagerIndicator;
import com.lorrelix.baselibrary.widgets.SafeViewPager;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.AutoRtlLinearLayout;

import me.grantland.widget.AutofitTextView;

/**
 * A view binding for the activity_guide layout file.
 */
public final class GuideBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot and cast from the view passed to bind.
   */
  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final SafeViewPager banner;

  /**
   * Typed as plain View, so only View methods are reachable here; the same holds for tvImeName.
   */
  @androidx.annotation.NonNull
  public final View bannerLayout;

  @androidx.annotation.NonNull
  public final RtlViewPagerIndicator indicator;

  @androidx.annotation.NonNull
  public final ImageView step1Gif;

  @androidx.annotation.NonNull
  public final AutoRtlLinearLayout step1GifGroup;

  @androidx.annotation.NonNull
  public final AutoRtlLinearLayout step1Group;

  @androidx.annotation.NonNull
  public final ImageView step2Gif;

  @androidx.annotation.NonNull
  public final AutoRtlLinearLayout step2GifGroup;

  @androidx.annotation.NonNull
  public final AutoRtlLinearLayout step2Group;

  @androidx.annotation.NonNull
  public final TextView tvIcon;

  @androidx.annotation.NonNull
  public final View tvImeName;

  @androidx.annotation.NonNull
  public final AutofitTextView tvStep1;

  @androidx.annotation.NonNull
  public final TextView tvStep1Icon;

  @androidx.annotation.NonNull
  public final AutofitTextView tvStep2;

  @androidx.annotation.NonNull
  public final TextView tvStep2Icon;

  /**
   * Private: bindings are built only by bind, after every view is found, so no field is ever null.
   */
  private GuideBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull SafeViewPager banner, @androidx.annotation.NonNull View bannerLayout,
      @androidx.annotation.NonNull RtlViewPagerIndicator indicator,
      @androidx.annotation.NonNull ImageView step1Gif,
      @androidx.annotation.NonNull AutoRtlLinearLayout step1GifGroup,
      @androidx.annotation.NonNull AutoRtlLinearLayout step1Group,
      @androidx.annotation.NonNull ImageView step2Gif,
      @androidx.annotation.NonNull AutoRtlLinearLayout step2GifGroup,
      @androidx.annotation.NonNull AutoRtlLinearLayout step2Group,
      @androidx.annotation.NonNull TextView tvIcon, @androidx.annotation.NonNull View tvImeName,
      @androidx.annotation.NonNull AutofitTextView tvStep1,
      @androidx.annotation.NonNull TextView tvStep1Icon,
      @androidx.annotation.NonNull AutofitTextView tvStep2,
      @androidx.annotation.NonNull TextView tvStep2Icon) {
    this.rootView = rootView;
    this.banner = banner;
    this.bannerLayout = bannerLayout;
    this.indicator = indicator;
    this.step1Gif = step1Gif;
    this.step1GifGroup = step1GifGroup;
    this.step1Group = step1Group;
    this.step2Gif = step2Gif;
    this.step2GifGroup = step2GifGroup;
    this.step2Group = step2Group;
    this.tvIcon = tvIcon;
    this.tvImeName = tvImeName;
    this.tvStep1 = tvStep1;
    this.tvStep1Icon = tvStep1Icon;
    this.tvStep2 = tvStep2;
    this.tvStep2Icon = tvStep2Icon;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static GuideBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static GuideBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root; the parent, when given, only shapes its
    // layout params, and addView below needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static GuideBinding bind(@androidx.annotation.NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    // Ids are looked up in this order, and id always holds the one last tried, so after a break it
    // names the missing view. Example: if banner, banner_layout and indicator are found but
    // step1_gif is not, the search stops there, later ids are never tried, and the message names
    // step1_gif.
    missingId: {
      id = R.id.banner;
      // findChildViewById searches only views below rootView, and its generic return is cast to
      // the declared type on assignment, so a view of another class throws ClassCastException.
      SafeViewPager banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.banner_layout;
      View bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.indicator;
      RtlViewPagerIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.step1_gif;
      ImageView step1Gif = ViewBindings.findChildViewById(rootView, id);
      if (step1Gif == null) {
        break missingId;
      }

      id = R.id.step1_gif_group;
      AutoRtlLinearLayout step1GifGroup = ViewBindings.findChildViewById(rootView, id);
      if (step1GifGroup == null) {
        break missingId;
      }

      id = R.id.step1_group;
      AutoRtlLinearLayout step1Group = ViewBindings.findChildViewById(rootView, id);
      if (step1Group == null) {
        break missingId;
      }

      id = R.id.step2_gif;
      ImageView step2Gif = ViewBindings.findChildViewById(rootView, id);
      if (step2Gif == null) {
        break missingId;
      }

      id = R.id.step2_gif_group;
      AutoRtlLinearLayout step2GifGroup = ViewBindings.findChildViewById(rootView, id);
      if (step2GifGroup == null) {
        break missingId;
      }

      id = R.id.step2_group;
      AutoRtlLinearLayout step2Group = ViewBindings.findChildViewById(rootView, id);
      if (step2Group == null) {
        break missingId;
      }

      id = R.id.tv_icon;
      TextView tvIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvIcon == null) {
        break missingId;
      }

      id = R.id.tv_ime_name;
      // tv_ime_name is fetched as a plain View, so any view class in the layout passes this
      // lookup.
      View tvImeName = ViewBindings.findChildViewById(rootView, id);
      if (tvImeName == null) {
        break missingId;
      }

      id = R.id.tv_step1;
      // tv_step1 must be an AutofitTextView, not just any TextView, or the assignment cast fails.
      AutofitTextView tvStep1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep1 == null) {
        break missingId;
      }

      id = R.id.tv_step1_icon;
      TextView tvStep1Icon = ViewBindings.findChildViewById(rootView, id);
      if (tvStep1Icon == null) {
        break missingId;
      }

      id = R.id.tv_step2;
      AutofitTextView tvStep2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep2 == null) {
        break missingId;
      }

      id = R.id.tv_step2_icon;
      TextView tvStep2Icon = ViewBindings.findChildViewById(rootView, id);
      if (tvStep2Icon == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new GuideBinding((ConstraintLayout) rootView, banner, bannerLayout, indicator,
          step1Gif, step1GifGroup, step1Group, step2Gif, step2GifGroup, step2Group, tvIcon,
          tvImeName, tvStep1, tvStep1Icon, tvStep2, tvStep2Icon);
    }
    // Reached only through a break; getResourceName gives the full resource name for id, which the
    // message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
