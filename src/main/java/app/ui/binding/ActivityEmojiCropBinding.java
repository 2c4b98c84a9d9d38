/*
 * Binds the emoji crop screen's layout to typed fields. `inflate` builds the view tree from the
 * layout resource and hands its root to `bind`. `bind` looks up the cancel and confirm frames and
 * the CropIwaView under that root and stores them in final fields. `bind` can also be called on
 * its own for a tree inflated elsewhere, and `getRoot` returns the same root it was given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.steelkiwi.cropiwa.CropIwaView;
import com.lorrelix.softkeyboard.iraq.R;

public final class ActivityEmojiCropBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout cancel;

    @NonNull
    public final FrameLayout confirm;

    @NonNull
    public final CropIwaView cropImage;

    private ActivityEmojiCropBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout cancel,
                                     @NonNull FrameLayout confirm, @NonNull CropIwaView cropImage) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.confirm = confirm;
        this.cropImage = cropImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEmojiCropBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEmojiCropBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can give the root layout params that suit it.
        // Attaching is done by hand below, so `attachToParent` true with a null parent fails at
        // `addView`.
        View root = inflater.inflate(R.layout.activity_emoji_crop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEmojiCropBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, reported if it is missing.
        int id;
        // The id is set before each lookup, so a break leaves `id` naming the first view not
        // found. The lookups run in order (cancel, confirm, crop_image) and stop at the first
        // miss. `findChildViewById` searches only below the root, never the root itself.
        missingId: {
            id = R.id.cancel;
            FrameLayout cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.confirm;
            FrameLayout confirm = ViewBindings.findChildViewById(rootView, id);
            if (confirm == null) {
                break missingId;
            }

            id = R.id.crop_image;
            CropIwaView cropImage = ViewBindings.findChildViewById(rootView, id);
            if (cropImage == null) {
                break missingId;
            }

            // The root is cast only after all three views are found, so a missing id is reported
            // before any type mismatch. A root that is not a LinearLayout throws
            // ClassCastException here.
            return new ActivityEmojiCropBinding((LinearLayout) rootView, cancel, confirm, cropImage);
        }
        // Reached only through a break. `getResourceName` turns the int id into its full resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
