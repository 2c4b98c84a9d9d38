/*
 * Wraps the single TextView of the font item layout: the inflated root is itself the view exposed
 * as `fontText`, so `bind` does no child lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrelix.softkeyboard.iraq.R;

public final class ExpandFontItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView fontText;

    private ExpandFontItemBinding(@NonNull TextView rootView,
                                  @NonNull TextView fontText) {
        this.rootView = rootView;
        this.fontText = fontText;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ExpandFontItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExpandFontItemBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.expand_font_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExpandFontItemBinding bind(@NonNull View rootView) {
        // The parameter is annotated non-null, but annotations are not enforced at run time, so
        // this check gives a named NullPointerException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The layout's root is the font text, so `rootView` and `fontText` hold the same object. A
        // root of any other type throws ClassCastException.
        TextView fontText = (TextView) rootView;

        return new ExpandFontItemBinding((TextView) rootView, fontText);
    }
}
