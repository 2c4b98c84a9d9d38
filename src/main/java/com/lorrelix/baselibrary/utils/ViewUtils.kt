package com.lorrelix.baselibrary.utils

import android.view.View
import com.lorrelix.baseapp.BaseApp

object ViewUtils {
    /** Runs the action once, after the view's next layout. */
    @JvmStatic
    fun postOnLayout(view: View, action: Runnable) {
        view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
                v.removeOnLayoutChangeListener(this)
                action.run()
            }
        })
        view.requestLayout()
    }

    @JvmStatic
    fun getDimension(resId: Int): Float = BaseApp.appContext.resources.getDimension(resId)
}
