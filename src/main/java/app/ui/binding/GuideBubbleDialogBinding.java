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

/**
 * Binds the views of R.layout.dialog_guide_bubble.
 */
public final class GuideBubbleDialogBinding implements ViewBinding {
    /**
     * Root view of the layout.
     */
    @NonNull
    private final ConstraintLayout root;

    /**
     * BindView: R.id.tv_close
     */
    @NonNull
    public final TextView tvClose;

    /**
     * BindView: R.id.tv_content
     */
    @NonNull
    public final TextView tvContent;

    /**
     * Private, so only bind builds an instance, after both text views are found.
     */
    private GuideBubbleDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvClose,
            @NonNull TextView tvContent) {
        this.root = rootView;
        this.tvClose = tvClose;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates the layout without attaching it to a parent.
     * @param inflater LayoutInflater
     * @return @NonNull GuideBubbleDialogBinding
     */
    @NonNull
    public static GuideBubbleDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout.
     * @param inflater LayoutInflater
     * @param parent ViewGroup
     * @param attachToParent boolean
     * @return @NonNull GuideBubbleDialogBinding
     */
    @NonNull
    public static GuideBubbleDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach stays false so the returned view is the layout root; the parent, if any, only
        // shapes its LayoutParams.
        View root = inflater.inflate(R.layout.dialog_guide_bubble, parent, false);
        if (attachToParent) {
            // A true flag requires a non-null parent; the root is added before bind checks for
            // missing views.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds View component.
     * @param rootView View
     * @return @NonNull GuideBubbleDialogBinding
     */

    @NonNull
    public static GuideBubbleDialogBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Each break jumps past the return to the throw, with id left on the view that was not
        // found.
        missingId: {
            id = R.id.tv_close;
            // Only the children of rootView are searched, so the root's own id is not matched.
            TextView tvClose = ViewBindings.findChildViewById(rootView, id);
            if (tvClose == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout, or this cast throws.
            return new GuideBubbleDialogBinding((ConstraintLayout) rootView, tvClose, tvContent);
        }
        // Reports tv_close when both views are absent, since it is looked up first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
