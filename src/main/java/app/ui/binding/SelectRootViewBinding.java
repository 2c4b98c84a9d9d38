/*
 * Binds the layout_select_root_view layout: a LinearLayout root holding five groups, each made of
 * a LinearLayout, an ImageView and a RadioButton, plus a title TextView. inflate loads the layout
 * and hands the root to bind. bind looks up every child in a fixed order and passes them to the
 * private constructor, and the first child it cannot find ends binding with a NullPointerException
 * naming its resource. The constructor stores the views under field names that differ from the
 * layout ids, so callers see names such as arButton, frRadio and t9Radio rather than left, mid and
 * right.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.legacy.v4.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Each option group appears as a button layout, an image and a radio field, and all of them are
 * final and set once by the constructor.
 */
public final class SelectRootViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout arButton;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final RadioButton arRadio;

  @NonNull
  public final LinearLayout frButton;

  @NonNull
  public final ImageView midImage;

  @NonNull
  public final RadioButton frRadio;

  @NonNull
  public final LinearLayout dualButton;

  @NonNull
  public final ImageView multiImage;

  @NonNull
  public final RadioButton dualRadio;

  @NonNull
  public final LinearLayout qwertyButton;

  @NonNull
  public final ImageView qwertyImage;

  @NonNull
  public final RadioButton qwertyRadio;

  @NonNull
  public final LinearLayout t9Button;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final RadioButton t9Radio;

  /**
   * selectRoot is the root view itself rather than a child, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout selectRoot;

  @NonNull
  public final TextView layoutTitle;

  /**
   * Parameters follow the layout ids but are stored under other names: left maps to ar, mid to fr,
   * multi to dual, right to t9 and turkeyDes to layoutTitle, while qwerty keeps its name.
   * Arguments are positional, so reordering this list or the call in bind silently swaps views of
   * the same type.
   */
  private SelectRootViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout leftLayout,
      @NonNull ImageView leftImage, @NonNull RadioButton leftText, @NonNull LinearLayout midLayout,
      @NonNull ImageView midImage, @NonNull RadioButton midText, @NonNull LinearLayout multiLayout,
      @NonNull ImageView multiImage, @NonNull RadioButton multiText, @NonNull LinearLayout qwertyLayout,
      @NonNull ImageView qwertyImage, @NonNull RadioButton qwertyText, @NonNull LinearLayout rightLayout,
      @NonNull ImageView rightImage, @NonNull RadioButton rightText, @NonNull LinearLayout selectRoot,
      @NonNull TextView turkeyDes) {
    this.rootView = rootView;
    this.arButton = leftLayout;
    this.leftImage = leftImage;
    this.arRadio = leftText;
    this.frButton = midLayout;
    this.midImage = midImage;
    this.frRadio = midText;
    this.dualButton = multiLayout;
    this.multiImage = multiImage;
    this.dualRadio = multiText;
    this.qwertyButton = qwertyLayout;
    this.qwertyImage = qwertyImage;
    this.qwertyRadio = qwertyText;
    this.t9Button = rightLayout;
    this.rightImage = rightImage;
    this.t9Radio = rightText;
    this.selectRoot = selectRoot;
    this.layoutTitle = turkeyDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectRootViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no layout params come from a container and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectRootViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching happens through addView. If
    // attachToParent is true and parent is null, that call throws NullPointerException.
    View root = inflater.inflate(com.lorrelix.softkeyboard.iraq.R.layout.layout_select_root_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectRootViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      // The ids left and right are read through the R class imported at the top of this file,
      // while the others are fully qualified to the app's R class. Each must match an id in the
      // inflated layout, otherwise the lookup returns null.
      id = R.id.left;
      LinearLayout leftLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = com.lorrelix.softkeyboard.iraq.R.id.left_image;
      ImageView leftImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = com.lorrelix.softkeyboard.iraq.R.id.left_text;
      RadioButton leftText = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = com.lorrelix.softkeyboard.iraq.R.id.mid;
      LinearLayout midLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (midLayout == null) {
        break missingId;
      }

      id = com.lorrelix.softkeyboard.iraq.R.id.mid_image;
      ImageView midImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (midImage == null) {
        break missingId;
      }

      id = com.lorrelix.softkeyboard.iraq.R.id.mid_text;
      RadioButton midText = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (midText == null) {
        break missingId;
      }

      id = com.lorrelix.softkeyboard.iraq.R.id.multi;
      LinearLayout multiLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (multiLayout == null) {
        break missingId;
      }

      id = com.lorrelix.softkeyboard.iraq.R.id.multi_image;
      ImageView multiImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (multiImage == null) {
        break missingId;
      }

      id = com.lorrelix.softkeyboard.iraq.R.id.multi_text;
      RadioButton multiText = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (multiText == null) {
        break missingId;
      }

      id = com.lorrelix.softkeyboard.iraq.R.id.qwerty;
      LinearLayout qwertyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (qwertyLayout == null) {
        break missingId;
      }

      id = com.lorrelix.softkeyboard.iraq.R.id.qwerty_image;
      ImageView qwertyImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (qwertyImage == null) {
        break missingId;
      }

      id = com.lorrelix.softkeyboard.iraq.R.id.qwerty_text;
      RadioButton qwertyText = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (qwertyText == null) {
        break missingId;
      }

      id = R.id.right;
      LinearLayout rightLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = com.lorrelix.softkeyboard.iraq.R.id.right_image;
      ImageView rightImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = com.lorrelix.softkeyboard.iraq.R.id.right_text;
      RadioButton rightText = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      // No lookup is needed because this is the root. The cast throws ClassCastException if the
      // root is not a LinearLayout, and it does so before turkey_des is checked.
      LinearLayout selectRoot = (LinearLayout) rootView;

      // turkey_des is checked last, so it is reported only when all fifteen earlier children were
      // found.
      id = com.lorrelix.softkeyboard.iraq.R.id.turkey_des;
      TextView turkeyDes = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (turkeyDes == null) {
        break missingId;
      }

      // The same root object is passed both as rootView and as selectRoot.
      return new SelectRootViewBinding((LinearLayout) rootView, leftLayout, leftImage, leftText,
          midLayout, midImage, midText, multiLayout, multiImage, multiText, qwertyLayout,
          qwertyImage, qwertyText, rightLayout, rightImage, rightText, selectRoot, turkeyDes);
    }
    // Only the first missing id reaches this point, in the package:type/entry form returned by
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
