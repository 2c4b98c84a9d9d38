/*
 * Binds the layout_float_keyboard_tip layout, whose ConstraintLayout root is exposed both through
 * getRoot and through the floatInputRoot field. bind looks up float_container, float_group,
 * float_guide and tvRedDot in that order and throws with the resource name of the first one
 * missing. inflate always ends in bind, so inflated and passed-in views get the same checks, and
 * the private constructor sets each final field once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.AutoRtlLinearLayout;

public final class LayoutFloatKeyboardTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout floatContainer;

  /**
   * The lookup result is cast to AutoRtlLinearLayout, so the view with the float_group id must be
   * that class or a subclass, or binding fails with a ClassCastException.
   */
  @NonNull
  public final AutoRtlLinearLayout floatGroup;

  @NonNull
  public final View floatGuide;

  @NonNull
  public final ConstraintLayout floatInputRoot;

  @NonNull
  public final TextView tvRedDot;

  private LayoutFloatKeyboardTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout floatContainer, @NonNull AutoRtlLinearLayout floatGroup,
      @NonNull View floatGuide, @NonNull ConstraintLayout floatInputRoot,
      @NonNull TextView tvRedDot) {
    this.rootView = rootView;
    this.floatContainer = floatContainer;
    this.floatGroup = floatGroup;
    this.floatGuide = floatGuide;
    this.floatInputRoot = floatInputRoot;
    this.tvRedDot = tvRedDot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFloatKeyboardTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFloatKeyboardTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_float_keyboard_tip, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFloatKeyboardTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.float_container;
      ConstraintLayout floatContainer = ViewBindings.findChildViewById(rootView, id);
      if (floatContainer == null) {
        break missingId;
      }

      id = R.id.float_group;
      AutoRtlLinearLayout floatGroup = ViewBindings.findChildViewById(rootView, id);
      if (floatGroup == null) {
        break missingId;
      }

      id = R.id.float_guide;
      View floatGuide = ViewBindings.findChildViewById(rootView, id);
      if (floatGuide == null) {
        break missingId;
      }

      // floatInputRoot is the root itself, not a child: it is cast without a lookup and without
      // changing id. A root that is not a ConstraintLayout throws ClassCastException here, before
      // tvRedDot is checked.
      ConstraintLayout floatInputRoot = (ConstraintLayout) rootView;

      id = R.id.tvRedDot;
      TextView tvRedDot = ViewBindings.findChildViewById(rootView, id);
      if (tvRedDot == null) {
        break missingId;
      }

      return new LayoutFloatKeyboardTipBinding((ConstraintLayout) rootView, floatContainer,
          floatGroup, floatGuide, floatInputRoot, tvRedDot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
