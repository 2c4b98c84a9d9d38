package evacache

import android.content.Context
import com.lorrelix.baseapp.BaseApp

/** What the video player learned about a file (its OpenGL version, its effect JSON), by name and content hash. */
object EvaRecordCache {
    private fun prefs() = BaseApp.appContext.getSharedPreferences("eva_record", Context.MODE_PRIVATE)

    private fun key(name: String, hash: String, kind: String) = "$name@$hash.$kind"

    @JvmStatic
    fun getInt(name: String, hash: String): Int = prefs().getInt(key(name, hash, "gl"), 0)

    @JvmStatic
    fun putInt(name: String, hash: String, value: Int) = prefs().edit().putInt(key(name, hash, "gl"), value).apply()

    @JvmStatic
    fun getJson(name: String, hash: String): String? = prefs().getString(key(name, hash, "json"), null)

    @JvmStatic
    fun putJson(name: String, hash: String, json: String) = prefs().edit().putString(key(name, hash, "json"), json).apply()
}
