/*
 * Binds the skin_search_empty layout, a ConstraintLayout holding three TextViews under ids all,
 * custom and empty_tip and an ImageView under id icon. bind looks each id up below the root and
 * returns the binding, or throws a NullPointerException naming the first one not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class SkinSearchEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView all;

  @NonNull
  public final TextView custom;

  @NonNull
  public final TextView emptyTip;

  @NonNull
  public final ImageView icon;

  private SkinSearchEmptyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView all,
      @NonNull TextView custom, @NonNull TextView emptyTip, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.all = all;
    this.custom = custom;
    this.emptyTip = emptyTip;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkinSearchEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkinSearchEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.skin_search_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkinSearchEmptyBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.all;
      TextView all = ViewBindings.findChildViewById(rootView, id);
      if (all == null) {
        break missingId;
      }

      // This id is taken from a library's R class instead of the app's R; the lookup succeeds only
      // if a view below the root carries that numeric id.
      id = com.google.analytics.R.id.custom;
      TextView custom = ViewBindings.findChildViewById(rootView, id);
      if (custom == null) {
        break missingId;
      }

      id = R.id.empty_tip;
      TextView emptyTip = ViewBindings.findChildViewById(rootView, id);
      if (emptyTip == null) {
        break missingId;
      }

      // This id also comes from a library's R class and is checked the same way; when it is
      // missing, getResourceName reports the package and entry that this number resolves to.
      id = com.yy.yyeva.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Reached only when all four children are found; the root is cast here, so a root that is
      // not a ConstraintLayout throws ClassCastException.
      return new SkinSearchEmptyBinding((ConstraintLayout) rootView, all, custom, emptyTip, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
