/*
 * Binds the views of the activity_animator_test layout to typed, final fields, so callers reach
 * them without their own lookups. Both inflate overloads inflate that layout and hand its root to
 * bind. bind looks up each required child by id in a fixed order, wraps the tool view in a
 * ToolbarBinding, and passes everything to the private constructor. If any lookup finds nothing,
 * bind throws a NullPointerException naming that id, so a returned instance has every field set.
 * After construction the instance only holds references to the views and to the nested binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.baselibrary.widgets.ColorSeekBar;
import com.lorrelix.softkeyboard.iraq.R;

/**
 * Implements ViewBinding, whose one required member is getRoot; the other views are public final
 * fields that callers read directly.
 */
public final class AnimatorTestBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; its type is LinearLayout because bind casts the root to
   * that type before building the object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton aBkg;

  @NonNull
  public final LinearLayout aBkgGroup;

  @NonNull
  public final EditText aBkgInitColor;

  @NonNull
  public final EditText aDuration;

  @NonNull
  public final RadioButton aFont;

  @NonNull
  public final LinearLayout aFontGroup;

  @NonNull
  public final RadioButton aRandom;

  @NonNull
  public final EditText aRepeatCount;

  @NonNull
  public final CheckBox aRepeatMode;

  @NonNull
  public final RadioButton aSequense;

  @NonNull
  public final RadioButton aSingle;

  @NonNull
  public final CheckBox aSync;

  @NonNull
  public final RadioGroup aTintType;

  @NonNull
  public final RadioButton aTintTypeAdd;

  @NonNull
  public final RadioButton aTintTypeOver;

  @NonNull
  public final TextView animatorType;

  @NonNull
  public final EditText initValue;

  @NonNull
  public final Button ledColorAdd;

  @NonNull
  public final RecyclerView ledColorRecycler;

  @NonNull
  public final ColorSeekBar ledColorSeek;

  @NonNull
  public final TextView ledHeightTitle;

  @NonNull
  public final TextView ledSpeedExpandTitle;

  @NonNull
  public final TextView ledSpeedYTitle;

  @NonNull
  public final RadioGroup ledTileMode;

  @NonNull
  public final TextView ledWidthTitle;

  @NonNull
  public final EditText targetValue;

  /**
   * Holds a nested binding rather than a view, so this is the one field whose type is not an
   * android widget class.
   */
  @NonNull
  public final ToolbarBinding tool;

  @NonNull
  public final RadioGroup typeRg;

  /**
   * Private, so instances come only from bind, which calls this only after every lookup has
   * succeeded; it just stores the references.
   */
  private AnimatorTestBinding(@NonNull LinearLayout rootView, @NonNull RadioButton aBkg,
      @NonNull LinearLayout aBkgGroup, @NonNull EditText aBkgInitColor, @NonNull EditText aDuration,
      @NonNull RadioButton aFont, @NonNull LinearLayout aFontGroup, @NonNull RadioButton aRandom,
      @NonNull EditText aRepeatCount, @NonNull CheckBox aRepeatMode, @NonNull RadioButton aSequense,
      @NonNull RadioButton aSingle, @NonNull CheckBox aSync, @NonNull RadioGroup aTintType,
      @NonNull RadioButton aTintTypeAdd, @NonNull RadioButton aTintTypeOver,
      @NonNull TextView animatorType, @NonNull EditText initValue, @NonNull Button ledColorAdd,
      @NonNull RecyclerView ledColorRecycler, @NonNull ColorSeekBar ledColorSeek,
      @NonNull TextView ledHeightTitle, @NonNull TextView ledSpeedExpandTitle,
      @NonNull TextView ledSpeedYTitle, @NonNull RadioGroup ledTileMode, @NonNull TextView ledWidthTitle,
      @NonNull EditText targetValue, @NonNull ToolbarBinding tool, @NonNull RadioGroup typeRg) {
    this.rootView = rootView;
    this.aBkg = aBkg;
    this.aBkgGroup = aBkgGroup;
    this.aBkgInitColor = aBkgInitColor;
    this.aDuration = aDuration;
    this.aFont = aFont;
    this.aFontGroup = aFontGroup;
    this.aRandom = aRandom;
    this.aRepeatCount = aRepeatCount;
    this.aRepeatMode = aRepeatMode;
    this.aSequense = aSequense;
    this.aSingle = aSingle;
    this.aSync = aSync;
    this.aTintType = aTintType;
    this.aTintTypeAdd = aTintTypeAdd;
    this.aTintTypeOver = aTintTypeOver;
    this.animatorType = animatorType;
    this.initValue = initValue;
    this.ledColorAdd = ledColorAdd;
    this.ledColorRecycler = ledColorRecycler;
    this.ledColorSeek = ledColorSeek;
    this.ledHeightTitle = ledHeightTitle;
    this.ledSpeedExpandTitle = ledSpeedExpandTitle;
    this.ledSpeedYTitle = ledSpeedYTitle;
    this.ledTileMode = ledTileMode;
    this.ledWidthTitle = ledWidthTitle;
    this.targetValue = targetValue;
    this.tool = tool;
    this.typeRg = typeRg;
  }

  /**
   * Returns the exact view that bind received, which for an inflate call is the inflated layout
   * root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The view must hold all these ids among its descendants and must itself be a LinearLayout,
   * because the final constructor call casts it; a root of another type raises ClassCastException
   * only after every lookup has passed.
   */
  @NonNull
  public static AnimatorTestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each step writes id before its lookup, and lookups run in this order, so when several
      // views are absent the first in the sequence is the one reported. Example: with a_duration
      // and type_rg both absent, the first three lookups pass, a_duration fails, and type_rg is
      // never checked.
      id = R.id.a_bkg;
      // findChildViewById returns null when nothing under rootView has the id; its generic result
      // is cast to RadioButton on assignment, so a view of another class under this id fails with
      // ClassCastException, not the missing-view error.
      RadioButton aBkg = ViewBindings.findChildViewById(rootView, id);
      if (aBkg == null) {
        break missingId;
      }

      id = R.id.a_bkg_group;
      LinearLayout aBkgGroup = ViewBindings.findChildViewById(rootView, id);
      if (aBkgGroup == null) {
        break missingId;
      }

      id = R.id.a_bkg_init_color;
      EditText aBkgInitColor = ViewBindings.findChildViewById(rootView, id);
      if (aBkgInitColor == null) {
        break missingId;
      }

      id = R.id.a_duration;
      EditText aDuration = ViewBindings.findChildViewById(rootView, id);
      if (aDuration == null) {
        break missingId;
      }

      id = R.id.a_font;
      RadioButton aFont = ViewBindings.findChildViewById(rootView, id);
      if (aFont == null) {
        break missingId;
      }

      id = R.id.a_font_group;
      LinearLayout aFontGroup = ViewBindings.findChildViewById(rootView, id);
      if (aFontGroup == null) {
        break missingId;
      }

      id = R.id.a_random;
      RadioButton aRandom = ViewBindings.findChildViewById(rootView, id);
      if (aRandom == null) {
        break missingId;
      }

      id = R.id.a_repeat_count;
      EditText aRepeatCount = ViewBindings.findChildViewById(rootView, id);
      if (aRepeatCount == null) {
        break missingId;
      }

      id = R.id.a_repeat_mode;
      CheckBox aRepeatMode = ViewBindings.findChildViewById(rootView, id);
      if (aRepeatMode == null) {
        break missingId;
      }

      id = R.id.a_sequense;
      RadioButton aSequense = ViewBindings.findChildViewById(rootView, id);
      if (aSequense == null) {
        break missingId;
      }

      id = R.id.a_single;
      RadioButton aSingle = ViewBindings.findChildViewById(rootView, id);
      if (aSingle == null) {
        break missingId;
      }

      id = R.id.a_sync;
      CheckBox aSync = ViewBindings.findChildViewById(rootView, id);
      if (aSync == null) {
        break missingId;
      }

      id = R.id.a_tint_type;
      RadioGroup aTintType = ViewBindings.findChildViewById(rootView, id);
      if (aTintType == null) {
        break missingId;
      }

      id = R.id.a_tint_type_add;
      RadioButton aTintTypeAdd = ViewBindings.findChildViewById(rootView, id);
      if (aTintTypeAdd == null) {
        break missingId;
      }

      id = R.id.a_tint_type_over;
      RadioButton aTintTypeOver = ViewBindings.findChildViewById(rootView, id);
      if (aTintTypeOver == null) {
        break missingId;
      }

      id = R.id.animator_type;
      TextView animatorType = ViewBindings.findChildViewById(rootView, id);
      if (animatorType == null) {
        break missingId;
      }

      id = R.id.init_value;
      EditText initValue = ViewBindings.findChildViewById(rootView, id);
      if (initValue == null) {
        break missingId;
      }

      id = R.id.led_color_add;
      Button ledColorAdd = ViewBindings.findChildViewById(rootView, id);
      if (ledColorAdd == null) {
        break missingId;
      }

      id = R.id.led_color_recycler;
      RecyclerView ledColorRecycler = ViewBindings.findChildViewById(rootView, id);
      if (ledColorRecycler == null) {
        break missingId;
      }

      id = R.id.led_color_seek;
      ColorSeekBar ledColorSeek = ViewBindings.findChildViewById(rootView, id);
      if (ledColorSeek == null) {
        break missingId;
      }

      id = R.id.led_height_title;
      TextView ledHeightTitle = ViewBindings.findChildViewById(rootView, id);
      if (ledHeightTitle == null) {
        break missingId;
      }

      id = R.id.led_speed_expand_title;
      TextView ledSpeedExpandTitle = ViewBindings.findChildViewById(rootView, id);
      if (ledSpeedExpandTitle == null) {
        break missingId;
      }

      id = R.id.led_speed_y_title;
      TextView ledSpeedYTitle = ViewBindings.findChildViewById(rootView, id);
      if (ledSpeedYTitle == null) {
        break missingId;
      }

      id = R.id.led_tile_mode;
      RadioGroup ledTileMode = ViewBindings.findChildViewById(rootView, id);
      if (ledTileMode == null) {
        break missingId;
      }

      id = R.id.led_width_title;
      TextView ledWidthTitle = ViewBindings.findChildViewById(rootView, id);
      if (ledWidthTitle == null) {
        break missingId;
      }

      id = R.id.target_value;
      EditText targetValue = ViewBindings.findChildViewById(rootView, id);
      if (targetValue == null) {
        break missingId;
      }

      // The tool view is found as a plain View and wrapped in its own binding, so the views under
      // it are reached through ToolbarBinding rather than through fields here.
      id = R.id.tool;
      // Looked up as a plain View, so no cast to a particular widget class happens at this step.
      View tool = ViewBindings.findChildViewById(rootView, id);
      if (tool == null) {
        break missingId;
      }
      // This runs before type_rg is looked up, so anything ToolbarBinding.bind throws is raised ahead
      // of a missing type_rg.
      ToolbarBinding binding_tool = ToolbarBinding.bind(tool);

      id = R.id.type_rg;
      RadioGroup typeRg = ViewBindings.findChildViewById(rootView, id);
      if (typeRg == null) {
        break missingId;
      }

      // Reached only when all twenty-eight lookups and the ToolbarBinding.bind call have
      // succeeded.
      return new AnimatorTestBinding((LinearLayout) rootView, aBkg, aBkgGroup, aBkgInitColor,
          aDuration, aFont, aFontGroup, aRandom, aRepeatCount, aRepeatMode, aSequense, aSingle,
          aSync, aTintType, aTintTypeAdd, aTintTypeOver, animatorType, initValue, ledColorAdd,
          ledColorRecycler, ledColorSeek, ledHeightTitle, ledSpeedExpandTitle, ledSpeedYTitle,
          ledTileMode, ledWidthTitle, targetValue, binding_tool, typeRg);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, so the message
    // names the view; getResourceName throws NotFoundException for an id that has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to recover from a layout lacking these views must catch
    // NullPointerException, the exception bind raises for a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AnimatorTestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params against, so the root's own
    // layout_width and layout_height are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimatorTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true; the parent still
    // supplies layout params, and the attach happens below so that inflate returns the layout root
    // rather than parent.
    View root = inflater.inflate(R.layout.activity_animator_test, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after the attach, so a missing view throws after root has already been added to
    // parent.
    return bind(root);
  }
}
