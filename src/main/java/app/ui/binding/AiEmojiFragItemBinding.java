/*
 * Binds the ai_emoji_frag_item layout, a ConstraintLayout root with one required ImageView, so
 * callers get a typed reference instead of calling findViewById. inflate creates the layout
 * without attaching it during inflation. bind then checks for the image view and either returns
 * the holder or throws an exception naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrelix.softkeyboard.iraq.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding Class for layout <b>ai_emoji_frag_item</b>.
 */
@SuppressWarnings("unused")
public final class AiEmojiFragItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Non-null in every instance, since bind only constructs after finding it.
     */
    @NonNull
    public final ImageView aiFragImage;

    private AiEmojiFragItemBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final ImageView aiFragImage) {
        this.rootView = rootView;
        this.aiFragImage = aiFragImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AiEmojiFragItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AiEmojiFragItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // If attachToParent is true and parent is null, addView throws.
        final View root = inflater.inflate(R.layout.ai_emoji_frag_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AiEmojiFragItemBinding bind(@NonNull View rootView) {
        int i = R.id.ai_frag_image;
        final ImageView aiFragImage = (ImageView) ViewBindings.findChildViewById(rootView, i);
        if (aiFragImage != null) {
            // Throws ClassCastException if the layout root is not a ConstraintLayout.
            return new AiEmojiFragItemBinding((ConstraintLayout) rootView, aiFragImage);
        }
        // Only reached when ai_frag_image is absent, so the message always names that id.
        final String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
