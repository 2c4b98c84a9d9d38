/*
 * Binds user_dict_text, an AutoRtlLinearLayout root holding a checkbox ImageView and a text
 * TextView. inflate passes the new root to bind, which finds checkbox and then text, throwing with
 * the first missing id's name. Otherwise it casts the root and builds the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.view.AutoRtlLinearLayout;

/**
 * @see com.lorrelix.view.AutoRtlLinearLayout
 */
public final class UserDictTextBinding implements ViewBinding {
  @NonNull
  private final AutoRtlLinearLayout root;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final TextView text;

  private UserDictTextBinding(@NonNull AutoRtlLinearLayout root, @NonNull ImageView checkbox,
      @NonNull TextView text) {
    this.root = root;
    this.checkbox = checkbox;
    this.text = text;
  }

  @Override
  @NonNull
  public AutoRtlLinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static UserDictTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserDictTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id is written with its full package because the imported R in this file is the
    // appcompat one.
    View root = inflater.inflate(com.lorrelix.softkeyboard.iraq.R.layout.user_dict_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserDictTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The checkbox id is taken from the imported androidx.appcompat R class.
      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // The text id comes from the com.yy.yyeva R class, not the app's, so the layout's text view
      // must use that id.
      id = com.yy.yyeva.R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not an AutoRtlLinearLayout.
      return new UserDictTextBinding((AutoRtlLinearLayout) rootView, checkbox, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
