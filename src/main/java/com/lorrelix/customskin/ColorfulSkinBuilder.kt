package com.lorrelix.customskin

import android.content.Context
import com.lorrelix.softkeyboard.skin.KeySkin
import com.lorrelix.softkeyboard.skin.Skin
import java.io.File

/** A custom skin with colourful keys: the key style's images, drawn at its own alpha. */
class ColorfulSkinBuilder : DefaultSkinBuilder() {
    override fun applyKeys(context: Context, skin: Skin, keySkin: KeySkin, dir: File) {
        super.applyKeys(context, skin, keySkin, dir)
        skin.alpha = keySkin.colorfulAlpha
    }
}
