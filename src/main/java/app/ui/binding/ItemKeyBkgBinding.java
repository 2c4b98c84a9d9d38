/*
 * Binds a key background list item: a ConstraintLayout root holding a progress bar, a
 * selected-marker image, a selected backdrop view and a NiceImageView for the text color.
 * `inflate` builds the item from its layout and passes the root to `bind`. `bind` resolves the
 * four children in a fixed order and throws with the resource name of the first one absent, so
 * callers get either a complete binding or an exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.NiceImageView;

public final class ItemKeyBkgBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar keyBkgProgress;

    @NonNull
    public final ImageView selected;

    @NonNull
    public final View selectedBkg;

    @NonNull
    public final NiceImageView textColor;

    private ItemKeyBkgBinding(@NonNull ConstraintLayout rootView,
                              @NonNull ProgressBar keyBkgProgress, @NonNull ImageView selected,
                              @NonNull View selectedBkg, @NonNull NiceImageView textColor) {
        this.rootView = rootView;
        this.keyBkgProgress = keyBkgProgress;
        this.selected = selected;
        this.selectedBkg = selectedBkg;
        this.textColor = textColor;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemKeyBkgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemKeyBkgBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_key_bkg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemKeyBkgBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, reported if it is missing.
        int id;
        // The id is set before each lookup so a break leaves it naming the failing view. Order is
        // key_bkg_progress, selected, selected_bkg, text_color, and only the first miss is
        // reported.
        missingId: {
            id = R.id.key_bkg_progress;
            ProgressBar keyBkgProgress = ViewBindings.findChildViewById(rootView, id);
            if (keyBkgProgress == null) {
                break missingId;
            }

            // This id constant comes from the Material library's R class rather than the app's. It
            // is looked up the same way as the others.
            id = com.google.android.material.R.id.selected;
            ImageView selected = ViewBindings.findChildViewById(rootView, id);
            if (selected == null) {
                break missingId;
            }

            id = R.id.selected_bkg;
            // `selectedBkg` is typed as a plain View, so a view of any class carrying this id
            // satisfies the lookup.
            View selectedBkg = ViewBindings.findChildViewById(rootView, id);
            if (selectedBkg == null) {
                break missingId;
            }

            id = R.id.text_color;
            NiceImageView textColor = ViewBindings.findChildViewById(rootView, id);
            if (textColor == null) {
                break missingId;
            }

            // The ConstraintLayout cast happens only after all four children are found; a root of
            // another type throws ClassCastException.
            return new ItemKeyBkgBinding((ConstraintLayout) rootView, keyBkgProgress, selected,
                    selectedBkg, textColor);
        }
        // Reached only by a break; `getResourceName` converts the stored int id into a readable
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
