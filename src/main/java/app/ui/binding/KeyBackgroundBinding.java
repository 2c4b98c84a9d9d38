/*
 * Binds view_key_background, a layout whose root is a SwipeRefreshLayout wrapping one
 * RecyclerView. inflate reads it detached, optionally adds it to a parent, and hands the root to
 * bind, which either returns a binding holding both views or throws naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

/**
 * A view binding for the view_key_background layout file.
 */
public final class KeyBackgroundBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * The list under the refresh root, found by key_recycle; never null once bind returns.
   */
  @androidx.annotation.NonNull
  public final RecyclerView keyRecycle;

  private KeyBackgroundBinding(@androidx.annotation.NonNull SwipeRefreshLayout rootView,
      @androidx.annotation.NonNull RecyclerView keyRecycle) {
    this.rootView = rootView;
    this.keyRecycle = keyRecycle;
  }

  @Override
  @androidx.annotation.NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static KeyBackgroundBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static KeyBackgroundBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets a given parent shape layout params without adding
    // the root twice; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_key_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static KeyBackgroundBinding bind(@androidx.annotation.NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.key_recycle;
      RecyclerView keyRecycle = ViewBindings.findChildViewById(rootView, id);
      if (keyRecycle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the layout's top view is not a
      // SwipeRefreshLayout.
      return new KeyBackgroundBinding((SwipeRefreshLayout) rootView, keyRecycle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
