/*
 * Binds one row of a font list, a RelativeLayout holding a selector view, a preview image and a
 * text label. Both inflate overloads route through bind, which resolves the three children by id
 * in order and builds the binding only if all exist. Otherwise bind throws with the name of the
 * first missing id.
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

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.SkinSelectorView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FontListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * Found under the item_selected id, not an id matching the field's name.
   */
  @NonNull
  public final SkinSelectorView skinSelector;

  @NonNull
  public final ImageView keyboardImage;

  @NonNull
  public final TextView label;

  private FontListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull SkinSelectorView skinSelector, @NonNull ImageView keyboardImage,
      @NonNull TextView label) {
    this.root = rootView;
    this.skinSelector = skinSelector;
    this.keyboardImage = keyboardImage;
    this.label = label;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static FontListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and attaches manually, so the parent contributes layout parameters only;
   * attachToParent true needs a non-null parent.
   */
  @NonNull
  public static FontListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.font_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FontListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.item_selected;
      SkinSelectorView skinSelector = (SkinSelectorView) ViewBindings.findChildViewById(rootView, id);
      if (skinSelector == null) {
        break missingId;
      }

      id = R.id.keyboard_image;
      ImageView keyboardImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (keyboardImage == null) {
        break missingId;
      }

      // This id is taken from another library's resource class, not the app's, so the layout must
      // use that same id for the label to be found.
      id = com.yy.yyeva.R.id.text;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new FontListItemBinding((RelativeLayout) rootView, skinSelector, keyboardImage, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
