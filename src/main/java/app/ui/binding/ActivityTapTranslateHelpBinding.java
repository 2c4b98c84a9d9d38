/*
 * Binds the tap-translate help layout, whose root is a RelativeLayout, to typed fields. inflate
 * creates the layout and hands it to bind, or a caller passes an existing root to bind directly.
 * bind finds each child by id and throws a NullPointerException naming the first one it cannot
 * find. All six views are required, and the root field is the root view itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.baselibrary.widgets.RtlLinearLayout;
import com.lorrelix.softkeyboard.iraq.R;

public final class ActivityTapTranslateHelpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ScrollView nestArea;

  /**
   * Same object that getRoot returns: bind takes it from the cast root view rather than from an id
   * lookup.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final SwitchCompat tapSwitch;

  @NonNull
  public final TextView text;

  @NonNull
  public final RtlLinearLayout topFrame;

  private ActivityTapTranslateHelpBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull ScrollView nestArea, @NonNull RelativeLayout root, @NonNull SwitchCompat tapSwitch,
      @NonNull TextView text, @NonNull RtlLinearLayout topFrame) {
    this.rootView = rootView;
    this.divider = divider;
    this.nestArea = nestArea;
    this.root = root;
    this.tapSwitch = tapSwitch;
    this.text = text;
    this.topFrame = topFrame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTapTranslateHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTapTranslateHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done after inflation, so the inflated root, not the parent, reaches bind even
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_tap_translate_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTapTranslateHelpBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    // The lookups run in this fixed order, so if several views are missing, the earliest one in
    // the order is the one named.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.nest_area;
      ScrollView nestArea = ViewBindings.findChildViewById(rootView, id);
      if (nestArea == null) {
        break missingId;
      }

      // The root cast fails with a ClassCastException if the layout root is not a RelativeLayout.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.tap_switch;
      SwitchCompat tapSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tapSwitch == null) {
        break missingId;
      }

      // This id constant comes from a different R class than the other lookups. The search and the
      // null check work the same way.
      id = com.yy.yyeva.R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.top_frame;
      RtlLinearLayout topFrame = ViewBindings.findChildViewById(rootView, id);
      if (topFrame == null) {
        break missingId;
      }

      return new ActivityTapTranslateHelpBinding((RelativeLayout) rootView, divider, nestArea, root,
          tapSwitch, text, topFrame);
    }
    // Turns the id held at the failed check into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
