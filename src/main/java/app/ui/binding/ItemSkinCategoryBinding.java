/*
 * Binds item_skin_category, a ConstraintLayout holding a NiceImageView icon and a TextView label.
 * inflate builds the tree and passes it to bind, which finds isc_icon and then isc_text. bind
 * returns the binding only if both exist; otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.NiceImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSkinCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final NiceImageView iscIcon;

  @NonNull
  public final TextView iscText;

  private ItemSkinCategoryBinding(@NonNull ConstraintLayout root, @NonNull NiceImageView iscIcon,
      @NonNull TextView iscText) {
    this.root = root;
    this.iscIcon = iscIcon;
    this.iscText = iscText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemSkinCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent throws at addView; otherwise the parent only provides
   * layout params to the inflated root.
   */
  @NonNull
  public static ItemSkinCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_skin_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSkinCategoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so if isc_icon is missing the message names isc_icon even when
    // isc_text is missing too.
    missingId: {
      id = R.id.isc_icon;
      NiceImageView iscIcon = (NiceImageView) ViewBindings.findChildViewById(rootView, id);
      if (iscIcon == null) {
        break missingId;
      }

      id = R.id.isc_text;
      TextView iscText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (iscText == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new ItemSkinCategoryBinding((ConstraintLayout) rootView, iscIcon, iscText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
