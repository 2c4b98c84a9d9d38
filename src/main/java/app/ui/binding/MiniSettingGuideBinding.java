/*
 * Binds the views of the mini_setting_guide layout. inflate builds the view tree and hands it to
 * bind, which looks up the finger image and the text label below the root and keeps them, with the
 * root RelativeLayout, in final fields. The root itself serves as miniSettingGuideRoot, so only
 * two lookups can fail. A failed lookup stops binding with an exception that names the missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class MiniSettingGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView finger;

  @NonNull
  public final RelativeLayout miniSettingGuideRoot;

  @NonNull
  public final TextView text;

  private MiniSettingGuideBinding(@NonNull RelativeLayout rootView, @NonNull ImageView finger,
      @NonNull RelativeLayout miniSettingGuideRoot, @NonNull TextView text) {
    this.rootView = rootView;
    this.finger = finger;
    this.miniSettingGuideRoot = miniSettingGuideRoot;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MiniSettingGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiniSettingGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets parent supply layout parameters, while adding
    // the view is left to the branch below; attachToParent true needs a non-null parent, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.mini_setting_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiniSettingGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.finger;
      ImageView finger = ViewBindings.findChildViewById(rootView, id);
      if (finger == null) {
        break missingId;
      }

      // No lookup is done here: the root is cast to RelativeLayout and stored twice, as rootView
      // and as miniSettingGuideRoot.
      RelativeLayout miniSettingGuideRoot = (RelativeLayout) rootView;

      // This ID comes from the com.yy.yyeva R class, not from this app's R.
      id = com.yy.yyeva.R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new MiniSettingGuideBinding((RelativeLayout) rootView, finger, miniSettingGuideRoot,
          text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
