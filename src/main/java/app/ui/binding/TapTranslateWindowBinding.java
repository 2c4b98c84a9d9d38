/*
 * Binds the tap_translate_window layout, whose root is itself an ImageView. It has no child views
 * to look up, so the binding only wraps that root, and getRoot returns it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.lorrelix.softkeyboard.iraq.R;

public final class TapTranslateWindowBinding implements ViewBinding {

    @androidx.annotation.NonNull
    private final ImageView root;

    private TapTranslateWindowBinding(@androidx.annotation.NonNull ImageView rootView) {
        this.root = rootView;
    }

    @Override
    @androidx.annotation.NonNull
    public ImageView getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static TapTranslateWindowBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Inflates detached, without a parent.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static TapTranslateWindowBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                                    @androidx.annotation.Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // When attachToParent is true, parent must be non-null, because the root is added to it
        // here rather than by the inflater.
        View root = inflater.inflate(R.layout.tap_translate_window, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static TapTranslateWindowBinding bind(@androidx.annotation.NonNull View rootView) {
        // With no children to find, a null root is the only check made before the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root must be an ImageView; any other view type fails this cast with
        // ClassCastException.
        return new TapTranslateWindowBinding((ImageView) rootView);
    }
}
