/*
 * Binds the views of the express_skin_test layout to public final fields: sixteen EditText fields,
 * four Buttons, a ColorSeekBar and an inner LinearLayout. Either inflate overload inflates that
 * layout and forwards its root to bind. bind looks up each view by ID in a fixed order and casts
 * it. Only when all twenty-two are found does it pass them, with the root, to the private
 * constructor. A missing ID aborts the lookups and raises a NullPointerException carrying that
 * ID's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrelix.baselibrary.widgets.ColorSeekBar;
import com.lorrelix.softkeyboard.iraq.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ExpressSkinTestBinding implements ViewBinding {
  /**
   * Outer view as passed to bind, and the value getRoot returns. bind casts it to LinearLayout, so
   * a layout with another top view type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText bottomBkg;

  @NonNull
  public final EditText bottomColor;

  @NonNull
  public final EditText bottomSel;

  @NonNull
  public final EditText bottomShadow;

  @NonNull
  public final ColorSeekBar expressColorSeek;

  /**
   * Looked up by the express_root ID like every other field, not taken from the root itself.
   */
  @NonNull
  public final LinearLayout expressRoot;

  @NonNull
  public final Button expressTestApply;

  @NonNull
  public final Button expressTestCopy;

  @NonNull
  public final Button expressTestImport;

  @NonNull
  public final Button expressTestSave;

  @NonNull
  public final EditText midBkg;

  @NonNull
  public final EditText midColor;

  @NonNull
  public final EditText midDivide;

  @NonNull
  public final EditText midDotNor;

  @NonNull
  public final EditText midDotSel;

  @NonNull
  public final EditText midPress;

  @NonNull
  public final EditText midSub;

  @NonNull
  public final EditText popBkg;

  @NonNull
  public final EditText popColor;

  @NonNull
  public final EditText topBkg;

  @NonNull
  public final EditText topColor;

  @NonNull
  public final EditText topTabSel;

  /**
   * Called only from bind after every lookup has succeeded, so every field it sets is non-null.
   */
  private ExpressSkinTestBinding(@NonNull LinearLayout rootView, @NonNull EditText bottomBkg,
      @NonNull EditText bottomColor, @NonNull EditText bottomSel, @NonNull EditText bottomShadow,
      @NonNull ColorSeekBar expressColorSeek, @NonNull LinearLayout expressRoot,
      @NonNull Button expressTestApply, @NonNull Button expressTestCopy,
      @NonNull Button expressTestImport, @NonNull Button expressTestSave, @NonNull EditText midBkg,
      @NonNull EditText midColor, @NonNull EditText midDivide, @NonNull EditText midDotNor,
      @NonNull EditText midDotSel, @NonNull EditText midPress, @NonNull EditText midSub,
      @NonNull EditText popBkg, @NonNull EditText popColor, @NonNull EditText topBkg,
      @NonNull EditText topColor, @NonNull EditText topTabSel) {
    this.rootView = rootView;
    this.bottomBkg = bottomBkg;
    this.bottomColor = bottomColor;
    this.bottomSel = bottomSel;
    this.bottomShadow = bottomShadow;
    this.expressColorSeek = expressColorSeek;
    this.expressRoot = expressRoot;
    this.expressTestApply = expressTestApply;
    this.expressTestCopy = expressTestCopy;
    this.expressTestImport = expressTestImport;
    this.expressTestSave = expressTestSave;
    this.midBkg = midBkg;
    this.midColor = midColor;
    this.midDivide = midDivide;
    this.midDotNor = midDotNor;
    this.midDotSel = midDotSel;
    this.midPress = midPress;
    this.midSub = midSub;
    this.popBkg = popBkg;
    this.popColor = popColor;
    this.topBkg = topBkg;
    this.topColor = topColor;
    this.topTabSel = topTabSel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpressSkinTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and no parent shapes the root's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpressSkinTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive layout params for the root
    // from that parent, while the explicit addView below controls attachment. When attachToParent
    // is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.express_skin_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpressSkinTestBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so that the code after it can still see which ID was being
    // looked up when a lookup failed.
    int id;
    // A null result breaks out of this block, skipping the constructor call and falling through to
    // the throw. The lookups run top to bottom and stop at the first absent view, so later IDs are
    // never checked in that case.
    missingId: {
      id = R.id.bottomBkg;
      // The cast precedes the null check, so a view found under this ID with the wrong type throws
      // a ClassCastException rather than the missing-view exception.
      EditText bottomBkg = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (bottomBkg == null) {
        break missingId;
      }

      id = R.id.bottomColor;
      EditText bottomColor = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (bottomColor == null) {
        break missingId;
      }

      id = R.id.bottomSel;
      EditText bottomSel = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (bottomSel == null) {
        break missingId;
      }

      id = R.id.bottomShadow;
      EditText bottomShadow = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (bottomShadow == null) {
        break missingId;
      }

      id = R.id.express_color_seek;
      // ColorSeekBar is cast like the other widgets, so the layout must hold that exact type, or a
      // subclass of it, under express_color_seek.
      ColorSeekBar expressColorSeek = (ColorSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (expressColorSeek == null) {
        break missingId;
      }

      id = R.id.express_root;
      LinearLayout expressRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (expressRoot == null) {
        break missingId;
      }

      id = R.id.express_test_apply;
      Button expressTestApply = (Button) ViewBindings.findChildViewById(rootView, id);
      if (expressTestApply == null) {
        break missingId;
      }

      id = R.id.express_test_copy;
      Button expressTestCopy = (Button) ViewBindings.findChildViewById(rootView, id);
      if (expressTestCopy == null) {
        break missingId;
      }

      id = R.id.express_test_import;
      Button expressTestImport = (Button) ViewBindings.findChildViewById(rootView, id);
      if (expressTestImport == null) {
        break missingId;
      }

      id = R.id.express_test_save;
      Button expressTestSave = (Button) ViewBindings.findChildViewById(rootView, id);
      if (expressTestSave == null) {
        break missingId;
      }

      id = R.id.midBkg;
      EditText midBkg = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (midBkg == null) {
        break missingId;
      }

      id = R.id.midColor;
      EditText midColor = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (midColor == null) {
        break missingId;
      }

      id = R.id.midDivide;
      EditText midDivide = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (midDivide == null) {
        break missingId;
      }

      id = R.id.midDotNor;
      EditText midDotNor = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (midDotNor == null) {
        break missingId;
      }

      id = R.id.midDotSel;
      EditText midDotSel = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (midDotSel == null) {
        break missingId;
      }

      id = R.id.midPress;
      EditText midPress = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (midPress == null) {
        break missingId;
      }

      id = R.id.midSub;
      EditText midSub = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (midSub == null) {
        break missingId;
      }

      id = R.id.popBkg;
      EditText popBkg = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (popBkg == null) {
        break missingId;
      }

      id = R.id.popColor;
      EditText popColor = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (popColor == null) {
        break missingId;
      }

      id = R.id.topBkg;
      EditText topBkg = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (topBkg == null) {
        break missingId;
      }

      id = R.id.topColor;
      EditText topColor = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (topColor == null) {
        break missingId;
      }

      id = R.id.topTabSel;
      EditText topTabSel = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (topTabSel == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups have succeeded. The root cast here fails if the
      // layout's top view is not a LinearLayout.
      return new ExpressSkinTestBinding((LinearLayout) rootView, bottomBkg, bottomColor, bottomSel,
          bottomShadow, expressColorSeek, expressRoot, expressTestApply, expressTestCopy,
          expressTestImport, expressTestSave, midBkg, midColor, midDivide, midDotNor, midDotSel,
          midPress, midSub, popBkg, popColor, topBkg, topColor, topTabSel);
    }
    // For example, if midPress is the first view not found, every earlier lookup has passed and id
    // holds R.id.midPress. The exception message then ends with the full resource name for
    // id/midPress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
