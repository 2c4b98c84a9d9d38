/*
 * Binds the view tree of the ar_layout_root_view layout to typed, final fields so callers reach
 * each child without their own id lookups. Both inflate overloads build the tree and end in bind,
 * and bind can also be called on a tree built elsewhere. bind resolves every child once, in a
 * fixed order. It either returns a binding with every field set or throws on the first id it
 * cannot find, and nothing changes after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.view.ArLayoutView;

public final class ArLayoutRootBinding implements ViewBinding {
  /**
   * Holds the same object as arabicSwapRoot, since bind passes the root view for both.
   */
  @NonNull
  private final ArLayoutView root;

  @NonNull
  public final ImageView arabic10Layout;

  @NonNull
  public final ImageView arabic10LayoutSelect;

  /**
   * Not looked up by id: bind fills it with the root view itself, so this field and getRoot()
   * always refer to one ArLayoutView.
   */
  @NonNull
  public final ArLayoutView arabicSwapRoot;

  @NonNull
  public final Guideline divider;

  @NonNull
  public final TextView enDes;

  @NonNull
  public final TextView frDes;

  @NonNull
  public final ImageView googleLayout;

  @NonNull
  public final TextView googleLayoutDes;

  @NonNull
  public final ImageView googleLayoutSel;

  @NonNull
  public final Space horDivide;

  @NonNull
  public final ImageView norLayout;

  @NonNull
  public final ImageView norLayoutSelect;

  @NonNull
  public final TextView samDes;

  @NonNull
  public final ImageView samLayout;

  @NonNull
  public final ImageView samLayoutSel;

  /**
   * Its id is read from com.yy.yyeva.R rather than the app's R, so the layout must use that id for
   * this view or bind throws.
   */
  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null; the constructor only stores them.
   */
  private ArLayoutRootBinding(@NonNull ArLayoutView rootView, @NonNull ImageView arabic10Layout,
      @NonNull ImageView arabic10LayoutSelect, @NonNull ArLayoutView arabicSwapRoot,
      @NonNull Guideline divider, @NonNull TextView enDes, @NonNull TextView frDes, @NonNull ImageView googleLayout,
      @NonNull TextView googleLayoutDes, @NonNull ImageView googleLayoutSel, @NonNull Space horDivide,
      @NonNull ImageView norLayout, @NonNull ImageView norLayoutSelect, @NonNull TextView samDes,
      @NonNull ImageView samLayout, @NonNull ImageView samLayoutSel, @NonNull TextView title) {
    this.root = rootView;
    this.arabic10Layout = arabic10Layout;
    this.arabic10LayoutSelect = arabic10LayoutSelect;
    this.arabicSwapRoot = arabicSwapRoot;
    this.divider = divider;
    this.enDes = enDes;
    this.frDes = frDes;
    this.googleLayout = googleLayout;
    this.googleLayoutDes = googleLayoutDes;
    this.googleLayoutSel = googleLayoutSel;
    this.horDivide = horDivide;
    this.norLayout = norLayout;
    this.norLayoutSelect = norLayoutSelect;
    this.samDes = samDes;
    this.samLayout = samLayout;
    this.samLayoutSel = samLayoutSel;
    this.title = title;
  }

  @Override
  @NonNull
  public ArLayoutView getRoot() {
    return root;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, layout attributes on the root tag are
   * not turned into LayoutParams and the view stays detached.
   */
  @NonNull
  public static ArLayoutRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used by the inflater only to build the root's LayoutParams, and attachment is done
   * by hand afterwards. When attachToParent is true, addView is called on parent directly, so it
   * must be non-null.
   */
  @NonNull
  public static ArLayoutRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false because with true the inflater would return parent instead of the
    // layout root, and bind must receive the layout's own root.
    View root = inflater.inflate(R.layout.ar_layout_root_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a root that is an ArLayoutView holding views for all fifteen looked-up ids. A view found
   * under an id but of another class fails its assignment with ClassCastException, not the
   * missing-view exception.
   */
  @NonNull
  public static ArLayoutRootBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Labeled block: a failed lookup breaks out past the return, leaving id set to the id that
    // failed.
    missingId: {
      id = R.id.arabic_10_layout;
      ImageView arabic10Layout = ViewBindings.findChildViewById(rootView, id);
      if (arabic10Layout == null) {
        break missingId;
      }

      id = R.id.arabic_10_layout_select;
      ImageView arabic10LayoutSelect = ViewBindings.findChildViewById(rootView, id);
      if (arabic10LayoutSelect == null) {
        break missingId;
      }

      // The root is cast here, before the remaining lookups, so a root of the wrong class throws
      // ClassCastException even when later ids are also missing.
      ArLayoutView arabicSwapRoot = (ArLayoutView) rootView;

      id = R.id.divider;
      Guideline divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.en_des;
      TextView enDes = ViewBindings.findChildViewById(rootView, id);
      if (enDes == null) {
        break missingId;
      }

      id = R.id.fr_des;
      TextView frDes = ViewBindings.findChildViewById(rootView, id);
      if (frDes == null) {
        break missingId;
      }

      id = R.id.google_layout;
      ImageView googleLayout = ViewBindings.findChildViewById(rootView, id);
      if (googleLayout == null) {
        break missingId;
      }

      id = R.id.google_layout_des;
      TextView googleLayoutDes = ViewBindings.findChildViewById(rootView, id);
      if (googleLayoutDes == null) {
        break missingId;
      }

      id = R.id.google_layout_sel;
      ImageView googleLayoutSel = ViewBindings.findChildViewById(rootView, id);
      if (googleLayoutSel == null) {
        break missingId;
      }

      id = R.id.hor_divide;
      Space horDivide = ViewBindings.findChildViewById(rootView, id);
      if (horDivide == null) {
        break missingId;
      }

      id = R.id.nor_layout;
      ImageView norLayout = ViewBindings.findChildViewById(rootView, id);
      if (norLayout == null) {
        break missingId;
      }

      id = R.id.nor_layout_select;
      ImageView norLayoutSelect = ViewBindings.findChildViewById(rootView, id);
      if (norLayoutSelect == null) {
        break missingId;
      }

      id = R.id.sam_des;
      TextView samDes = ViewBindings.findChildViewById(rootView, id);
      if (samDes == null) {
        break missingId;
      }

      id = R.id.sam_layout;
      ImageView samLayout = ViewBindings.findChildViewById(rootView, id);
      if (samLayout == null) {
        break missingId;
      }

      id = R.id.sam_layout_sel;
      ImageView samLayoutSel = ViewBindings.findChildViewById(rootView, id);
      if (samLayoutSel == null) {
        break missingId;
      }

      id = com.yy.yyeva.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast a second time for the root field; both casts act on the same object, so
      // root and arabicSwapRoot are identical.
      return new ArLayoutRootBinding((ArLayoutView) rootView, arabic10Layout,
          arabic10LayoutSelect, arabicSwapRoot, divider, enDes, frDes, googleLayout,
          googleLayoutDes, googleLayoutSel, horDivide, norLayout, norLayoutSelect, samDes,
          samLayout, samLayoutSel, title);
    }
    // Reached only through a break, and only the first missing id is reported because later ids
    // are never looked up. Example: if en_des is absent, id still holds R.id.en_des, so the
    // message ends with the resource name id/en_des.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
