/*
 * Binds the skin_list_item layout to nine typed child views under a ConstraintLayout root. inflate
 * creates the tree and hands it to bind, which checks each ID in field order and stops at the
 * first absent one with an exception naming it. The fields match MySkinItemBinding's, except that
 * there is no edit view and download_text is held as an ImageView. The layout's download_text
 * element must therefore be an ImageView for the lookup to succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.NiceImageView;
import com.lorrelix.view.SkinSelectorView;

public final class SkinListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView aiFlag;

  @NonNull
  public final Barrier downBarrier;

  @NonNull
  public final ImageView downloadIcon;

  /**
   * Declared as ImageView; the generic lookup in bind returns it with that type, so a view of
   * another class under this ID fails with ClassCastException.
   */
  @NonNull
  public final ImageView downloadText;

  @NonNull
  public final SkinSelectorView itemSelected;

  @NonNull
  public final NiceImageView keyboardImage;

  @NonNull
  public final ImageView mySkinDeleteIv;

  @NonNull
  public final TextView skinNameText;

  @NonNull
  public final ImageView vipSkinImage;

  private SkinListItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView aiFlag,
      @NonNull Barrier downBarrier, @NonNull ImageView downloadIcon,
      @NonNull ImageView downloadText, @NonNull SkinSelectorView itemSelected,
      @NonNull NiceImageView keyboardImage, @NonNull ImageView mySkinDeleteIv,
      @NonNull TextView skinNameText, @NonNull ImageView vipSkinImage) {
    this.rootView = rootView;
    this.aiFlag = aiFlag;
    this.downBarrier = downBarrier;
    this.downloadIcon = downloadIcon;
    this.downloadText = downloadText;
    this.itemSelected = itemSelected;
    this.keyboardImage = keyboardImage;
    this.mySkinDeleteIv = mySkinDeleteIv;
    this.skinNameText = skinNameText;
    this.vipSkinImage = vipSkinImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkinListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkinListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView; passing a parent with false only
    // gives the root its layout parameters.
    View root = inflater.inflate(R.layout.skin_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkinListItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the most recent ID tried, so when a check breaks out the message below names
    // exactly that view. Example: with ai_flag, down_barrier and download_icon present but
    // download_text absent, the fourth check breaks and the error reports download_text.
    missingId: {
      id = R.id.ai_flag;
      ImageView aiFlag = ViewBindings.findChildViewById(rootView, id);
      if (aiFlag == null) {
        break missingId;
      }

      id = R.id.down_barrier;
      Barrier downBarrier = ViewBindings.findChildViewById(rootView, id);
      if (downBarrier == null) {
        break missingId;
      }

      id = R.id.download_icon;
      ImageView downloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (downloadIcon == null) {
        break missingId;
      }

      id = R.id.download_text;
      ImageView downloadText = ViewBindings.findChildViewById(rootView, id);
      if (downloadText == null) {
        break missingId;
      }

      id = R.id.item_selected;
      SkinSelectorView itemSelected = ViewBindings.findChildViewById(rootView, id);
      if (itemSelected == null) {
        break missingId;
      }

      id = R.id.keyboard_image;
      NiceImageView keyboardImage = ViewBindings.findChildViewById(rootView, id);
      if (keyboardImage == null) {
        break missingId;
      }

      id = R.id.my_skin_delete_iv;
      ImageView mySkinDeleteIv = ViewBindings.findChildViewById(rootView, id);
      if (mySkinDeleteIv == null) {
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

      // All nine lookups succeeded; rootView is cast to ConstraintLayout, which fails with
      // ClassCastException if the layout root is another type.
      return new SkinListItemBinding((ConstraintLayout) rootView, aiFlag, downBarrier, downloadIcon,
          downloadText, itemSelected, keyboardImage, mySkinDeleteIv, skinNameText, vipSkinImage);
    }
    // Resolves the failing ID to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
