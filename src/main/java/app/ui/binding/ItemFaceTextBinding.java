/*
 * Binds the face text item layout: a ConstraintLayout root holding one TextView with id
 * item_face_tv, which bind looks up after inflate builds the tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class ItemFaceTextBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, while the text view is a public field that
     * callers read directly.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView itemFaceTv;

    private ItemFaceTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView itemFaceTv) {
        this.rootView = rootView;
        this.itemFaceTv = itemFaceTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFaceTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFaceTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_face_text, parent, false);
        if (attachToParent) {
            // The caller decides on attaching, and it is done here rather than by the inflater;
            // passing true with a null parent throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFaceTextBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a missing one can be named in the exception.
        int id;
        missingId: {
            id = R.id.item_face_tv;
            TextView itemFaceTv = ViewBindings.findChildViewById(rootView, id);
            if (itemFaceTv == null) {
                break missingId;
            }

            // The root cast happens only after the text view is found, so a missing item_face_tv
            // is reported ahead of a root that is not a ConstraintLayout, which would throw
            // ClassCastException.
            return new ItemFaceTextBinding((ConstraintLayout) rootView, itemFaceTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
