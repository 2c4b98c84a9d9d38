/*
 * Builds a language picker for translation: a radio group of language buttons that reports which
 * language code the user picked. setupLanguages must run once the child views exist, because it
 * finds every button by id. It labels the hint, pre-checks the current language through
 * checkLanguage, and hides, disables or greys buttons depending on the mode and the source
 * language. It registers the listeners last. A click then goes through onCheckedChanged, which
 * maps the checked id to a code and a localized name for OnCodeSelectListener, and then through
 * onClick, which asks the same listener to dismiss.
 */
package com.lorrelix.softkeyboard.translate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrelix.ime.lang.GlobalLangHelper;
import com.lorrelix.keyboard.config.KeyboardLanguage;
import com.lorrelix.softkeyboard.iraq.R;

import ime.arabickeyboard.KeyboardSettings;

/**
 * A RelativeLayout that acts as both the group's check-change listener and every button's click
 * listener. The two callbacks are told apart by which interface method runs: one reports a
 * selection, the other a dismiss.
 */
public class TranslateLangView extends RelativeLayout implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Assigned only in setupLanguages, so checkLanguage and the listener wiring need that method
     * to have run first; before that this field is null.
     */
    private RadioGroup languageGroup;
    /**
     * Kept from the constructor and used to resolve the disabled colour and the localized language
     * names passed to the listener.
     */
    private Context context;

    /**
     * Receives both callbacks. Each call site checks for null, so leaving it unset or setting null
     * silences the view without errors.
     */
    private OnCodeSelectListener codeSelectListener;

    /**
     * Each button field is bound by id in setupLanguages and stays null until then, so no
     * visibility, enable or listener call on it is valid earlier.
     */
    private RadioButton francoButton;
    private RadioButton arabicButton;
    private RadioButton englishButton;
    private RadioButton frenchButton;
    private RadioButton germanButton;
    private RadioButton italyButton;
    private RadioButton turkeyButton;
    private RadioButton spanishButton;
    private RadioButton japanButton;
    private RadioButton koreaButton;
    private RadioButton chineseButton;
    private RadioButton portugalButton;
    private RadioButton greeceButton;
    private RadioButton russianButton;
    private RadioButton persianButton;
    private RadioButton philippinesButton;
    private RadioButton azerbaijanButton;
    private RadioButton kazakhButton;
    private RadioButton uzbekButton;
    private RadioButton kyrgyzstanButton;
    private RadioButton turkmenButton;
    private RadioButton qazaqButton;
    private RadioButton indonesiaButton;
    private RadioButton indiaButton;
    private RadioButton urduButton;

    private RadioButton georgiaButton;
    private RadioButton bulgariaButton;
    private RadioButton thailandButton;
    private RadioButton ukraineButton;
    private RadioButton polandButton;


    /**
     * Shows whether the user is choosing the source or the target language; its text is set once
     * per setupLanguages call.
     */
    private TextView hintView;

    /**
     * A resolved colour int, not a resource id, applied as text colour to buttons turned off in
     * target mode so they look disabled as well as being unclickable.
     */
    private int disabledColor;

    public TranslateLangView(@NonNull Context context) {
        this(context, null);
    }

    public TranslateLangView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain into this one with null attributes and a zero default style;
     * all three end up storing the context.
     */
    public TranslateLangView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Checks the radio button whose code equals currentLang and returns at the first match. The
     * literal is always the receiver of equals, so a null or unknown code matches no branch and
     * leaves the group's check state unchanged. The code strings here are the ones
     * onCheckedChanged reports. For example, a code "ko" reported earlier and passed back in
     * checks the Korea button again.
     */
    private void checkLanguage(String currentLang) {
        if ("ar".equals(currentLang)) {
            languageGroup.check(R.id.arabic_radio_button);
            return;
        }

        if ("franco".equals(currentLang)) {
            languageGroup.check(R.id.franco_radio_button);
            return;
        }

        if ("en".equals(currentLang)) {
            languageGroup.check(R.id.english_radio_button);
            return;
        }

        if ("fr".equals(currentLang)) {
            languageGroup.check(R.id.french_radio_button);
            return;
        }

        if ("it".equals(currentLang)) {
            languageGroup.check(R.id.italy_radio_button);
            return;
        }

        if ("de".equals(currentLang)) {
            languageGroup.check(R.id.german_radio_button);
            return;
        }

        if ("tr".equals(currentLang)) {
            languageGroup.check(R.id.turkey_radio_button);
            return;
        }

        if ("es".equals(currentLang)) {
            languageGroup.check(R.id.spanish_radio_button);
            return;
        }

        if ("ja".equals(currentLang)) {
            languageGroup.check(R.id.japan_radio_button);
            return;
        }

        if ("ko".equals(currentLang)) {
            languageGroup.check(R.id.korea_radio_button);
            return;
        }

        if ("zh".equals(currentLang)) {
            languageGroup.check(R.id.chinese_radio_button);
            return;
        }

        if ("fil".equals(currentLang)) {
            languageGroup.check(R.id.philippines_radio_button);
            return;
        }

        if ("pt".equals(currentLang)) {
            languageGroup.check(R.id.portugal_radio_button);
            return;
        }

        if ("el".equals(currentLang)) {
            languageGroup.check(R.id.greece_radio_button);
            return;
        }

        if ("ru".equals(currentLang)) {
            languageGroup.check(R.id.russian_radio_button);
            return;
        }

        if ("fa".equals(currentLang)) {
            languageGroup.check(R.id.persian_radio_button);
            return;
        }

        if ("az".equals(currentLang)) {
            languageGroup.check(R.id.azerbaijan_radio_button);
            return;
        }

        if ("kk".equals(currentLang)) {
            languageGroup.check(R.id.kazakh_radio_button);
            return;
        }

        if ("uz".equals(currentLang)) {
            languageGroup.check(R.id.uzbek_radio_button);
            return;
        }

        if ("ky".equals(currentLang)) {
            languageGroup.check(R.id.kyrgyzstan_radio_button);
            return;
        }

        if ("tk".equals(currentLang)) {
            languageGroup.check(R.id.turkmen_radio_button);
            return;
        }

        if ("qazaq".equals(currentLang)) {
            languageGroup.check(R.id.qazaq_radio_button);
            return;
        }

        if ("id".equals(currentLang)) {
            languageGroup.check(R.id.indonesia_radio_button);
            return;
        }

        if ("hi".equals(currentLang)) {
            languageGroup.check(R.id.india_radio_button);
            return;
        }

        if ("ur".equals(currentLang)) {
            languageGroup.check(R.id.urdu_radio_button);
            return;
        }

        if ("ka".equals(currentLang)) {
            languageGroup.check(R.id.georgia_radio_button);
            return;
        }

        if ("bg".equals(currentLang)) {
            languageGroup.check(R.id.bulgaria_radio_button);
            return;
        }

        if ("th".equals(currentLang)) {
            languageGroup.check(R.id.thailand_radio_button);
            return;
        }

        if ("uk".equals(currentLang)) {
            languageGroup.check(R.id.ukraine_radio_button);
            return;
        }

        if ("pl".equals(currentLang)) {
            languageGroup.check(R.id.poland_radio_button);
            return;
        }

        if ("auto".equals(currentLang)) {
            languageGroup.check(R.id.uzbek_radio_button);
            return;
        }

    }

    /**
     * Binds all views, sets the hint and the pre-checked button, applies mode-specific visibility
     * and enabled state, then attaches listeners. selectFromLang chooses between source mode and
     * target mode. In target mode fromLang decides which targets are turned off.
     */
    public void setupLanguages(String fromLang, String toLang, boolean selectFromLang, int panelWidth) {
        languageGroup = findViewById(R.id.translate_radio_group);
        arabicButton = findViewById(R.id.arabic_radio_button);
        francoButton = findViewById(R.id.franco_radio_button);
        englishButton = findViewById(R.id.english_radio_button);
        frenchButton = findViewById(R.id.french_radio_button);
        germanButton = findViewById(R.id.german_radio_button);
        italyButton = findViewById(R.id.italy_radio_button);
        turkeyButton = findViewById(R.id.turkey_radio_button);
        spanishButton = findViewById(R.id.spanish_radio_button);
        japanButton = findViewById(R.id.japan_radio_button);
        koreaButton = findViewById(R.id.korea_radio_button);
        chineseButton = findViewById(R.id.chinese_radio_button);
        portugalButton = findViewById(R.id.portugal_radio_button);
        greeceButton = findViewById(R.id.greece_radio_button);
        russianButton = findViewById(R.id.russian_radio_button);
        persianButton = findViewById(R.id.persian_radio_button);
        philippinesButton = findViewById(R.id.philippines_radio_button);
        azerbaijanButton = findViewById(R.id.azerbaijan_radio_button);
        kazakhButton = findViewById(R.id.kazakh_radio_button);

        uzbekButton = findViewById(R.id.uzbek_radio_button);
        kyrgyzstanButton = findViewById(R.id.kyrgyzstan_radio_button);
        turkmenButton = findViewById(R.id.turkmen_radio_button);
        qazaqButton = findViewById(R.id.qazaq_radio_button);
        indonesiaButton = findViewById(R.id.indonesia_radio_button);

        urduButton = findViewById(R.id.urdu_radio_button);
        indiaButton = findViewById(R.id.india_radio_button);

        georgiaButton = findViewById(R.id.georgia_radio_button);
        bulgariaButton = findViewById(R.id.bulgaria_radio_button);
        thailandButton = findViewById(R.id.thailand_radio_button);
        ukraineButton = findViewById(R.id.ukraine_radio_button);
        polandButton = findViewById(R.id.poland_radio_button);

        hintView = findViewById(R.id.hint);
        // Resolved before the branches below, because the target-mode code applies it to every
        // button it disables.
        disabledColor = context.getResources().getColor(R.color.lang_disable_color);

        if (selectFromLang) {
            hintView.setText(R.string.translate_select_source_language);
        } else {
            hintView.setText(R.string.translate_select_target_language);
        }

        // The language to pre-check follows the mode. With selectFromLang true, fromLang "en" and
        // toLang "ar", English is checked; with false, Arabic is checked.
        String currentLang;
        if (selectFromLang) {
            currentLang = fromLang;
        } else {
            currentLang = toLang;
        }
        // Runs before the group listener is attached, so on a first setup this programmatic check
        // does not call onCodeSelected. Only a user's later change reports a code.
        checkLanguage(currentLang);

        // Source mode hides most buttons. Arabic, Franco, English, French, Turkmen and Qazaq are
        // not hidden here, and the global-keyboard block further down can show one hidden button
        // again.
        if (selectFromLang) {
            germanButton.setVisibility(GONE);
            italyButton.setVisibility(GONE);
            turkeyButton.setVisibility(GONE);
            spanishButton.setVisibility(GONE);
            japanButton.setVisibility(GONE);
            koreaButton.setVisibility(GONE);

            chineseButton.setVisibility(GONE);
            portugalButton.setVisibility(GONE);
            greeceButton.setVisibility(GONE);
            russianButton.setVisibility(GONE);
            persianButton.setVisibility(GONE);

            philippinesButton.setVisibility(GONE);

            azerbaijanButton.setVisibility(GONE);
            kazakhButton.setVisibility(GONE);
            uzbekButton.setVisibility(GONE);

            kyrgyzstanButton.setVisibility(GONE);
            indonesiaButton.setVisibility(GONE);
            urduButton.setVisibility(GONE);

            indiaButton.setVisibility(GONE);
            georgiaButton.setVisibility(GONE);
            bulgariaButton.setVisibility(GONE);
            thailandButton.setVisibility(GONE);
            ukraineButton.setVisibility(GONE);
            polandButton.setVisibility(GONE);
        } else {
            // Franco is offered only as a source, so it is hidden whenever the target is being
            // chosen.
            francoButton.setVisibility(GONE);
            // When the source is Franco, these target buttons are both disabled and greyed.
            // Arabic, Turkmen and Qazaq are not in this list and stay enabled.
            if ("franco".equals(fromLang)) {
                englishButton.setEnabled(false);
                frenchButton.setEnabled(false);
                germanButton.setEnabled(false);
                italyButton.setEnabled(false);
                turkeyButton.setEnabled(false);
                spanishButton.setEnabled(false);
                japanButton.setEnabled(false);
                koreaButton.setEnabled(false);

                chineseButton.setEnabled(false);
                portugalButton.setEnabled(false);
                greeceButton.setEnabled(false);
                russianButton.setEnabled(false);
                persianButton.setEnabled(false);

                philippinesButton.setEnabled(false);

                azerbaijanButton.setEnabled(false);
                kazakhButton.setEnabled(false);
                uzbekButton.setEnabled(false);
                kyrgyzstanButton.setEnabled(false);
                indonesiaButton.setEnabled(false);
                urduButton.setEnabled(false);

                indiaButton.setEnabled(false);
                georgiaButton.setEnabled(false);
                bulgariaButton.setEnabled(false);

                thailandButton.setEnabled(false);
                ukraineButton.setEnabled(false);
                polandButton.setEnabled(false);

                // setEnabled alone does not change the text here, so the same buttons also get
                // disabledColor to look inactive.
                englishButton.setTextColor(disabledColor);
                frenchButton.setTextColor(disabledColor);
                germanButton.setTextColor(disabledColor);
                italyButton.setTextColor(disabledColor);
                turkeyButton.setTextColor(disabledColor);
                spanishButton.setTextColor(disabledColor);
                japanButton.setTextColor(disabledColor);
                koreaButton.setTextColor(disabledColor);
                chineseButton.setTextColor(disabledColor);
                portugalButton.setTextColor(disabledColor);
                greeceButton.setTextColor(disabledColor);
                russianButton.setTextColor(disabledColor);
                persianButton.setTextColor(disabledColor);
                philippinesButton.setTextColor(disabledColor);
                azerbaijanButton.setTextColor(disabledColor);
                kazakhButton.setTextColor(disabledColor);
                uzbekButton.setTextColor(disabledColor);
                kyrgyzstanButton.setTextColor(disabledColor);
                indonesiaButton.setTextColor(disabledColor);
                urduButton.setTextColor(disabledColor);
                indiaButton.setTextColor(disabledColor);
                georgiaButton.setTextColor(disabledColor);
                bulgariaButton.setTextColor(disabledColor);
                thailandButton.setTextColor(disabledColor);
                ukraineButton.setTextColor(disabledColor);
                polandButton.setTextColor(disabledColor);
            }
            // For the source codes listed in this chain, the matching target button is disabled
            // and greyed so the target cannot be the same language. For example, fromLang "ru"
            // turns off Russian and leaves the rest as they were. This runs after the Franco
            // block, and "franco" matches none of these branches.
            if ("en".equals(fromLang)) {
                englishButton.setEnabled(false);
                englishButton.setTextColor(disabledColor);
            } else if ("fr".equals(fromLang)) {
                frenchButton.setEnabled(false);
                frenchButton.setTextColor(disabledColor);
            } else if ("ar".equals(fromLang)) {
                arabicButton.setEnabled(false);
                arabicButton.setTextColor(disabledColor);

            } else if ("tr".equals(fromLang)) {
                turkeyButton.setEnabled(false);
                turkeyButton.setTextColor(disabledColor);
            } else if ("kk".equals(fromLang)) {
                kazakhButton.setEnabled(false);
                kazakhButton.setTextColor(disabledColor);
            } else if ("ru".equals(fromLang)) {
                russianButton.setEnabled(false);
                russianButton.setTextColor(disabledColor);
            } else if ("fa".equals(fromLang)) {
                persianButton.setEnabled(false);
                persianButton.setTextColor(disabledColor);
            } else if ("uz".equals(fromLang)) {
                uzbekButton.setEnabled(false);
                uzbekButton.setTextColor(disabledColor);
            } else if ("auto".equals(fromLang)) {
                uzbekButton.setEnabled(false);
                uzbekButton.setTextColor(disabledColor);
            }
        }

        // Attached only after the pre-check and all visibility and enabled changes, so setup
        // itself does not trigger callbacks the first time through.
        languageGroup.setOnCheckedChangeListener(this);
        // Every button also gets the click listener, so any tap on an enabled button, including
        // the one already checked, reaches onClick and the dismiss.
        arabicButton.setOnClickListener(this);
        francoButton.setOnClickListener(this);
        englishButton.setOnClickListener(this);
        frenchButton.setOnClickListener(this);
        germanButton.setOnClickListener(this);
        italyButton.setOnClickListener(this);
        turkeyButton.setOnClickListener(this);
        spanishButton.setOnClickListener(this);
        japanButton.setOnClickListener(this);
        koreaButton.setOnClickListener(this);
        chineseButton.setOnClickListener(this);
        portugalButton.setOnClickListener(this);
        greeceButton.setOnClickListener(this);
        russianButton.setOnClickListener(this);
        persianButton.setOnClickListener(this);
        philippinesButton.setOnClickListener(this);
        azerbaijanButton.setOnClickListener(this);
        kazakhButton.setOnClickListener(this);
        uzbekButton.setOnClickListener(this);
        kyrgyzstanButton.setOnClickListener(this);
        turkmenButton.setOnClickListener(this);
        qazaqButton.setOnClickListener(this);
        indonesiaButton.setOnClickListener(this);

        indiaButton.setOnClickListener(this);
        urduButton.setOnClickListener(this);
        georgiaButton.setOnClickListener(this);
        bulgariaButton.setOnClickListener(this);
        thailandButton.setOnClickListener(this);
        ukraineButton.setOnClickListener(this);
        polandButton.setOnClickListener(this);

        // Azerbaijan and Bulgaria are hidden in both modes, after the mode-specific block. In
        // source mode the switch below can show Azerbaijan again for "az"; it has no Bulgaria
        // case.
        azerbaijanButton.setVisibility(GONE);
        bulgariaButton.setVisibility(GONE);
        // When picking the source language, also show the button of the current keyboard language
        if (selectFromLang && KeyboardSettings.isGlobalKeyboardEnabled()) {
            // Reads the language from the global keyboard configuration. A null result ends
            // setupLanguages here, which skips nothing because this is the method's last block.
            KeyboardLanguage language = GlobalLangHelper.INSTANCE.getCurrentConfig().getTranslateLanguage();
            if (language == null) return;
            // Shows the one button whose code matches and undoes the hiding done above. For
            // example, a keyboard code "de" makes German visible again next to the default source
            // set. A code with no case leaves visibility unchanged.
            switch (language.getCode()) {
                case "en":
                    englishButton.setVisibility(VISIBLE);
                    break;
                case "fr":
                    frenchButton.setVisibility(VISIBLE);
                    break;
                case "ar":
                    arabicButton.setVisibility(VISIBLE);
                    break;
                case "de":
                    germanButton.setVisibility(VISIBLE);
                    break;
                case "it":
                    italyButton.setVisibility(VISIBLE);
                    break;
                case "tr":
                    turkeyButton.setVisibility(VISIBLE);
                    break;
                case "es":
                    spanishButton.setVisibility(VISIBLE);
                    break;
                case "ja":
                    japanButton.setVisibility(VISIBLE);
                    break;
                case "ko":
                    koreaButton.setVisibility(VISIBLE);
                    break;
                case "zh":
                    chineseButton.setVisibility(VISIBLE);
                    break;
                case "pt":
                    portugalButton.setVisibility(VISIBLE);
                    break;
                case "el":
                    greeceButton.setVisibility(VISIBLE);
                    break;
                case "ru":
                    russianButton.setVisibility(VISIBLE);
                    break;
                case "fa":
                    persianButton.setVisibility(VISIBLE);
                    break;
                case "fil":
                    philippinesButton.setVisibility(VISIBLE);
                    break;
                case "az":
                    azerbaijanButton.setVisibility(VISIBLE);
                    break;
                case "kk":
                    kazakhButton.setVisibility(VISIBLE);
                    break;
                case "uz":
                    uzbekButton.setVisibility(VISIBLE);
                    break;
                case "ky":
                    kyrgyzstanButton.setVisibility(VISIBLE);
                    break;
                case "tk":
                    turkmenButton.setVisibility(VISIBLE);
                    break;
                case "id":
                    indonesiaButton.setVisibility(VISIBLE);
                    break;
                case "hi":
                    indiaButton.setVisibility(VISIBLE);
                    break;
                case "ka":
                    georgiaButton.setVisibility(VISIBLE);
                    break;
                case "th":
                    thailandButton.setVisibility(VISIBLE);
                    break;
                case "uk":
                    ukraineButton.setVisibility(VISIBLE);
                    break;
                case "pl":
                    polandButton.setVisibility(VISIBLE);
                    break;
                case "auto":
                    uzbekButton.setVisibility(VISIBLE);
                    break;
            }
        }

    }


    /**
     * Maps the newly checked button id to a language code and its localized display name and
     * passes both to the listener. If the group is cleared, RadioGroup passes -1, which matches no
     * case, so nothing is reported.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Each case pairs an id with the same code checkLanguage uses for that id. The codes and
        // ids must stay in step in both methods, or a reported code would not re-check its own
        // button.
        switch (checkedId) {
            case R.id.franco_radio_button:
                if (codeSelectListener != null) {
                    codeSelectListener.onCodeSelected("franco", context.getString(R.string.translate_franco));
                }
                break;
            case R.id.arabic_radio_button:
                if (codeSelectListener != null) {
                    codeSelectListener.onCodeSelected("ar", context.getString(R.string.translate_arabic));
                }
                break;

            case R.id.english_radio_button:
                if (codeSelectListener != null) {
                    codeSelectListener.onCodeSelected("en", context.getString(R.string.translate_english));
                }
                break;
            case R.id.french_radio_button:
                if (codeSelectListener != null) {
                    codeSelectListener.onCodeSelected("fr", context.getString(R.string.translate_french));
                }
                break;
            case R.id.german_radio_button:
                if (codeSelectListener != null) {
                    codeSelectListener.onCodeSelected("de", context.getString(R.string.translate_german));
                }
                break;
            case R.id.italy_radio_button:
                if (codeSelectListener != null) {
                    codeSelectListener.onCodeSelected("it", context.getString(R.string.translate_italian));
                }
                break;
            case R.id.turkey_radio_button:
                if (codeSelectListener != null) {
                    codeSelectListener.onCodeSelected("tr", context.getString(R.string.translate_turkish));
                }
                break;
            case R.id.spanish_radio_button:
                if (codeSelectListener != null) {
                    codeSelectListener.onCodeSelected("es", context.getString(R.string.translate_spanish));
                }
                break;
            case R.id.japan_radio_button:
                if (codeSelectListener != null) {
                    codeSelectListener.onCodeSelected("ja", context.getString(R.string.translate_japan));
                }
                break;
            case R.id.korea_radio_button:
                if (codeSelectListener != null) {
                    codeSelectListener.onCodeSelected("ko", context.getString(R.string.translate_korea));
                }
                break;
            case R.id.chinese_radio_button:
                if (codeSelectListener != null) {
                    codeSelectListener.onCodeSelected("zh", context.getString(R.string.translate_chinese));
                }
                break;
            case R.id.portugal_radio_button:
                if (codeSelectListener != null) {
                    codeSelectListener.onCodeSelected("pt", context.getString(R.string.translate_portugal));
                }
                break;
            case R.id.greece_radio_button:
                if (codeSelectListener != null) {
                    codeSelectListener.onCodeSelected("el", context.getString(R.string.translate_greece));
                }
                break;
            case R.id.russian_radio_button:
                if (codeSelectListener != null) {
                    codeSelectListener.onCodeSelected("ru", context.getString(R.string.translate_russian));
                }
                break;
            case R.id.persian_radio_button:
                if (codeSelectListener != null) {
                    codeSelectListener.onCodeSelected("fa", context.getString(R.string.translate_persian));
                }
                break;
            case R.id.philippines_radio_button:
                if (codeSelectListener != null) {
                    codeSelectListener.onCodeSelected("fil", context.getString(R.string.translate_philippines));
                }
                break;
            case R.id.azerbaijan_radio_button:
                if (codeSelectListener != null) {
                    codeSelectListener.onCodeSelected("az", context.getString(R.string.translate_azerbaijan));
                }
                break;
            case R.id.kazakh_radio_button:
                if (codeSelectListener != null) {
                    codeSelectListener.onCodeSelected("kk", context.getString(R.string.translate_kazakh));
                }
                break;
            case R.id.uzbek_radio_button:
                if (codeSelectListener != null) {
                    codeSelectListener.onCodeSelected("uz", context.getString(R.string.translate_uzbek));
                }
                break;
            case R.id.kyrgyzstan_radio_button:
                if (codeSelectListener != null) {
                    codeSelectListener.onCodeSelected("ky", context.getString(R.string.translate_kyrgyzstan));
                }
                break;
            case R.id.turkmen_radio_button:
                if (codeSelectListener != null) {
                    codeSelectListener.onCodeSelected("tk", context.getString(R.string.translate_turkmen));
                }
                break;
            case R.id.qazaq_radio_button:
                if (codeSelectListener != null) {
                    codeSelectListener.onCodeSelected("qazaq", context.getString(R.string.translate_qazaq));
                }
                break;
            case R.id.indonesia_radio_button:
                if (codeSelectListener != null) {
                    codeSelectListener.onCodeSelected("id", context.getString(R.string.translate_indonesia));
                }
                break;
            case R.id.india_radio_button:
                if (codeSelectListener != null) {
                    codeSelectListener.onCodeSelected("hi", context.getString(R.string.translate_india));
                }
                break;
            case R.id.urdu_radio_button:
                if (codeSelectListener != null) {
                    codeSelectListener.onCodeSelected("ur", context.getString(R.string.translate_urdu));
                }
                break;
            case R.id.georgia_radio_button:
                if (codeSelectListener != null) {
                    codeSelectListener.onCodeSelected("ka", context.getString(R.string.translate_georgia));
                }
                break;
            case R.id.bulgaria_radio_button:
                if (codeSelectListener != null) {
                    codeSelectListener.onCodeSelected("bg", context.getString(R.string.translate_bulgaria));
                }
                break;
            case R.id.thailand_radio_button:
                if (codeSelectListener != null) {
                    codeSelectListener.onCodeSelected("th", context.getString(R.string.translate_thailand));
                }
                break;
            case R.id.ukraine_radio_button:
                if (codeSelectListener != null) {
                    codeSelectListener.onCodeSelected("uk", context.getString(R.string.translate_ukraine));
                }
                break;
            case R.id.poland_radio_button:
                if (codeSelectListener != null) {
                    codeSelectListener.onCodeSelected("pl", context.getString(R.string.translate_poland));
                }
                break;
        }
    }

    /**
     * On a user tap, CompoundButton.performClick toggles the check before calling the click
     * listener. So onCheckedChanged reports the new code first, and this dismiss follows. Tapping
     * the button that is already checked changes nothing in the group, so only onDismiss runs.
     */
    @Override
    public void onClick(View v) {
        // The ids listed are the same thirty language buttons that setupLanguages registers. Any
        // other view id falls through without a callback.
        switch (v.getId()) {
            case R.id.arabic_radio_button:
            case R.id.franco_radio_button:
            case R.id.english_radio_button:
            case R.id.french_radio_button:
            case R.id.german_radio_button:
            case R.id.italy_radio_button:
            case R.id.turkey_radio_button:
            case R.id.spanish_radio_button:
            case R.id.japan_radio_button:
            case R.id.korea_radio_button:
            case R.id.chinese_radio_button:
            case R.id.portugal_radio_button:
            case R.id.greece_radio_button:
            case R.id.russian_radio_button:
            case R.id.persian_radio_button:
            case R.id.philippines_radio_button:
            case R.id.azerbaijan_radio_button:
            case R.id.kazakh_radio_button:
            case R.id.uzbek_radio_button:
            case R.id.kyrgyzstan_radio_button:
            case R.id.turkmen_radio_button:
            case R.id.qazaq_radio_button:
            case R.id.indonesia_radio_button:
            case R.id.india_radio_button:
            case R.id.urdu_radio_button:
            case R.id.georgia_radio_button:
            case R.id.bulgaria_radio_button:
            case R.id.thailand_radio_button:
            case R.id.ukraine_radio_button:
            case R.id.poland_radio_button:

                if (codeSelectListener != null) {
                    codeSelectListener.onDismiss();
                }
                break;
        }
    }

    /**
     * Can be called before or after setupLanguages, since every callback reads this field when it
     * fires.
     */
    public void setOnCodeSelectListener(OnCodeSelectListener codeSelectListener) {
        this.codeSelectListener = codeSelectListener;
    }

    /**
     * onCodeSelected receives the code and the localized name taken from string resources.
     * onDismiss follows a tap on any enabled language button.
     */
    public interface OnCodeSelectListener {
        void onCodeSelected(String code, String language);

        void onDismiss();
    }
}
