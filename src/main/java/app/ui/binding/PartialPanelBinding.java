/*
 * Binds the partial panel layout: a LinearLayout root with fourteen ImageView children, each
 * looked up by id. inflate creates the tree and hands it to bind, which checks the children in a
 * fixed order from arabic_button to tools_button and throws NullPointerException naming the first
 * one missing. Every field is final and assigned once in the private constructor, so a binding
 * either holds all fourteen views or is never created.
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

import com.lorrelix.softkeyboard.iraq.R;

public final class PartialPanelBinding implements ViewBinding {
    /**
     * Reachable only through getRoot, because no public field holds the root.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView arabicButton;

    @NonNull
    public final ImageView collapseButton;

    @NonNull
    public final ImageView cyrillicButton;

    @NonNull
    public final ImageView englishButton;

    @NonNull
    public final ImageView gifButton;

    @NonNull
    public final ImageView indonesiaButton;

    @NonNull
    public final ImageView ivLayout;

    @NonNull
    public final ImageView latinButton;

    @NonNull
    public final ImageView latinUzbekButton;

    @NonNull
    public final ImageView latinY3Button;

    @NonNull
    public final ImageView persianButton;

    @NonNull
    public final ImageView picsButton;

    @NonNull
    public final ImageView russianButton;

    @NonNull
    public final ImageView toolsButton;

    /**
     * Takes the root first, then the fourteen views in the order bind finds them; the parameter
     * ivlayout is stored in the field ivLayout. The argument order in bind's call must match,
     * because all fourteen share the ImageView type and a swap would still compile.
     */
    private PartialPanelBinding(@NonNull LinearLayout rootView, @NonNull ImageView arabicButton,
                                @NonNull ImageView collapseButton, @NonNull ImageView cyrillicButton,
                                @NonNull ImageView englishButton, @NonNull ImageView gifButton,
                                @NonNull ImageView indonesiaButton, @NonNull ImageView ivlayout,
                                @NonNull ImageView latinButton, @NonNull ImageView latinUzbekButton,
                                @NonNull ImageView latinY3Button, @NonNull ImageView persianButton,
                                @NonNull ImageView picsButton, @NonNull ImageView russianButton,
                                @NonNull ImageView toolsButton) {
        this.rootView = rootView;
        this.arabicButton = arabicButton;
        this.collapseButton = collapseButton;
        this.cyrillicButton = cyrillicButton;
        this.englishButton = englishButton;
        this.gifButton = gifButton;
        this.indonesiaButton = indonesiaButton;
        this.ivLayout = ivlayout;
        this.latinButton = latinButton;
        this.latinUzbekButton = latinUzbekButton;
        this.latinY3Button = latinY3Button;
        this.persianButton = persianButton;
        this.picsButton = picsButton;
        this.russianButton = russianButton;
        this.toolsButton = toolsButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PartialPanelBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): the root stands alone, detached and
        // without layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PartialPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // The root is created unattached. When attachToParent is true it is added to parent before
        // bind runs, so a later missing-id failure leaves it inside parent.
        View root = inflater.inflate(R.layout.partial_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PartialPanelBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // Fourteen guarded lookups share one exit: any null breaks out to the resource-name throw,
        // and the return below runs only when all fourteen succeed.
        missingId: {
            id = R.id.arabic_button;
            // findChildViewById searches below rootView, so the root's own id cannot satisfy any
            // lookup here. A rootView that is not a ViewGroup has no children to search, so this
            // first lookup already fails.
            ImageView arabicButton = ViewBindings.findChildViewById(rootView, id);
            if (arabicButton == null) {
                break missingId;
            }

            id = R.id.collapse_button;
            ImageView collapseButton = ViewBindings.findChildViewById(rootView, id);
            if (collapseButton == null) {
                break missingId;
            }

            id = R.id.cyrillic_button;
            ImageView cyrillicButton = ViewBindings.findChildViewById(rootView, id);
            if (cyrillicButton == null) {
                break missingId;
            }

            id = R.id.english_button;
            ImageView englishButton = ViewBindings.findChildViewById(rootView, id);
            if (englishButton == null) {
                break missingId;
            }

            id = R.id.gif_button;
            ImageView gifButton = ViewBindings.findChildViewById(rootView, id);
            if (gifButton == null) {
                break missingId;
            }

            id = R.id.indonesia_button;
            ImageView indonesiaButton = ViewBindings.findChildViewById(rootView, id);
            if (indonesiaButton == null) {
                break missingId;
            }

            id = R.id.ivlayout;
            ImageView ivLayout = ViewBindings.findChildViewById(rootView, id);
            if (ivLayout == null) {
                break missingId;
            }

            id = R.id.latin_button;
            ImageView latinButton = ViewBindings.findChildViewById(rootView, id);
            if (latinButton == null) {
                break missingId;
            }

            id = R.id.latin_uzbek_button;
            ImageView latinUzbekButton = ViewBindings.findChildViewById(rootView, id);
            if (latinUzbekButton == null) {
                break missingId;
            }

            id = R.id.latin_y3_button;
            // A view carrying this id must be an ImageView; any other type throws
            // ClassCastException on assignment instead of the missing-view error.
            ImageView latinY3Button = ViewBindings.findChildViewById(rootView, id);
            if (latinY3Button == null) {
                break missingId;
            }

            id = R.id.persian_button;
            ImageView persianButton = ViewBindings.findChildViewById(rootView, id);
            if (persianButton == null) {
                break missingId;
            }

            id = R.id.pics_button;
            ImageView picsButton = ViewBindings.findChildViewById(rootView, id);
            if (picsButton == null) {
                break missingId;
            }

            id = R.id.russian_button;
            ImageView russianButton = ViewBindings.findChildViewById(rootView, id);
            if (russianButton == null) {
                break missingId;
            }

            id = R.id.tools_button;
            ImageView toolsButton = ViewBindings.findChildViewById(rootView, id);
            if (toolsButton == null) {
                break missingId;
            }

            // The root cast comes last, after all lookups, so a root that is not a LinearLayout
            // shows up as ClassCastException only once every child id has been found.
            return new PartialPanelBinding((LinearLayout) rootView, arabicButton, collapseButton,
                    cyrillicButton, englishButton, gifButton, indonesiaButton, ivLayout, latinButton,
                    latinUzbekButton, latinY3Button, persianButton, picsButton, russianButton,
                    toolsButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // To recover from a missing view, callers must catch NullPointerException, not a checked
        // or layout-specific exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
