/*
 * Binds the feed_reply_item layout, a LinearLayout root holding a checkbox ImageView, two
 * TextViews and two LinearLayouts, to typed fields. inflate builds the tree, optionally attaches
 * it, and passes it to bind. bind looks up each child by ID in a fixed order, throws a
 * NullPointerException naming the first ID not found, and otherwise builds the binding. The
 * imported R in this file is appcompat's, so the app's own layout and IDs are named through their
 * fully qualified R class.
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
import androidx.appcompat.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FeedReplyItemBinding implements ViewBinding {

    @NonNull
    public final ImageView checkbox;

    /**
     * attachmentText is filled from reply_attachment, bubble from reply_bubble and imageRows from
     * reply_image_rows, so the field names drop the ID prefix.
     */
    @NonNull
    public final TextView attachmentText;

    @NonNull
    public final LinearLayout bubble;

    @NonNull
    public final LinearLayout imageRows;

    @NonNull
    public final TextView replyText;

    @NonNull
    private final LinearLayout root;

    /**
     * bubble and imageRows are both LinearLayout, so swapping their arguments in bind's call would
     * compile and go unnoticed.
     */
    private FeedReplyItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkbox,
            @NonNull TextView replyAttachment, @NonNull LinearLayout replyBubble,
            @NonNull LinearLayout replyImageRows, @NonNull TextView replyText) {
        this.root = rootView;
        this.checkbox = checkbox;
        this.attachmentText = replyAttachment;
        this.bubble = replyBubble;
        this.imageRows = replyImageRows;
        this.replyText = replyText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FeedReplyItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no parent-derived layout params and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeedReplyItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is named through the fully qualified app R class, because plain R here
        // resolves to appcompat. The view is inflated unattached; when attachToParent is true,
        // parent must be non-null for the addView below.
        View root = inflater.inflate(com.lorrelix.softkeyboard.iraq.R.layout.feed_reply_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeedReplyItemBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first view that is missing.
        int id;
        missingId: {
            // Plain R is the imported appcompat class, so the checkbox ID is read from it while
            // the IDs below come from the app's R. The lookup matches only the integer, so the
            // layout's checkbox view must carry that value.
            id = R.id.checkbox;
            ImageView checkbox = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }

            id = com.lorrelix.softkeyboard.iraq.R.id.reply_attachment;
            TextView replyAttachment = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (replyAttachment == null) {
                break missingId;
            }

            id = com.lorrelix.softkeyboard.iraq.R.id.reply_bubble;
            LinearLayout replyBubble = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (replyBubble == null) {
                break missingId;
            }

            id = com.lorrelix.softkeyboard.iraq.R.id.reply_image_rows;
            LinearLayout replyImageRows = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (replyImageRows == null) {
                break missingId;
            }

            id = com.lorrelix.softkeyboard.iraq.R.id.reply_text;
            TextView replyText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (replyText == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; any other root type throws ClassCastException
            // instead of the missing-view message.
            return new FeedReplyItemBinding((LinearLayout) rootView, checkbox, replyAttachment,
                    replyBubble, replyImageRows, replyText);
        }
        // id still holds the failed lookup's ID. For example, if only reply_text is absent, every
        // earlier lookup succeeds and the message names reply_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
