/*
 * Binds the activity_skin_single layout, a ConstraintLayout root holding a RecyclerView and a
 * SwipeRefreshLayout, to typed fields. inflate builds the tree, optionally attaches it, and calls
 * bind. bind finds both children by ID in a fixed order and either constructs the binding or
 * throws an exception naming the missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorrelix.softkeyboard.iraq.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySkinSingleBinding implements ViewBinding {

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    private final ConstraintLayout root;

    /**
     * The parameters follow the IDs ss_recycler and ss_swipe, and recycler and swipeRefresh keep
     * these exact objects.
     */
    private ActivitySkinSingleBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView ssRecycler, @NonNull SwipeRefreshLayout ssSwipe) {
        this.root = rootView;
        this.recycler = ssRecycler;
        this.swipeRefresh = ssSwipe;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivitySkinSingleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySkinSingleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The tree is always inflated unattached and added by hand below; a true attachToParent
        // with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_skin_single, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySkinSingleBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first view that is missing.
        int id;
        missingId: {
            // ViewBindings.findChildViewById searches only below rootView and skips rootView
            // itself, so this ID set on the root alone would count as missing.
            id = R.id.ss_recycler;
            RecyclerView ssRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (ssRecycler == null) {
                break missingId;
            }

            id = R.id.ss_swipe;
            SwipeRefreshLayout ssSwipe = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (ssSwipe == null) {
                break missingId;
            }

            return new ActivitySkinSingleBinding((ConstraintLayout) rootView, ssRecycler, ssSwipe);
        }
        // If both views are absent, id still holds ss_recycler when the block is left, so the
        // message names that one. The text is "Missing required view with ID: " followed by the
        // package:id/ss_recycler resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
