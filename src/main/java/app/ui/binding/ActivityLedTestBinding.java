/*
 * Holds typed, non-null references to the views of the activity_led_test layout, so callers can
 * reach them without their own lookups. The inflate methods build the view tree and hand its root
 * to bind. bind finds 42 views by id under that root in a fixed order, wraps the included toolbar
 * view in a ToolbarBinding, and passes everything to the private constructor. If any lookup
 * returns null, bind stops at that id and throws with the id's resource name, so an instance
 * exists only when every view was found. getRoot returns the LinearLayout root that the other
 * views were found under.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * Every public field is final and set once in the constructor, so the references stay tied to the
 * one view tree passed to bind; binding a different tree needs a new instance.
 */
public final class ActivityLedTestBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind fills it by casting its argument, so the
   * layout's top view must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of the 14 EditText fields has a TextView field with the same name plus Title, for example
   * ledCenterX and ledCenterXTitle, and bind looks up each pair one after the other.
   */
  @NonNull
  public final EditText ledCenterX;

  @NonNull
  public final TextView ledCenterXTitle;

  @NonNull
  public final EditText ledCenterY;

  @NonNull
  public final TextView ledCenterYTitle;

  /**
   * ledClamp is one of eight RadioButton fields. The binding only holds them and does not record
   * which of the two RadioGroup fields contains each one.
   */
  @NonNull
  public final RadioButton ledClamp;

  @NonNull
  public final Button ledColorAdd;

  @NonNull
  public final RecyclerView ledColorRecycler;

  @NonNull
  public final ColorSeekBar ledColorSeek;

  @NonNull
  public final EditText ledEmmitSpeed;

  @NonNull
  public final TextView ledEmmitSpeedTitle;

  @NonNull
  public final EditText ledHeight;

  @NonNull
  public final TextView ledHeightTitle;

  @NonNull
  public final EditText ledInitPos;

  @NonNull
  public final TextView ledInitPosTitle;

  @NonNull
  public final RadioButton ledLinear;

  @NonNull
  public final EditText ledMaxCount;

  @NonNull
  public final TextView ledMaxCountTitle;

  @NonNull
  public final EditText ledMaxLife;

  @NonNull
  public final TextView ledMaxLifeTitle;

  @NonNull
  public final RadioButton ledMirror;

  @NonNull
  public final RadioButton ledPoint;

  @NonNull
  public final RadioButton ledRadial;

  @NonNull
  public final EditText ledRadius;

  @NonNull
  public final TextView ledRadiusTitle;

  @NonNull
  public final RadioButton ledRepeat;

  @NonNull
  public final RadioGroup ledRg;

  @NonNull
  public final RadioButton ledRipple;

  @NonNull
  public final EditText ledRippleWidth;

  @NonNull
  public final TextView ledRippleWidthTitle;

  @NonNull
  public final EditText ledSpeedExpand;

  @NonNull
  public final TextView ledSpeedExpandTitle;

  @NonNull
  public final EditText ledSpeedRotate;

  @NonNull
  public final TextView ledSpeedRotateTitle;

  @NonNull
  public final EditText ledSpeedX;

  @NonNull
  public final TextView ledSpeedXTitle;

  @NonNull
  public final EditText ledSpeedY;

  @NonNull
  public final TextView ledSpeedYTitle;

  @NonNull
  public final RadioButton ledSweep;

  /**
   * ledTileMode is the second RadioGroup field. bind looks it up near the end, after ledSweep, so
   * its absence is reported only when every earlier view was found.
   */
  @NonNull
  public final RadioGroup ledTileMode;

  @NonNull
  public final EditText ledWidth;

  @NonNull
  public final TextView ledWidthTitle;

  /**
   * This is the only field that is not a view. bind builds it from the view with id tool after
   * that lookup passes its null check, so it is non-null like the rest.
   */
  @NonNull
  public final ToolbarBinding tool;

  /**
   * Private, so bind is the only way to create an instance, and every argument has already passed
   * its null check there. Arguments follow the field order, and swapping two parameters of the
   * same type here would compile but cross the references.
   */
  private ActivityLedTestBinding(@NonNull LinearLayout rootView, @NonNull EditText ledCenterX,
      @NonNull TextView ledCenterXTitle, @NonNull EditText ledCenterY,
      @NonNull TextView ledCenterYTitle, @NonNull RadioButton ledClamp, @NonNull Button ledColorAdd,
      @NonNull RecyclerView ledColorRecycler, @NonNull ColorSeekBar ledColorSeek,
      @NonNull EditText ledEmmitSpeed, @NonNull TextView ledEmmitSpeedTitle,
      @NonNull EditText ledHeight, @NonNull TextView ledHeightTitle, @NonNull EditText ledInitPos,
      @NonNull TextView ledInitPosTitle, @NonNull RadioButton ledLinear,
      @NonNull EditText ledMaxCount, @NonNull TextView ledMaxCountTitle,
      @NonNull EditText ledMaxLife, @NonNull TextView ledMaxLifeTitle,
      @NonNull RadioButton ledMirror, @NonNull RadioButton ledPoint,
      @NonNull RadioButton ledRadial, @NonNull EditText ledRadius,
      @NonNull TextView ledRadiusTitle, @NonNull RadioButton ledRepeat, @NonNull RadioGroup ledRg,
      @NonNull RadioButton ledRipple, @NonNull EditText ledRippleWidth,
      @NonNull TextView ledRippleWidthTitle, @NonNull EditText ledSpeedExpand,
      @NonNull TextView ledSpeedExpandTitle, @NonNull EditText ledSpeedRotate,
      @NonNull TextView ledSpeedRotateTitle, @NonNull EditText ledSpeedX,
      @NonNull TextView ledSpeedXTitle, @NonNull EditText ledSpeedY,
      @NonNull TextView ledSpeedYTitle, @NonNull RadioButton ledSweep,
      @NonNull RadioGroup ledTileMode, @NonNull EditText ledWidth, @NonNull TextView ledWidthTitle,
      @NonNull ToolbarBinding tool) {
    // These are plain assignments with no checks; the non-null guarantee rests entirely on bind.
    this.rootView = rootView;
    this.ledCenterX = ledCenterX;
    this.ledCenterXTitle = ledCenterXTitle;
    this.ledCenterY = ledCenterY;
    this.ledCenterYTitle = ledCenterYTitle;
    this.ledClamp = ledClamp;
    this.ledColorAdd = ledColorAdd;
    this.ledColorRecycler = ledColorRecycler;
    this.ledColorSeek = ledColorSeek;
    this.ledEmmitSpeed = ledEmmitSpeed;
    this.ledEmmitSpeedTitle = ledEmmitSpeedTitle;
    this.ledHeight = ledHeight;
    this.ledHeightTitle = ledHeightTitle;
    this.ledInitPos = ledInitPos;
    this.ledInitPosTitle = ledInitPosTitle;
    this.ledLinear = ledLinear;
    this.ledMaxCount = ledMaxCount;
    this.ledMaxCountTitle = ledMaxCountTitle;
    this.ledMaxLife = ledMaxLife;
    this.ledMaxLifeTitle = ledMaxLifeTitle;
    this.ledMirror = ledMirror;
    this.ledPoint = ledPoint;
    this.ledRadial = ledRadial;
    this.ledRadius = ledRadius;
    this.ledRadiusTitle = ledRadiusTitle;
    this.ledRepeat = ledRepeat;
    this.ledRg = ledRg;
    this.ledRipple = ledRipple;
    this.ledRippleWidth = ledRippleWidth;
    this.ledRippleWidthTitle = ledRippleWidthTitle;
    this.ledSpeedExpand = ledSpeedExpand;
    this.ledSpeedExpandTitle = ledSpeedExpandTitle;
    this.ledSpeedRotate = ledSpeedRotate;
    this.ledSpeedRotateTitle = ledSpeedRotateTitle;
    this.ledSpeedX = ledSpeedX;
    this.ledSpeedXTitle = ledSpeedXTitle;
    this.ledSpeedY = ledSpeedY;
    this.ledSpeedYTitle = ledSpeedYTitle;
    this.ledSweep = ledSweep;
    this.ledTileMode = ledTileMode;
    this.ledWidth = ledWidth;
    this.ledWidthTitle = ledWidthTitle;
    this.tool = tool;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get the root's concrete type
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent;
   * the caller places the returned root itself, for example through getRoot.
   */
  @NonNull
  public static ActivityLedTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the code below calls
   * parent.addView on it directly.
   */
  @NonNull
  public static ActivityLedTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment, even when attachToParent is true. With false, inflate
    // returns the layout's own root rather than the parent, which is the view bind needs, and a
    // non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_led_test, parent, false);
    // Attaching is done by hand after inflation, so the root is added as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a view is missing, the exception is thrown once the
    // root is already inside the parent.
    return bind(root);
  }

  /**
   * Takes a root that must already be a LinearLayout containing all the ids below. It does not
   * inflate anything, so it also works on views inflated elsewhere.
   */
  @NonNull
  public static ActivityLedTestBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the exception below.
    int id;
    // The labeled block sends every failed lookup to the same error code after it. Only the return
    // inside the block leaves the method normally, so reaching the code after the block means a
    // lookup failed.
    missingId: {
      // Example: if led_clamp is absent, the first four lookups succeed, id is set to led_clamp,
      // and findChildViewById returns null. The break then skips the remaining 37 lookups, leaving
      // id at led_clamp for the message.
      id = R.id.led_center_x;
      // findChildViewById returns a generic type, so assigning it to EditText inserts a cast. A
      // view with this id but another type throws ClassCastException here instead of being
      // reported as missing; the same holds for every typed lookup below.
      EditText ledCenterX = ViewBindings.findChildViewById(rootView, id);
      if (ledCenterX == null) {
        break missingId;
      }

      id = R.id.led_center_x_title;
      TextView ledCenterXTitle = ViewBindings.findChildViewById(rootView, id);
      if (ledCenterXTitle == null) {
        break missingId;
      }

      id = R.id.led_center_y;
      EditText ledCenterY = ViewBindings.findChildViewById(rootView, id);
      if (ledCenterY == null) {
        break missingId;
      }

      id = R.id.led_center_y_title;
      TextView ledCenterYTitle = ViewBindings.findChildViewById(rootView, id);
      if (ledCenterYTitle == null) {
        break missingId;
      }

      id = R.id.led_clamp;
      RadioButton ledClamp = ViewBindings.findChildViewById(rootView, id);
      if (ledClamp == null) {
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

      id = R.id.led_emmit_speed;
      EditText ledEmmitSpeed = ViewBindings.findChildViewById(rootView, id);
      if (ledEmmitSpeed == null) {
        break missingId;
      }

      id = R.id.led_emmit_speed_title;
      TextView ledEmmitSpeedTitle = ViewBindings.findChildViewById(rootView, id);
      if (ledEmmitSpeedTitle == null) {
        break missingId;
      }

      id = R.id.led_height;
      EditText ledHeight = ViewBindings.findChildViewById(rootView, id);
      if (ledHeight == null) {
        break missingId;
      }

      id = R.id.led_height_title;
      TextView ledHeightTitle = ViewBindings.findChildViewById(rootView, id);
      if (ledHeightTitle == null) {
        break missingId;
      }

      id = R.id.led_init_pos;
      EditText ledInitPos = ViewBindings.findChildViewById(rootView, id);
      if (ledInitPos == null) {
        break missingId;
      }

      id = R.id.led_init_pos_title;
      TextView ledInitPosTitle = ViewBindings.findChildViewById(rootView, id);
      if (ledInitPosTitle == null) {
        break missingId;
      }

      id = R.id.led_linear;
      RadioButton ledLinear = ViewBindings.findChildViewById(rootView, id);
      if (ledLinear == null) {
        break missingId;
      }

      id = R.id.led_max_count;
      EditText ledMaxCount = ViewBindings.findChildViewById(rootView, id);
      if (ledMaxCount == null) {
        break missingId;
      }

      id = R.id.led_max_count_title;
      TextView ledMaxCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (ledMaxCountTitle == null) {
        break missingId;
      }

      id = R.id.led_max_life;
      EditText ledMaxLife = ViewBindings.findChildViewById(rootView, id);
      if (ledMaxLife == null) {
        break missingId;
      }

      id = R.id.led_max_life_title;
      TextView ledMaxLifeTitle = ViewBindings.findChildViewById(rootView, id);
      if (ledMaxLifeTitle == null) {
        break missingId;
      }

      id = R.id.led_mirror;
      RadioButton ledMirror = ViewBindings.findChildViewById(rootView, id);
      if (ledMirror == null) {
        break missingId;
      }

      id = R.id.led_point;
      RadioButton ledPoint = ViewBindings.findChildViewById(rootView, id);
      if (ledPoint == null) {
        break missingId;
      }

      id = R.id.led_radial;
      RadioButton ledRadial = ViewBindings.findChildViewById(rootView, id);
      if (ledRadial == null) {
        break missingId;
      }

      id = R.id.led_radius;
      EditText ledRadius = ViewBindings.findChildViewById(rootView, id);
      if (ledRadius == null) {
        break missingId;
      }

      id = R.id.led_radius_title;
      TextView ledRadiusTitle = ViewBindings.findChildViewById(rootView, id);
      if (ledRadiusTitle == null) {
        break missingId;
      }

      id = R.id.led_repeat;
      RadioButton ledRepeat = ViewBindings.findChildViewById(rootView, id);
      if (ledRepeat == null) {
        break missingId;
      }

      id = R.id.led_rg;
      RadioGroup ledRg = ViewBindings.findChildViewById(rootView, id);
      if (ledRg == null) {
        break missingId;
      }

      id = R.id.led_ripple;
      RadioButton ledRipple = ViewBindings.findChildViewById(rootView, id);
      if (ledRipple == null) {
        break missingId;
      }

      id = R.id.led_ripple_width;
      EditText ledRippleWidth = ViewBindings.findChildViewById(rootView, id);
      if (ledRippleWidth == null) {
        break missingId;
      }

      id = R.id.led_ripple_width_title;
      TextView ledRippleWidthTitle = ViewBindings.findChildViewById(rootView, id);
      if (ledRippleWidthTitle == null) {
        break missingId;
      }

      id = R.id.led_speed_expand;
      EditText ledSpeedExpand = ViewBindings.findChildViewById(rootView, id);
      if (ledSpeedExpand == null) {
        break missingId;
      }

      id = R.id.led_speed_expand_title;
      TextView ledSpeedExpandTitle = ViewBindings.findChildViewById(rootView, id);
      if (ledSpeedExpandTitle == null) {
        break missingId;
      }

      id = R.id.led_speed_rotate;
      EditText ledSpeedRotate = ViewBindings.findChildViewById(rootView, id);
      if (ledSpeedRotate == null) {
        break missingId;
      }

      id = R.id.led_speed_rotate_title;
      TextView ledSpeedRotateTitle = ViewBindings.findChildViewById(rootView, id);
      if (ledSpeedRotateTitle == null) {
        break missingId;
      }

      id = R.id.led_speed_x;
      EditText ledSpeedX = ViewBindings.findChildViewById(rootView, id);
      if (ledSpeedX == null) {
        break missingId;
      }

      id = R.id.led_speed_x_title;
      TextView ledSpeedXTitle = ViewBindings.findChildViewById(rootView, id);
      if (ledSpeedXTitle == null) {
        break missingId;
      }

      id = R.id.led_speed_y;
      EditText ledSpeedY = ViewBindings.findChildViewById(rootView, id);
      if (ledSpeedY == null) {
        break missingId;
      }

      id = R.id.led_speed_y_title;
      TextView ledSpeedYTitle = ViewBindings.findChildViewById(rootView, id);
      if (ledSpeedYTitle == null) {
        break missingId;
      }

      id = R.id.led_sweep;
      RadioButton ledSweep = ViewBindings.findChildViewById(rootView, id);
      if (ledSweep == null) {
        break missingId;
      }

      id = R.id.led_tile_mode;
      RadioGroup ledTileMode = ViewBindings.findChildViewById(rootView, id);
      if (ledTileMode == null) {
        break missingId;
      }

      id = R.id.led_width;
      EditText ledWidth = ViewBindings.findChildViewById(rootView, id);
      if (ledWidth == null) {
        break missingId;
      }

      id = R.id.led_width_title;
      TextView ledWidthTitle = ViewBindings.findChildViewById(rootView, id);
      if (ledWidthTitle == null) {
        break missingId;
      }

      id = R.id.tool;
      // Looked up as a plain View because its only use is to be handed to ToolbarBinding.bind. The
      // null check before that call reports an absent include under the id tool, like any other
      // view.
      View tool = ViewBindings.findChildViewById(rootView, id);
      if (tool == null) {
        break missingId;
      }
      // The included view is wrapped in its own binding, so the field holds a ToolbarBinding rather
      // than the raw view. Its child views are reached through that binding.
      ToolbarBinding binding_tool = ToolbarBinding.bind(tool);

      // The cast comes after all lookups, so a root that is not a LinearLayout throws
      // ClassCastException only when every view was found; a missing view is reported first.
      return new ActivityLedTestBinding((LinearLayout) rootView, ledCenterX, ledCenterXTitle,
          ledCenterY, ledCenterYTitle, ledClamp, ledColorAdd, ledColorRecycler, ledColorSeek,
          ledEmmitSpeed, ledEmmitSpeedTitle, ledHeight, ledHeightTitle, ledInitPos, ledInitPosTitle,
          ledLinear, ledMaxCount, ledMaxCountTitle, ledMaxLife, ledMaxLifeTitle, ledMirror, ledPoint,
          ledRadial, ledRadius, ledRadiusTitle, ledRepeat, ledRg, ledRipple, ledRippleWidth,
          ledRippleWidthTitle, ledSpeedExpand, ledSpeedExpandTitle, ledSpeedRotate,
          ledSpeedRotateTitle, ledSpeedX, ledSpeedXTitle, ledSpeedY, ledSpeedYTitle, ledSweep,
          ledTileMode, ledWidth, ledWidthTitle, binding_tool);
    }
    // getResourceName turns the numeric id into its full name of the form package:id/entry, for
    // example ending in id/led_clamp, which is easier to match to the layout than the integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, which keeps the @NonNull return type true. Callers of
    // inflate and bind get this exception whenever the layout lacks one of the 42 ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
