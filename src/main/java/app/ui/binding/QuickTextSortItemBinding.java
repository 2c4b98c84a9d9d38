/*
 * Binds the quick_text_sort_item layout, which has an AutoRtlLinearLayout root, to fields for a
 * checkbox image, name and shortcut text views, and a sort image. inflate creates the tree
 * detached, adds it to the parent when requested, and passes the root to bind. bind resolves the
 * four children in order and throws NullPointerException with the resource name of the first one
 * missing. The IDs come from several R classes, each named where it is used.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.view.AutoRtlLinearLayout;

public final class QuickTextSortItemBinding implements ViewBinding {
  @NonNull private final AutoRtlLinearLayout rootView;

  @NonNull public final ImageView checkbox;

  @NonNull public final TextView name;

  @NonNull public final TextView shortcut;

  @NonNull public final ImageView sortImage;

  private QuickTextSortItemBinding(@NonNull AutoRtlLinearLayout rootView,
      @NonNull ImageView checkbox, @NonNull TextView name, @NonNull TextView shortcut,
      @NonNull ImageView sortImage) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.name = name;
    this.shortcut = shortcut;
    this.sortImage = sortImage;
  }

  @Override
  @NonNull
  public AutoRtlLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickTextSortItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickTextSortItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is named with its full R class because the imported R in this file is the
    // appcompat one.
    View root = inflater.inflate(com.lorrelix.softkeyboard.iraq.R.layout.quick_text_sort_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickTextSortItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Plain R here means the imported androidx.appcompat.R, so the layout's checkbox view must
      // carry that library ID.
      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = com.lorrelix.softkeyboard.iraq.R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The shortcut ID comes from the analytics library's R class, so a view with the app's own
      // shortcut ID would not be found by this lookup.
      id = com.google.analytics.R.id.shortcut;
      TextView shortcut = ViewBindings.findChildViewById(rootView, id);
      if (shortcut == null) {
        break missingId;
      }

      id = com.lorrelix.softkeyboard.iraq.R.id.sort_image;
      ImageView sortImage = ViewBindings.findChildViewById(rootView, id);
      if (sortImage == null) {
        break missingId;
      }

      // The root cast needs the layout's top view to be an AutoRtlLinearLayout.
      return new QuickTextSortItemBinding((AutoRtlLinearLayout) rootView, checkbox, name, shortcut,
          sortImage);
    }
    // Example: with checkbox and name present but shortcut absent, id holds the analytics shortcut
    // ID, and sort_image is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
