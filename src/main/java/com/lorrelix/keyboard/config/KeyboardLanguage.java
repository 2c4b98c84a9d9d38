package com.lorrelix.keyboard.config;

/** A keyboard's translation pair: its own language code, the default target and the input hint. */
public class KeyboardLanguage {
    private final String code;
    private final String defaultTarget;
    private final String hint;

    public KeyboardLanguage(String code, String defaultTarget, String hint) {
        this.code = code;
        this.defaultTarget = defaultTarget;
        this.hint = hint;
    }

    public String getCode() {
        return code;
    }

    public String getDefaultTarget() {
        return defaultTarget;
    }

    public String getHint() {
        return hint;
    }
}
