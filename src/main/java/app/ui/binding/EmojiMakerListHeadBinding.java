/*
 * Gives typed access to a small layout whose root is a FrameLayout, with two ImageViews and a
 * FrameLayout found by id below it. inflate() inflates the layout and passes the root to bind(),
 * which resolves the three children in order and constructs the binding. If an id does not
 * resolve, bind() throws NullPointerException naming the first one that failed. getRoot() returns
 * the outer FrameLayout, which is the view to attach to a parent.
 */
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

public final class EmojiMakerListHeadBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView expressMakerAdd;

    @NonNull
    public final ImageView expressMakerEnterIcon;

    /**
     * Resolved by its own id, separately from the root, even though both are FrameLayouts. Callers
     * wanting the view to add to a parent should use getRoot().
     */
    @NonNull
    public final FrameLayout expressMakerTop;

    private EmojiMakerListHeadBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView expressMakerAdd, @NonNull ImageView expressMakerEnterIcon,
            @NonNull FrameLayout expressMakerTop) {
        this.rootView = rootView;
        this.expressMakerAdd = expressMakerAdd;
        this.expressMakerEnterIcon = expressMakerEnterIcon;
        this.expressMakerTop = expressMakerTop;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmojiMakerListHeadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmojiMakerListHeadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root that bind() expects.
        // The parent, if given, only provides layout params.
        View root = inflater.inflate(R.layout.emoji_maker_list_head, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true; otherwise addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmojiMakerListHeadBinding bind(@NonNull View rootView) {
        int id;
        // Each break leaves id set to the lookup that failed. For example, if only
        // express_maker_enter_icon is absent, the first lookup passes, id is reassigned, the
        // second lookup returns null, and the message names express_maker_enter_icon.
        missingId: {
            id = R.id.express_maker_add;
            ImageView expressMakerAdd = ViewBindings.findChildViewById(rootView, id);
            if (expressMakerAdd == null) {
                break missingId;
            }

            id = R.id.express_maker_enter_icon;
            ImageView expressMakerEnterIcon = ViewBindings.findChildViewById(rootView, id);
            if (expressMakerEnterIcon == null) {
                break missingId;
            }

            id = R.id.express_maker_top;
            FrameLayout expressMakerTop = ViewBindings.findChildViewById(rootView, id);
            if (expressMakerTop == null) {
                break missingId;
            }

            // The root cast comes after the lookups, so a root that is not a FrameLayout fails
            // with ClassCastException rather than with the missing-view error.
            return new EmojiMakerListHeadBinding((FrameLayout) rootView, expressMakerAdd,
                    expressMakerEnterIcon, expressMakerTop);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
