/*
 * Binds the delete_lang_popup layout, whose FrameLayout root holds cancel, delete and hint text
 * views and a RecyclerView. bind looks these up in that order inside nested null checks. It stops
 * at the first missing view and throws a NullPointerException with that id's resource name. Only
 * when all four are found does it build the holder; the inflate overloads just create the view
 * tree and delegate to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrelix.softkeyboard.iraq.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding Class for layout <b>delete_lang_popup</b>.
 */
@SuppressWarnings("unused")
public final class DeleteLangPopupBinding implements ViewBinding {
    /**
     * The root here is a FrameLayout, and getRoot returns it with that type.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final TextView delete;

    @NonNull
    public final TextView hint;

    @NonNull
    public final RecyclerView multiRecycler;

    private DeleteLangPopupBinding(@NonNull final FrameLayout rootView, @NonNull final TextView cancel,
            @NonNull final TextView delete, @NonNull final TextView hint,
            @NonNull final RecyclerView multiRecycler) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.delete = delete;
        this.hint = hint;
        this.multiRecycler = multiRecycler;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeleteLangPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only while attachToParent is false; otherwise addView fails on it.
     */
    @NonNull
    public static DeleteLangPopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand after inflating, so bind receives the layout root rather than
        // parent.
        final View root = inflater.inflate(R.layout.delete_lang_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeleteLangPopupBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup; after a failed check it still holds the id that failed.
        int i = R.id.cancel;
        final TextView cancel = (TextView) ViewBindings.findChildViewById(rootView, i);
        if (cancel != null) {
            i = R.id.delete;
            final TextView delete = (TextView) ViewBindings.findChildViewById(rootView, i);
            if (delete != null) {
                i = R.id.hint;
                final TextView hint = (TextView) ViewBindings.findChildViewById(rootView, i);
                if (hint != null) {
                    // Example: with cancel, delete and hint present and multi_recycler absent, i
                    // stays R.id.multi_recycler and the thrown message names it.
                    i = R.id.multi_recycler;
                    final RecyclerView multiRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, i);
                    if (multiRecycler != null) {
                        // The root cast fails with ClassCastException if the layout root is not a
                        // FrameLayout.
                        return new DeleteLangPopupBinding((FrameLayout) rootView, cancel, delete, hint, multiRecycler);
                    }
                }
            }
        }
        final String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
