package com.lorrelix.ime.cursor;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;

/** Tests on an editor's input type. */
public final class InputTypes {
    private InputTypes() {
    }

    public static boolean isPasswordType(int inputType) {
        int cls = inputType & InputType.TYPE_MASK_CLASS;
        int variation = inputType & InputType.TYPE_MASK_VARIATION;
        if (cls == InputType.TYPE_CLASS_TEXT) {
            return variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                    || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD;
        }
        return cls == InputType.TYPE_CLASS_NUMBER && variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD;
    }

    /** Passwords, e-mail addresses and web addresses: no learning and no styled output. */
    public static boolean isSensitiveType(int inputType) {
        int variation = inputType & InputType.TYPE_MASK_VARIATION;
        return isPasswordType(inputType)
                || ((inputType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT
                && (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                || variation == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS
                || variation == InputType.TYPE_TEXT_VARIATION_URI));
    }

    /** An editor without a text class takes raw key events. */
    public static boolean isRawInput(EditorInfo info) {
        return info == null || (info.inputType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_NULL;
    }

    /** Editors that want no composing text: each key is committed at once. */
    public static boolean needsFinishAfterCommit(EditorInfo info) {
        if (info == null) {
            return false;
        }
        int cls = info.inputType & InputType.TYPE_MASK_CLASS;
        return cls == InputType.TYPE_CLASS_NUMBER || cls == InputType.TYPE_CLASS_PHONE
                || cls == InputType.TYPE_CLASS_DATETIME || isSensitiveType(info.inputType)
                || (info.inputType & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) != 0;
    }
}
