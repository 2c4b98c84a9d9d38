/*
 * Supplies a ViewPager with a fixed list of pre-built page views. Each page's key object is the
 * view itself, so isViewFromObject compares by identity and destroyItem casts the key back to
 * remove it.
 */
package com.lorrelix.pic.expression.face

import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

class FacePagerAdapter(val views: List<View>) : PagerAdapter() {
    override fun isViewFromObject(view: View, key: Any): Boolean {
        return key === view
    }

    override fun getCount(): Int {
        return views.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = views[position]
        container.addView(view, 0)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, key: Any) {
        container.removeView(key as View)
    }
}
