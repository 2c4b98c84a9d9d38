/*
 * Holds typed references to the five required child views of the activity_delete_image layout,
 * under a ConstraintLayout root. Either inflate path creates the layout and hands its root to
 * bind. bind looks up each child by id in a fixed order and builds the holder only if every lookup
 * succeeds. Otherwise it throws an exception naming the first id that was not found. Callers read
 * the public fields and use getRoot as the view to show.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lorrelix.softkeyboard.iraq.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding Class for layout <b>activity_delete_image</b>.
 */
@SuppressWarnings("unused")
public final class ActivityDeleteImageBinding implements ViewBinding {
    /**
     * Kept private and reached through getRoot, whose return type is narrowed from View to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView deleteButton;

    @NonNull
    public final FrameLayout deleteGroup;

    @NonNull
    public final RecyclerView gridRecyclerView;

    @NonNull
    public final ProgressBar loading;

    @NonNull
    public final TabLayout tab;

    /**
     * Private so instances come only from bind, which has already null-checked every argument.
     */
    private ActivityDeleteImageBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final TextView deleteButton, @NonNull final FrameLayout deleteGroup,
            @NonNull final RecyclerView gridRecyclerView, @NonNull final ProgressBar loading,
            @NonNull final TabLayout tab) {
        this.rootView = rootView;
        this.deleteButton = deleteButton;
        this.deleteGroup = deleteGroup;
        this.gridRecyclerView = gridRecyclerView;
        this.loading = loading;
        this.tab = tab;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the inflater has no parent from which to build the root's layout
     * params.
     */
    @NonNull
    public static ActivityDeleteImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, or addView throws a
     * NullPointerException.
     */
    @NonNull
    public static ActivityDeleteImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root, which bind needs,
        // while still letting parent supply layout params; attaching here would return parent
        // instead.
        final View root = inflater.inflate(R.layout.activity_delete_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDeleteImageBinding bind(@NonNull View rootView) {
        // i always holds the id being looked up, so when a check fails and control drops out of
        // the nesting, the error names that id.
        int i = R.id.delete_button;
        // If a view with this id exists but has another type, the cast throws ClassCastException
        // instead of the missing-view error.
        final TextView deleteButton = (TextView) ViewBindings.findChildViewById(rootView, i);
        if (deleteButton != null) {
            i = R.id.delete_group;
            final FrameLayout deleteGroup = (FrameLayout) ViewBindings.findChildViewById(rootView, i);
            if (deleteGroup != null) {
                i = R.id.grid_recyclerView;
                final RecyclerView gridRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, i);
                if (gridRecyclerView != null) {
                    i = R.id.loading;
                    final ProgressBar loading = (ProgressBar) ViewBindings.findChildViewById(rootView, i);
                    if (loading != null) {
                        i = R.id.tab;
                        final TabLayout tab = (TabLayout) ViewBindings.findChildViewById(rootView, i);
                        if (tab != null) {
                            // The cast requires the layout root to be a ConstraintLayout.
                            return new ActivityDeleteImageBinding((ConstraintLayout) rootView, deleteButton, deleteGroup, gridRecyclerView, loading, tab);
                        }
                    }
                }
            }
        }
        // Example: if delete_button and delete_group are found but grid_recyclerView is not, i
        // equals R.id.grid_recyclerView here, and loading and tab are never looked up.
        final String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
