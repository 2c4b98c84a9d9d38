package com.lorrelix.keyboard;

import java.util.Map;

/** Redraws a key whose pressed state changed, once, after the skin's key effect (if any) ran. */
final class KeyBkgEffectUtil {
    private KeyBkgEffectUtil() {
    }

    static void applyEffect(KeyboardView view, KeyboardLayout2.Key key, Map<String, ?> styles) {
        key.needsRefresh = false;
        view.invalidateKey(key, styles == null || styles.isEmpty());
    }
}
