package com.lorrelix.keyboard;

/** Fills in what a parsed key leaves out: the capital form of a single lower-case letter. */
final class KeyCustomizer {
    private KeyCustomizer() {
    }

    static void apply(KeyboardLayout2.Key key) {
        if (key.capsLabel == null && key.label != null && key.label.length() == 1
                && Character.isLowerCase(key.label.charAt(0))) {
            key.capsLabel = key.label.toString().toUpperCase();
        }
    }
}
