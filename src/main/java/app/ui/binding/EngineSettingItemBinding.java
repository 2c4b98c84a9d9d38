/*
 * Holds typed references to the views of the engine setting item layout, so callers read fields
 * instead of repeating id lookups. Both inflate overloads build the view tree and pass it to bind.
 * bind is the one place that resolves the four child ids and calls the private constructor. An
 * instance exists only when every required view was found; otherwise bind throws before any object
 * is built.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

/**
 * Binds the views of R.layout.view_engine_setting.
 */
public final class EngineSettingItemBinding implements ViewBinding {
    /**
     * Root view of the layout.
     */
    @NonNull
    private final LinearLayout root;

    /**
     * BindView: R.id.engine_setting_container
     */
    @NonNull
    public final LinearLayout engineSettingContainer;

    /**
     * BindView: R.id.engine_setting_des
     */
    @NonNull
    public final TextView engineSettingDes;

    /**
     * BindView: R.id.engine_setting_image
     */
    @NonNull
    public final ImageView engineSettingImage;

    /**
     * BindView: R.id.engine_setting_title
     */
    @NonNull
    public final TextView engineSettingTitle;

    /**
     * Only bind calls this, with views it has already checked for null. Two LinearLayout and two
     * TextView parameters share types, so swapped arguments would still compile but bind the wrong
     * views.
     */
    private EngineSettingItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout engineSettingContainer,
            @NonNull TextView engineSettingDes, @NonNull ImageView engineSettingImage,
            @NonNull TextView engineSettingTitle) {
        this.root = rootView;
        this.engineSettingContainer = engineSettingContainer;
        this.engineSettingDes = engineSettingDes;
        this.engineSettingImage = engineSettingImage;
        this.engineSettingTitle = engineSettingTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates the layout without attaching it to a parent.
     * @param inflater LayoutInflater
     * @return @NonNull EngineSettingItemBinding
     */
    @NonNull
    public static EngineSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout.
     * @param inflater LayoutInflater
     * @param parent ViewGroup
     * @param attachToParent boolean
     * @return @NonNull EngineSettingItemBinding
     */
    @NonNull
    public static EngineSettingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach. A given parent only supplies layout params
        // for the root, and attaching happens by hand below, so bind receives the same root either
        // way.
        View root = inflater.inflate(R.layout.view_engine_setting, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, since addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds View component.
     * @param rootView View
     * @return @NonNull EngineSettingItemBinding
     */

    @NonNull
    public static EngineSettingItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // A break leaves this labeled block, skips the return and reaches the error path, with id
        // still holding the lookup that failed. Lookups run in order, so only the first missing
        // view is reported.
        missingId: {
            id = R.id.engine_setting_container;
            LinearLayout engineSettingContainer = ViewBindings.findChildViewById(rootView, id);
            if (engineSettingContainer == null) {
                break missingId;
            }

            id = R.id.engine_setting_des;
            TextView engineSettingDes = ViewBindings.findChildViewById(rootView, id);
            if (engineSettingDes == null) {
                break missingId;
            }

            id = R.id.engine_setting_image;
            ImageView engineSettingImage = ViewBindings.findChildViewById(rootView, id);
            if (engineSettingImage == null) {
                break missingId;
            }

            id = R.id.engine_setting_title;
            TextView engineSettingTitle = ViewBindings.findChildViewById(rootView, id);
            if (engineSettingTitle == null) {
                break missingId;
            }

            // The cast requires the inflated root itself to be a LinearLayout; any other root type
            // throws ClassCastException here.
            return new EngineSettingItemBinding((LinearLayout) rootView, engineSettingContainer, engineSettingDes,
                    engineSettingImage, engineSettingTitle);
        }
        // For example, if engine_setting_des is absent, id still holds R.id.engine_setting_des,
        // and the message ends with a resource name of the form package:id/engine_setting_des.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
