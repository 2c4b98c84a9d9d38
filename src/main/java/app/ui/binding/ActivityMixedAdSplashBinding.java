/*
 * Wraps the mixed ad splash layout. inflate builds it from activity_mixed_ad_splash, and bind
 * finds the native view, the ad progress bar and the skip text under the root RelativeLayout,
 * checked in that order. The binding is built only when all three are found. Otherwise the first
 * missing one is reported by resource name in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.thirdlibrary.LorrelixFluteView;

public final class ActivityMixedAdSplashBinding implements ViewBinding {

    @androidx.annotation.NonNull
    public final ProgressBar adProgressBar;

    @androidx.annotation.NonNull
    public final TextView adSkipText;

    @androidx.annotation.NonNull
    private final RelativeLayout root;

    @androidx.annotation.NonNull
    public final LorrelixFluteView nativeView;

    /**
     * Private, so a binding can only come from bind, which has already checked each argument for
     * null.
     */
    private ActivityMixedAdSplashBinding(@androidx.annotation.NonNull RelativeLayout rootView,
                                         @androidx.annotation.NonNull LorrelixFluteView NativeView,
                                         @androidx.annotation.NonNull ProgressBar adProgressbar,
                                         @androidx.annotation.NonNull TextView adSkip) {
        this.root = rootView;
        this.nativeView = NativeView;
        this.adProgressBar = adProgressbar;
        this.adSkipText = adSkip;
    }

    @Override
    @androidx.annotation.NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static ActivityMixedAdSplashBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is neither attached nor given a parent's layout
        // params.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ActivityMixedAdSplashBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                                       @androidx.annotation.Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // The root is inflated with attach set to false and added afterwards, so there is only one
        // attach path. A true attachToParent needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.activity_mixed_ad_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ActivityMixedAdSplashBinding bind(@androidx.annotation.NonNull View rootView) {
        // id holds the first child view that could not be found
        int id;
        // Leaving this block early means a lookup failed; the return inside is the only way out
        // with a binding. With NativeView and ad_progressbar present but ad_skip absent, id ends
        // as R.id.ad_skip.
        missingId: {
            id = R.id.NativeView;
            LorrelixFluteView nativeView = ViewBindings.findChildViewById(rootView, id);
            if (nativeView == null) {
                break missingId;
            }

            id = R.id.ad_progressbar;
            ProgressBar adProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (adProgressBar == null) {
                break missingId;
            }

            id = R.id.ad_skip;
            TextView adSkipText = ViewBindings.findChildViewById(rootView, id);
            if (adSkipText == null) {
                break missingId;
            }

            // The root must be a RelativeLayout for this cast to succeed.
            return new ActivityMixedAdSplashBinding((RelativeLayout) rootView, nativeView,
                    adProgressBar, adSkipText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Reported as a NullPointerException carrying the resource name, such as the ad_skip name
        // in the case above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
