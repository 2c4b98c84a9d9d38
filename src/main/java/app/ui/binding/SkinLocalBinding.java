/*
 * Wraps the skin_local layout so that four child views and the ConstraintLayout root can be used
 * as typed fields. inflate creates the tree and passes its root to bind. bind resolves
 * item_selected, keyboard_image, skin_name_text and vip_skin_image in that order and throws
 * NullPointerException naming the first that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.NiceImageView;
import com.lorrelix.view.SkinSelectorView;

public final class SkinLocalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SkinSelectorView itemSelected;

  @NonNull
  public final NiceImageView keyboardImage;

  @NonNull
  public final TextView skinNameText;

  @NonNull
  public final ImageView vipSkinImage;

  private SkinLocalBinding(@NonNull ConstraintLayout rootView,
      @NonNull SkinSelectorView itemSelected, @NonNull NiceImageView keyboardImage,
      @NonNull TextView skinNameText, @NonNull ImageView vipSkinImage) {
    this.rootView = rootView;
    this.itemSelected = itemSelected;
    this.keyboardImage = keyboardImage;
    this.skinNameText = skinNameText;
    this.vipSkinImage = vipSkinImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkinLocalBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating without a parent: the root gets no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkinLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.skin_local, parent, false);
    // Attachment is done here by hand rather than by the inflater, so attachToParent true requires
    // a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkinLocalBinding bind(@NonNull View rootView) {
    // On a missing view, leave the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.item_selected;
      // findChildViewById searches only rootView's descendants. A view of the wrong class with
      // this id fails at the assignment cast, not at the null check.
      SkinSelectorView itemSelected = ViewBindings.findChildViewById(rootView, id);
      if (itemSelected == null) {
        break missingId;
      }

      id = R.id.keyboard_image;
      NiceImageView keyboardImage = ViewBindings.findChildViewById(rootView, id);
      if (keyboardImage == null) {
        break missingId;
      }

      id = R.id.skin_name_text;
      TextView skinNameText = ViewBindings.findChildViewById(rootView, id);
      if (skinNameText == null) {
        break missingId;
      }

      id = R.id.vip_skin_image;
      ImageView vipSkinImage = ViewBindings.findChildViewById(rootView, id);
      if (vipSkinImage == null) {
        break missingId;
      }

      // All four lookups succeeded. The root must be a ConstraintLayout, or the cast throws
      // ClassCastException.
      return new SkinLocalBinding((ConstraintLayout) rootView, itemSelected, keyboardImage,
          skinNameText, vipSkinImage);
    }
    // Reached only by break. The message ends with the resource name of the missing id, for
    // example package:id/vip_skin_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
