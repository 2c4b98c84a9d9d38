/*
 * Wraps the AI fragment layout, whose root is a SwipeRefreshLayout, and holds typed references to
 * five child views found by id plus the root itself. inflate builds the view tree and passes it to
 * bind, which checks the children in a fixed order and fails on the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class FragmentAiBinding implements ViewBinding {
    /**
     * Set from the same object as swipeRefreshLayout, so getRoot and that public field return one
     * view.
     */
    @NonNull
    private final SwipeRefreshLayout rootView;

    @NonNull
    public final ImageView emptyRefresh;

    @NonNull
    public final ConstraintLayout emptyView;

    @NonNull
    public final View placeHolder;

    @NonNull
    public final View placeHolder2;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    private FragmentAiBinding(@NonNull SwipeRefreshLayout rootView, @NonNull ImageView emptyRefresh,
                              @NonNull ConstraintLayout emptyView, @NonNull View placeHolder,
                              @NonNull View placeHolder2, @NonNull RecyclerView recyclerView,
                              @NonNull SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.emptyRefresh = emptyRefresh;
        this.emptyView = emptyView;
        this.placeHolder = placeHolder;
        this.placeHolder2 = placeHolder2;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // Passing parent while refusing to attach lets the root take layout params generated by
        // parent. With a null parent, as in the one-argument overload, no parent supplies those
        // params.
        View root = inflater.inflate(R.layout.fragment_ai, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAiBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a missing one can be named in the exception.
        int id;
        missingId: {
            id = R.id.empty_refresh;
            // A view with this id that is not an ImageView makes the assignment throw
            // ClassCastException, which escapes bind without the missing-id message.
            ImageView emptyRefresh = ViewBindings.findChildViewById(rootView, id);
            if (emptyRefresh == null) {
                break missingId;
            }

            id = R.id.empty_view;
            ConstraintLayout emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.placeHolder;
            // placeHolder and placeHolder2 are bound as plain View, so any view type carrying
            // these ids is accepted.
            View placeHolder = ViewBindings.findChildViewById(rootView, id);
            if (placeHolder == null) {
                break missingId;
            }

            id = R.id.placeHolder2;
            View placeHolder2 = ViewBindings.findChildViewById(rootView, id);
            if (placeHolder2 == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Here the cast comes after all five lookups, so a missing child is reported before a
            // wrongly typed root. A root that is not a SwipeRefreshLayout throws
            // ClassCastException.
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

            return new FragmentAiBinding((SwipeRefreshLayout) rootView, emptyRefresh, emptyView,
                    placeHolder, placeHolder2, recyclerView, swipeRefreshLayout);
        }
        // Reached only by break, so id still holds the id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
