/*
 * Binds the single paste view layout: a FrameLayout root with ten child views found by id. Six are
 * ImageView buttons; the rest are a TextView, a NestedScrollView, an RtlLinearLayout and a
 * LinearLayout. inflate builds the tree and passes it to bind, which checks the children in a
 * fixed order and throws NullPointerException naming the first missing one. The root is stored
 * twice, as the private rootView and the public singlePasteViewRoot, which are the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.baselibrary.widgets.RtlLinearLayout;
import com.lorrelix.softkeyboard.iraq.R;

public final class ShowSingleViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView close;

    @NonNull
    public final ImageView edit;

    @NonNull
    public final ImageView lock;

    @NonNull
    public final NestedScrollView nestedScroll;

    @NonNull
    public final ImageView pasteDelete;

    @NonNull
    public final TextView pasteTv;

    @NonNull
    public final RtlLinearLayout quickLayoutBottom;

    /**
     * Despite its name, this is not the binding's root: it is a child found by id, while getRoot
     * returns the FrameLayout.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView send;

    @NonNull
    public final ImageView share;

    @NonNull
    public final FrameLayout singlePasteViewRoot;

    /**
     * The arguments must follow the order used in bind. close, edit, lock, pasteDelete, send and
     * share are all ImageView, so swapping two of them compiles and binds the wrong buttons.
     */
    private ShowSingleViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView close,
                                  @NonNull ImageView edit, @NonNull ImageView lock,
                                  @NonNull NestedScrollView nestedScroll,
                                  @NonNull ImageView pasteDelete, @NonNull TextView pasteTv,
                                  @NonNull RtlLinearLayout quickLayoutBottom, @NonNull LinearLayout root,
                                  @NonNull ImageView send, @NonNull ImageView share,
                                  @NonNull FrameLayout singlePasteViewRoot) {
        this.rootView = rootView;
        this.close = close;
        this.edit = edit;
        this.lock = lock;
        this.nestedScroll = nestedScroll;
        this.pasteDelete = pasteDelete;
        this.pasteTv = pasteTv;
        this.quickLayoutBottom = quickLayoutBottom;
        this.root = root;
        this.send = send;
        this.share = share;
        this.singlePasteViewRoot = singlePasteViewRoot;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShowSingleViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShowSingleViewBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is always inflated detached. A given parent only shapes its layout params, and
        // the root is attached through addView below only when asked.
        View root = inflater.inflate(R.layout.show_single_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs against the root whether or not it was attached, so the lookups see the same
        // children either way.
        return bind(root);
    }

    @NonNull
    public static ShowSingleViewBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a missing one can be named in the exception.
        int id;
        missingId: {
            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.edit;
            ImageView edit = ViewBindings.findChildViewById(rootView, id);
            if (edit == null) {
                break missingId;
            }

            id = R.id.lock;
            ImageView lock = ViewBindings.findChildViewById(rootView, id);
            if (lock == null) {
                break missingId;
            }

            id = R.id.nested_scroll;
            // Lookups search all descendants of rootView, not only its direct children, so views
            // nested inside this scroll view can still be found by their own ids.
            NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
            if (nestedScroll == null) {
                break missingId;
            }

            id = R.id.paste_delete;
            ImageView pasteDelete = ViewBindings.findChildViewById(rootView, id);
            if (pasteDelete == null) {
                break missingId;
            }

            id = R.id.paste_tv;
            TextView pasteTv = ViewBindings.findChildViewById(rootView, id);
            if (pasteTv == null) {
                break missingId;
            }

            id = R.id.quick_layout_bottom;
            RtlLinearLayout quickLayoutBottom = ViewBindings.findChildViewById(rootView, id);
            if (quickLayoutBottom == null) {
                break missingId;
            }

            // This id is taken from the com.lorrelix.emojicon R class rather than the app's R, and
            // the view carrying it must be a LinearLayout.
            id = com.lorrelix.emojicon.R.id.root;
            LinearLayout root = ViewBindings.findChildViewById(rootView, id);
            if (root == null) {
                break missingId;
            }

            id = R.id.send;
            ImageView send = ViewBindings.findChildViewById(rootView, id);
            if (send == null) {
                break missingId;
            }

            id = R.id.share;
            ImageView share = ViewBindings.findChildViewById(rootView, id);
            if (share == null) {
                break missingId;
            }

            // Cast last, after all ten lookups, so a missing child is reported before a root that
            // is not a FrameLayout would throw ClassCastException.
            FrameLayout singlePasteViewRoot = (FrameLayout) rootView;

            return new ShowSingleViewBinding((FrameLayout) rootView, close, edit, lock, nestedScroll,
                    pasteDelete, pasteTv, quickLayoutBottom, root, send, share, singlePasteViewRoot);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
