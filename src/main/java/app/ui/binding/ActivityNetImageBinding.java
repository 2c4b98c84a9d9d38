/*
 * Wraps the activity_net_iamge layout, a ConstraintLayout root holding a RecyclerView and an
 * included view with id tool. bind looks up the RecyclerView, then the tool view, and wraps the
 * tool view in a ToolbarBinding so its children are reached through the tool field. A missing id
 * ends in a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrelix.softkeyboard.iraq.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding Class for layout <b>activity_net_iamge</b>.
 */
@SuppressWarnings("unused")
public final class ActivityNetImageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * A nested binding rather than a raw View, built from the view with id tool.
     */
    @NonNull
    public final ToolbarBinding tool;

    private ActivityNetImageBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final RecyclerView recyclerView, @NonNull final ToolbarBinding tool) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.tool = tool;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNetImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNetImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the returned view is the layout root, not parent; with
        // attachToParent true, parent must be non-null.
        final View root = inflater.inflate(R.layout.activity_net_iamge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNetImageBinding bind(@NonNull View rootView) {
        // Updated before each lookup so the error at the end names the id that was not found.
        int i = R.id.recycler_view;
        final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, i);
        if (recyclerView != null) {
            i = R.id.tool;
            final View tool = ViewBindings.findChildViewById(rootView, i);
            if (tool != null) {
                // Checks on the toolbar's own children happen inside ToolbarBinding.bind, after
                // this method has confirmed the tool view exists.
                final ToolbarBinding toolbinding = ToolbarBinding.bind(tool);
                return new ActivityNetImageBinding((ConstraintLayout) rootView, recyclerView, toolbinding);
            }
        }
        // Reached when either lookup returns null; for example, with recycler_view present and
        // tool absent, i is R.id.tool.
        final String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
