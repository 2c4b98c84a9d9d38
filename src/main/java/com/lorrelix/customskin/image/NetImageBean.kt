/*
 * Holds one remote image's URLs, pixel size and author, plus a selection flag that, being declared
 * in the body, stays out of equals, hashCode and copy.
 */
package com.lorrelix.customskin.image

data class NetImageBean(
    var previewUrl: String = "",
    var downloadUrl: String = "",
    var reportUrl: String? = null,
    var width: Int = 0,
    var height: Int = 0,
    var author: String? = null,
) {
    private var checked = false

    fun setChecked(checked: Boolean) {
        this.checked = checked
    }

    fun isChecked(): Boolean = checked

    fun getAspectRatio(): Float {
        return width.toFloat() / height.toFloat()
    }
}
