/*
 * Binds the paste popup, whose AutoRtlLinearLayout root holds delete, edit, share and expand image
 * buttons. `inflate` creates the tree and calls `bind`, which looks up four children by id in
 * order and throws naming the first one not found. The root is exposed both through `getRoot` and
 * as the `pasteMoreGroup` field, so both refer to one object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.AutoRtlLinearLayout;

public final class PastePopupBinding implements ViewBinding {
    @NonNull
    private final AutoRtlLinearLayout rootView;

    @NonNull
    public final ImageView delete;

    @NonNull
    public final ImageView pasteEdit;

    @NonNull
    public final ImageView pasteMoreFull;

    @NonNull
    public final AutoRtlLinearLayout pasteMoreGroup;

    @NonNull
    public final ImageView pasteShare;

    /**
     * `bind` passes the same root instance as `rootView` and `pasteMoreGroup`.
     */
    private PastePopupBinding(@NonNull AutoRtlLinearLayout rootView, @NonNull ImageView delete,
                              @NonNull ImageView pasteEdit, @NonNull ImageView pasteMoreFull,
                              @NonNull AutoRtlLinearLayout pasteMoreGroup,
                              @NonNull ImageView pasteShare) {
        this.rootView = rootView;
        this.delete = delete;
        this.pasteEdit = pasteEdit;
        this.pasteMoreFull = pasteMoreFull;
        this.pasteMoreGroup = pasteMoreGroup;
        this.pasteShare = pasteShare;
    }

    @Override
    @NonNull
    public AutoRtlLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PastePopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PastePopupBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the layout root comes back; `parent`, when given, is used
        // only for the root's layout params.
        View root = inflater.inflate(R.layout.paste_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PastePopupBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, reported if it is missing.
        int id;
        // Each step stores `id` before searching, so after a break it names the absent view.
        // Lookups run delete, paste_edit, paste_more_full, paste_share, and the first miss stops
        // them.
        missingId: {
            id = R.id.delete;
            ImageView delete = ViewBindings.findChildViewById(rootView, id);
            if (delete == null) {
                break missingId;
            }

            id = R.id.paste_edit;
            ImageView pasteEdit = ViewBindings.findChildViewById(rootView, id);
            if (pasteEdit == null) {
                break missingId;
            }

            id = R.id.paste_more_full;
            ImageView pasteMoreFull = ViewBindings.findChildViewById(rootView, id);
            if (pasteMoreFull == null) {
                break missingId;
            }

            // The group is the root itself. `findChildViewById` never returns the root, so it is
            // cast directly, with no id update or null check.
            AutoRtlLinearLayout pasteMoreGroup = (AutoRtlLinearLayout) rootView;

            id = R.id.paste_share;
            ImageView pasteShare = ViewBindings.findChildViewById(rootView, id);
            if (pasteShare == null) {
                break missingId;
            }

            // The root is cast again here, yielding the same instance already held in
            // `pasteMoreGroup`.
            return new PastePopupBinding((AutoRtlLinearLayout) rootView, delete, pasteEdit,
                    pasteMoreFull, pasteMoreGroup, pasteShare);
        }
        // Only the break path arrives here; the exception message carries the full resource name
        // of the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
