/*
 * Binds the views of the floating translate window layout to typed fields, so callers reach them
 * without repeated lookups. A caller either inflates the layout through one of the two inflate
 * methods or hands an already inflated root to bind. Both paths end in bind, which looks up each
 * child by id and throws a NullPointerException naming the first required id it cannot find.
 * Otherwise bind builds one holder of final references. Two views, centerHalf and topDivider, may
 * be absent and are then left null. getRoot returns the same FrameLayout that bind received, which
 * is also exposed as parentGroup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.baselibrary.widgets.RtlLinearLayout;
import com.lorrelix.softkeyboard.iraq.R;

public final class ActivityFloatTranslateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView autoTranslateHint;

  @NonNull
  public final View centerDivider;

  /**
   * May be null: bind stores whatever the lookup for center_half returns without checking it, so
   * callers must test this field before use.
   */
  @Nullable
  public final View centerHalf;

  @NonNull
  public final TextView centerTitle;

  @NonNull
  public final ConstraintLayout contentGroup;

  @NonNull
  public final TextView copyText;

  @NonNull
  public final RtlLinearLayout floatRtl;

  @NonNull
  public final ProgressBar outputProgress;

  @NonNull
  public final ScrollView outputScroll;

  @NonNull
  public final AppCompatSpinner outputSpinner;

  @NonNull
  public final EditText outputText;

  /**
   * Same object that getRoot returns, since bind casts the root view itself rather than looking it
   * up by id.
   */
  @NonNull
  public final FrameLayout parentGroup;

  @NonNull
  public final ScrollView sourceScroll;

  @NonNull
  public final AppCompatSpinner sourceSpinner;

  @NonNull
  public final EditText sourceText;

  /**
   * May be null for the same reason as centerHalf: the top_divider lookup result is stored
   * unchecked.
   */
  @Nullable
  public final View topDivider;

  @NonNull
  public final ImageView translateWindowClose;

  @NonNull
  public final ImageView translateWindowSetting;

  private ActivityFloatTranslateBinding(@NonNull FrameLayout rootView,
      @NonNull TextView autoTranslateHint, @NonNull View centerDivider, @Nullable View centerHalf,
      @NonNull TextView centerTitle, @NonNull ConstraintLayout contentGroup,
      @NonNull TextView copyText, @NonNull RtlLinearLayout floatRtl,
      @NonNull ProgressBar outputProgress, @NonNull ScrollView outputScroll,
      @NonNull AppCompatSpinner outputSpinner, @NonNull EditText outputText,
      @NonNull FrameLayout parentGroup, @NonNull ScrollView sourceScroll,
      @NonNull AppCompatSpinner sourceSpinner, @NonNull EditText sourceText,
      @Nullable View topDivider, @NonNull ImageView translateWindowClose,
      @NonNull ImageView translateWindowSetting) {
    this.rootView = rootView;
    this.autoTranslateHint = autoTranslateHint;
    this.centerDivider = centerDivider;
    this.centerHalf = centerHalf;
    this.centerTitle = centerTitle;
    this.contentGroup = contentGroup;
    this.copyText = copyText;
    this.floatRtl = floatRtl;
    this.outputProgress = outputProgress;
    this.outputScroll = outputScroll;
    this.outputSpinner = outputSpinner;
    this.outputText = outputText;
    this.parentGroup = parentGroup;
    this.sourceScroll = sourceScroll;
    this.sourceSpinner = sourceSpinner;
    this.sourceText = sourceText;
    this.topDivider = topDivider;
    this.translateWindowClose = translateWindowClose;
    this.translateWindowSetting = translateWindowSetting;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFloatTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFloatTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but the view is
    // never attached here. With attach set to true, the inflater would return the parent rather
    // than the layout root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.activity_float_translate, parent, false);
    // Attaching is done by hand after inflation, so a true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFloatTranslateBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // Each step sets id before its lookup, so when a check breaks out, id still holds the id of
      // the view that was missing.
      id = R.id.auto_translate_hint;
      TextView autoTranslateHint = ViewBindings.findChildViewById(rootView, id);
      if (autoTranslateHint == null) {
        break missingId;
      }

      id = R.id.center_divider;
      View centerDivider = ViewBindings.findChildViewById(rootView, id);
      if (centerDivider == null) {
        break missingId;
      }

      // No null check here: a layout without center_half still binds, and the field stays null.
      id = R.id.center_half;
      View centerHalf = ViewBindings.findChildViewById(rootView, id);

      id = R.id.center_title;
      TextView centerTitle = ViewBindings.findChildViewById(rootView, id);
      if (centerTitle == null) {
        break missingId;
      }

      id = R.id.content_group;
      ConstraintLayout contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.copy_text;
      TextView copyText = ViewBindings.findChildViewById(rootView, id);
      if (copyText == null) {
        break missingId;
      }

      id = R.id.float_rtl;
      RtlLinearLayout floatRtl = ViewBindings.findChildViewById(rootView, id);
      if (floatRtl == null) {
        break missingId;
      }

      id = R.id.output_progress;
      ProgressBar outputProgress = ViewBindings.findChildViewById(rootView, id);
      if (outputProgress == null) {
        break missingId;
      }

      id = R.id.output_scroll;
      ScrollView outputScroll = ViewBindings.findChildViewById(rootView, id);
      if (outputScroll == null) {
        break missingId;
      }

      id = R.id.output_spinner;
      AppCompatSpinner outputSpinner = ViewBindings.findChildViewById(rootView, id);
      if (outputSpinner == null) {
        break missingId;
      }

      id = R.id.output_text;
      EditText outputText = ViewBindings.findChildViewById(rootView, id);
      if (outputText == null) {
        break missingId;
      }

      // The root itself is cast rather than searched for by id. A root that is not a FrameLayout
      // fails here with a ClassCastException instead of the missing-view error.
      FrameLayout parentGroup = (FrameLayout) rootView;

      id = R.id.source_scroll;
      ScrollView sourceScroll = ViewBindings.findChildViewById(rootView, id);
      if (sourceScroll == null) {
        break missingId;
      }

      id = R.id.source_spinner;
      AppCompatSpinner sourceSpinner = ViewBindings.findChildViewById(rootView, id);
      if (sourceSpinner == null) {
        break missingId;
      }

      id = R.id.source_text;
      EditText sourceText = ViewBindings.findChildViewById(rootView, id);
      if (sourceText == null) {
        break missingId;
      }

      // Optional like center_half: if top_divider is absent, the field is left null and binding
      // continues.
      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);

      id = R.id.translate_window_close;
      ImageView translateWindowClose = ViewBindings.findChildViewById(rootView, id);
      if (translateWindowClose == null) {
        break missingId;
      }

      id = R.id.translate_window_setting;
      ImageView translateWindowSetting = ViewBindings.findChildViewById(rootView, id);
      if (translateWindowSetting == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded. The root is passed twice, once as
      // rootView and once as parentGroup.
      return new ActivityFloatTranslateBinding((FrameLayout) rootView, autoTranslateHint,
          centerDivider, centerHalf, centerTitle, contentGroup, copyText, floatRtl, outputProgress,
          outputScroll, outputSpinner, outputText, parentGroup, sourceScroll, sourceSpinner,
          sourceText, topDivider, translateWindowClose, translateWindowSetting);
    }
    // Converts the saved numeric id into its resource name, ending in id/copy_text when copy_text
    // was the first missing view, so the message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, because the block is left at the first failed
    // check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
