/*
 * Skins or themes the toolbar icons of a CustomCandidateView. Both public extensions pass a
 * resolver lambda to one private helper. The helper asks the resolver for each toolbar button's
 * icon, giving it a skin asset name and a default drawable resource, and sets the result on the
 * button. Afterwards the extension requests a relayout. applySkin prefers the skin's own drawable
 * and falls back to a tinted default, while applyTheme ignores the asset name and only clears or
 * tints the bundled defaults.
 */
@file:JvmName("CandidateSkinKt")

package ime.arabickeyboard

import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import com.lorrelix.softkeyboard.skin.KeySkin
import com.lorrelix.softkeyboard.skin.SkinLoader
import com.lorrelix.softkeyboard.skin.SkinManager
import com.lorrelix.view.candidate.CandidateTextUtils
import com.lorrelix.view.candidate.CandidateToolbarView
import com.lorrelix.view.candidate.CustomCandidateView

fun CustomCandidateView.applySkin(skin: KeySkin) {
    // With a default id of 0, a missing skin asset yields null, and the !! turns that into an
    // exception so the catch branch handles it too.
    populateIcons(candidateGroup) { resId, defaultResId ->
        try {
            // Use drawable from skin if available
            SkinLoader.loadDrawable(context, skin, resId, 0)!!
        } catch (e: Exception) {
            // Fallback: tint the icon with the skin's dominant color or the candidate text color
            val dominantColor = try {
                 // The tint comes from the dominant color of the skin's English icon bitmap,
                 // whichever button is being resolved.
                 CandidateTextUtils.getDominantColor(SkinLoader.loadBitmap(context, skin, "ic_english.png"))
            } catch (e2: Exception) {
                 // If that bitmap cannot be read, the candidate text color from the skin manager
                 // is used, or the fixed default when none is set.
                 SkinManager.getColor("color_candidates_text", 0xFF54606F.toInt())
            }
            val d = SkinLoader.loadDrawable(context, skin, resId, defaultResId)
            // Exceptions here are not caught, so they propagate out of applySkin.
            SkinManager.tintDrawable(d, dominantColor)!!
        }
    }
    // Icons were replaced on existing buttons, so the view is asked to measure and lay out again.
    requestLayout()
}

fun CustomCandidateView.applyTheme(color: Int, isDarkText: Boolean) {
    // Default icons, either with their tint cleared or tinted with the given color
    populateIcons(candidateGroup) { _, defaultResId ->
         val d = ResourcesCompat.getDrawable(context.resources, defaultResId, null)
         // Dark text keeps the default icon with its tint removed; otherwise the icon is tinted
         // with the given color.
         if (isDarkText) SkinManager.clearDrawableTint(d)!! else SkinManager.tintDrawable(d, color)!!
    }
    requestLayout()
}

/**
 * The resolver gets the skin asset name and the fallback drawable resource id, and whatever it
 * returns is set directly on the button.
 */
private fun populateIcons(candidateGroup: CandidateToolbarView, resolver: (String, Int) -> Drawable) {
    // apply icons
    candidateGroup.collapseButton.setIcon(resolver("ic_collapse.png", com.lorrelix.softkeyboard.iraq.R.drawable.ic_collapse_ios))
    candidateGroup.settingButton.setIcon(resolver("ic_settings.png", com.lorrelix.softkeyboard.iraq.R.drawable.ic_settings_ios))
    candidateGroup.emojiButton.setIcon(resolver("ic_emoji.png", com.lorrelix.softkeyboard.iraq.R.drawable.ic_emoji_ios))
    candidateGroup.language2Button.setIcon(resolver("ic_arabic.png", com.lorrelix.softkeyboard.iraq.R.drawable.ic_arabic_ios))
    // This is the same asset that applySkin samples for its fallback tint color.
    candidateGroup.language1Button.setIcon(resolver("ic_english.png", com.lorrelix.softkeyboard.iraq.R.drawable.ic_english_ios))
    
    // Selected icon for Arabic
    candidateGroup.language2Button.setSelectedIcon(resolver("bkg_panel_button_selected.png", com.lorrelix.softkeyboard.iraq.R.drawable.custom_candidate_selected))
    
    // Global
    candidateGroup.globalLanguageButton?.setIcon(resolver("ic_global.png", com.lorrelix.softkeyboard.iraq.R.drawable.ic_global_ios))
    
    // GIF
    candidateGroup.gifButton.setIcon(resolver("ic_gif.png", com.lorrelix.softkeyboard.iraq.R.drawable.ic_gif_ios))
    
    // Paste
    candidateGroup.pasteButton.setIcon(resolver("ic_paste.png", com.lorrelix.softkeyboard.iraq.R.drawable.candidate_paste))
    
    // Calc
    candidateGroup.calculateButton.setIcon(resolver("ic_cal.png", com.lorrelix.softkeyboard.iraq.R.drawable.ic_cal))
    
    // Font helper
    candidateGroup.fontHelperButton.setIcon(resolver("ic_font_helper.png", com.lorrelix.softkeyboard.iraq.R.drawable.ic_font_helper_ios))
    
    // Translit
    candidateGroup.transliterateButton.setIcon(resolver("ic_transliterate.png", com.lorrelix.softkeyboard.iraq.R.drawable.ic_transliterate_ios))
}
