/*
 * Binds the item_key_bkg_title layout, a FrameLayout root with a single TextView under
 * key_bkg_title, and exposes that TextView as keyBkgTitle. inflate builds the layout and hands its
 * root to bind. bind throws a NullPointerException naming the ID if the TextView is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrelix.softkeyboard.iraq.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class KeyBkgTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView keyBkgTitle;

  private KeyBkgTitleBinding(@NonNull FrameLayout rootView, @NonNull TextView keyBkgTitle) {
    this.rootView = rootView;
    this.keyBkgTitle = keyBkgTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyBkgTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyBkgTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    // Inflating against it still lets it shape the root's layout params.
    View root = inflater.inflate(R.layout.item_key_bkg_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyBkgTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.key_bkg_title;
      TextView keyBkgTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (keyBkgTitle == null) {
        break missingId;
      }

      // The root cast throws a ClassCastException if the layout's top view is not a FrameLayout.
      return new KeyBkgTitleBinding((FrameLayout) rootView, keyBkgTitle);
    }
    // Only one lookup can fail here, so id always holds R.id.key_bkg_title at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
