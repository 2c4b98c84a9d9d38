package com.lorrelix.keyboard;

/** Keys whose one code puts out several letters, such as the Arabic lam-alef key (ل + ا). */
public final class MultiTextKeyConfig {
    public static final int LAM_ALEF = 0xFEFB;

    private MultiTextKeyConfig() {
    }

    public static boolean isMultiTextKey(int code) {
        return code == LAM_ALEF;
    }

    /** The letters a multi-text key puts out. */
    public static String getText(int code) {
        return code == LAM_ALEF ? "\u0644\u0627" : String.valueOf((char) code);
    }
}
