package com.lorrelix.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lantarex.ime.InputManager;
import com.lorrelix.baselibrary.utils.LanguageUtils;
import com.lorrelix.baselibrary.utils.PrefUtils;

import app.ui.binding.EnginePredictBinding;

/** The correction and prediction settings, opened from the keyboard's correction dialogs and tips. */
public class EnginePredictActivity extends Activity {
    public static final String EXTRA_SCROLL = "scrollOnShow";
    public static final String EXTRA_FROM = "from";

    /** scrollOnShow scrolls the page to the prediction card; from names the place that opened it. */
    public static void launch(Context context, boolean scrollOnShow, String from) {
        Intent intent = new Intent(context, EnginePredictActivity.class);
        intent.putExtra(EXTRA_SCROLL, scrollOnShow);
        intent.putExtra(EXTRA_FROM, from);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EnginePredictBinding b = EnginePredictBinding.inflate(getLayoutInflater());
        setContentView(b.getRoot());
        // Correction is one choice for every keyboard; the keyboard reads it per language (AutoCorrectHelper).
        bind(b.correctGroup, b.correctEnable, b.correctDisable, "IS_AUTO_CORRECT_COMMIT_OPEN_AR", LanguageUtils.isMainRegion(), on -> {
            for (String lang : new String[]{"EN", "FR", "FOUR", "GLOBAL"}) {
                PrefUtils.putBoolean(this, "IS_AUTO_CORRECT_COMMIT_OPEN_" + lang, on);
            }
        });
        // Prediction per keyboard: the keyboard reads the Arabic, English and other-language flags of InputManager.
        bind(b.arabicGroup, b.arabicEnable, b.arabicDisable, "IS_AR_PREDICT_OPEN", true, on -> InputManager.arPredictEnabled = on);
        bind(b.englishGroup, b.englishEnable, b.englishDisable, "IS_EN_PREDICT_OPEN", true,
                on -> InputManager.enPredictEnabled = InputManager.enPredictActive = on);
        bind(b.suggestGroup, b.suggestEnable, b.suggestDisable, "IS_GLOBAL_PREDICT_OPEN", true, on -> InputManager.globalPredictEnabled = on);
        bind(b.frenchGroup, b.frenchEnable, b.frenchDisable, "IS_FRENCH_PREDICT_OPEN", true, on -> { });
        bind(b.persianGroup, b.persianEnable, b.persianDisable, "IS_PERSIAN_PREDICT_OPEN", true, on -> { });
        bind(b.russianGroup, b.russianEnable, b.russianDisable, "IS_RUSSIAN_PREDICT_OPEN", true, on -> { });
        bind(b.cyrillGroup, b.cyrillEnable, b.cyrillDisable, "IS_CYRILL_PREDICT_OPEN", true, on -> { });
        bind(b.latinGroup, b.latinEnable, b.latinDisable, "IS_LATIN_PREDICT_OPEN", true, on -> { });
        if (getIntent().getBooleanExtra(EXTRA_SCROLL, false)) {
            b.getRoot().post(() -> b.getRoot().scrollTo(0, b.placeHolder.getTop()));
        }
    }

    /** Shows the stored choice of key and stores each new one, handing it to apply as well. */
    private void bind(RadioGroup group, RadioButton enable, RadioButton disable, String key, boolean def,
                      java.util.function.Consumer<Boolean> apply) {
        (PrefUtils.getBoolean(this, key, def) ? enable : disable).setChecked(true);
        group.setOnCheckedChangeListener((g, id) -> {
            PrefUtils.putBoolean(this, key, id == enable.getId());
            apply.accept(id == enable.getId());
        });
    }
}
