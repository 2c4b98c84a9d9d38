package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.RatioImageView;

/**
 * Binds the views of R.layout.gif_show_item.
 */
public final class GifShowItemBinding implements ViewBinding {
    /**
     * Root view of the layout.
     */
    @NonNull
    private final FrameLayout root;

    /**
     * BindView: R.id.gif_delete
     */
    @NonNull
    public final ImageView gifDelete;

    /**
     * BindView: R.id.gif_image
     */
    @NonNull
    public final RatioImageView gifImage;

    /**
     * BindView: R.id.mark
     */
    @NonNull
    public final ImageView mark;

    /**
     * Private, so only bind builds an instance, after all three views are found.
     */
    private GifShowItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView gifDelete,
            @NonNull RatioImageView gifImage, @NonNull ImageView mark) {
        this.root = rootView;
        this.gifDelete = gifDelete;
        this.gifImage = gifImage;
        this.mark = mark;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Inflates the layout without attaching it to a parent.
     * @param inflater LayoutInflater
     * @return @NonNull GifShowItemBinding
     */
    @NonNull
    public static GifShowItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout.
     * @param inflater LayoutInflater
     * @param parent ViewGroup
     * @param attachToParent boolean
     * @return @NonNull GifShowItemBinding
     */
    @NonNull
    public static GifShowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach stays false so the returned view is the layout root, which bind casts to
        // FrameLayout.
        View root = inflater.inflate(R.layout.gif_show_item, parent, false);
        // A true flag requires a non-null parent; the root is added before any view is checked.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds View component.
     * @param rootView View
     * @return @NonNull GifShowItemBinding
     */

    @NonNull
    public static GifShowItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Lookups run in field order, and the first null breaks out to the throw with id naming
        // that view.
        missingId: {
            id = R.id.gif_delete;
            ImageView gifDelete = ViewBindings.findChildViewById(rootView, id);
            if (gifDelete == null) {
                break missingId;
            }

            id = R.id.gif_image;
            // The view must be a RatioImageView; a plain ImageView with this id throws
            // ClassCastException here.
            RatioImageView gifImage = ViewBindings.findChildViewById(rootView, id);
            if (gifImage == null) {
                break missingId;
            }

            id = R.id.mark;
            ImageView mark = ViewBindings.findChildViewById(rootView, id);
            if (mark == null) {
                break missingId;
            }

            // rootView must be a FrameLayout, or this cast throws.
            return new GifShowItemBinding((FrameLayout) rootView, gifDelete, gifImage, mark);
        }
        // Reports gif_delete if all three views are absent, since it is looked up first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
