/*
 * Binds a deletable image item: a RelativeLayout root holding a CheckBox and an ImageView. The
 * file imports the AppCompat library's R class, so the app's own R is written out in full for both
 * the layout and the image id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewDeleteImageItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CheckBox checkbox;

    @NonNull
    public final ImageView customImage;

    private ViewDeleteImageItemBinding(@NonNull RelativeLayout rootView,
                                       @NonNull CheckBox checkbox, @NonNull ImageView customImage) {
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.customImage = customImage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewDeleteImageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewDeleteImageItemBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Fully qualified because the plain name R in this file refers to the AppCompat library's
        // resources.
        View root = inflater.inflate(com.lorrelix.softkeyboard.iraq.R.layout.view_delete_image_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewDeleteImageItemBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, reported if it is missing.
        int id;
        missingId: {
            // This checkbox id comes from the imported AppCompat R class. It is stored before the
            // lookup so a miss reports it by name.
            id = R.id.checkbox;
            CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }

            // The image id comes from the app's own R, so the two lookups draw their ids from
            // different R classes.
            id = com.lorrelix.softkeyboard.iraq.R.id.custom_image;
            ImageView customImage = ViewBindings.findChildViewById(rootView, id);
            if (customImage == null) {
                break missingId;
            }

            // Reached only when both children exist; the cast throws ClassCastException if the
            // layout root is not a RelativeLayout.
            return new ViewDeleteImageItemBinding((RelativeLayout) rootView, checkbox, customImage);
        }
        // Only a break leads here. `getResourceName` resolves whichever id was stored last, so the
        // message names the first child not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
