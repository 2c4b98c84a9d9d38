/*
 * Binds the views of the paste_lock layout to typed fields. inflate loads the layout and then
 * calls bind, which looks up each required child by id, casts it to its widget type and hands
 * everything to the private constructor. The included toolbar is wrapped in its own ToolbarBinding
 * instead of being kept as a raw view. If any child cannot be found, binding stops with a
 * NullPointerException that names the resource, so any instance that is returned has every field
 * set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.lorrelix.softkeyboard.iraq.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * All fields are final and set once by the private constructor, so instances are obtained only
 * through inflate or bind.
 */
public final class PasteLockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lockStrategy;

  @NonNull
  public final RadioButton radioEveryScreen;

  @NonNull
  public final RadioButton radioEveryTime;

  @NonNull
  public final RadioButton radioNextTime;

  @NonNull
  public final TextView resetPwd;

  @NonNull
  public final RadioGroup strategyGroup;

  /**
   * Nested binding for the included toolbar; in it, the root and the toolbar field are the same
   * view.
   */
  @NonNull
  public final ToolbarBinding tool;

  @NonNull
  public final SwitchCompat usePwd;

  private PasteLockBinding(@NonNull LinearLayout rootView, @NonNull TextView lockStrategy,
      @NonNull RadioButton radioEveryScreen, @NonNull RadioButton radioEveryTime,
      @NonNull RadioButton radioNextTime, @NonNull TextView resetPwd, @NonNull RadioGroup strategyGroup,
      @NonNull ToolbarBinding tool, @NonNull SwitchCompat usePwd) {
    this.rootView = rootView;
    this.lockStrategy = lockStrategy;
    this.radioEveryScreen = radioEveryScreen;
    this.radioEveryTime = radioEveryTime;
    this.radioNextTime = radioNextTime;
    this.resetPwd = resetPwd;
    this.strategyGroup = strategyGroup;
    this.tool = tool;
    this.usePwd = usePwd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasteLockBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasteLockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false is passed to the inflater so the parent only supplies layout params, and attaching is
    // done by addView below. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.paste_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasteLockBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Lookups run in this order, and the first one that returns null ends the block, so only that
    // id is reported. For example, if both radio_every_time and use_pwd are absent, the exception
    // names radio_every_time.
    missingId: {
      id = R.id.lock_strategy;
      TextView lockStrategy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lockStrategy == null) {
        break missingId;
      }

      id = R.id.radio_every_screen;
      RadioButton radioEveryScreen = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioEveryScreen == null) {
        break missingId;
      }

      id = R.id.radio_every_time;
      RadioButton radioEveryTime = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioEveryTime == null) {
        break missingId;
      }

      id = R.id.radio_next_time;
      RadioButton radioNextTime = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioNextTime == null) {
        break missingId;
      }

      id = R.id.reset_pwd;
      TextView resetPwd = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (resetPwd == null) {
        break missingId;
      }

      id = R.id.strategy_group;
      RadioGroup strategyGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (strategyGroup == null) {
        break missingId;
      }

      id = R.id.tool;
      // The toolbar is the root of an included layout, so it is found as a plain View and handed
      // to ToolbarBinding.bind. A root that is not a LorrelixToolbar throws ClassCastException
      // before use_pwd is checked.
      View tool = ViewBindings.findChildViewById(rootView, id);
      if (tool == null) {
        break missingId;
      }
      ToolbarBinding binding_tool = ToolbarBinding.bind(tool);

      id = R.id.use_pwd;
      SwitchCompat usePwd = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (usePwd == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, after all children were found, so a root of another
      // type throws ClassCastException at this point.
      return new PasteLockBinding((LinearLayout) rootView, lockStrategy, radioEveryScreen,
          radioEveryTime, radioNextTime, resetPwd, strategyGroup, binding_tool, usePwd);
    }
    // getResourceName gives the package:type/entry form of the id that failed, which is appended
    // to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
