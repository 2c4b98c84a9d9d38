/*
 * Binds the view_key_text_color layout, a ScrollView holding two labels, a switch, and two
 * ColorSeekBar controls for text alpha and text color. bind finds the five children by ID in order
 * and aborts at the first miss with its resource name in the exception; otherwise it wraps them.
 * The public fields carry names different from the IDs, such as funSwitch for switch_fun.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.lorrelix.baselibrary.widgets.ColorSeekBar;
import com.lorrelix.softkeyboard.iraq.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class KeyTextColorBinding implements ViewBinding {
  @NonNull
  private final ScrollView root;

  @NonNull
  public final TextView alphaText;

  @NonNull
  public final SwitchCompat funSwitch;

  @NonNull
  public final ColorSeekBar textAlphaBar;

  @NonNull
  public final TextView textColorText;

  @NonNull
  public final ColorSeekBar textColorBar;

  /**
   * Parameter names follow the layout IDs and are mapped onto the public fields; for example,
   * textColorSeekbar is stored as textColorBar.
   */
  private KeyTextColorBinding(@NonNull ScrollView rootView, @NonNull TextView alpha,
      @NonNull SwitchCompat switchFun, @NonNull ColorSeekBar textAlphaSeekbar,
      @NonNull TextView textColor, @NonNull ColorSeekBar textColorSeekbar) {
    this.root = rootView;
    this.alphaText = alpha;
    this.funSwitch = switchFun;
    this.textAlphaBar = textAlphaSeekbar;
    this.textColorText = textColor;
    this.textColorBar = textColorSeekbar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static KeyTextColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyTextColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach true, inflate would return parent instead of the inflated view, and bind would
    // receive the wrong root. So inflation always uses false and attaches afterwards, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.view_key_text_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyTextColorBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.alpha;
      TextView alpha = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alpha == null) {
        break missingId;
      }

      id = R.id.switch_fun;
      SwitchCompat switchFun = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchFun == null) {
        break missingId;
      }

      id = R.id.text_alpha_seekbar;
      ColorSeekBar textAlphaSeekbar = (ColorSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (textAlphaSeekbar == null) {
        break missingId;
      }

      id = R.id.text_color;
      TextView textColor = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textColor == null) {
        break missingId;
      }

      id = R.id.text_color_seekbar;
      ColorSeekBar textColorSeekbar = (ColorSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (textColorSeekbar == null) {
        break missingId;
      }

      // The root must be a ScrollView, or this cast throws ClassCastException even though every
      // child was found.
      return new KeyTextColorBinding((ScrollView) rootView, alpha, switchFun, textAlphaSeekbar,
          textColor, textColorSeekbar);
    }
    // This line is reached only through a break; getResourceName turns the numeric id into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
