/*
 * Binds the GIF board layout, whose root is a GifBoardView holding a back button, two dividers, a
 * search icon, a RecyclerTabLayout inside a LinearLayout container, and an RtlViewPager. `inflate`
 * creates the tree and defers to `bind`, which resolves each child by id in a fixed order and
 * throws on the first one absent. The root is exposed twice, through `getRoot` and as the public
 * `gifBoard` field, and both refer to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.baselibrary.widgets.RecyclerTabLayout;
import com.lorrelix.baselibrary.widgets.RtlViewPager;
import com.lorrelix.pic.gif.GifBoardView;
import com.lorrelix.softkeyboard.iraq.R;

public final class GifBoardRootBinding implements ViewBinding {
    @NonNull
    private final GifBoardView rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final ImageView divider;

    @NonNull
    public final ImageView divider2;

    @NonNull
    public final GifBoardView gifBoard;

    @NonNull
    public final ImageView gifSearch;

    @NonNull
    public final RecyclerTabLayout smartTabLayout;

    @NonNull
    public final LinearLayout tabContainer;

    @NonNull
    public final RtlViewPager viewpager;

    /**
     * `bind` passes the same instance as `rootView` and `gifBoardRoot`. The private field backs
     * `getRoot`, while `gifBoard` gives direct public access to it.
     */
    private GifBoardRootBinding(@NonNull GifBoardView rootView, @NonNull ImageView back,
                                @NonNull ImageView divider, @NonNull ImageView divider2,
                                @NonNull GifBoardView gifBoardRoot, @NonNull ImageView gifSearch,
                                @NonNull RecyclerTabLayout smartTabLayout,
                                @NonNull LinearLayout tabContainer, @NonNull RtlViewPager viewpager) {
        this.rootView = rootView;
        this.back = back;
        this.divider = divider;
        this.divider2 = divider2;
        this.gifBoard = gifBoardRoot;
        this.gifSearch = gifSearch;
        this.smartTabLayout = smartTabLayout;
        this.tabContainer = tabContainer;
        this.viewpager = viewpager;
    }

    @Override
    @NonNull
    public GifBoardView getRoot() {
        return rootView;
    }

    @NonNull
    public static GifBoardRootBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GifBoardRootBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // `attachToRoot` is false so the call returns the layout's own root, which `bind` needs;
        // passing `parent` still lets the inflater create matching layout params.
        View root = inflater.inflate(R.layout.gif_board_root_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GifBoardRootBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, reported if it is missing.
        int id;
        // `id` is written before every lookup so that after a break it names the view not found.
        // Seven lookups run in order: back, divider, divider2, gif_search, smart_tab_layout,
        // tab_container, viewpager. The first null ends the block.
        missingId: {
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.divider;
            ImageView divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.divider2;
            ImageView divider2 = ViewBindings.findChildViewById(rootView, id);
            if (divider2 == null) {
                break missingId;
            }

            // The board is the root, not a child. `findChildViewById` only searches below the
            // root, so the root is cast directly, and `id` is not updated because this step does
            // no lookup.
            GifBoardView gifBoard = (GifBoardView) rootView;

            id = R.id.gif_search;
            ImageView gifSearch = ViewBindings.findChildViewById(rootView, id);
            if (gifSearch == null) {
                break missingId;
            }

            id = R.id.smart_tab_layout;
            RecyclerTabLayout smartTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (smartTabLayout == null) {
                break missingId;
            }

            id = R.id.tab_container;
            LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
            if (tabContainer == null) {
                break missingId;
            }

            id = R.id.viewpager;
            RtlViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
            if (viewpager == null) {
                break missingId;
            }

            // The same root object is passed both as `rootView` and as `gifBoard`; a root that is
            // not a GifBoardView would already have failed at the earlier cast.
            return new GifBoardRootBinding((GifBoardView) rootView, back, divider, divider2,
                    gifBoard, gifSearch, smartTabLayout, tabContainer, viewpager);
        }
        // Only the break path gets here. The message holds the full resource name, for example the
        // package-qualified name of viewpager when that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
