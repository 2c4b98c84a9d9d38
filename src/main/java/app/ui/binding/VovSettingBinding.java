/*
 * Binds a layout whose root is a SwipeRefreshLayout with a RecyclerView below it. inflate()
 * inflates the layout and passes the root to bind(). bind() resolves the RecyclerView by id or
 * throws NullPointerException naming that id. The root is exposed both through getRoot() and
 * through the swipeRefreshLayout field, and both refer to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class VovSettingBinding implements ViewBinding {
    @NonNull
    private final SwipeRefreshLayout rootView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final RecyclerView vovRecycler;

    private VovSettingBinding(@NonNull SwipeRefreshLayout rootView,
            @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull RecyclerView vovRecycler) {
        this.rootView = rootView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.vovRecycler = vovRecycler;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VovSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VovSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the returned view is the layout's own root, as bind()
        // requires.
        View root = inflater.inflate(R.layout.frag_vo_vsetting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VovSettingBinding bind(@NonNull View rootView) {
        // The cast runs before the lookup, so a root of another class fails with
        // ClassCastException even when the RecyclerView is present.
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

        int id;
        missingId: {
            id = R.id.vov_recycler;
            RecyclerView vovRecycler = ViewBindings.findChildViewById(rootView, id);
            if (vovRecycler == null) {
                break missingId;
            }

            // The root is cast again here, so both of the first two arguments are the same object.
            return new VovSettingBinding((SwipeRefreshLayout) rootView, swipeRefreshLayout,
                    vovRecycler);
        }
        // vov_recycler is the only lookup, so this message always names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
