/*
 * Provides typed access to the mix_list_sdk_ad layout's nativeAd view, either by inflating that
 * layout or by binding an instance of it that already exists. The three-argument inflate always
 * inflates detached and attaches only when asked, then hands the root to bind. bind fails with the
 * missing view's resource name when nativeAd is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.thirdlibrary.LorrelixFluteView;

/**
 * Binding for mix_list_sdk_ad: a FrameLayout root wrapping one required LorrelixFluteView.
 */
public final class MixListSdkAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Non-null once constructed, because bind returns a holder only after the lookup has found this
   * view.
   */
  @NonNull
  public final LorrelixFluteView nativeAd;

  private MixListSdkAdBinding(@NonNull FrameLayout rootView, @NonNull LorrelixFluteView nativeAd) {
    this.rootView = rootView;
    this.nativeAd = nativeAd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MixListSdkAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MixListSdkAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true the parent receives the root below
    // and must not be null.
    View root = inflater.inflate(R.layout.mix_list_sdk_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MixListSdkAdBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.nativeAd;
      LorrelixFluteView nativeAd = ViewBindings.findChildViewById(rootView, id);
      if (nativeAd == null) {
        break missingId;
      }

      // The cast to FrameLayout throws ClassCastException for any other root type.
      return new MixListSdkAdBinding((FrameLayout) rootView, nativeAd);
    }
    // Only reachable through the break, so id still names nativeAd.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
