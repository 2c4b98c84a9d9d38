/*
 * Binds the view_translate_lang layout, whose root is a TranslateLangView holding 30 RadioButtons,
 * one RadioGroup and one hint TextView. bind looks up these 32 children one at a time, in
 * alphabetical order of their field names. Each lookup sits inside the null check of the one
 * before, so the first id not found stops the search and is named in a thrown
 * NullPointerException. Only when all 32 are found does bind pass them, in the same order, to the
 * private constructor. The inflate overloads build the view tree unattached, optionally add it to
 * a parent, and then delegate to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.translate.TranslateLangView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding Class for layout <b>view_translate_lang</b>.
 */
@SuppressWarnings("unused")
public final class ViewTranslateLangBinding implements ViewBinding {
    /**
     * Private and typed as TranslateLangView, so getRoot hands callers the custom view without a
     * cast on their side.
     */
    @NonNull
    private final TranslateLangView rootView;

    /**
     * First of 30 RadioButton fields, one per language id in the layout; each is non-null in any
     * instance, because bind constructs only after all 32 lookups succeed.
     */
    @NonNull
    public final RadioButton arabicRadioButton;

    @NonNull
    public final RadioButton azerbaijanRadioButton;

    @NonNull
    public final RadioButton bulgariaRadioButton;

    @NonNull
    public final RadioButton chineseRadioButton;

    @NonNull
    public final RadioButton englishRadioButton;

    /**
     * Bound from franco_radio_button and kept separate from frenchRadioButton; the two are
     * distinct ids and distinct fields.
     */
    @NonNull
    public final RadioButton francoRadioButton;

    @NonNull
    public final RadioButton frenchRadioButton;

    @NonNull
    public final RadioButton georgiaRadioButton;

    @NonNull
    public final RadioButton germanRadioButton;

    @NonNull
    public final RadioButton greeceRadioButton;

    /**
     * The only TextView field; it is looked up by the hint id within this root only, so another
     * layout's view with the same id name has no effect here.
     */
    @NonNull
    public final TextView hint;

    @NonNull
    public final RadioButton indiaRadioButton;

    @NonNull
    public final RadioButton indonesiaRadioButton;

    @NonNull
    public final RadioButton italyRadioButton;

    @NonNull
    public final RadioButton japanRadioButton;

    @NonNull
    public final RadioButton kazakhRadioButton;

    @NonNull
    public final RadioButton koreaRadioButton;

    /**
     * Bound from kyrgyzstan_radio_button; like every field here, it holds whatever view has that
     * id beneath the root, whatever its position in the layout.
     */
    @NonNull
    public final RadioButton kyrgyzstanRadioButton;

    @NonNull
    public final RadioButton persianRadioButton;

    @NonNull
    public final RadioButton philippinesRadioButton;

    @NonNull
    public final RadioButton polandRadioButton;

    @NonNull
    public final RadioButton portugalRadioButton;

    /**
     * Bound from qazaq_radio_button, a separate id and field from kazakhRadioButton.
     */
    @NonNull
    public final RadioButton qazaqRadioButton;

    @NonNull
    public final RadioButton russianRadioButton;

    @NonNull
    public final RadioButton spanishRadioButton;

    @NonNull
    public final RadioButton thailandRadioButton;

    /**
     * The one RadioGroup field, kept apart from the 30 RadioButton fields; bind does not check
     * which buttons, if any, sit inside it.
     */
    @NonNull
    public final RadioGroup translateRadioGroup;

    @NonNull
    public final RadioButton turkeyRadioButton;

    @NonNull
    public final RadioButton turkmenRadioButton;

    @NonNull
    public final RadioButton ukraineRadioButton;

    @NonNull
    public final RadioButton urduRadioButton;

    @NonNull
    public final RadioButton uzbekRadioButton;

    /**
     * Takes the root plus all 32 children in alphabetical field order. Private, so only bind,
     * which has null-checked each one, can call it. Two RadioButton arguments passed in swapped
     * order would still compile but put the wrong button in each field.
     */
    private ViewTranslateLangBinding(@NonNull final TranslateLangView rootView,
            @NonNull final RadioButton arabicRadioButton,
            @NonNull final RadioButton azerbaijanRadioButton,
            @NonNull final RadioButton bulgariaRadioButton,
            @NonNull final RadioButton chineseRadioButton,
            @NonNull final RadioButton englishRadioButton,
            @NonNull final RadioButton francoRadioButton,
            @NonNull final RadioButton frenchRadioButton,
            @NonNull final RadioButton georgiaRadioButton,
            @NonNull final RadioButton germanRadioButton,
            @NonNull final RadioButton greeceRadioButton, @NonNull final TextView hint,
            @NonNull final RadioButton indiaRadioButton,
            @NonNull final RadioButton indonesiaRadioButton,
            @NonNull final RadioButton italyRadioButton,
            @NonNull final RadioButton japanRadioButton,
            @NonNull final RadioButton kazakhRadioButton,
            @NonNull final RadioButton koreaRadioButton,
            @NonNull final RadioButton kyrgyzstanRadioButton,
            @NonNull final RadioButton persianRadioButton,
            @NonNull final RadioButton philippinesRadioButton,
            @NonNull final RadioButton polandRadioButton,
            @NonNull final RadioButton portugalRadioButton,
            @NonNull final RadioButton qazaqRadioButton,
            @NonNull final RadioButton russianRadioButton,
            @NonNull final RadioButton spanishRadioButton,
            @NonNull final RadioButton thailandRadioButton,
            @NonNull final RadioGroup translateRadioGroup,
            @NonNull final RadioButton turkeyRadioButton,
            @NonNull final RadioButton turkmenRadioButton,
            @NonNull final RadioButton ukraineRadioButton,
            @NonNull final RadioButton urduRadioButton,
            @NonNull final RadioButton uzbekRadioButton) {
        this.rootView = rootView;
        this.arabicRadioButton = arabicRadioButton;
        this.azerbaijanRadioButton = azerbaijanRadioButton;
        this.bulgariaRadioButton = bulgariaRadioButton;
        this.chineseRadioButton = chineseRadioButton;
        this.englishRadioButton = englishRadioButton;
        this.francoRadioButton = francoRadioButton;
        this.frenchRadioButton = frenchRadioButton;
        this.georgiaRadioButton = georgiaRadioButton;
        this.germanRadioButton = germanRadioButton;
        this.greeceRadioButton = greeceRadioButton;
        this.hint = hint;
        this.indiaRadioButton = indiaRadioButton;
        this.indonesiaRadioButton = indonesiaRadioButton;
        this.italyRadioButton = italyRadioButton;
        this.japanRadioButton = japanRadioButton;
        this.kazakhRadioButton = kazakhRadioButton;
        this.koreaRadioButton = koreaRadioButton;
        this.kyrgyzstanRadioButton = kyrgyzstanRadioButton;
        this.persianRadioButton = persianRadioButton;
        this.philippinesRadioButton = philippinesRadioButton;
        this.polandRadioButton = polandRadioButton;
        this.portugalRadioButton = portugalRadioButton;
        this.qazaqRadioButton = qazaqRadioButton;
        this.russianRadioButton = russianRadioButton;
        this.spanishRadioButton = spanishRadioButton;
        this.thailandRadioButton = thailandRadioButton;
        this.translateRadioGroup = translateRadioGroup;
        this.turkeyRadioButton = turkeyRadioButton;
        this.turkmenRadioButton = turkmenRadioButton;
        this.ukraineRadioButton = ukraineRadioButton;
        this.urduRadioButton = urduRadioButton;
        this.uzbekRadioButton = uzbekRadioButton;
    }

    /**
     * Narrows the ViewBinding return type from View to TranslateLangView.
     */
    @Override
    @NonNull
    public TranslateLangView getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the inflater has no parent from which to build the root's
     * layout params.
     */
    @NonNull
    public static ViewTranslateLangBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; with true and a null parent, addView
     * throws a NullPointerException.
     */
    @NonNull
    public static ViewTranslateLangBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout root itself, which bind must
        // receive; attaching during inflation would return parent instead.
        final View root = inflater.inflate(R.layout.view_translate_lang, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attaching, so if a lookup fails, the exception is thrown with the
        // view already added to parent.
        return bind(root);
    }

    @NonNull
    public static ViewTranslateLangBinding bind(@NonNull View rootView) {
        // First of 32 lookups; i is reassigned before each one, so the final throw names whichever
        // id failed, and the lookups after a failure never run.
        int i = R.id.arabic_radio_button;
        final RadioButton arabicRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, i);
        if (arabicRadioButton != null) {
            i = R.id.azerbaijan_radio_button;
            final RadioButton azerbaijanRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, i);
            if (azerbaijanRadioButton != null) {
                // A view with this id that is not a RadioButton makes the cast throw
                // ClassCastException, not the missing-view error.
                i = R.id.bulgaria_radio_button;
                final RadioButton bulgariaRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, i);
                if (bulgariaRadioButton != null) {
                    i = R.id.chinese_radio_button;
                    final RadioButton chineseRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, i);
                    if (chineseRadioButton != null) {
                        // Example: if english_radio_button is missing, the four buttons before it
                        // were found, the remaining 27 lookups are skipped, and the error names
                        // english_radio_button.
                        i = R.id.english_radio_button;
                        final RadioButton englishRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, i);
                        if (englishRadioButton != null) {
                            i = R.id.franco_radio_button;
                            final RadioButton francoRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, i);
                            if (francoRadioButton != null) {
                                i = R.id.french_radio_button;
                                final RadioButton frenchRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, i);
                                if (frenchRadioButton != null) {
                                    i = R.id.georgia_radio_button;
                                    final RadioButton georgiaRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, i);
                                    if (georgiaRadioButton != null) {
                                        // Lookups follow alphabetical field order, not the order
                                        // of views in the layout file.
                                        i = R.id.german_radio_button;
                                        final RadioButton germanRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, i);
                                        if (germanRadioButton != null) {
                                            i = R.id.greece_radio_button;
                                            final RadioButton greeceRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, i);
                                            if (greeceRadioButton != null) {
                                                // The only TextView in the sequence; it sits between
                                                // the greece and india buttons because of the
                                                // alphabetical order, and it is cast to TextView
                                                // rather than RadioButton.
                                                i = R.id.hint;
                                                final TextView hint = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                if (hint != null) {
                                                    i = R.id.india_radio_button;
                                                    final RadioButton indiaRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, i);
                                                    if (indiaRadioButton != null) {
                                                        i = R.id.indonesia_radio_button;
                                                        final RadioButton indonesiaRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, i);
                                                        if (indonesiaRadioButton != null) {
                                                            i = R.id.italy_radio_button;
                                                            final RadioButton italyRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, i);
                                                            if (italyRadioButton != null) {
                                                                i = R.id.japan_radio_button;
                                                                final RadioButton japanRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, i);
                                                                if (japanRadioButton != null) {
                                                                    i = R.id.kazakh_radio_button;
                                                                    final RadioButton kazakhRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, i);
                                                                    if (kazakhRadioButton != null) {
                                                                        // Example: a layout lacking only korea_radio_button
                                                                        // fails on the 17th lookup, after 16 successful
                                                                        // ones.
                                                                        i = R.id.korea_radio_button;
                                                                        final RadioButton koreaRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, i);
                                                                        if (koreaRadioButton != null) {
                                                                            i = R.id.kyrgyzstan_radio_button;
                                                                            final RadioButton kyrgyzstanRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, i);
                                                                            if (kyrgyzstanRadioButton != null) {
                                                                                // Adding another language option means a new field,
                                                                                // constructor parameter, nested lookup and
                                                                                // constructor argument, all at the same alphabetical
                                                                                // position.
                                                                                i = R.id.persian_radio_button;
                                                                                final RadioButton persianRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, i);
                                                                                if (persianRadioButton != null) {
                                                                                    i = R.id.philippines_radio_button;
                                                                                    final RadioButton philippinesRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, i);
                                                                                    if (philippinesRadioButton != null) {
                                                                                        i = R.id.poland_radio_button;
                                                                                        final RadioButton polandRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, i);
                                                                                        if (polandRadioButton != null) {
                                                                                            i = R.id.portugal_radio_button;
                                                                                            final RadioButton portugalRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, i);
                                                                                            if (portugalRadioButton != null) {
                                                                                                // Example: if qazaq_radio_button is missing, 22
                                                                                                // lookups have succeeded, and the message names
                                                                                                // qazaq_radio_button even if later ids are missing
                                                                                                // too.
                                                                                                i = R.id.qazaq_radio_button;
                                                                                                final RadioButton qazaqRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, i);
                                                                                                if (qazaqRadioButton != null) {
                                                                                                    i = R.id.russian_radio_button;
                                                                                                    final RadioButton russianRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, i);
                                                                                                    if (russianRadioButton != null) {
                                                                                                        i = R.id.spanish_radio_button;
                                                                                                        final RadioButton spanishRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, i);
                                                                                                        if (spanishRadioButton != null) {
                                                                                                            i = R.id.thailand_radio_button;
                                                                                                            final RadioButton thailandRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, i);
                                                                                                            if (thailandRadioButton != null) {
                                                                                                                // The 27th lookup, cast to RadioGroup; only its
                                                                                                                // presence beneath the root is checked, not which
                                                                                                                // buttons it contains.
                                                                                                                i = R.id.translate_radio_group;
                                                                                                                final RadioGroup translateRadioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, i);
                                                                                                                if (translateRadioGroup != null) {
                                                                                                                    i = R.id.turkey_radio_button;
                                                                                                                    final RadioButton turkeyRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, i);
                                                                                                                    if (turkeyRadioButton != null) {
                                                                                                                        i = R.id.turkmen_radio_button;
                                                                                                                        final RadioButton turkmenRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, i);
                                                                                                                        if (turkmenRadioButton != null) {
                                                                                                                            // A view under ukraine_radio_button of another type
                                                                                                                            // fails the cast here with ClassCastException.
                                                                                                                            i = R.id.ukraine_radio_button;
                                                                                                                            final RadioButton ukraineRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, i);
                                                                                                                            if (ukraineRadioButton != null) {
                                                                                                                                i = R.id.urdu_radio_button;
                                                                                                                                final RadioButton urduRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                if (urduRadioButton != null) {
                                                                                                                                    // Last lookup; reaching it means the other 31 were
                                                                                                                                    // found.
                                                                                                                                    i = R.id.uzbek_radio_button;
                                                                                                                                    final RadioButton uzbekRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                    if (uzbekRadioButton != null) {
                                                                                                                                        // Arguments follow the constructor's parameter
                                                                                                                                        // order, which matches the lookup order; the root
                                                                                                                                        // cast throws ClassCastException if the layout root
                                                                                                                                        // is not a TranslateLangView.
                                                                                                                                        return new ViewTranslateLangBinding((TranslateLangView) rootView, arabicRadioButton, azerbaijanRadioButton, bulgariaRadioButton, chineseRadioButton, englishRadioButton, francoRadioButton, frenchRadioButton, georgiaRadioButton, germanRadioButton, greeceRadioButton, hint, indiaRadioButton, indonesiaRadioButton, italyRadioButton, japanRadioButton, kazakhRadioButton, koreaRadioButton, kyrgyzstanRadioButton, persianRadioButton, philippinesRadioButton, polandRadioButton, portugalRadioButton, qazaqRadioButton, russianRadioButton, spanishRadioButton, thailandRadioButton, translateRadioGroup, turkeyRadioButton, turkmenRadioButton, ukraineRadioButton, urduRadioButton, uzbekRadioButton);
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any of the 32 failed checks; for example, a missing uzbek_radio_button
        // leaves i at R.id.uzbek_radio_button after 31 successful lookups.
        final String missingId = rootView.getResources().getResourceName(i);
        // Thrown as NullPointerException, so callers that catch only ClassCastException or
        // resource errors will not catch a missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
