/*
 * Builds one keyboard configuration per numeric type code for the global-language keyboards, each
 * by chaining setters on a fresh KeyboardConfig builder and calling build. The constructor flag
 * decides the number-row layout for every branch: most pick a different XML resource, while four
 * languages keep one resource and set a row mode instead. Each config gets a KeyboardLanguage
 * whose second code is "ar" and whose hint text is fixed when the config is built. Codes the when
 * does not list fall through to a builder with nothing set.
 */
package com.lorrelix.ime.lang

import com.lorrelix.baselibrary.utils.DimenUtils
import com.lorrelix.keyboard.config.KeyboardConfig
import com.lorrelix.keyboard.config.KeyboardLanguage
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.softkeyboard.view.KeyboardDisplaySettings

/**
 * withRow stays fixed for the factory's lifetime, so a changed row preference only takes effect
 * through a new factory, which GlobalLangHelper.rebuildConfigs creates on each call.
 */
class GlobalLangConfigFactory(private val withRow: Boolean) {

    /**
     * Each call starts from a new builder. For example, createConfig(32) returns a config named
     * global_french with dictionary french and language code fr, while createConfig(99) reaches
     * the else branch.
     */
    fun createConfig(type: Int): KeyboardConfig {
        when (type) {

            2 -> {
                // Types 2 and 6 are the only branches whose base name equals their own name; every
                // other branch uses english as its base name.
                return KeyboardConfig.newBuilder()
                    .setName("english")
                    .setBaseName("english")
                    .setType(2)
                    .setLanguageCode("en")
                    .setDictionary("english")
                    .setGlobal(true)
                    .setDisplayName("English")
                    .setXmlRes(if (withRow) R.xml.keyboard_english_with_row else R.xml.keyboard_english)
                    .setTranslateLanguage(KeyboardLanguage("en", "ar", DimenUtils.getString(R.string.translate_hint_english)))
                    .build()
            }

            // Type 6 and type 34 pick the same Russian layouts and hint string. Type 34 has its
            // own dictionary, global_russian, and is flagged non-Latin with a Latin switch, while
            // type 6 uses the russian dictionary.
            6 -> {
                return KeyboardConfig.newBuilder()
                    .setName("russian")
                    .setBaseName("russian")
                    .setType(6)
                    .setLanguageCode("ru")
                    .setDictionary("russian")
                    .setGlobal(true)
                    .setDisplayName("Русский")
                    .setXmlRes(if (withRow) R.xml.keyboard_russian_with_row else R.xml.keyboard_russian)
                    .setTranslateLanguage(KeyboardLanguage("ru", "ar", DimenUtils.getString(R.string.translate_hint_global_russian)))
                    .build()
            }

            30 -> {
                // Reuses the english base name and is the only branch that sets the Turkish
                // capital flag.
                return KeyboardConfig.newBuilder()
                    .setName("global_turkey")
                    .setBaseName("english")
                    .setType(30)
                    .setDictionary("global_turkey")
                    .setLanguageCode("tr")
                    .setTurkishCapital(true)
                    .setGlobal(true)
                    .setDisplayName("Türkçe")
                    .setTranslateLanguage(KeyboardLanguage("tr", "ar", DimenUtils.getString(R.string.translate_hint_global_turkey)))
                    .setXmlRes(if (withRow) R.xml.turkey_keyboard_with_row else R.xml.turkey_keyboard)
                    .build()
            }

            31 -> {
                // Arabic and Persian are the only branches that set right-to-left; Arabic also
                // enables suggestion and association, as the Chinese branch does.
                return KeyboardConfig.newBuilder()
                    .setName("global_arabic")
                    .setBaseName("english")
                    .setType(31)
                    .setDictionary("global_arabic")
                    .setLanguageCode("ar")
                    .setGlobal(true)
                    .setDisplayName("العربية")
                    .setSuggestion(true)
                    .setAssociation(true)
                    .setRtl(true)
                    .setXmlRes(if (withRow) R.xml.keyboard_arabic_with_row_ar else R.xml.keyboard_arabic)
                    .setTranslateLanguage(KeyboardLanguage("ar", "ar", DimenUtils.getString(R.string.translate_hint_global_arabic)))
                    .build()
            }

            33 -> {
                // The Arabic-number-row setting only matters when withRow is true; without a row
                // this always uses keyboard_persian_swift.
                return KeyboardConfig.newBuilder()
                    .setName("global_persian")
                    .setBaseName("english")
                    .setType(33)
                    .setDictionary("global_persian")
                    .setLanguageCode("fa")
                    .setGlobal(true)
                    .setSuggestion(true)
                    .setDisplayName("فارسی")
                    .setRtl(true)
                    .setXmlRes(
                        if (withRow)
                            if (KeyboardDisplaySettings.getInstance().isArabicNumberRow()) {
                                // The display setting is read once, while building, so toggling it
                                // later leaves an already built config unchanged; only a new
                                // createConfig call, such as one made by
                                // GlobalLangHelper.rebuildConfigs, picks it up.
                                R.xml.keyboard_persian_swift_with_row_ar
                            } else {
                                R.xml.keyboard_persian_swift_with_row
                            }
                        else R.xml.keyboard_persian_swift
                    )
                    .setTranslateLanguage(KeyboardLanguage("fa", "ar", DimenUtils.getString(R.string.translate_hint_global_persian)))
                    .build()
            }

            32 -> {
                return KeyboardConfig.newBuilder()
                    .setName("global_french")
                    .setBaseName("english")
                    .setType(32)
                    .setLanguageCode("fr")
                    .setDictionary("french")
                    .setGlobal(true)
                    .setDisplayName("Français")
                    .setXmlRes(if (withRow) R.xml.keyboard_french_with_row else R.xml.keyboard_french)
                    .setTranslateLanguage(KeyboardLanguage("fr", "ar", DimenUtils.getString(R.string.translate_hint_global_french)))
                    .build()
            }

            34 -> {
                return KeyboardConfig.newBuilder()
                    .setName("global_russian")
                    .setBaseName("english")
                    .setType(34)
                    .setNonLatin(true)
                    .setLatinSwitch(true)
                    .setLanguageCode("ru")
                    .setDictionary("global_russian")
                    .setGlobal(true)
                    .setDisplayName("Русский")
                    .setXmlRes(if (withRow) R.xml.keyboard_russian_with_row else R.xml.keyboard_russian)
                    .setTranslateLanguage(KeyboardLanguage("ru", "ar", DimenUtils.getString(R.string.translate_hint_global_russian)))
                    .build()
            }

            //意大利
            36 -> {
                // From here through type 38 the layout resource is the same with or without a row;
                // withRow only switches the row mode between 4 and 2.
                return KeyboardConfig.newBuilder()
                    .setName("global_italy")
                    .setBaseName("english")
                    .setType(36)
                    .setLanguageCode("it")
                    .setDictionary("global_italy")
                    .setGlobal(true)
                    .setDisplayName("Italiano")
                    .setRowMode(if (withRow) 4 else 2)
                    .setXmlRes(R.xml.italy_keyboard)
                    .setTranslateLanguage(KeyboardLanguage("it", "ar", DimenUtils.getString(R.string.translate_hint_global_italy)))
                    .build()
            }
            35 -> {
                return KeyboardConfig.newBuilder()
                    .setName("global_spanish")
                    .setBaseName("english")
                    .setType(35)
                    .setLanguageCode("es")
                    .setDictionary("global_spanish")
                    .setGlobal(true)
                    .setDisplayName("Español")
                    .setRowMode(if (withRow) 4 else 2)
                    .setXmlRes(R.xml.spanish_keyboard)
                    .setTranslateLanguage(KeyboardLanguage("es", "ar", DimenUtils.getString(R.string.translate_hint_global_spanish)))
                    .build()
            }
            37 -> {
                return KeyboardConfig.newBuilder()
                    .setName("global_german")
                    .setBaseName("english")
                    .setType(37)
                    .setLanguageCode("de")
                    .setDictionary("global_german")
                    .setGlobal(true)
                    .setDisplayName("Deutsch")
                    .setRowMode(if (withRow) 4 else 2)
                    .setXmlRes(R.xml.german_keyboard)
                    .setTranslateLanguage(KeyboardLanguage("de", "ar", DimenUtils.getString(R.string.translate_hint_global_german)))
                    .build()
            }
            38 -> {
                return KeyboardConfig.newBuilder()
                    .setName("global_azerbaijan")
                    .setBaseName("english")
                    .setType(38)
                    .setLanguageCode("az")
                    .setDictionary("global_azerbaijan")
                    .setGlobal(true)
                    .setDisplayName("Azərbaycan")
                    .setRowMode(if (withRow) 4 else 2)
                    .setXmlRes(R.xml.azerbaijan_keyboard)
                    .setTranslateLanguage(KeyboardLanguage("az", "ar", DimenUtils.getString(R.string.translate_hint_global_azerbaijan)))
                    .build()
            }
            39 -> {
                // Korean and Chinese are the only two branches that set input mode 1 and
                // composing.
                return KeyboardConfig.newBuilder()
                    .setName("global_korea")
                    .setBaseName("english")
                    .setType(39)
                    .setDictionary("global_korea")
                    .setInputMode(1)
                    .setLanguageCode("ko")
                    .setComposing(true)
                    .setGlobal(true)
                    .setDisplayName("한국어")
                    .setXmlRes(if (withRow) R.xml.keyboard_korean_with_row else R.xml.keyboard_korean)
                    .setTranslateLanguage(KeyboardLanguage("ko", "ar", DimenUtils.getString(R.string.translate_hint_global_korea)))
                    .build()
            }
            40 -> {
                // This is the only branch that turns off auto-capitalize and the only one whose
                // hint is a literal string rather than a resource read through DimenUtils.
                return KeyboardConfig.newBuilder()
                    .setName("global_chinese")
                    .setBaseName("english")
                    .setType(40)
                    .setDictionary("global_chinese")
                    .setInputMode(1)
                    .setLanguageCode("zh")
                    .setSuggestion(true)
                    .setAssociation(true)
                    .setComposing(true)
                    .setGlobal(true)
                    .setNonLatin(true)
                    .setLatinSwitch(true)
                    .setAutoCapitalize(false)
                    .setDisplayName("中文")
                    .setXmlRes(if (withRow) R.xml.chinese_keyboard_with_row else R.xml.chinese_keyboard)
                    .setTranslateLanguage(
                        KeyboardLanguage(
                            "zh",
                            "ar",
                            "请在这输入中文"
                        )
                    )
                    .also {
                        // also runs on the builder before build and registers an extra layout
                        // under key 2. It follows withRow like the main layout:
                        // keyboard_english_hand_num with a row, keyboard_english_hand without.
                        it.addSubKeyboard(
                            2,
                            if (withRow) R.xml.keyboard_english_hand_num else R.xml.keyboard_english_hand
                        )
                    }
                    .build()
            }
            else -> {
                // Unknown codes, including 0 or negatives, do not throw; they get a config built
                // from an empty builder, never null.
                return KeyboardConfig.newBuilder().build()
            }
        }
    }

}
