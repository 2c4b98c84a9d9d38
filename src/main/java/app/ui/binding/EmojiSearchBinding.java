/*
 * Inflates or wraps the emoji search layout and holds typed references to its views: the root,
 * which is itself an EmojiSearchView, plus seven child views found by id. Both inflate overloads
 * end in bind, which looks each child up in a fixed order and throws NullPointerException naming
 * the first id it cannot find. Every field is final and set once in the private constructor, so
 * callers read the public fields directly, and getRoot returns the same object as emojiSearchRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lorrelix.pic.emoji.EmojiSearchView;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.AutoRtlLinearLayout;
import com.lorrelix.view.KeyboardEditText;

public final class EmojiSearchBinding implements ViewBinding {
    /**
     * The root that bind received, returned by getRoot; bind passes the same object as
     * emojiSearchRoot, so the two fields always refer to one view.
     */
    @NonNull
    private final EmojiSearchView rootView;

    @NonNull
    public final ImageView emojiSearch;

    @NonNull
    public final ImageView emojiSearchClear;

    @NonNull
    public final KeyboardEditText emojiSearchEditText;

    @NonNull
    public final EmojiSearchView emojiSearchRoot;

    @NonNull
    public final ViewPager emojiShowViewPager;

    @NonNull
    public final AutoRtlLinearLayout searchGroup;

    @NonNull
    public final ImageView searchTitleImage;

    @NonNull
    public final TextView searchTitleText;

    private EmojiSearchBinding(@NonNull EmojiSearchView rootView, @NonNull ImageView emojiSearch,
                               @NonNull ImageView emojiSearchClear,
                               @NonNull KeyboardEditText emojiSearchEditText,
                               @NonNull EmojiSearchView emojiSearchRoot, @NonNull ViewPager emojiShowViewPager,
                               @NonNull AutoRtlLinearLayout searchGroup, @NonNull ImageView searchTitleImage,
                               @NonNull TextView searchTitleText) {
        this.rootView = rootView;
        this.emojiSearch = emojiSearch;
        this.emojiSearchClear = emojiSearchClear;
        this.emojiSearchEditText = emojiSearchEditText;
        this.emojiSearchRoot = emojiSearchRoot;
        this.emojiShowViewPager = emojiShowViewPager;
        this.searchGroup = searchGroup;
        this.searchTitleImage = searchTitleImage;
        this.searchTitleText = searchTitleText;
    }

    @Override
    @NonNull
    public EmojiSearchView getRoot() {
        return rootView;
    }

    @NonNull
    public static EmojiSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmojiSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // The inflater is always told not to attach, and a non-null parent only lets the root
        // receive layout params suited to it. Attaching happens on the next line instead, so
        // attachToParent set to true with a null parent throws NullPointerException from addView.
        View root = inflater.inflate(R.layout.emoji_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmojiSearchBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // Each lookup below runs only if every earlier one succeeded, and any break skips the
        // return and falls through to the throw. For example, a layout lacking both
        // emoji_search_clear and search_group reports only emoji_search_clear.
        missingId: {
            id = R.id.emoji_search;
            ImageView emojiSearch = ViewBindings.findChildViewById(rootView, id);
            if (emojiSearch == null) {
                break missingId;
            }

            id = R.id.emoji_search_clear;
            ImageView emojiSearchClear = ViewBindings.findChildViewById(rootView, id);
            if (emojiSearchClear == null) {
                break missingId;
            }

            id = R.id.emoji_search_edit_text;
            KeyboardEditText emojiSearchEditText = ViewBindings.findChildViewById(rootView, id);
            if (emojiSearchEditText == null) {
                break missingId;
            }

            // The root is cast rather than looked up because the id search runs below rootView. A
            // root that is not an EmojiSearchView throws ClassCastException here, before the
            // remaining three lookups run.
            EmojiSearchView emojiSearchRoot = (EmojiSearchView) rootView;

            id = R.id.emoji_show_view_pager;
            ViewPager emojiShowViewPager = ViewBindings.findChildViewById(rootView, id);
            if (emojiShowViewPager == null) {
                break missingId;
            }

            id = R.id.search_group;
            AutoRtlLinearLayout searchGroup = ViewBindings.findChildViewById(rootView, id);
            if (searchGroup == null) {
                break missingId;
            }

            id = R.id.search_title_image;
            ImageView searchTitleImage = ViewBindings.findChildViewById(rootView, id);
            if (searchTitleImage == null) {
                break missingId;
            }

            id = R.id.search_title_text;
            TextView searchTitleText = ViewBindings.findChildViewById(rootView, id);
            if (searchTitleText == null) {
                break missingId;
            }

            return new EmojiSearchBinding((EmojiSearchView) rootView, emojiSearch, emojiSearchClear,
                    emojiSearchEditText, emojiSearchRoot, emojiShowViewPager, searchGroup,
                    searchTitleImage, searchTitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
