package com.lorrelix.customskin

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import com.lorrelix.baselibrary.utils.FileUtils
import com.lorrelix.baselibrary.utils.JsonUtils
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.softkeyboard.skin.CustomSkin
import com.lorrelix.softkeyboard.skin.KeySkin
import com.lorrelix.softkeyboard.skin.Skin
import com.lorrelix.util.SkinLoader
import org.json.JSONObject
import java.io.File

/**
 * Makes the editor's choices into a custom ("reDesign") skin that the keyboard loads: the
 * background (colour, gradient or picture) and the keys go into the skin, the key images of a
 * chosen skin package and the preview into its folder in the custom skin dir (with the skin as
 * info.json, as the saved skins screen reads it), and the skin is kept under customSkin/output,
 * where the keyboard reads it from.
 */
open class DefaultSkinBuilder {

    fun build(context: Context, skin: Skin, customSkin: CustomSkin, preview: Bitmap): Skin {
        val name = if (skin.name?.startsWith("reDesign") == true) skin.name else "reDesign" + System.currentTimeMillis()
        val dir = File(FileUtils.getCustomSkinDir(context), name)
        dir.mkdirs()
        skin.name = name
        skin.title = context.getString(R.string.skin_custom)
        skin.customSkinPath = dir.absolutePath
        skin.isInstalled = true
        skin.publish_time = System.currentTimeMillis()
        applyKeys(context, skin, customSkin.keySkin, dir)
        val bkg = customSkin.keyboardSkin
        skin.type = bkg.type
        skin.keyboardNormalColor = bkg.color
        skin.gradientColor = bkg.gradientColor
        if (bkg.type == 3) {
            skin.path = bkg.path ?: writePng(bkg.originBitmap!!, File(dir, "bkg_keyboard.png"))
        }
        skin.preview_url = writePng(preview, File(dir, "preview.png"))
        // The saved skins screen lists the folders of the custom skin dir by their info.json (which needs a colour map).
        val info = JSONObject(JsonUtils.getInstance().toJson(skin))
        if (!info.has("colors")) info.put("colors", customSkin.keySkin.colorsJson?.takeIf { skin.isKeyDefault } ?: JSONObject())
        File(dir, "info.json").writeText(info.toString())
        SkinLoader.writeObject(skin, FileUtils.getExternalPicturesPath(context) + "/customSkin/output/" + name)
        return skin
    }

    /** Keys of a downloaded key-style package (its images are copied), else keys of one colour and frame. */
    protected open fun applyKeys(context: Context, skin: Skin, keySkin: KeySkin, dir: File) {
        val pack = keySkin.name?.let { File(FileUtils.getKeySkinDir(context), it) }
        if (pack != null && pack.isDirectory) {
            skin.isKeyDefault = true
            FileUtils.copyDir(dir, pack, false)
            // On a colour or gradient the keyboard reads the key pictures from the skin's folder of the skin dir
            // (no info.json there, so the skin is listed once, as a custom skin).
            File(FileUtils.getSkinDir(context), skin.name).let { FileUtils.copyDir(it, pack, false); File(it, "info.json").delete() }
            // The package's key map and key text colour stay with the skin (its info.json is rewritten from the skin).
            skin.keyInfoMap = keySkin.keyInfoMap
            keySkin.colorsJson?.optString("color_key_text")?.takeIf { it.isNotEmpty() }?.let {
                skin.keyTextColor = Color.parseColor(it)
                skin.isTextColorDefault = false
            }
        } else {
            skin.isKeyDefault = false
            skin.keyBackgroud = if (keySkin.isTransparentBkg) Color.TRANSPARENT else keySkin.color
            skin.corner = keySkin.corner
            skin.border = keySkin.border
        }
    }

    private fun writePng(bitmap: Bitmap, file: File): String {
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }
}
