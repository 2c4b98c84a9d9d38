/*
 * Binds the views of the item_my_custom_skin layout to typed final fields. inflate creates the
 * tree from the layout, optionally adds it to a parent, and passes it to bind. bind looks up ten
 * child views by ID in a fixed order and casts the root to ConstraintLayout. Every field is
 * required: the first lookup that returns null aborts with an exception, so a built binding never
 * holds a null view.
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

public final class MySkinItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView aiFlag;

  @NonNull
  public final Barrier downBarrier;

  @NonNull
  public final ImageView downloadIcon;

  @NonNull
  public final TextView downloadText;

  @NonNull
  public final SkinSelectorView itemSelected;

  @NonNull
  public final NiceImageView keyboardImage;

  @NonNull
  public final ImageView mySkinDeleteIv;

  @NonNull
  public final ImageView mySkinEdit;

  @NonNull
  public final TextView skinNameText;

  @NonNull
  public final ImageView vipSkinImage;

  private MySkinItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView aiFlag,
      @NonNull Barrier downBarrier, @NonNull ImageView downloadIcon,
      @NonNull TextView downloadText, @NonNull SkinSelectorView itemSelected,
      @NonNull NiceImageView keyboardImage, @NonNull ImageView mySkinDeleteIv,
      @NonNull ImageView mySkinEdit, @NonNull TextView skinNameText,
      @NonNull ImageView vipSkinImage) {
    this.rootView = rootView;
    this.aiFlag = aiFlag;
    this.downBarrier = downBarrier;
    this.downloadIcon = downloadIcon;
    this.downloadText = downloadText;
    this.itemSelected = itemSelected;
    this.keyboardImage = keyboardImage;
    this.mySkinDeleteIv = mySkinDeleteIv;
    this.mySkinEdit = mySkinEdit;
    this.skinNameText = skinNameText;
    this.vipSkinImage = vipSkinImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MySkinItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MySkinItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; the view joins parent in the next step when
    // attachToParent is true, and that step requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_my_custom_skin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MySkinItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block holds the success path. Each failed check breaks out with id still set to
    // the ID just searched, and the code after the block turns that ID into the error message.
    // Example: if ai_flag is found but down_barrier is not, id equals R.id.down_barrier when the
    // break happens, and the message names that resource.
    missingId: {
      id = R.id.ai_flag;
      // findChildViewById searches the views beneath rootView rather than rootView itself, and
      // returns null when rootView is not a ViewGroup, which leads to the same exception.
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
      TextView downloadText = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.my_skin_edit;
      ImageView mySkinEdit = ViewBindings.findChildViewById(rootView, id);
      if (mySkinEdit == null) {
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

      // The root cast assumes the layout's top element is a ConstraintLayout; any other type
      // raises ClassCastException here, after all lookups have passed.
      return new MySkinItemBinding((ConstraintLayout) rootView, aiFlag, downBarrier, downloadIcon,
          downloadText, itemSelected, keyboardImage, mySkinDeleteIv, mySkinEdit, skinNameText,
          vipSkinImage);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message;
    // failure surfaces as a thrown NullPointerException, never as a null return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
