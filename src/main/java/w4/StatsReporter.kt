package w4

import android.content.Context
import com.lorrelix.baselibrary.utils.EventTracker

/** Usage counts of the sticker albums page. */
object StatsReporter {
    /** A label of the album list was selected. */
    @JvmStatic
    fun reportSelect(context: Context, tagName: String) {
        EventTracker(context).category("emoji_label").put("select", tagName).send()
    }
}
