/*
 * Holds typed references to every child of the cursor control layout, whose root is a CursorFrame.
 * inflate loads the layout and passes it to bind. bind looks up the children one by one in a fixed
 * order, stops at the first missing id and throws with that id's resource name. The constructor is
 * private, so every instance comes from bind with all references non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.view.CursorFrame;

public final class CursorViewBinding implements ViewBinding {
  @NonNull
  private final CursorFrame rootView;

  @NonNull
  public final LinearLayout bottomArea;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final View cursorD1;

  @NonNull
  public final View cursorD2;

  @NonNull
  public final View cursorD3;

  @NonNull
  public final View cursorD4;

  @NonNull
  public final View cursorD5;

  @NonNull
  public final View cursorD6;

  @NonNull
  public final View cursorD7;

  @NonNull
  public final View cursorD8;

  @NonNull
  public final View cursorD9;

  /**
   * This is not a child lookup: bind fills it with the root view itself, so this field and getRoot
   * return the same object.
   */
  @NonNull
  public final CursorFrame cursorFrame;

  @NonNull
  public final ImageView ivdwn;

  @NonNull
  public final ImageView ivleft;

  @NonNull
  public final ImageView ivright;

  @NonNull
  public final ImageView ivup;

  @NonNull
  public final ImageView leftMost;

  @NonNull
  public final TextView llall;

  @NonNull
  public final TextView llcopy;

  @NonNull
  public final TextView lldel;

  @NonNull
  public final TextView llpaste;

  @NonNull
  public final ImageView rightMost;

  @NonNull
  public final LinearLayout topArea;

  @NonNull
  public final TextView tvsel;

  /**
   * Arguments are positional and many share the type View or ImageView, so swapping two in the
   * bind call would still compile but put views in the wrong fields; keep the call in step with
   * this parameter order.
   */
  private CursorViewBinding(@NonNull CursorFrame rootView, @NonNull LinearLayout bottomArea,
      @NonNull View bottomDivider, @NonNull View cursorD1, @NonNull View cursorD2,
      @NonNull View cursorD3, @NonNull View cursorD4, @NonNull View cursorD5,
      @NonNull View cursorD6, @NonNull View cursorD7, @NonNull View cursorD8,
      @NonNull View cursorD9, @NonNull CursorFrame cursorFrame, @NonNull ImageView ivdwn,
      @NonNull ImageView ivleft, @NonNull ImageView ivright, @NonNull ImageView ivup,
      @NonNull ImageView leftMost, @NonNull TextView llall, @NonNull TextView llcopy,
      @NonNull TextView lldel, @NonNull TextView llpaste, @NonNull ImageView rightMost,
      @NonNull LinearLayout topArea, @NonNull TextView tvsel) {
    this.rootView = rootView;
    this.bottomArea = bottomArea;
    this.bottomDivider = bottomDivider;
    this.cursorD1 = cursorD1;
    this.cursorD2 = cursorD2;
    this.cursorD3 = cursorD3;
    this.cursorD4 = cursorD4;
    this.cursorD5 = cursorD5;
    this.cursorD6 = cursorD6;
    this.cursorD7 = cursorD7;
    this.cursorD8 = cursorD8;
    this.cursorD9 = cursorD9;
    this.cursorFrame = cursorFrame;
    this.ivdwn = ivdwn;
    this.ivleft = ivleft;
    this.ivright = ivright;
    this.ivup = ivup;
    this.leftMost = leftMost;
    this.llall = llall;
    this.llcopy = llcopy;
    this.lldel = lldel;
    this.llpaste = llpaste;
    this.rightMost = rightMost;
    this.topArea = topArea;
    this.tvsel = tvsel;
  }

  @Override
  @NonNull
  public CursorFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static CursorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CursorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without adding
    // the view; the addView that follows does the attaching. If attachToParent is true, parent
    // must not be null.
    View root = inflater.inflate(R.layout.cursor_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CursorViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the exception can name the missing one.
    int id;
    // Each lookup stores its id in id before breaking out on null, so the code after the block
    // knows which view was missing. For example, if cursor_d5 is absent, cursorD1 to cursorD4 are
    // found, id holds cursor_d5, and the message names that entry.
    missingId: {
      id = R.id.bottom_area;
      LinearLayout bottomArea = ViewBindings.findChildViewById(rootView, id);
      if (bottomArea == null) {
        break missingId;
      }

      // This id is read from another module's R class rather than the app's own; the lookup still
      // needs the child in this layout to carry exactly that id value.
      id = com.lorrelix.imageeditor.R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // cursor_d1 through cursor_d9 are typed only as View, so callers need a cast for any
      // subtype-specific methods.
      id = R.id.cursor_d1;
      View cursorD1 = ViewBindings.findChildViewById(rootView, id);
      if (cursorD1 == null) {
        break missingId;
      }

      id = R.id.cursor_d2;
      View cursorD2 = ViewBindings.findChildViewById(rootView, id);
      if (cursorD2 == null) {
        break missingId;
      }

      id = R.id.cursor_d3;
      View cursorD3 = ViewBindings.findChildViewById(rootView, id);
      if (cursorD3 == null) {
        break missingId;
      }

      id = R.id.cursor_d4;
      View cursorD4 = ViewBindings.findChildViewById(rootView, id);
      if (cursorD4 == null) {
        break missingId;
      }

      id = R.id.cursor_d5;
      View cursorD5 = ViewBindings.findChildViewById(rootView, id);
      if (cursorD5 == null) {
        break missingId;
      }

      id = R.id.cursor_d6;
      View cursorD6 = ViewBindings.findChildViewById(rootView, id);
      if (cursorD6 == null) {
        break missingId;
      }

      id = R.id.cursor_d7;
      View cursorD7 = ViewBindings.findChildViewById(rootView, id);
      if (cursorD7 == null) {
        break missingId;
      }

      id = R.id.cursor_d8;
      View cursorD8 = ViewBindings.findChildViewById(rootView, id);
      if (cursorD8 == null) {
        break missingId;
      }

      id = R.id.cursor_d9;
      View cursorD9 = ViewBindings.findChildViewById(rootView, id);
      if (cursorD9 == null) {
        break missingId;
      }

      // The root is cast without a lookup and kept as cursorFrame. If the layout's root is not a
      // CursorFrame, this throws ClassCastException instead of the missing-view error, even when
      // later children are also absent.
      CursorFrame cursorFrame = (CursorFrame) rootView;

      id = R.id.ivdwn;
      ImageView ivdwn = ViewBindings.findChildViewById(rootView, id);
      if (ivdwn == null) {
        break missingId;
      }

      id = R.id.ivleft;
      ImageView ivleft = ViewBindings.findChildViewById(rootView, id);
      if (ivleft == null) {
        break missingId;
      }

      id = R.id.ivright;
      ImageView ivright = ViewBindings.findChildViewById(rootView, id);
      if (ivright == null) {
        break missingId;
      }

      id = R.id.ivup;
      ImageView ivup = ViewBindings.findChildViewById(rootView, id);
      if (ivup == null) {
        break missingId;
      }

      id = R.id.left_most;
      ImageView leftMost = ViewBindings.findChildViewById(rootView, id);
      if (leftMost == null) {
        break missingId;
      }

      id = R.id.llall;
      TextView llall = ViewBindings.findChildViewById(rootView, id);
      if (llall == null) {
        break missingId;
      }

      id = R.id.llcopy;
      TextView llcopy = ViewBindings.findChildViewById(rootView, id);
      if (llcopy == null) {
        break missingId;
      }

      id = R.id.lldel;
      TextView lldel = ViewBindings.findChildViewById(rootView, id);
      if (lldel == null) {
        break missingId;
      }

      id = R.id.llpaste;
      TextView llpaste = ViewBindings.findChildViewById(rootView, id);
      if (llpaste == null) {
        break missingId;
      }

      id = R.id.right_most;
      ImageView rightMost = ViewBindings.findChildViewById(rootView, id);
      if (rightMost == null) {
        break missingId;
      }

      id = R.id.top_area;
      LinearLayout topArea = ViewBindings.findChildViewById(rootView, id);
      if (topArea == null) {
        break missingId;
      }

      id = R.id.tvsel;
      TextView tvsel = ViewBindings.findChildViewById(rootView, id);
      if (tvsel == null) {
        break missingId;
      }

      // The first argument and cursorFrame are the same object, cast a second time here.
      return new CursorViewBinding((CursorFrame) rootView, bottomArea, bottomDivider, cursorD1,
          cursorD2, cursorD3, cursorD4, cursorD5, cursorD6, cursorD7, cursorD8, cursorD9,
          cursorFrame, ivdwn, ivleft, ivright, ivup, leftMost, llall, llcopy, lldel, llpaste,
          rightMost, topArea, tvsel);
    }
    // Reached only through a break. getResourceName gives the full package:type/entry name of the
    // id that failed, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
