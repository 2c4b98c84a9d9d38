package com.lorrelix.softkeyboard.skin;

/** Told when the skin changes: with the skin's font when it names one, else that the skin changed. */
public interface SkinListener {
    void onFontChanged(String font);

    void onSkinChanged(boolean reload);
}
