/*
 * Keeps the paste-lock settings in preferences. Each property reads or writes PrefUtils directly
 * and holds no in-memory copy, so a get always returns the last value put. The defaults are: lock
 * not needed, not used, strategy 1 and an empty password.
 */
package com.lorrelix.puick.lock

import com.lorrelix.baselibrary.utils.PrefUtils

object PasteLockSettings {
    /**
     * The default strategy of 1 equals STRATEGY_ONE.
     */
    const val STRATEGY_ONE = 1
    const val STRATEGY_TWO = 2
    const val STRATEGY_THREE = 3


    private const val PWD_PREF_KEY = "PASTE_LOCK_PWD"
    private const val STRATEGY_PREF_KEY = "PASTE_LOCK_STRATEGY"
    private const val USED_PREF_KEY = "PASTE_LOCK_USED"
    private const val NEED_LOCK_PREF_KEY = "PASTE_LOCK_NEED_LOCK"


    /**
     * Writes each default back explicitly, so afterwards every getter returns the same value it
     * would with no stored key.
     */
    fun reset() {
        needLock = false
        used = false
        strategy = 1
        password = ""
    }

    var needLock: Boolean
        get() = PrefUtils.getBoolean(NEED_LOCK_PREF_KEY, false)
        set(value) {
            PrefUtils.putBoolean(NEED_LOCK_PREF_KEY, value)
        }

    var strategy: Int
        get() = PrefUtils.getInt(STRATEGY_PREF_KEY, 1)
        set(value) {
            PrefUtils.putInt(STRATEGY_PREF_KEY, value)
        }

    var used: Boolean
        get() = PrefUtils.getBoolean(USED_PREF_KEY, false)
        set(value) {
            PrefUtils.putBoolean(USED_PREF_KEY, value)
        }

    var password: String
        get() = PrefUtils.getString(PWD_PREF_KEY, "")
        set(value) {
            PrefUtils.putString(PWD_PREF_KEY, value)
        }


}
