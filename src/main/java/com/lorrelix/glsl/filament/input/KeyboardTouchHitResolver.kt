/*
 * Turns a keyboard layout read from LayoutDataProvider into immutable hit-test data and maps up to
 * four touch points onto keys. buildLayout runs first; it keeps only finite, positive-size keys
 * and regions, capped at MAX_ROWS rows of MAX_KEYS_PER_ROW keys. hitTestTouches then uses that
 * layout for each touch. A touch must fall inside the key-area region and outside the handwriting
 * region. It then resolves to the first key that contains it, or else to the nearest key. The
 * result goes into flat float arrays, four floats per touch.
 */
package com.lorrelix.glsl.filament.input

import com.lorrelix.glsl.filament.LayoutDataProvider
import kotlin.math.max
import kotlin.math.min

/**
 * 统一处理键盘触点命中检测。
 */
class KeyboardTouchHitResolver {

    /**
     * Rect values are stored as given by the provider. code, type and flags are floats because
     * they are copied straight into the output meta array; type holds the provider's clickable
     * value and flags holds its key type.
     */
    data class KeyboardHitKey(
        val rectX: Float,
        val rectY: Float,
        val rectW: Float,
        val rectH: Float,
        val code: Float,
        val type: Float,
        val flags: Float
    )

    /**
     * The vertical band lets the nearest-key search skip whole rows. A row is kept even when all
     * its keys were dropped.
     */
    data class KeyboardHitRow(
        val yMin: Float,
        val yMax: Float,
        val keys: List<KeyboardHitKey>
    )

    /**
     * A null keyAreaRegion makes every touch miss. A null handwritingRegion excludes nothing.
     */
    data class KeyboardHitLayout(
        val rows: List<KeyboardHitRow>,
        val keyAreaRegion: HitRegion?,
        val handwritingRegion: HitRegion?
    )

    data class HitRegion(
        val rectX: Float,
        val rectY: Float,
        val rectW: Float,
        val rectH: Float
    )

    private data class NormalizedRect(
        val x: Float,
        val y: Float,
        val width: Float,
        val height: Float
    )

    /**
     * Reads every key and region through the provider each time it is called, so it must be called
     * again after the provider's layout changes.
     */
    fun buildLayout(provider: LayoutDataProvider): KeyboardHitLayout {
        val rows = ArrayList<KeyboardHitRow>(MAX_ROWS)
        /**
         * A negative count becomes 0 and counts above the caps are cut, so extra rows or keys are
         * silently ignored.
         */
        val rowCount = provider.getRowCount().coerceIn(0, MAX_ROWS)
        for (row in 0 until rowCount) {
            val keyCount = provider.getKeyCount(row).coerceIn(0, MAX_KEYS_PER_ROW)
            val keys = ArrayList<KeyboardHitKey>(keyCount)
            for (col in 0 until keyCount) {
                // Keys with a non-finite coordinate or a width or height of zero or less are
                // dropped.
                val normalized = createNormalizedRect(
                    x = provider.getKeyLeft(row, col),
                    y = provider.getKeyBottom(row, col),
                    width = provider.getKeyWidth(row, col),
                    height = provider.getKeyHeight(row, col)
                ) ?: continue
                val keyType = provider.getKeyType(row, col).toFloat()
                // Dropped keys can never be returned, not even by the nearest-key fallback.
                if (isEligibleKey(keyType)) {
                    continue
                }
                keys.add(
                    KeyboardHitKey(
                        rectX = normalized.x,
                        rectY = normalized.y,
                        rectW = normalized.width,
                        rectH = normalized.height,
                        code = provider.getKeyCode(row, col).toFloat(),
                        type = provider.getKeyClickable(row, col).toFloat(),
                        flags = keyType
                    )
                )
            }
            // Non-finite row bounds become 0, and min/max orders them so yMin <= yMax even if the
            // provider reports them swapped.
            val rowTop = clampFinite(provider.getRowMinY(row))
            val rowBottom = clampFinite(provider.getRowMaxY(row))
            rows.add(
                KeyboardHitRow(
                    yMin = min(rowTop, rowBottom),
                    yMax = max(rowTop, rowBottom),
                    keys = keys
                )
            )
        }

        /**
         * An invalid key-area rect yields null, which turns every later hit test into a miss.
         */
        val keyAreaRegion = toHitRegion(
            x = provider.getInputLeft(),
            y = provider.getInputBottom(),
            width = provider.getInputWidth(),
            height = provider.getInputHeight()
        )
        val handwritingRegion = toHitRegion(
            x = provider.getHandWriteLeft(),
            y = provider.getHandWriteBottom(),
            width = provider.getHandWriteWidth(),
            height = provider.getHandWriteHeight()
        )
        return KeyboardHitLayout(rows = rows, keyAreaRegion = keyAreaRegion, handwritingRegion = handwritingRegion)
    }

    /**
     * 执行命中检测。
     *
     * @param layout buildLayout 生成的键盘命中布局。
     * @param touchPoints 触点缓冲，每个触点占 4 个 float，前两个为 x/y。
     * @param count 触点数量，最多处理 4 个。
     * @param outRects  写出命中键的 x/y/w/h，未命中写 0。
     * @param outMetas  写出命中键的 code/type/flags/保留位，未命中写 0。
     */
    fun hitTestTouches(
        layout: KeyboardHitLayout,
        touchPoints: FloatArray,
        count: Int,
        outRects: FloatArray,
        outMetas: FloatArray,
    ) {
        // Zeroing walks outRects.size, so outMetas must be at least as long. Touch i uses indices
        // 4i to 4i+3 in all three arrays, so four touches need 16 floats each.
        var index = 0
        while (index < outRects.size) {
            outRects[index] = 0f
            outMetas[index] = 0f
            index++
        }

        var i = 0
        // A count of zero or less processes nothing and leaves the outputs all zero.
        val maxIndex = count.coerceAtMost(4)
        while (i < maxIndex) {
            val base = i * 4
            val x = touchPoints[base]
            val y = touchPoints[base + 1]
            val hit = hitTestKey(layout, x, y)
            if (hit != null) {
                outRects[base] = hit.rectX
                outRects[base + 1] = hit.rectY
                outRects[base + 2] = hit.rectW
                outRects[base + 3] = hit.rectH
                outMetas[base] = hit.code
                outMetas[base + 1] = hit.type
                outMetas[base + 2] = hit.flags
                outMetas[base + 3] = 0f
            }
            i++
        }
    }

    /**
     * Returns null when the point is outside the key area, inside the handwriting region, or when
     * no eligible key exists.
     */
    private fun hitTestKey(layout: KeyboardHitLayout, x: Float, y: Float): KeyboardHitKey? {
        val keyArea = layout.keyAreaRegion ?: return null
        if (!regionContains(keyArea, x, y)) {
            return null
        }
        val handwriting = layout.handwritingRegion
        if (handwriting != null && regionContains(handwriting, x, y)) {
            return null
        }

        var nearestKey: KeyboardHitKey? = null
        var nearestDistanceSq = Float.POSITIVE_INFINITY

        for (row in layout.rows) {
            val dy = when {
                y < row.yMin -> row.yMin - y
                y > row.yMax -> y - row.yMax
                else -> 0f
            }
            // Every key in a row is assumed to lie within its band, so the squared vertical gap is
            // a lower bound. For example, with a best distance of 4 and a row 3 units away, 9 > 4
            // skips the row.
            if (dy * dy > nearestDistanceSq) {
                continue
            }
            for (key in row.keys) {
                // Edges are inclusive, so a point on an edge shared by two keys goes to the one
                // met first in row and key order.
                if (keyContains(key, x, y)) {
                    return key
                }
                val distanceSq = squaredDistanceToKey(key, x, y)
                // Strict less-than keeps the earlier key on equal distances.
                if (distanceSq < nearestDistanceSq) {
                    nearestDistanceSq = distanceSq
                    nearestKey = key
                }
            }
        }
        return nearestKey
    }

    /**
     * Shared validation for keys and regions: null for NaN, infinite values, or a width or height
     * of zero or less.
     */
    private fun createNormalizedRect(x: Float, y: Float, width: Float, height: Float): NormalizedRect? {
        if (!x.isFinite() || !y.isFinite() || !width.isFinite() || !height.isFinite()) {
            return null
        }
        if (width <= 0f || height <= 0f) {
            return null
        }
        return NormalizedRect(x, y, width, height)
    }

    private fun toHitRegion(x: Float, y: Float, width: Float, height: Float): HitRegion? {
        val normalized = createNormalizedRect(x, y, width, height) ?: return null
        return HitRegion(normalized.x, normalized.y, normalized.width, normalized.height)
    }

    private fun keyContains(key: KeyboardHitKey, x: Float, y: Float): Boolean {
        return rectContains(x, y, key.rectX, key.rectY, key.rectW, key.rectH)
    }

    private fun regionContains(region: HitRegion, x: Float, y: Float): Boolean {
        return rectContains(x, y, region.rectX, region.rectY, region.rectW, region.rectH)
    }

    /**
     * min/max makes the test work for negative widths or heights too. Points exactly on the border
     * count as inside.
     */
    private fun rectContains(px: Float, py: Float, rx: Float, ry: Float, rw: Float, rh: Float): Boolean {
        val left = min(rx, rx + rw)
        val right = max(rx, rx + rw)
        val top = min(ry, ry + rh)
        val bottom = max(ry, ry + rh)
        return px >= left && px <= right && py >= top && py <= bottom
    }

    /**
     * Clamps the point to the rect and measures to the clamped point. For example, a point at (5,
     * 10) and a key spanning x 0..4 and y 8..12 clamp to (4, 10), which gives 1.
     */
    private fun squaredDistanceToKey(key: KeyboardHitKey, x: Float, y: Float): Float {
        val left = min(key.rectX, key.rectX + key.rectW)
        val right = max(key.rectX, key.rectX + key.rectW)
        val top = min(key.rectY, key.rectY + key.rectH)
        val bottom = max(key.rectY, key.rectY + key.rectH)
        val clampedX = x.coerceIn(left, right)
        val clampedY = y.coerceIn(top, bottom)
        val dx = clampedX - x
        val dy = clampedY - y
        return dx * dx + dy * dy
    }

    // flags >= 2.5 的键不参与命中检测
    private fun isEligibleKey(flags: Float): Boolean {
        return flags >= 2.5f
    }

    private fun clampFinite(value: Float): Float {
        return if (value.isFinite()) value else 0f
    }
}

/**
 * Caps for buildLayout; also the initial capacity of the row list.
 */
private const val MAX_ROWS = 15
private const val MAX_KEYS_PER_ROW = 32
