/*
 * Gives typed access to the views of the expression list detail screen: a grid list, a loading
 * indicator and a bottom area of buttons and text. Both inflate overloads only create the view
 * tree and defer to bind. bind looks up all seven ids, fails on the first one missing and
 * otherwise calls the private constructor, so every public field is non-null once an instance
 * exists. Callers take getRoot for the hierarchy and use the fields to wire up behaviour.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.AutoRtlLinearLayout;

/**
 * Binds the views of R.layout.activity_expression_list_detail.
 */
public final class ExpressionListDetailBinding implements ViewBinding {
    /**
     * Root view of the layout.
     */
    @NonNull
    private final ConstraintLayout root;

    /**
     * BindView: R.id.bottom_group
     */
    @NonNull
    public final LinearLayout bottomGroup;

    /**
     * BindView: R.id.btn_export_whatsapp
     */
    @NonNull
    public final AutoRtlLinearLayout btnExportWhatsapp;

    /**
     * BindView: R.id.btn_use_keyboard
     */
    @NonNull
    public final TextView btnUseKeyboard;

    /**
     * BindView: R.id.buy_vip_text
     */
    @NonNull
    public final TextView buyVipText;

    /**
     * BindView: R.id.grid_recycler_view
     */
    @NonNull
    public final RecyclerView gridRecyclerView;

    /**
     * BindView: R.id.loading
     */
    @NonNull
    public final ProgressBar loading;

    /**
     * BindView: R.id.normal_buttons
     */
    @NonNull
    public final LinearLayout normalButtons;

    /**
     * Arguments are positional, and there are two LinearLayout and two TextView parameters.
     * Reordering the call in bind without matching this list would compile and quietly swap views
     * such as bottomGroup and normalButtons.
     */
    private ExpressionListDetailBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bottomGroup,
            @NonNull AutoRtlLinearLayout btnExportWhatsapp, @NonNull TextView btnUseKeyboard,
            @NonNull TextView buyVipText, @NonNull RecyclerView gridRecyclerView, @NonNull ProgressBar loading,
            @NonNull LinearLayout normalButtons) {
        this.root = rootView;
        this.bottomGroup = bottomGroup;
        this.btnExportWhatsapp = btnExportWhatsapp;
        this.btnUseKeyboard = btnUseKeyboard;
        this.buyVipText = buyVipText;
        this.gridRecyclerView = gridRecyclerView;
        this.loading = loading;
        this.normalButtons = normalButtons;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // This is the same ConstraintLayout that bind was given, not a copy.
        return root;
    }

    /**
     * Inflates the layout without attaching it to a parent.
     * @param inflater LayoutInflater
     * @return @NonNull ExpressionListDetailBinding
     */
    @NonNull
    public static ExpressionListDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // The root gets no layout params from a container here. Callers that need them use the
        // three-argument form with a parent.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout.
     * @param inflater LayoutInflater
     * @param parent ViewGroup
     * @param attachToParent boolean
     * @return @NonNull ExpressionListDetailBinding
     */
    @NonNull
    public static ExpressionListDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is never left to the inflater. The parent is passed only so the root's layout
        // params can be built from it, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.activity_expression_list_detail, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, because addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds View component.
     * @param rootView View
     * @return @NonNull ExpressionListDetailBinding
     */

    @NonNull
    public static ExpressionListDetailBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Each break exits this labeled block and skips the return, with id left on the lookup
        // that failed. Because lookups run in order, the reported view is the first missing one,
        // not every missing one.
        missingId: {
            id = R.id.bottom_group;
            LinearLayout bottomGroup = ViewBindings.findChildViewById(rootView, id);
            if (bottomGroup == null) {
                break missingId;
            }

            id = R.id.btn_export_whatsapp;
            // The generic lookup casts to the declared type. A view found under this id but not an
            // AutoRtlLinearLayout throws ClassCastException here instead of taking the
            // missing-view path.
            AutoRtlLinearLayout btnExportWhatsapp = ViewBindings.findChildViewById(rootView, id);
            if (btnExportWhatsapp == null) {
                break missingId;
            }

            id = R.id.btn_use_keyboard;
            TextView btnUseKeyboard = ViewBindings.findChildViewById(rootView, id);
            if (btnUseKeyboard == null) {
                break missingId;
            }

            id = R.id.buy_vip_text;
            TextView buyVipText = ViewBindings.findChildViewById(rootView, id);
            if (buyVipText == null) {
                break missingId;
            }

            id = R.id.grid_recycler_view;
            RecyclerView gridRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (gridRecyclerView == null) {
                break missingId;
            }

            id = R.id.loading;
            ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.normal_buttons;
            LinearLayout normalButtons = ViewBindings.findChildViewById(rootView, id);
            if (normalButtons == null) {
                break missingId;
            }

            // Reaching this line means all seven lookups succeeded. The cast then requires the
            // layout's root to be a ConstraintLayout.
            return new ExpressionListDetailBinding((ConstraintLayout) rootView, bottomGroup, btnExportWhatsapp,
                    btnUseKeyboard, buyVipText, gridRecyclerView, loading, normalButtons);
        }
        // For example, a layout without loading leaves id equal to R.id.loading. The message then
        // names a resource of the form package:id/loading, and the exception is a
        // NullPointerException, not a resource error.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
