/*
 * Binds a mini setting item layout, a RelativeLayout that holds an image, a red-dot image and a
 * text view, into one object. inflate creates the layout and passes it to bind. bind checks the
 * three children in order and builds the object only when all three exist. If any child is
 * missing, bind throws and names the first one it could not find.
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

public final class MiniSettingItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView miniSettingImage;

  @NonNull
  public final ImageView miniSettingRedDot;

  @NonNull
  public final TextView miniSettingText;

  private MiniSettingItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView miniSettingImage, @NonNull ImageView miniSettingRedDot,
      @NonNull TextView miniSettingText) {
    this.root = rootView;
    this.miniSettingImage = miniSettingImage;
    this.miniSettingRedDot = miniSettingRedDot;
    this.miniSettingText = miniSettingText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static MiniSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiniSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached. It is added to parent only when attachToParent is true,
    // and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.view_mini_setting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiniSettingItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // A missing child jumps out of this block to the throw, while id keeps the value of the lookup
    // that failed.
    missingId: {
      id = R.id.mini_setting_image;
      ImageView miniSettingImage = ViewBindings.findChildViewById(rootView, id);
      if (miniSettingImage == null) {
        break missingId;
      }

      // The red-dot field is looked up under the mini_setting_red id.
      id = R.id.mini_setting_red;
      ImageView miniSettingRedDot = ViewBindings.findChildViewById(rootView, id);
      if (miniSettingRedDot == null) {
        break missingId;
      }

      id = R.id.mini_setting_text;
      TextView miniSettingText = ViewBindings.findChildViewById(rootView, id);
      if (miniSettingText == null) {
        break missingId;
      }

      // The root cast to RelativeLayout happens only after all three children are found. A root of
      // another type throws ClassCastException here rather than the missing-view error.
      return new MiniSettingItemBinding((RelativeLayout) rootView, miniSettingImage,
          miniSettingRedDot, miniSettingText);
    }
    // For example, when mini_setting_red and mini_setting_text are both absent, the breaks stop at
    // mini_setting_red, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
