package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds the views of the feed_question_item layout.
 */
public final class FeedQuestionItemBinding implements ViewBinding {
    /**
     * Root view of the layout.
     */
    @NonNull
    private final LinearLayout root;

    /**
     * BindView: R.id.checkbox
     */
    @NonNull
    public final ImageView checkbox;

    /**
     * BindView: com.lorrelix.softkeyboard.iraq.R.id.question_text
     */
    @NonNull
    public final TextView questionText;

    /**
     * Private, so instances come only from bind, after both lookups succeed.
     */
    private FeedQuestionItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkbox,
            @NonNull TextView questionText) {
        this.root = rootView;
        this.checkbox = checkbox;
        this.questionText = questionText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates the layout without attaching it to a parent.
     * @param inflater LayoutInflater
     * @return @NonNull FeedQuestionItemBinding
     */
    @NonNull
    public static FeedQuestionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout.
     * @param inflater LayoutInflater
     * @param parent ViewGroup
     * @param attachToParent boolean
     * @return @NonNull FeedQuestionItemBinding
     */
    @NonNull
    public static FeedQuestionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is named with the app's full R because the unqualified R in this file is
        // appcompat's.
        View root = inflater.inflate(com.lorrelix.softkeyboard.iraq.R.layout.feed_question_item, parent, false);
        // True requires a non-null parent, and the add happens before bind checks for missing
        // views.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds View component.
     * @param rootView View
     * @return @NonNull FeedQuestionItemBinding
     */

    @NonNull
    public static FeedQuestionItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Each break skips the return and reaches the throw, with id naming the first view not
        // found.
        missingId: {
            // Unqualified R here is androidx.appcompat.R, so this looks up appcompat's checkbox
            // id, not an app id.
            id = R.id.checkbox;
            ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }

            // This id comes from the app's own R, unlike the checkbox lookup above.
            id = com.lorrelix.softkeyboard.iraq.R.id.question_text;
            TextView questionText = ViewBindings.findChildViewById(rootView, id);
            if (questionText == null) {
                break missingId;
            }

            // rootView must be a LinearLayout, or this cast throws.
            return new FeedQuestionItemBinding((LinearLayout) rootView, checkbox, questionText);
        }
        // The resource name shows which package the missing id belongs to, so the two R sources
        // can be told apart.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
