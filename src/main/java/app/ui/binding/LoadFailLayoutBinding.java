/*
 * Holds only the root LinearLayout of the load failure layout: no child views are exposed, so
 * `bind` just checks the root and casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrelix.softkeyboard.iraq.R;

public final class LoadFailLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private LoadFailLayoutBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadFailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadFailLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.load_fail_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadFailLayoutBinding bind(@NonNull View rootView) {
        // The non-null annotation is not enforced at run time, so this guard turns a null root
        // into a named NullPointerException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Nothing in the tree below the root is checked; a root that is not a LinearLayout throws
        // ClassCastException.
        return new LoadFailLayoutBinding((LinearLayout) rootView);
    }
}
