package com.lorrelix.softkeyboard.skin;

/** What the custom skin editor is making: the keyboard background and the key style. */
public class CustomSkin {
    private final KeyboardSkin keyboardSkin = new KeyboardSkin();
    private KeySkin keySkin = new KeySkin();

    public KeyboardSkin getKeyboardSkin() { return keyboardSkin; }
    public KeySkin getKeySkin() { return keySkin; }
    public void setKeySkin(KeySkin keySkin) { this.keySkin = keySkin; }
}
