/*
 * Binds a skin list ad cell: a FrameLayout root holding an ad marker image and the ad image
 * itself. `inflate` creates the cell from its layout and passes the root to `bind`. `bind`
 * resolves both images by id, returns a binding only when both exist, and otherwise throws naming
 * the absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class SkinListAdBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView adIdentify;

    @NonNull
    public final ImageView skinListAd;

    private SkinListAdBinding(@NonNull FrameLayout rootView, @NonNull ImageView adIdentify,
                              @NonNull ImageView skinListAd) {
        this.rootView = rootView;
        this.adIdentify = adIdentify;
        this.skinListAd = skinListAd;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SkinListAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SkinListAdBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // `attachToRoot` is false so the returned view is the cell root that `bind` expects.
        // Attaching, when requested, happens separately through `addView`, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.skin_list_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SkinListAdBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, reported if it is missing.
        int id;
        // `id` is set before each lookup, so after a break it identifies the missing image.
        // ad_identify is checked before skin_list_ad, so if both are absent only ad_identify is
        // reported.
        missingId: {
            id = R.id.ad_identify;
            ImageView adIdentify = ViewBindings.findChildViewById(rootView, id);
            if (adIdentify == null) {
                break missingId;
            }

            id = R.id.skin_list_ad;
            ImageView skinListAd = ViewBindings.findChildViewById(rootView, id);
            if (skinListAd == null) {
                break missingId;
            }

            // Both children are known to exist here. The FrameLayout cast throws
            // ClassCastException if the layout root is a different type.
            return new SkinListAdBinding((FrameLayout) rootView, adIdentify, skinListAd);
        }
        // Reached only via a break. The int id is resolved to its full resource name for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
