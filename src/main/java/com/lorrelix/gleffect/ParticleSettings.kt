package com.lorrelix.gleffect

import android.content.Context
import com.lorrelix.baseapp.BaseApp

/**
 * Particle effect switches: "enabled" is what the custom skin editor stores from its particle
 * switch, the inverse of that switch (EffectFragment checks it when an effect is picked, and
 * CustomSkinVm stores !checked), so true turns the particles off; "disabled" is the user's switch
 * in the sound and effect settings. Particles hide when either says so.
 */
object ParticleSettings {
    private fun prefs() = BaseApp.appContext.getSharedPreferences("particle_settings", Context.MODE_PRIVATE)

    @JvmStatic
    fun isEnabled(): Boolean = prefs().getBoolean("enabled", false)

    @JvmStatic
    fun setEnabled(enabled: Boolean) = prefs().edit().putBoolean("enabled", enabled).apply()

    @JvmStatic
    fun isDisabled(): Boolean = prefs().getBoolean("disabled", false)

    @JvmStatic
    fun setDisabled(disabled: Boolean) = prefs().edit().putBoolean("disabled", disabled).apply()

    @JvmStatic
    fun shouldHide(): Boolean = isDisabled() || isEnabled()
}
