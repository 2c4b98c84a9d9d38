/*
 * Gives each face string in a four-column grid a span of 1, 2 or 4 from its measured text width,
 * then adjusts the spans so rows come out full. The spans are computed once at construction into
 * spanSizes. They are recomputed only through refreshSpanSizes, and getSpanSize reads that cached
 * list.
 */
package com.lorrelix.pic.expression.face

import android.graphics.Paint

import androidx.recyclerview.widget.GridLayoutManager

import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.utils.DensityUtil
import com.lorrelix.baselibrary.utils.DimenUtils
import com.lorrelix.softkeyboard.iraq.R

class FaceSpanSizeLookup(val dataList: List<String>) : GridLayoutManager.SpanSizeLookup() {
    private val spanCache = mutableMapOf<Int, Int>()
    private val textPaint = Paint().apply {
        textSize = DimenUtils.get(R.dimen.item_face_text)
    }
    /**
     * Declared after textPaint because computeSpanSizes measures with it while the object is being
     * constructed.
     */
    private var spanSizes: MutableList<Int> = computeSpanSizes()

    companion object {
        private const val MAX_SPAN_COUNT = 4
    }

    // Packs the measured spans into rows of MAX_SPAN_COUNT, widening earlier items when a row cannot be filled.
    private fun computeSpanSizes(): MutableList<Int> {
        val sizes = dataList.map { measureSpan(it) }.toMutableList()
        // available counts the free columns in the current row and resets to MAX_SPAN_COUNT when a
        // row completes. Writes touch only the current or earlier indexes, so span is always the
        // item's own measured size.
        var available = MAX_SPAN_COUNT
        sizes.forEachIndexed { index, span ->
            if (available == 0) {
                available = MAX_SPAN_COUNT
            }
            when (available) {
                MAX_SPAN_COUNT -> {
                    // A row-opening item with nothing after it takes the whole row.
                    if (sizes.getOrNull(index + 1) == null) {
                        sizes[index] = MAX_SPAN_COUNT
                    } else {
                        // A 4-span item drops available to 0, so the next item opens a fresh row.
                        available -= span
                    }
                }
                // One 1-span item is in the row. A following 2 or 4 widens it to match. A second 1
                // leaves two columns free, or both become 2 when it is the last item.
                3 -> {
                    when (span) {
                        4 -> {
                            sizes[index -1] = 4
                            available = MAX_SPAN_COUNT
                        }
                        2 -> {
                            sizes[index -1] = 2
                            available = MAX_SPAN_COUNT
                        }
                        else -> {
                            if (sizes.getOrNull(index + 1) == null) {
                                sizes[index -1] = 2
                                sizes[index] = 2
                            } else {
                                available = 2
                            }
                        }
                    }
                }
                2 -> {
                    // Two columns are used, either by one 2-span item or by two 1-span items,
                    // which the previous size tells apart.
                    val nextSpan = sizes.getOrNull(index + 1)
                    when (span) {
                        4 -> {
                            val last = sizes[index - 1]
                            // Example: sizes 1,1,4 become 2,2,4, and sizes 2,4 become 4,4.
                            if (last == 1) {
                                sizes[index - 1] = 2
                                sizes[index - 2] = 2
                            } else {
                                sizes[index - 1] = 4
                            }
                            available = MAX_SPAN_COUNT
                        }
                        2 -> {
                            val last = sizes[index - 1]
                            // Two 1s become a 2+2 row and this 2 opens a new row, filling it alone
                            // if it is last. After a 2, the row is already full.
                            if (last == 1) {
                                sizes[index - 1] = 2
                                sizes[index - 2] = 2
                                if (nextSpan == null) {
                                    sizes[index] = 4
                                } else {
                                    available = 2
                                }
                            } else {
                                available = MAX_SPAN_COUNT
                            }
                        }
                        else -> {
                            val last = sizes[index - 1]
                            if (nextSpan == null) {
                                if (last == 1) {
                                    sizes[index - 1] = 2
                                    sizes[index - 2] = 2
                                    sizes[index] = 4
                                } else {
                                    sizes[index - 1] = 4
                                    sizes[index] = 4
                                }
                            } else {
                                // After two 1s, this 1 leaves one column free. After a 2, this 1
                                // widens to 2 and closes the row.
                                if (last == 1) available -= span else {
                                    sizes[index] = 2
                                    available = 4
                                }
                            }
                        }
                    }
                }
                // Three 1-span items come first. A fourth 1 completes the row. A 4 makes them 2,2
                // and then a full-width item. A 2 makes them 2,2,2, pairing the third with this
                // item.
                1 -> {
                    when (span) {
                        1 -> {

                        }
                        4 -> {
                            sizes[index - 3] = 2
                            sizes[index - 2] = 2
                            sizes[index - 1] = 4
                        }
                        else -> {
                            sizes[index - 3] = 2
                            sizes[index - 2] = 2
                            sizes[index - 1] = 2
                        }
                    }
                    available = MAX_SPAN_COUNT
                }
            }

        }
        return sizes
    }

    private fun measureSpan(face: String): Int {
        val width = textPaint.measureText(face)
        // Example: on a 1080-pixel screen baseWidth is 270, so text up to 270 px spans 1, up to
        // 540 px spans 2, and anything wider spans 4. The value 3 is never returned.
        val baseWidth = DensityUtil.screenWidth(BaseApp.mContext) * 0.25f
        return if (width <= baseWidth) 1 else if (width <= baseWidth * 2) 2 else 4
    }

    /**
     * Call after the contents of dataList change, since the cached sizes are otherwise those from
     * construction.
     */
    fun refreshSpanSizes() {
        spanSizes = computeSpanSizes()
    }

    override fun getSpanSize(position: Int): Int {
        // Positions past the end of dataList get a single column.
        if (position >= dataList.size) return 1
        return spanSizes[position]
    }


}
