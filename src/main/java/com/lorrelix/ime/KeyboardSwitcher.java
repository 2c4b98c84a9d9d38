package com.lorrelix.ime;

import android.content.Context;
import android.view.inputmethod.EditorInfo;

import com.lorrelix.keyboard.config.ConfigManager;
import com.lorrelix.keyboard.config.KeyboardConfig;
import com.lorrelix.softkeyboard.FunctionKeyboard;
import com.lorrelix.softkeyboard.skin.SkinManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ime.arabickeyboard.ArabicKeyboardHelper;

/**
 * The keyboards of the service by name ("arabic", "english", "number", "symbolA"...), made from
 * ArabicKeyboardHelper's configs on first use, and which one is shown.
 */
public class KeyboardSwitcher {
    private final Context context;
    private final Map<String, KeyboardConfig> configs = new HashMap<>();
    private final Map<String, FunctionKeyboard> keyboards = new HashMap<>();
    private FunctionKeyboard current;
    private int currentType = ArabicKeyboardHelper.getArabicImeCode();

    public KeyboardSwitcher(Context context) {
        this.context = context;
        reload();
    }

    /** Rebuilds the configs, e.g. after the layout settings changed; keyboards are made again. */
    public void reload() {
        configs.clear();
        keyboards.clear();
        List<KeyboardConfig> list = ArabicKeyboardHelper.buildKeyboardConfigs(context);
        ConfigManager.getInstance().setConfigs(list);
        for (KeyboardConfig config : list) {
            if (config.getName() != null) {
                configs.put(config.getName(), config);
                if (config.getAlias() != null && !configs.containsKey(config.getAlias())) {
                    configs.put(config.getAlias(), config);
                }
            }
        }
    }

    public boolean hasKeyboard(String name) {
        return configs.containsKey(name);
    }

    /** The keyboard of that name, or null when there is none. */
    public FunctionKeyboard getKeyboard(String name) {
        FunctionKeyboard keyboard = keyboards.get(name);
        if (keyboard == null) {
            KeyboardConfig config = configs.get(name);
            if (config == null) {
                return null;
            }
            keyboard = new FunctionKeyboard(context, config);
            if (SkinManager.getCurrentSkin() != null) {
                // the skin's key signs, as the shown keyboard takes them at a skin change
                keyboard.loadSkinDrawables(context);
            }
            keyboards.put(name, keyboard);
        }
        return keyboard;
    }

    /**
     * Shows the named keyboard, set up for the editor's action. A language keyboard also becomes
     * the current type.
     */
    public FunctionKeyboard switchKeyboard(EditorInfo info, String name) {
        FunctionKeyboard keyboard = getKeyboard(name);
        if (keyboard == null) {
            return current;
        }
        current = keyboard;
        KeyboardConfig config = keyboard.getKeyboardConfig();
        if (!config.isNumber() && !config.isSymbol()) {
            currentType = config.isGlobal() ? config.getType() : codeForName(name);
        }
        if (info != null) {
            ArabicKeyboardHelper.updateForEditor(keyboard, info);
            keyboard.setKeyboardOptions(context.getResources(), info.imeOptions, info.inputType);
        }
        return keyboard;
    }

    /** Drops the made keyboard of that name: the next switch makes it again from its config. */
    public void forget(String name) {
        keyboards.remove(name);
    }

    /** The skin changed: keyboards made before are made again, with its key signs. */
    public void forgetAll() {
        keyboards.clear();
    }

    /** The keyboard of that name if it was made already, else null. */
    public FunctionKeyboard findKeyboard(String name) {
        return keyboards.get(name);
    }

    /** Makes a keyboard from a config outside the switcher's list. */
    public FunctionKeyboard createKeyboard(KeyboardConfig config) {
        return new FunctionKeyboard(context, config);
    }

    static int codeForName(String name) {
        if ("english".equals(name)) {
            return 2;
        } else if ("french".equals(name)) {
            return 15;
        }
        return ArabicKeyboardHelper.getArabicImeCode();
    }

    public FunctionKeyboard getCurrentKeyboard() {
        return current;
    }

    /** The name of the keyboard shown ("arabic", "english", "number", "symbolA"...). */
    public String getCurrentType() {
        return current == null ? "" : current.getKeyboardConfig().getName();
    }

    /** The ime code of the language keyboard last shown. */
    public int getCurrentImeCode() {
        return currentType;
    }
}
