package com.lorrelix.glsl.filament.util

import android.content.Context
import android.content.SharedPreferences

/** SharedPreferences access by file name, for the device policy and the probe results. */
object PreferenceStore {
    private fun prefs(context: Context, file: String): SharedPreferences =
        context.applicationContext.getSharedPreferences(file, Context.MODE_PRIVATE)

    private fun edit(context: Context, file: String, commit: Boolean, block: SharedPreferences.Editor.() -> Unit) {
        val editor = prefs(context, file).edit()
        editor.block()
        if (commit) editor.commit() else editor.apply()
    }

    /** Key of a shader's stored path. */
    fun stringKey(id: String): String = "${id}_path"

    /** Key of a shader's stored probe status. */
    fun intKey(id: String): String = "${id}_status"

    fun contains(context: Context, file: String, key: String): Boolean = prefs(context, file).contains(key)

    fun getString(context: Context, file: String, key: String): String? = prefs(context, file).getString(key, null)

    fun getInt(context: Context, file: String, key: String, def: Int): Int = prefs(context, file).getInt(key, def)

    fun getLong(context: Context, file: String, key: String, def: Long): Long = prefs(context, file).getLong(key, def)

    fun getBoolean(context: Context, file: String, key: String, def: Boolean): Boolean =
        prefs(context, file).getBoolean(key, def)

    fun putString(context: Context, file: String, key: String, value: String, commit: Boolean = false) =
        edit(context, file, commit) { putString(key, value) }

    fun putInt(context: Context, file: String, key: String, value: Int, commit: Boolean = false) =
        edit(context, file, commit) { putInt(key, value) }

    fun putLong(context: Context, file: String, key: String, value: Long, commit: Boolean = false) =
        edit(context, file, commit) { putLong(key, value) }

    fun putBoolean(context: Context, file: String, key: String, value: Boolean, commit: Boolean = false) =
        edit(context, file, commit) { putBoolean(key, value) }
}
