/*
 * Gives typed access to the views of the en_fr_root_view layout, whose root is an EnFrView.
 * inflate produces the root view and passes it to bind, which looks up eight child views in order
 * and stops at the first one not found, throwing with that id's resource name. When all are
 * present, the root is cast to EnFrView and stored twice: as the private root returned by getRoot
 * and as the public enFrRoot field. Callers therefore get the same object from getRoot() and from
 * enFrRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.view.EnFrView;

/**
 * @see EnFrView
 */
public final class EnFrRootViewBinding implements ViewBinding {
  @NonNull
  private final EnFrView root;

  @NonNull
  public final Guideline divider;

  @NonNull
  public final TextView enDes;

  /**
   * Refers to the same EnFrView as root, not to a child view.
   */
  @NonNull
  public final EnFrView enFrRoot;

  @NonNull
  public final ImageView enLayout;

  @NonNull
  public final ImageView enLayoutSelect;

  @NonNull
  public final TextView frDes;

  @NonNull
  public final ImageView frLayout;

  @NonNull
  public final ImageView frLayoutSelect;

  @NonNull
  public final TextView title;

  private EnFrRootViewBinding(@NonNull EnFrView root, @NonNull Guideline divider,
      @NonNull TextView enDes, @NonNull EnFrView enFrRoot, @NonNull ImageView enLayout,
      @NonNull ImageView enLayoutSelect, @NonNull TextView frDes, @NonNull ImageView frLayout,
      @NonNull ImageView frLayoutSelect, @NonNull TextView title) {
    this.root = root;
    this.divider = divider;
    this.enDes = enDes;
    this.enFrRoot = enFrRoot;
    this.enLayout = enLayout;
    this.enLayoutSelect = enLayoutSelect;
    this.frDes = frDes;
    this.frLayout = frLayout;
    this.frLayoutSelect = frLayoutSelect;
    this.title = title;
  }

  @Override
  @NonNull
  public EnFrView getRoot() {
    return root;
  }

  @NonNull
  public static EnFrRootViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the root is added to parent after inflation; during inflation
   * parent is used only to build the root's layout params.
   */
  @NonNull
  public static EnFrRootViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout's own root rather than parent, which is the view
    // bind expects.
    View root = inflater.inflate(R.layout.en_fr_root_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnFrRootViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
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

      // The cast happens mid-sequence, so a root of the wrong type fails with ClassCastException
      // before the remaining lookups run, even if a later id is also missing.
      EnFrView enFrRoot = (EnFrView) rootView;

      id = R.id.en_layout;
      ImageView enLayout = ViewBindings.findChildViewById(rootView, id);
      if (enLayout == null) {
        break missingId;
      }

      id = R.id.en_layout_select;
      ImageView enLayoutSelect = ViewBindings.findChildViewById(rootView, id);
      if (enLayoutSelect == null) {
        break missingId;
      }

      id = R.id.fr_des;
      TextView frDes = ViewBindings.findChildViewById(rootView, id);
      if (frDes == null) {
        break missingId;
      }

      id = R.id.fr_layout;
      ImageView frLayout = ViewBindings.findChildViewById(rootView, id);
      if (frLayout == null) {
        break missingId;
      }

      id = R.id.fr_layout_select;
      ImageView frLayoutSelect = ViewBindings.findChildViewById(rootView, id);
      if (frLayoutSelect == null) {
        break missingId;
      }

      // This id comes from the com.yy.yyeva R class rather than the app's own R, so the title view
      // in the layout must carry that resource id to be found.
      id = com.yy.yyeva.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new EnFrRootViewBinding((EnFrView) rootView, divider, enDes, enFrRoot, enLayout,
          enLayoutSelect, frDes, frLayout, frLayoutSelect, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
