/*
 * Wraps the keyboard_bkg_color_item_title layout, a single TextView with no child views to look
 * up, so the binding only holds and returns that root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrelix.softkeyboard.iraq.R;

import androidx.viewbinding.ViewBinding;

public final class KeyboardBkgColorItemTitleBinding implements ViewBinding {
  @NonNull
  private final TextView root;

  private KeyboardBkgColorItemTitleBinding(@NonNull TextView rootView) {
    this.root = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static KeyboardBkgColorItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardBkgColorItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.keyboard_bkg_color_item_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardBkgColorItemTitleBinding bind(@NonNull View rootView) {
    // With no ID lookups there is no missing-view path, so a null root gets its own exception
    // here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than TextView throws ClassCastException at this cast.
    TextView textView = (TextView) rootView;
    return new KeyboardBkgColorItemTitleBinding(textView);
  }
}
