/*
 * Binds the language selection layout: a LinearLayout root holding two AutofitTextView entries and
 * a divider view. bind finds the three children by id, stores the root twice, as rootView and
 * langRoot, and throws NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

import me.grantland.widget.AutofitTextView;

public final class LangSelectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AutofitTextView langDef;

    @NonNull
    public final View langDivide;

    /**
     * The same object as the private rootView, so changes made through either reference affect one
     * view.
     */
    @NonNull
    public final LinearLayout langRoot;

    @NonNull
    public final AutofitTextView langSecond;

    private LangSelectBinding(@NonNull LinearLayout rootView, @NonNull AutofitTextView langDef,
                              @NonNull View langDivide, @NonNull LinearLayout langRoot,
                              @NonNull AutofitTextView langSecond) {
        this.rootView = rootView;
        this.langDef = langDef;
        this.langDivide = langDivide;
        this.langRoot = langRoot;
        this.langSecond = langSecond;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LangSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to passing a null parent and false, so nothing is attached and no parent
        // layout params are applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LangSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        View root = inflater.inflate(R.layout.lang_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LangSelectBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a missing one can be named in the exception.
        int id;
        missingId: {
            id = R.id.lang_def;
            AutofitTextView langDef = ViewBindings.findChildViewById(rootView, id);
            if (langDef == null) {
                break missingId;
            }

            id = R.id.lang_divide;
            // Bound as a plain View, so the divider may be any view type.
            View langDivide = ViewBindings.findChildViewById(rootView, id);
            if (langDivide == null) {
                break missingId;
            }

            // This cast sits between lookups, so a root that is not a LinearLayout throws
            // ClassCastException here even when lang_second is also missing, because the cast runs
            // before that lookup.
            LinearLayout langRoot = (LinearLayout) rootView;

            id = R.id.lang_second;
            AutofitTextView langSecond = ViewBindings.findChildViewById(rootView, id);
            if (langSecond == null) {
                break missingId;
            }

            return new LangSelectBinding((LinearLayout) rootView, langDef, langDivide, langRoot,
                    langSecond);
        }
        // getResourceName yields the full package:type/entry form, so a missing lang_second is
        // reported as its package-qualified id/lang_second name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
