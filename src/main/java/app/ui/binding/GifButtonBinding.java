package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

/**
 * Binds the views of R.layout.btn_gif.
 */
public final class GifButtonBinding implements ViewBinding {
    /**
     * Root view of the layout.
     */
    @NonNull
    private final FrameLayout root;

    /**
     * BindView: R.id.cancel
     */
    @NonNull
    public final ImageButton cancel;

    /**
     * BindView: R.id.icon_red_point
     */
    @NonNull
    public final View iconRedPoint;

    /**
     * Private, so instances exist only through bind, after both lookups succeed.
     */
    private GifButtonBinding(@NonNull FrameLayout rootView, @NonNull ImageButton cancel, @NonNull View iconRedPoint) {
        this.root = rootView;
        this.cancel = cancel;
        this.iconRedPoint = iconRedPoint;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Inflates the layout without attaching it to a parent.
     * @param inflater LayoutInflater
     * @return @NonNull GifButtonBinding
     */
    @NonNull
    public static GifButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout.
     * @param inflater LayoutInflater
     * @param parent ViewGroup
     * @param attachToParent boolean
     * @return @NonNull GifButtonBinding
     */
    @NonNull
    public static GifButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach stays false so the returned view is the layout root, which bind casts to
        // FrameLayout.
        View root = inflater.inflate(R.layout.btn_gif, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds View component.
     * @param rootView View
     * @return @NonNull GifButtonBinding
     */

    @NonNull
    public static GifButtonBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // A break on either lookup skips the return and lands on the throw, with id naming the
        // missing view.
        missingId: {
            id = R.id.cancel;
            ImageButton cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.icon_red_point;
            // Typed as plain View, so any view class with this id is accepted.
            View iconRedPoint = ViewBindings.findChildViewById(rootView, id);
            if (iconRedPoint == null) {
                break missingId;
            }

            // rootView must be a FrameLayout, or this cast throws.
            return new GifButtonBinding((FrameLayout) rootView, cancel, iconRedPoint);
        }
        // Reports cancel if both views are absent, because it is looked up first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
