/*
 * Wraps the crop-image screen layout. The inflate methods build the view tree from
 * activity_crop_image and hand its root to bind. bind looks up the author text, confirm button,
 * crop view and progress bar under that root and stores them in final fields, so callers reach
 * each child without doing their own lookups. getRoot returns the RelativeLayout to set as
 * content. A missing child stops construction with an exception naming its resource ID, so a
 * binding never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lyft.android.scissors2.CropView;
import com.lorrelix.softkeyboard.iraq.R;

public final class ActivityCropImageBinding implements ViewBinding {

    @androidx.annotation.NonNull
    public final TextView authorText;

    @androidx.annotation.NonNull
    public final Button confirmButton;

    @androidx.annotation.NonNull
    public final CropView cropView;

    @androidx.annotation.NonNull
    public final ProgressBar cropProgress;

    @androidx.annotation.NonNull
    private final RelativeLayout root;

    /**
     * Only bind calls this, and only after every child lookup has succeeded, so each field is
     * non-null from construction on.
     */
    private ActivityCropImageBinding(@androidx.annotation.NonNull RelativeLayout rootView,
                                     @androidx.annotation.NonNull TextView author,
                                     @androidx.annotation.NonNull Button confirm,
                                     @androidx.annotation.NonNull CropView cropImage,
                                     @androidx.annotation.NonNull ProgressBar cropProgress) {
        this.root = rootView;
        this.authorText = author;
        this.confirmButton = confirm;
        this.cropView = cropImage;
        this.cropProgress = cropProgress;
    }

    @Override
    @androidx.annotation.NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static ActivityCropImageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Shortcut for a detached root: with a null parent, the inflated root gets no layout
        // params from a parent.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ActivityCropImageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                                   @androidx.annotation.Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Passing parent with false lets the inflater take layout params from parent without
        // attaching the root. Attaching happens below only when asked, so the root is added at
        // most once. When attachToParent is true, parent must be non-null, since addView is called
        // on it.
        View root = inflater.inflate(R.layout.activity_crop_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ActivityCropImageBinding bind(@androidx.annotation.NonNull View rootView) {
        // id holds the first child view that could not be found
        int id;
        // Each step sets id before its lookup, so breaking out of this block leaves id at the view
        // that was not found. For example, if the author and confirm views exist but crop_image
        // does not, id is R.id.crop_image when the block exits, and crop_progress is never
        // searched.
        missingId: {
            id = R.id.author;
            TextView authorText = ViewBindings.findChildViewById(rootView, id);
            if (authorText == null) {
                break missingId;
            }

            id = R.id.confirm;
            Button confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.crop_image;
            CropView cropView = ViewBindings.findChildViewById(rootView, id);
            if (cropView == null) {
                break missingId;
            }

            id = R.id.crop_progress;
            ProgressBar cropProgress = ViewBindings.findChildViewById(rootView, id);
            if (cropProgress == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a RelativeLayout; any other root type
            // fails here with ClassCastException.
            return new ActivityCropImageBinding((RelativeLayout) rootView, authorText,
                    confirmButton, cropView, cropProgress);
        }
        // Turns the numeric ID into its resource name so the message shows which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
