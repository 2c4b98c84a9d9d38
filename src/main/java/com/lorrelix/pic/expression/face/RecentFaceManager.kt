package com.lorrelix.pic.expression.face

import com.lorrelix.baselibrary.utils.PrefUtils

/**
 * The kaomoji of the face page: the three fixed groups and the recently typed ones. A face typed
 * on the history page itself waits in the pending list, so the page does not reorder under the
 * finger; it joins the recents when the page is built again.
 */
object RecentFaceManager {
    private const val KEY_RECENT = "RECENT_FACES"
    private const val SEPARATOR = "\n"
    private const val MAX_COUNT = 40

    /** The face page last shown (0 history, 1 classic, 2 popular, 3 love). */
    @JvmStatic
    var spanCount = 1

    private var recentEnabled = false
    private val pendingRecent: MutableList<String> = ArrayList()
    private val recentList: MutableList<String> by lazy {
        PrefUtils.getString(KEY_RECENT, "").split(SEPARATOR).filter { it.isNotEmpty() }.toMutableList()
    }

    private val asciiFaces = listOf(
        ":-)", ":-(", ";-)", ":-D", ":-P", ":-O", ":-|", ":'(", "XD", "^_^", "^o^", "-_-", "o_O", "T_T",
        ">_<", "=)", "B-)", ":-*", "<3", ":-/"
    )
    private val kaomojiFaces = listOf(
        "(^_^)", "(>_<)", "(T_T)", "(^o^)/", "(-_-;)", "(o_o)", "(*^_^*)", "(^_-)", "(>o<)", "(~_~)",
        "\\(^o^)/", "(='.'=)", "(-.-)zzz", "(o.O)", "(^^;)", "(._.)", "(^_^)v", "m(_ _)m", "(@_@)", "(*_*)"
    )
    private val heartFaces = listOf(
        "(^3^)", "(*^3^)", "(>3<)", "(^_^)<3", "<3<3<3", "(-3-)", "(*-*)<3", "(^.^)<3", "(o^3^o)", "(=^3^=)",
        "(^_^)/<3", "<3(^o^)<3", "(u_u)<3", "(*~_~*)<3", "(^^)<3"
    )

    @JvmStatic
    fun getAsciiFaces(): List<String> = asciiFaces

    @JvmStatic
    fun getKaomojiFaces(): List<String> = kaomojiFaces

    @JvmStatic
    fun getHeartFaces(): List<String> = heartFaces

    @JvmStatic
    fun getRecentFaces(): MutableList<String> = recentList

    @JvmStatic
    fun getPendingRecent(): MutableList<String> = pendingRecent

    @JvmStatic
    fun getMaxCount(): Int = MAX_COUNT

    /** Set once a face was typed, so the recents are written when the page closes. */
    @JvmStatic
    fun setRecentEnabled(enabled: Boolean) {
        recentEnabled = enabled
    }

    /** The recents with the faces typed on the history page first; the history page shows this list itself. */
    @JvmStatic
    fun mergePending(): List<String> {
        if (pendingRecent.isNotEmpty()) {
            recentList.removeAll(pendingRecent)
            recentList.addAll(0, pendingRecent)
            pendingRecent.clear()
            while (recentList.size > MAX_COUNT) {
                recentList.removeAt(recentList.size - 1)
            }
            recentEnabled = true
        }
        return recentList
    }

    @JvmStatic
    fun saveRecentFaces() {
        if (!recentEnabled) {
            return
        }
        mergePending()
        PrefUtils.putString(KEY_RECENT, recentList.joinToString(SEPARATOR))
        recentEnabled = false
    }
}
