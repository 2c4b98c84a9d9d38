/*
 * Gives typed access to the views of the activity_expression_manager layout, whose root is a
 * RelativeLayout. Either inflate overload builds the view tree and hands it to bind. bind looks up
 * the four child views by ID, throws a NullPointerException naming the first one it cannot find,
 * and otherwise builds the binding through the private constructor. The public fields and getRoot
 * then return those same view objects for the binding's lifetime, and nothing is looked up again.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrelix.softkeyboard.iraq.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityExpressionManagerBinding implements ViewBinding {

    @NonNull
    public final TextView deleteButton;

    @NonNull
    public final FrameLayout deleteGroup;

    @NonNull
    public final View divider;

    @NonNull
    public final RecyclerView sortedList;

    @NonNull
    private final RelativeLayout root;

    /**
     * Private, so every instance comes from bind, which has already checked each argument for null
     * before calling here.
     */
    private ActivityExpressionManagerBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView deleteButton, @NonNull FrameLayout deleteGroup,
            @NonNull View divider, @NonNull RecyclerView sortedList) {
        this.root = rootView;
        this.deleteButton = deleteButton;
        this.deleteGroup = deleteGroup;
        this.divider = divider;
        this.sortedList = sortedList;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityExpressionManagerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent-derived layout params and stays
        // detached until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityExpressionManagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false even when attachToParent is true, so the tree is inflated unattached, with
        // layout params generated from parent when one is given; the addView below then attaches
        // it. When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_expression_manager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityExpressionManagerBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first view that is missing.
        int id;
        missingId: {
            id = R.id.delete_button;
            TextView deleteButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }

            id = R.id.delete_group;
            FrameLayout deleteGroup = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (deleteGroup == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.sorted_list;
            RecyclerView sortedList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (sortedList == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a RelativeLayout; any other root type
            // throws ClassCastException here instead of the missing-view error.
            return new ActivityExpressionManagerBinding((RelativeLayout) rootView, deleteButton,
                    deleteGroup, divider, sortedList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
