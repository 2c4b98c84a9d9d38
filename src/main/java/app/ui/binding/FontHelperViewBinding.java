/*
 * Gives typed access to the ten child views of the font_helper_view layout, whose root is a
 * RelativeLayout. inflate builds the tree without attaching it, adds it to the parent only when
 * asked, and passes the root to bind. bind checks the children one at a time in a fixed order,
 * reassigning id before each lookup, and builds the binding only when all ten lookups succeed;
 * otherwise it throws NullPointerException naming the first missing ID. Callers then reach the
 * views through public final fields that do not change after construction.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.KeyboardEditText;

public final class FontHelperViewBinding implements ViewBinding {
  @NonNull private final RelativeLayout rootView;

  @NonNull public final ImageView boomTextClose;

  @NonNull public final RecyclerView fontHelperRecyclerview;

  @NonNull public final ImageView fontRightClose;

  @NonNull public final ImageView fontRightImage;

  @NonNull public final TextView fontTextTitle;

  @NonNull public final RelativeLayout fontTopArea;

  @NonNull public final KeyboardEditText keyboardEdittext;

  @NonNull public final ImageView leftPicImage;

  /**
   * Typed as a plain View, so only View methods are available on it without a further cast.
   */
  @NonNull public final View leftPicRed;

  @NonNull public final RecyclerView picRecyclerview;

  /**
   * Private, so instances come only from bind, which has checked each argument for null before
   * calling it.
   */
  private FontHelperViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView boomTextClose, @NonNull RecyclerView fontHelperRecyclerview,
      @NonNull ImageView fontRightClose, @NonNull ImageView fontRightImage,
      @NonNull TextView fontTextTitle, @NonNull RelativeLayout fontTopArea,
      @NonNull KeyboardEditText keyboardEdittext, @NonNull ImageView leftPicImage,
      @NonNull View leftPicRed, @NonNull RecyclerView picRecyclerview) {
    this.rootView = rootView;
    this.boomTextClose = boomTextClose;
    this.fontHelperRecyclerview = fontHelperRecyclerview;
    this.fontRightClose = fontRightClose;
    this.fontRightImage = fontRightImage;
    this.fontTextTitle = fontTextTitle;
    this.fontTopArea = fontTopArea;
    this.keyboardEdittext = keyboardEdittext;
    this.leftPicImage = leftPicImage;
    this.leftPicRed = leftPicRed;
    this.picRecyclerview = picRecyclerview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FontHelperViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FontHelperViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout root instead of the parent; the root is added to the
    // parent by hand below when attachToParent is true.
    View root = inflater.inflate(R.layout.font_helper_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FontHelperViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.boom_text_close;
      // findChildViewById infers its return type from the variable, so a view of a different class
      // under this ID fails with ClassCastException at the assignment instead of reaching the
      // break.
      ImageView boomTextClose = ViewBindings.findChildViewById(rootView, id);
      if (boomTextClose == null) {
        break missingId;
      }

      id = R.id.font_helper_recyclerview;
      RecyclerView fontHelperRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (fontHelperRecyclerview == null) {
        break missingId;
      }

      id = R.id.font_right_close;
      ImageView fontRightClose = ViewBindings.findChildViewById(rootView, id);
      if (fontRightClose == null) {
        break missingId;
      }

      id = R.id.font_right_image;
      ImageView fontRightImage = ViewBindings.findChildViewById(rootView, id);
      if (fontRightImage == null) {
        break missingId;
      }

      id = R.id.font_text_title;
      TextView fontTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (fontTextTitle == null) {
        break missingId;
      }

      // fontTopArea is a RelativeLayout found by lookup inside the tree, separate from the root
      // returned by getRoot.
      id = R.id.font_top_area;
      RelativeLayout fontTopArea = ViewBindings.findChildViewById(rootView, id);
      if (fontTopArea == null) {
        break missingId;
      }

      id = R.id.keyboard_edittext;
      KeyboardEditText keyboardEdittext = ViewBindings.findChildViewById(rootView, id);
      if (keyboardEdittext == null) {
        break missingId;
      }

      id = R.id.left_pic_image;
      ImageView leftPicImage = ViewBindings.findChildViewById(rootView, id);
      if (leftPicImage == null) {
        break missingId;
      }

      id = R.id.left_pic_red;
      View leftPicRed = ViewBindings.findChildViewById(rootView, id);
      if (leftPicRed == null) {
        break missingId;
      }

      id = R.id.pic_recyclerview;
      RecyclerView picRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (picRecyclerview == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a RelativeLayout.
      return new FontHelperViewBinding((RelativeLayout) rootView, boomTextClose,
          fontHelperRecyclerview, fontRightClose, fontRightImage, fontTextTitle, fontTopArea,
          keyboardEdittext, leftPicImage, leftPicRed, picRecyclerview);
    }
    // Example: if boom_text_close is found but font_helper_recyclerview is not, id holds
    // R.id.font_helper_recyclerview here and its full resource name goes into the message; later
    // IDs are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
