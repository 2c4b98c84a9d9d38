/*
 * Gives typed access to the views of the skin search screen: a search group with an edit field and
 * back, clear and search icons, and a recent area. It also covers color, label and skin lists, a
 * recommend group, a progress bar and a touch view. Both inflate overloads only create the view
 * tree and pass it to bind. bind resolves all sixteen ids in a fixed order and either builds an
 * instance through the private constructor or throws for the first id it cannot find. Every field
 * is therefore non-null and fixed for the life of the instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.AutoRtlLinearLayout;
import com.lorrelix.view.TouchCloseKeyboardView;

/**
 * Binds the views of R.layout.activity_skin_search.
 */
public final class SkinSearchBinding implements ViewBinding {
    /**
     * Root view of the layout.
     */
    @NonNull
    private final ConstraintLayout root;

    /**
     * BindView: R.id.color_recycler
     */
    @NonNull
    public final RecyclerView colorRecycler;

    /**
     * BindView: R.id.hot
     */
    @NonNull
    public final ImageView hot;

    /**
     * BindView: R.id.label_recycler
     */
    @NonNull
    public final RecyclerView labelRecycler;

    /**
     * BindView: R.id.progress_bar
     */
    @NonNull
    public final ProgressBar progressBar;

    /**
     * BindView: R.id.recent
     */
    @NonNull
    public final ImageView recent;

    /**
     * BindView: R.id.recent_group
     */
    @NonNull
    public final AutoRtlLinearLayout recentGroup;

    /**
     * BindView: R.id.recent_recycler
     */
    @NonNull
    public final RecyclerView recentRecycler;

    /**
     * BindView: R.id.recommend_group
     */
    @NonNull
    public final LinearLayout recommendGroup;

    /**
     * BindView: R.id.search_back
     */
    @NonNull
    public final ImageView searchBack;

    /**
     * BindView: androidx.appcompat.R.id.search_bar
     */
    @NonNull
    public final AutoRtlLinearLayout searchBar;

    /**
     * BindView: R.id.search_clear
     */
    @NonNull
    public final ImageView searchClear;

    /**
     * BindView: R.id.search_et
     */
    @NonNull
    public final AppCompatEditText searchEt;

    /**
     * BindView: R.id.search_group
     */
    @NonNull
    public final AutoRtlLinearLayout searchGroup;

    /**
     * BindView: R.id.search_search
     */
    @NonNull
    public final ImageView searchSearch;

    /**
     * BindView: R.id.skin_recycler
     */
    @NonNull
    public final RecyclerView skinRecycler;

    /**
     * BindView: R.id.touch_close
     */
    @NonNull
    public final TouchCloseKeyboardView touchClose;

    /**
     * Arguments are positional, and many share a type: five ImageView, four RecyclerView and three
     * AutoRtlLinearLayout parameters. A mismatched order in bind's call would compile but attach,
     * say, recentRecycler to the skinRecycler field. Adding a view means updating the field, this
     * list, the assignments and bind together.
     */
    private SkinSearchBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView colorRecycler,
            @NonNull ImageView hot, @NonNull RecyclerView labelRecycler, @NonNull ProgressBar progressBar,
            @NonNull ImageView recent, @NonNull AutoRtlLinearLayout recentGroup, @NonNull RecyclerView recentRecycler,
            @NonNull LinearLayout recommendGroup, @NonNull ImageView searchBack,
            @NonNull AutoRtlLinearLayout searchBar, @NonNull ImageView searchClear, @NonNull AppCompatEditText searchEt,
            @NonNull AutoRtlLinearLayout searchGroup, @NonNull ImageView searchSearch,
            @NonNull RecyclerView skinRecycler, @NonNull TouchCloseKeyboardView touchClose) {
        // The root is stored as given and is returned unchanged by getRoot.
        this.root = rootView;
        this.colorRecycler = colorRecycler;
        this.hot = hot;
        this.labelRecycler = labelRecycler;
        this.progressBar = progressBar;
        this.recent = recent;
        this.recentGroup = recentGroup;
        this.recentRecycler = recentRecycler;
        this.recommendGroup = recommendGroup;
        this.searchBack = searchBack;
        this.searchBar = searchBar;
        this.searchClear = searchClear;
        this.searchEt = searchEt;
        this.searchGroup = searchGroup;
        this.searchSearch = searchSearch;
        this.skinRecycler = skinRecycler;
        this.touchClose = touchClose;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates the layout without attaching it to a parent.
     * @param inflater LayoutInflater
     * @return @NonNull SkinSearchBinding
     */
    @NonNull
    public static SkinSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the inflated root gets no layout params from a container. Use the
        // three-argument overload when those matter.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout.
     * @param inflater LayoutInflater
     * @param parent ViewGroup
     * @param attachToParent boolean
     * @return @NonNull SkinSearchBinding
     */
    @NonNull
    public static SkinSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach. A non-null parent only supplies layout params
        // for the root, and attaching happens by hand below, so bind sees the same root in both
        // cases.
        View root = inflater.inflate(R.layout.activity_skin_search, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, since addView is called on it without
            // a check.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds View component.
     * @param rootView View
     * @return @NonNull SkinSearchBinding
     */

    @NonNull
    public static SkinSearchBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // A break leaves this labeled block, skipping the return, and falls through to the error
        // path with id still set to the lookup that failed. With sixteen required lookups run one
        // after another, only the first missing id is ever reported. A layout lacking both hot and
        // touch_close reports hot.
        missingId: {
            id = R.id.color_recycler;
            // The generic lookup casts to the declared type. A view found under this id but of
            // another class throws ClassCastException here, not the missing-view exception.
            RecyclerView colorRecycler = ViewBindings.findChildViewById(rootView, id);
            if (colorRecycler == null) {
                break missingId;
            }

            id = R.id.hot;
            ImageView hot = ViewBindings.findChildViewById(rootView, id);
            if (hot == null) {
                break missingId;
            }

            id = R.id.label_recycler;
            RecyclerView labelRecycler = ViewBindings.findChildViewById(rootView, id);
            if (labelRecycler == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.recent;
            ImageView recent = ViewBindings.findChildViewById(rootView, id);
            if (recent == null) {
                break missingId;
            }

            id = R.id.recent_group;
            AutoRtlLinearLayout recentGroup = ViewBindings.findChildViewById(rootView, id);
            if (recentGroup == null) {
                break missingId;
            }

            id = R.id.recent_recycler;
            RecyclerView recentRecycler = ViewBindings.findChildViewById(rootView, id);
            if (recentRecycler == null) {
                break missingId;
            }

            id = R.id.recommend_group;
            LinearLayout recommendGroup = ViewBindings.findChildViewById(rootView, id);
            if (recommendGroup == null) {
                break missingId;
            }

            id = R.id.search_back;
            ImageView searchBack = ViewBindings.findChildViewById(rootView, id);
            if (searchBack == null) {
                break missingId;
            }

            // Unlike every other id here, this one comes from the androidx.appcompat R class, not
            // the app's own R. The layout must therefore carry a view with that library id, or
            // this lookup takes the missing path.
            id = androidx.appcompat.R.id.search_bar;
            AutoRtlLinearLayout searchBar = ViewBindings.findChildViewById(rootView, id);
            if (searchBar == null) {
                break missingId;
            }

            id = R.id.search_clear;
            ImageView searchClear = ViewBindings.findChildViewById(rootView, id);
            if (searchClear == null) {
                break missingId;
            }

            id = R.id.search_et;
            // The edit field is typed as AppCompatEditText, so a plain EditText under this id
            // would fail the cast even though it is present.
            AppCompatEditText searchEt = ViewBindings.findChildViewById(rootView, id);
            if (searchEt == null) {
                break missingId;
            }

            id = R.id.search_group;
            AutoRtlLinearLayout searchGroup = ViewBindings.findChildViewById(rootView, id);
            if (searchGroup == null) {
                break missingId;
            }

            id = R.id.search_search;
            ImageView searchSearch = ViewBindings.findChildViewById(rootView, id);
            if (searchSearch == null) {
                break missingId;
            }

            id = R.id.skin_recycler;
            RecyclerView skinRecycler = ViewBindings.findChildViewById(rootView, id);
            if (skinRecycler == null) {
                break missingId;
            }

            id = R.id.touch_close;
            // This is the last required lookup. Passing it means all sixteen views were found and
            // the instance can be built.
            TouchCloseKeyboardView touchClose = ViewBindings.findChildViewById(rootView, id);
            if (touchClose == null) {
                break missingId;
            }

            // The root cast requires the layout's top view to be a ConstraintLayout. The argument
            // order must match the constructor's parameter list exactly, since same-typed views
            // would not be caught by the compiler.
            return new SkinSearchBinding((ConstraintLayout) rootView, colorRecycler, hot, labelRecycler, progressBar,
                    recent, recentGroup, recentRecycler, recommendGroup, searchBack, searchBar, searchClear, searchEt,
                    searchGroup, searchSearch, skinRecycler, touchClose);
        }
        // For example, if search_et is missing, id still equals R.id.search_et. getResourceName
        // yields a name of the form package:id/search_et, which the exception message then
        // includes.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view always surfaces as a NullPointerException with a readable name, never as
        // a partially filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
