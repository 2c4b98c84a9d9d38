/*
 * Inflates or wraps the search_color_item layout, a ConstraintLayout root holding one ColorLabel
 * with id color. The inflate overloads funnel into bind, which looks the label up under the root
 * and fails with the id's resource name when it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.ColorLabel;

/**
 * A view binding class for the root of {@code search_color_item.xml}.
 */
public final class SearchColorItemBinding implements ViewBinding {
  /** The root view of {@code search_color_item.xml}. */
  @NonNull
  private final ConstraintLayout rootView;

  /** A view binding placeholder for the view of {@code color} id in {@code search_color_item.xml}. */
  @NonNull
  public final ColorLabel color;

  private SearchColorItemBinding(@NonNull ConstraintLayout rootView, @NonNull ColorLabel color) {
    this.rootView = rootView;
    this.color = color;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchColorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchColorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_color_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchColorItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block holds the lookups. Breaking out of it skips the constructor and reaches
    // the throw, with id still holding the id that was not found.
    missingId: {
      id = R.id.color;
      ColorLabel color = ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

      return new SearchColorItemBinding((ConstraintLayout) rootView, color);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the
    // missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
