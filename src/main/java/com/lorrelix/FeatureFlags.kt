package com.lorrelix

import android.content.Context
import com.lorrelix.baseapp.AppConfig
import com.lorrelix.baseapp.BaseApp

/**
 * Developer switches of the debug screen (LorrelixHelpActivity) and the reporting state. The
 * switches are kept in the "feature_flags" preferences so that they survive a restart.
 */
object FeatureFlags {

    private const val PREFS = "feature_flags"
    private const val KEY_LOCAL_SKIN = "return_key_restart"
    private const val KEY_BPE = "flag_switch"
    private const val KEY_CORRECT_FLAGS = "correct_flags"
    private const val KEY_AD_TRACK = "ad_track"

    private val dictOverrides = HashMap<String, String>()
    private var dictOverrideEnabled = false
    private var adReporting = false

    /** Lets ad reports go out without the package-manager size limit. */
    @JvmField
    var pkgManagerEnable = false

    private fun prefs() = BaseApp.appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    @JvmStatic
    fun isDebug(): Boolean = AppConfig.debug

    /** The skin developer tools show while the debug screen's local skin switch is on (read at the main screen's start). */
    @JvmStatic
    fun isDevModeEnabled(): Boolean = isLocalSkinEnabled()

    /** Dictionary name to the absolute path of a local file that replaces it. */
    @JvmStatic
    fun dictOverrides(): MutableMap<String, String> = dictOverrides

    @JvmStatic
    fun isDictOverrideEnabled(): Boolean = dictOverrideEnabled

    @JvmStatic
    fun setDictOverrideEnabled(enabled: Boolean) {
        dictOverrideEnabled = enabled
    }

    @JvmStatic
    fun setCorrectFlags(flags: Int) {
        prefs().edit().putInt(KEY_CORRECT_FLAGS, flags).apply()
    }

    @JvmStatic
    fun isLocalSkinEnabled(): Boolean = prefs().getBoolean(KEY_LOCAL_SKIN, false)

    @JvmStatic
    fun setReturnKeyRestart(enabled: Boolean) {
        prefs().edit().putBoolean(KEY_LOCAL_SKIN, enabled).apply()
    }

    @JvmStatic
    fun isBpeEnabled(): Boolean = prefs().getBoolean(KEY_BPE, false)

    @JvmStatic
    fun setFlagSwitch(enabled: Boolean) {
        prefs().edit().putBoolean(KEY_BPE, enabled).apply()
    }

    @JvmStatic
    fun setAdTrack(enabled: Boolean) {
        prefs().edit().putBoolean(KEY_AD_TRACK, enabled).apply()
    }

    @JvmStatic
    fun setAdReporting(reporting: Boolean) {
        adReporting = reporting
    }
}
