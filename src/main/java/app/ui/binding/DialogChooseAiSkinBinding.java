/*
 * Binds the views of the dialog_choose_ai_skin layout to typed final fields, so callers reach each
 * widget without repeating ID lookups. Either inflate overload builds the layout and hands its
 * root to bind. bind looks up each required child by ID in a fixed order, casts it to its declared
 * type and passes them all to the private constructor. The first absent ID stops the lookups and
 * ends in a NullPointerException naming that ID. The outer LinearLayout is both what getRoot
 * returns and the dialogRootView field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.NiceImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogChooseAiSkinBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts it to LinearLayout, so a layout whose top view is
   * another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout aiPhoto;

  @NonNull
  public final TextView aiRecord;

  @NonNull
  public final RelativeLayout bottomContent;

  @NonNull
  public final ImageView chooseSkinClose;

  @NonNull
  public final RelativeLayout contentGroup;

  @NonNull
  public final ConstraintLayout dialogContentView;

  /**
   * Holds the same object as rootView, because it is taken from the root rather than looked up by
   * ID.
   */
  @NonNull
  public final LinearLayout dialogRootView;

  @NonNull
  public final View leftGroup;

  @NonNull
  public final View rightGroup;

  @NonNull
  public final NiceImageView skinImage;

  @NonNull
  public final TextView skinName;

  @NonNull
  public final View topContent;

  /**
   * bind calls this only after every lookup has succeeded, so none of these fields is ever null.
   */
  private DialogChooseAiSkinBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout aiPhoto,
      @NonNull TextView aiRecord, @NonNull RelativeLayout bottomContent,
      @NonNull ImageView chooseSkinClose, @NonNull RelativeLayout contentGroup,
      @NonNull ConstraintLayout dialogContentView, @NonNull LinearLayout dialogRootView,
      @NonNull View leftGroup, @NonNull View rightGroup, @NonNull NiceImageView skinImage,
      @NonNull TextView skinName, @NonNull View topContent) {
    this.rootView = rootView;
    this.aiPhoto = aiPhoto;
    this.aiRecord = aiRecord;
    this.bottomContent = bottomContent;
    this.chooseSkinClose = chooseSkinClose;
    this.contentGroup = contentGroup;
    this.dialogContentView = dialogContentView;
    this.dialogRootView = dialogRootView;
    this.leftGroup = leftGroup;
    this.rightGroup = rightGroup;
    this.skinImage = skinImage;
    this.skinName = skinName;
    this.topContent = topContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseAiSkinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseAiSkinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the inflater build layout params that
    // suit that parent, while addView below does the attaching. When attachToParent is true,
    // parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_choose_ai_skin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseAiSkinBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that the throw below can still read the ID whose
    // lookup failed.
    int id;
    // Each failed lookup breaks out of this block, skipping the return and landing on the throw.
    // Lookups run in this order and stop at the first absent view, so only that one is reported
    // even if several are missing.
    missingId: {
      id = R.id.ai_photo;
      // The cast runs before the null check, so a view that exists under this ID but has another
      // type throws a ClassCastException, not the missing-view error.
      LinearLayout aiPhoto = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (aiPhoto == null) {
        break missingId;
      }

      id = R.id.ai_record;
      TextView aiRecord = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aiRecord == null) {
        break missingId;
      }

      id = R.id.bottom_content;
      RelativeLayout bottomContent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomContent == null) {
        break missingId;
      }

      id = R.id.choose_skin_close;
      ImageView chooseSkinClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (chooseSkinClose == null) {
        break missingId;
      }

      id = R.id.content_group;
      RelativeLayout contentGroup = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.dialog_content_view;
      ConstraintLayout dialogContentView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogContentView == null) {
        break missingId;
      }

      // The dialog root view is the layout's root itself
      LinearLayout dialogRootView = (LinearLayout) rootView;

      // leftGroup, rightGroup and topContent are kept as plain View, so any view type under these
      // IDs is accepted without a cast.
      id = R.id.left_group;
      View leftGroup = ViewBindings.findChildViewById(rootView, id);
      if (leftGroup == null) {
        break missingId;
      }

      id = R.id.right_group;
      View rightGroup = ViewBindings.findChildViewById(rootView, id);
      if (rightGroup == null) {
        break missingId;
      }

      id = R.id.skin_image;
      NiceImageView skinImage = (NiceImageView) ViewBindings.findChildViewById(rootView, id);
      if (skinImage == null) {
        break missingId;
      }

      id = R.id.skin_name;
      TextView skinName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (skinName == null) {
        break missingId;
      }

      id = R.id.top_content;
      View topContent = ViewBindings.findChildViewById(rootView, id);
      if (topContent == null) {
        break missingId;
      }

      return new DialogChooseAiSkinBinding((LinearLayout) rootView, aiPhoto, aiRecord,
          bottomContent, chooseSkinClose, contentGroup, dialogContentView, dialogRootView, leftGroup,
          rightGroup, skinImage, skinName, topContent);
    }
    // getResourceName turns the numeric ID back into its full resource name. For example, if
    // skin_name is the first absent view, id still holds R.id.skin_name and the message ends with
    // the package-qualified name for id/skin_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
