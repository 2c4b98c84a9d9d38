package com.lorrelix.baseapp

import android.content.Context
import android.content.pm.ApplicationInfo
import com.facebook.device.yearclass.YearClass
import com.lorrelix.FeatureFlags
import java.io.File

/**
 * Build and device facts the app reads everywhere: debug build, store channel, version code and
 * the device's year class. BaseApp fills them in at start-up through [init].
 */
class AppConfig {

    companion object {
        const val APP_NAME = "iraq"

        /** The store channel sent with API requests, under both names its callers read. */
        @JvmField
        val channel = "google"

        @JvmField
        val CHANNEL = channel

        @JvmField
        var debug = false

        @JvmField
        var versionCode = 0

        /** The device's year class (YearClass); older devices get lighter effects. */
        @JvmField
        var yearClass = YearClass.CLASS_UNKNOWN

        @JvmField
        var deviceYearClass = YearClass.CLASS_UNKNOWN

        /** The developer flags, read as AppConfig.FeatureFlags. */
        @JvmField
        val FeatureFlags = com.lorrelix.FeatureFlags

        private var effectPath: String? = null

        @JvmStatic
        fun init(context: Context) {
            debug = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
            versionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
            yearClass = YearClass.get(context)
            deviceYearClass = yearClass
        }

        @JvmStatic
        fun isDebug(): Boolean = debug

        /** A skin without a shader id may fall back to any shader found in its folder on debug builds only. */
        @JvmStatic
        fun isShaderFallbackAllowed(): Boolean = debug

        /** The folder of the particle effect that the custom skin last applied. */
        @JvmStatic
        fun setEffectPath(path: String?) {
            effectPath = path
        }

        /** The keyboard plays it when the applied skin has no effect of its own. */
        @JvmStatic
        fun getEffectPath(): String? = effectPath

        /** True when a developer has pointed the dictionary of this language at a local file. */
        @JvmStatic
        fun hasLocalDict(language: String?): Boolean {
            val path = getLocalDictPath(language)
            return path != null && File(path).exists()
        }

        @JvmStatic
        fun getLocalDictPath(language: String?): String? {
            if (language == null || !FeatureFlags.isDictOverrideEnabled()) {
                return null
            }
            return FeatureFlags.dictOverrides()[language]
        }
    }
}
