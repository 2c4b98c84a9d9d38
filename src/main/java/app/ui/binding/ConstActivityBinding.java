/*
 * Binds the const_activity layout, a LinearLayout root holding a button and a text field, to typed
 * fields. inflate builds the view tree and passes it to bind, which finds the two children by id
 * in turn and throws with the resource name of the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class ConstActivityBinding implements ViewBinding {

  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final Button handWriteBtn;

  /**
   * An EditText, so bind fails with a ClassCastException if hand_write_def_color is some other
   * widget.
   */
  @androidx.annotation.NonNull
  public final EditText handWriteDefColor;

  private ConstActivityBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull Button handWriteBtn, @androidx.annotation.NonNull EditText handWriteDefColor) {
    this.rootView = rootView;
    this.handWriteBtn = handWriteBtn;
    this.handWriteDefColor = handWriteDefColor;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ConstActivityBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ConstActivityBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only for layout params; attaching is done by hand just below, before bind.
    View root = inflater.inflate(R.layout.const_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ConstActivityBinding bind(@androidx.annotation.NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Recording id before each lookup lets the code after the block name the missing view; if
      // the button is absent the message names hand_write_btn and the text field is never looked
      // up.
      id = R.id.hand_write_btn;
      Button handWriteBtn = ViewBindings.findChildViewById(rootView, R.id.hand_write_btn);
      if (handWriteBtn == null) {
        break missingId;
      }

      id = R.id.hand_write_def_color;
      EditText handWriteDefColor = ViewBindings.findChildViewById(rootView, R.id.hand_write_def_color);
      if (handWriteDefColor == null) {
        break missingId;
      }

      return new ConstActivityBinding((LinearLayout) rootView, handWriteBtn, handWriteDefColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
