/*
 * Keeps the three-row and four-row Kazakh Latin radios mutually exclusive, stores the choice in
 * CURRENT_KZ_KEYBOARD_ROW and reports it to analytics.
 */
package com.lorrelix.ime.keyboard

import android.widget.CompoundButton
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.utils.EventTracker
import com.lorrelix.baselibrary.utils.PrefUtils

internal class KzRowListener(private val activity: keyboardConfigActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Only the newly checked button acts. A call with isChecked false is ignored, so the group
        // is never left empty.
        if (isChecked) {
            // Both listeners are detached before isChecked is set, so these programmatic changes
            // don't call back into this method. They are reattached afterwards, so this object
            // must be the listener on both radios.
            activity.binding.kazakhLatin3Radio.setOnCheckedChangeListener(null)
            activity.binding.kazakhLatin4Radio.setOnCheckedChangeListener(null)
            if (buttonView === activity.binding.kazakhLatin3Radio) {
                activity.binding.kazakhLatin4Radio.isChecked = false
                activity.binding.kazakhLatin3Radio.isChecked = true
                EventTracker(BaseApp.p).page("kz_latin_row").event("pagerClick", "3Row").report()
                // 1 means three rows and 0 means four. onPause in keyboardConfigActivity derives
                // the same encoding from the four-row radio.
                PrefUtils.putInt(BaseApp.p, "CURRENT_KZ_KEYBOARD_ROW", 1)
            } else if (buttonView === activity.binding.kazakhLatin4Radio) {
                activity.binding.kazakhLatin4Radio.isChecked = true
                activity.binding.kazakhLatin3Radio.isChecked = false
                EventTracker(BaseApp.p).page("kz_latin_row").event("pagerClick", "4Row").report()
                PrefUtils.putInt(BaseApp.p, "CURRENT_KZ_KEYBOARD_ROW", 0)
            }
            activity.binding.kazakhLatin3Radio.setOnCheckedChangeListener(this)
            activity.binding.kazakhLatin4Radio.setOnCheckedChangeListener(this)
            activity.onLatinRowChanged()
        }
    }
}
