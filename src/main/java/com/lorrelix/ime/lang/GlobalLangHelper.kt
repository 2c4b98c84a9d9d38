/*
 * Holds the process-wide state of the global-language keyboards: the list built by
 * GlobalLangConfigFactory, the current selection and symbol-keyboard groups keyed by config name.
 * rebuildConfigs replaces the list in one assignment, restores the selection from preferences and
 * then refreshes availability from dictionary files located through FileUtils. The activate and
 * apply methods only change currentConfig, whose setter saves the chosen name on every assignment.
 * Availability flags live on the config objects themselves, so refreshAvailability, disableNamed
 * and loadDict change objects that callers may already hold.
 */
package com.lorrelix.ime.lang

import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.utils.PrefUtils
import com.lorrelix.ime.cursor.LanguageCharUtils
import com.lorrelix.keyboard.config.KeyboardApp
import com.lorrelix.keyboard.config.KeyboardConfig
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.baselibrary.utils.FileUtils
import java.io.File

/**
 * 全局语言键盘配置的管理
 */
object GlobalLangHelper {
    /** Read by a backup restore on its own thread while the keyboard rebuilds it on the main thread. */
    @Volatile
    var configs: MutableList<KeyboardConfig> = java.util.concurrent.CopyOnWriteArrayList()
        /**
         * Only rebuildConfigs assigns the list. It starts empty, so isGlobalIme and findNameByType
         * return false or null until the first rebuild.
         */
        private set

    // 词库对应的多套符号键盘配置
    val configGroups: MutableMap<String, List<KeyboardConfig>> = mutableMapOf()

    /**
     * The initializer stores this default straight into the backing field without running the
     * setter, so nothing is written to preferences until a config is assigned.
     */
    var currentConfig: KeyboardConfig = KeyboardConfig.newBuilder().build()
        set(value) {
            field = value
            // Runs on every assignment, even of the same object, so each match in the activate
            // loops causes a write.
            PrefUtils.putString(currentKeyboardKey, value.name)
        }

    private const val currentKeyboardKey = "CURRENT_GLOBAL_KEYBOARD"

    init {
        // Keys match the names the factory gives types 33 and 40. Both groups start with a config
        // named symbolAGlobal, and only the Chinese group has a second one.
        configGroups["global_persian"] = listOf(
            KeyboardConfig.newBuilder()
                .setName("symbolAGlobal")
                .setBaseName("symbolA")
                .setSymbol(true)
                .setXmlRes(R.xml.iran_symbol_a)
                .build()
        )
        configGroups["global_chinese"] = listOf(
            KeyboardConfig.newBuilder()
                .setName("symbolAGlobal")
                .setBaseName("symbolANormal")
                .setSymbol(true)
                .setXmlRes(R.xml.global_symbol_cn)
                .build(),
            KeyboardConfig.newBuilder()
                .setName("symbolBGlobal")
                .setBaseName("symbolB")
                .setSymbol(true)
                .setXmlRes(R.xml.global_symbol_cn_b)
                .build()
        )
    }

    /**
     * Builds eight configs in a fixed order, which is the order refreshAvailability walks and
     * findNameByType searches. currentConfig can point into the new list before configs is
     * replaced.
     */
    fun rebuildConfigs(hasRow: Boolean) {
        val newConfigs: MutableList<KeyboardConfig> = java.util.concurrent.CopyOnWriteArrayList()
        val configFactory = GlobalLangConfigFactory(hasRow)
        newConfigs.let {
            it.add(configFactory.createConfig(32))
            it.add(configFactory.createConfig(30))
            it.add(configFactory.createConfig(33))
            it.add(configFactory.createConfig(39))
            it.add(configFactory.createConfig(35))
            it.add(configFactory.createConfig(37))
            it.add(configFactory.createConfig(34))
            it.add(configFactory.createConfig(40))

            // Restores the saved keyboard by name. If no name matches, currentConfig keeps its
            // previous object, which may belong to the list being replaced. Assigning a
            // match writes the same name back to prefs.
            val current = PrefUtils.getString(currentKeyboardKey, "")
            it.forEach {
                if (current == it.name) {
                    currentConfig = it
                }
            }
        }
        // The list is filled before this single volatile write, so readers see either the old list
        // or the new one, never a partly built one.
        configs = newConfigs
        refreshAvailability()
    }

    fun activateRussian() {
        // forEach does not stop at a match, so the last config with type 6 wins; if none has that
        // type, currentConfig is left as it was. The same holds for activateEnglish and
        // activateByName.
        configs.forEach { keyboard ->
            if (keyboard.type == 6) {
                currentConfig = keyboard
            }
        }
    }

    fun activateEnglish() {
        configs.forEach { keyboard ->
            if (keyboard.type == 2) {
                currentConfig = keyboard
            }
        }
    }

    fun activateByName(name: String?) {
        configs.forEach { keyboard ->
            if (name == keyboard.name) {
                currentConfig = keyboard
            }
        }
    }

    fun isCurrentType(type: Int): Boolean {
        return type == currentConfig.type
    }

    fun isCurrentTypeActive(type: Int): Boolean {
        // Needs both the matching type and the availability flag last set on the current config by
        // refreshAvailability, disableNamed or loadDict.
        return type == currentConfig.type && currentConfig.isAvailable
    }

    fun isCurrentLocale(locale: String): Boolean {
        // Compares against the dictionary, not the language code: with the French config current,
        // isCurrentLocale("french") is true and isCurrentLocale("fr") is false.
        return locale == currentConfig.dictionary
    }

    fun refreshAvailability(config: KeyboardConfig? = null) {
        // 根据词库文件是否存在更新键盘的可用状态
        if (config != null) {
            // A single config is checked whether or not it is global or downloadable, unlike the
            // no-argument path. A null dictionary leaves the flag unchanged.
            if (config.hasGrammar()) {
                if (config.dictionary == null) {
                } else if (config.dictionary == "global_chinese") {
                    val tableFile = File(FileUtils.getFilePath(KeyboardApp.sKeyboardApp, "global_chinese_mapping.bin"))
                    val gramFile = File(FileUtils.getFilePath(KeyboardApp.sKeyboardApp, "global_chinese_cube.bin"))
                    val symbolFile =
                        File(FileUtils.getFilePath(KeyboardApp.sKeyboardApp, "global_chinese_symbol.bin"))
                    config.setAvailable(tableFile.exists() && gramFile.exists() && symbolFile.exists())
                } else {
                    // A grammar config with dictionary global_korea would need both
                    // global_korea.png and global_korea_gram.png to exist.
                    val tableFile =
                        File(FileUtils.getFilePath(KeyboardApp.sKeyboardApp, config.dictionary + ".png"))
                    val gramFile =
                        File(FileUtils.getFilePath(KeyboardApp.sKeyboardApp, config.dictionary + "_gram.png"))
                    config.setAvailable(tableFile.exists() && gramFile.exists())
                }
            } else if (config.dictionary == null) {
            } else {
                val single = File(FileUtils.getFilePath(KeyboardApp.sKeyboardApp, config.dictionary))
                config.setAvailable(single.exists())
            }
        } else {
            // Only global configs that report isDownloadable are checked; all others keep their
            // current flag.
            val availableConfig = ArrayList<KeyboardConfig>()
            for (cfgItem in configs) {
                if (cfgItem.isGlobal && cfgItem.isDownloadable) {
                    availableConfig.add(cfgItem)
                }
            }
            for (cfgItem in availableConfig) {
                if (cfgItem.hasGrammar()) {
                    if (cfgItem.dictionary == null) {
                    } else if (cfgItem.dictionary == "global_chinese") {
                        val tableFile =
                            File(FileUtils.getFilePath(KeyboardApp.sKeyboardApp, "global_chinese_mapping.bin"))
                        val gramFile =
                            File(FileUtils.getFilePath(KeyboardApp.sKeyboardApp, "global_chinese_cube.bin"))
                        val symbolFile =
                            File(FileUtils.getFilePath(KeyboardApp.sKeyboardApp, "global_chinese_symbol.bin"))
                        cfgItem.setAvailable(tableFile.exists() && gramFile.exists() && symbolFile.exists())
                    } else {
                        val tableFile =
                            File(FileUtils.getFilePath(KeyboardApp.sKeyboardApp, cfgItem.dictionary + ".png"))
                        val gramFile =
                            File(FileUtils.getFilePath(KeyboardApp.sKeyboardApp, cfgItem.dictionary + "_gram.png"))
                        cfgItem.setAvailable(tableFile.exists() && gramFile.exists())
                    }
                } else if (cfgItem.dictionary == null) {
                } else {
                    val single = File(FileUtils.getFilePath(KeyboardApp.sKeyboardApp, cfgItem.dictionary))
                    cfgItem.setAvailable(single.exists())
                }
            }
        }
    }

    fun getOnlineVersion(name: String): Int {
        // Each name gets its own key; for example, global_korea reads global_koreaOnlineVer, and
        // -1 comes back when nothing was stored.
        return PrefUtils.getInt(BaseApp.sApp, "${name}OnlineVer", -1)
    }

    fun setOnlineVersion(name: String, version: Int) {
        PrefUtils.putInt(BaseApp.sApp, "${name}OnlineVer", version)
    }

    fun findNameByType(type: Int): String? {
        // forEach is inline, so this return exits findNameByType at the first matching config in
        // list order.
        configs.forEach {
            if (type == it.type) {
                return it.name
            }
        }
        return null
    }

    fun disableNamed(nameList: List<String>) {
        configs.forEach {
            // Matches on the dictionary rather than the config name: french in nameList marks the
            // type 32 config unavailable, and currentConfig is not reassigned.
            if (it.dictionary in nameList) {
                it.setAvailable(false)
            }
        }
    }

    fun isKeyAvailable(type: Int, inputText: Int): Boolean {
        // Types 36, 35 and 37 share the European check, and 30, 38 and 2 share the English check.
        // Any other type, 39 and 40 included, returns false.
        return when (type) {
            32 -> LanguageCharUtils.isFrenchChar(inputText)
            30 -> LanguageCharUtils.isEnglishChar(inputText)
            31 -> LanguageCharUtils.isArabicChar(inputText)
            33 -> LanguageCharUtils.isPersianChar(inputText)
            36 -> LanguageCharUtils.isEuropeanChar(inputText)
            35 -> LanguageCharUtils.isEuropeanChar(inputText)
            37 -> LanguageCharUtils.isEuropeanChar(inputText)
            38 -> LanguageCharUtils.isEnglishChar(inputText)
            34 -> LanguageCharUtils.isRussianChar(inputText)
            2 -> LanguageCharUtils.isEnglishChar(inputText)
            else -> false
        }
    }

    /** Whether the ime code belongs to one of the global keyboards. */
    fun isGlobalIme(imeCode: Int): Boolean = configs.any { it.type == imeCode }

    /** The engine loaded this global keyboard's dictionary: it becomes the current one. */
    fun applyConfig(config: KeyboardConfig?) {
        // A null or non-global config is ignored, so currentConfig and the saved name stay
        // unchanged.
        if (config != null && config.isGlobal) {
            currentConfig = config
        }
    }

    /** A downloaded dictionary is in place: the config is marked ready when its files are there. */
    fun loadDict(config: KeyboardConfig) {
        // The file check must run first: setDictReady copies the flag just computed, and swapping
        // the two lines would copy the previous value.
        refreshAvailability(config)
        config.setDictReady(config.isAvailable)
    }
}
