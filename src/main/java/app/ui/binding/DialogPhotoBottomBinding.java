/*
 * Binds the dialog_photo_bottom layout, a LinearLayout root with camera and gallery buttons, a
 * close icon and a title text, to typed fields. inflate builds the tree and passes it to bind.
 * bind looks up the four children by ID in a fixed order and throws a NullPointerException naming
 * the first one not found; otherwise it builds the binding with those views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.AutoRtlLinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogPhotoBottomBinding implements ViewBinding {

    @NonNull
    public final AutoRtlLinearLayout cameraButton;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final AutoRtlLinearLayout galleryButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    private final LinearLayout root;

    /**
     * The parameter order is camera, gallery, close, title, which differs from the field order.
     * Both buttons share the AutoRtlLinearLayout type, so swapping them in bind's constructor call
     * would compile without any error.
     */
    private DialogPhotoBottomBinding(@NonNull LinearLayout rootView,
            @NonNull AutoRtlLinearLayout btnCamera, @NonNull AutoRtlLinearLayout btnGallery,
            @NonNull ImageView close, @NonNull TextView title) {
        this.root = rootView;
        this.cameraButton = btnCamera;
        this.galleryButton = btnGallery;
        this.closeButton = close;
        this.titleText = title;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogPhotoBottomBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root has no parent-derived layout params until a caller
        // attaches it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPhotoBottomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added manually below. When attachToParent is true,
        // parent must be non-null, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.dialog_photo_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPhotoBottomBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first view that is missing.
        int id;
        missingId: {
            id = R.id.btnCamera;
            AutoRtlLinearLayout btnCamera = (AutoRtlLinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (btnCamera == null) {
                break missingId;
            }

            id = R.id.btnGallery;
            AutoRtlLinearLayout btnGallery = (AutoRtlLinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (btnGallery == null) {
                break missingId;
            }

            id = R.id.close;
            ImageView close = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            // This ID constant is read from a different R class than the layout's other IDs.
            // findChildViewById matches only the integer value, so the title view in the layout
            // must carry that same value.
            id = com.yy.yyeva.R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; any other root type throws ClassCastException
            // here.
            return new DialogPhotoBottomBinding((LinearLayout) rootView, btnCamera, btnGallery,
                    close, title);
        }
        // id still holds whichever lookup failed; for example, with close and title both missing,
        // the message names close.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
