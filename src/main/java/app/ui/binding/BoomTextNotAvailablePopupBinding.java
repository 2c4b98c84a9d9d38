/*
 * Wraps an inflated popup layout whose root is a FrameLayout and exposes that root twice, as
 * getRoot and as boomTextNotAvaliableRoot, which are the same object. inflate builds the view tree
 * and hands it to bind, which only casts and wraps it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrelix.softkeyboard.iraq.R;

public final class BoomTextNotAvailablePopupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Both arguments receive the same FrameLayout from bind.
   */
  private BoomTextNotAvailablePopupBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout boomTextNotAvaliableRoot) {
    this.rootView = rootView;
    this.boomTextNotAvaliableRoot = boomTextNotAvaliableRoot;
  }

  @NonNull
  public final FrameLayout boomTextNotAvaliableRoot;

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoomTextNotAvailablePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoomTextNotAvailablePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, so parent only supplies layout
    // params and the attach happens once below.
    View root = inflater.inflate(R.layout.boom_text_not_avaliable_popup, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoomTextNotAvailablePopupBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException when the root is not a FrameLayout; no child lookup happens here.
    FrameLayout root = (FrameLayout) rootView;

    return new BoomTextNotAvailablePopupBinding(root, root);
  }
}
