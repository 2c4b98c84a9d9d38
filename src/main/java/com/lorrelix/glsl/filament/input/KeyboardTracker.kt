package com.lorrelix.glsl.filament.input

/**
 * Tracks up to 10 pointers, newest in slot 0, with 4 floats per slot in pointValues and
 * pointPositions.
 */
class KeyboardTracker {
    var smoothedRate = 0f
        private set
    var burstCount = 0
        private set
    val pointValues = FloatArray(MAX_TOUCH_POINTS * FLOATS_PER_POINTER)
    val pointPositions = FloatArray(MAX_TOUCH_POINTS * FLOATS_PER_POINTER)

    private val pointTimes = LongArray(HISTORY_SIZE)
    private val pointSamples = HashMap<Int, FloatArray>(MAX_TOUCH_POINTS)
    private val pointPressures = HashMap<Int, Float>(MAX_TOUCH_POINTS)
    private var targetRate = 0f
    private var historyIndex = 0
    private var lastEventNanos = 0L
    private var lastEventMs = 0L

    init {
        resetState()
    }

    private fun clearPoint(index: Int) {
        val offset = index * FLOATS_PER_POINTER
        pointValues[offset] = 0f
        pointValues[offset + 1] = 0f
        pointValues[offset + 2] = 0f
        pointValues[offset + 3] = 0f
        pointPositions[offset] = INACTIVE_COORD
        // A slot is inactive while pointPositions[offset] is at or below INACTIVE_COORD.
        pointPositions[offset + 1] = INACTIVE_COORD
        pointPositions[offset + 2] = 0f
        pointPositions[offset + 3] = 0f
    }

    private fun copyPoint(from: Int, to: Int) {
        val fromOffset = from * FLOATS_PER_POINTER
        val toOffset = to * FLOATS_PER_POINTER
        pointValues[toOffset] = pointValues[fromOffset]
        pointValues[toOffset + 1] = pointValues[fromOffset + 1]
        pointValues[toOffset + 2] = pointValues[fromOffset + 2]
        pointValues[toOffset + 3] = pointValues[fromOffset + 3]
        pointPositions[toOffset] = pointPositions[fromOffset]
        pointPositions[toOffset + 1] = pointPositions[fromOffset + 1]
        pointPositions[toOffset + 2] = pointPositions[fromOffset + 2]
        pointPositions[toOffset + 3] = pointPositions[fromOffset + 3]
    }

    /**
     * Removing the same id first prevents duplicate slots; the shift then drops slot 9 when all
     * slots are full.
     */
    private fun insertPoint(pointerId: Int, x: Float, y: Float, values: FloatArray) {
        removePoint(pointerId)
        for (i in MAX_TOUCH_POINTS - 1 downTo 1) {
            copyPoint(i - 1, i)
        }
        pointValues[0] = values[0]
        pointValues[1] = values[1]
        pointValues[2] = values[2]
        pointValues[3] = values[3]
        pointPositions[0] = x
        pointPositions[1] = y
        pointPositions[2] = pointerId.toFloat()
        pointPositions[3] = 0f
    }

    private fun removePoint(pointerId: Int) {
        var shiftFrom = -1
        for (i in 0 until MAX_TOUCH_POINTS) {
            val offset = i * FLOATS_PER_POINTER
            if (pointPositions[offset] <= INACTIVE_COORD) {
                continue
            }
            if (pointPositions[offset + 2].toInt() == pointerId) {
                shiftFrom = i
                break
            }
        }
        if (shiftFrom < 0) {
            return
        }
        for (i in shiftFrom until MAX_TOUCH_POINTS - 1) {
            copyPoint(i + 1, i)
        }
        clearPoint(MAX_TOUCH_POINTS - 1)
    }

    /**
     * For example, 10 events with the oldest at 0 and the newest at 900 give targetRate = 10 / 0.9
     * ≈ 11.1. Once the ring has wrapped, historyIndex % HISTORY_SIZE is the oldest entry.
     */
    private fun recordTimestamp(timestamp: Long) {
        lastEventNanos = timestamp
        pointTimes[historyIndex % HISTORY_SIZE] = timestamp
        historyIndex += 1
        if (historyIndex >= 2) {
            val count = minOf(HISTORY_SIZE, historyIndex)
            val startIndex = (historyIndex - count) % HISTORY_SIZE
            val dtSeconds = (timestamp - pointTimes[startIndex]) / 1000f
            // Identical timestamps leave targetRate unchanged instead of dividing by zero.
            if (dtSeconds > 0f) {
                targetRate = count / dtSeconds
            }
        }
        // Events less than 300 apart extend the burst; a longer gap restarts it at 1.
        if (timestamp - lastEventMs < BURST_GAP_MS) {
            burstCount += 1
        } else {
            burstCount = 1
        }
        lastEventMs = timestamp
    }

    fun reset() {
        resetState()
    }

    /**
     * Unlike resetState, this keeps the rate, burst count and timestamp history.
     */
    fun clearHistory() {
        pointSamples.clear()
        pointPressures.clear()
        for (i in 0 until MAX_TOUCH_POINTS) {
            clearPoint(i)
        }
    }

    /**
     * After 500 idle units, targetRate decays 5% per call. smoothedRate then moves 3% of the gap
     * when rising and 2% when falling; for example, target 10 and smoothed 0 give 0.3.
     */
    fun decay(now: Long) {
        if (lastEventNanos > 0L && now - lastEventNanos > 500L) {
            targetRate *= 0.95f
            if (targetRate < 0.01f) {
                targetRate = 0f
            }
        }
        val factor = if (targetRate > smoothedRate) 0.03f else 0.02f
        smoothedRate += (targetRate - smoothedRate) * factor
    }

    fun addPoint(pointerId: Int, x: Float, y: Float, w: Float, h: Float, pressure: Float, timestamp: Long) {
        pointSamples[pointerId] = floatArrayOf(x, y, w, h)
        pointPressures[pointerId] = pressure
        // pointPositions receives pressure and -1 in its first two floats, and pointerId in the
        // third.
        insertPoint(pointerId, pressure, -1.0f, floatArrayOf(x, y, w, h))
        recordTimestamp(timestamp)
    }

    fun recordEvent(timestamp: Long) {
        recordTimestamp(timestamp)
    }

    /**
     * An unknown pointer gets a zero sample, and its current pressure is reused as the previous
     * one. pointPressures is not updated, so the previous value remains the one from addPoint.
     */
    fun updatePressure(pointerId: Int, pressure: Float) {
        val storedSample = pointSamples[pointerId] ?: floatArrayOf(0f, 0f, 0f, 0f)
        val previousPressure = pointPressures[pointerId] ?: pressure
        insertPoint(pointerId, previousPressure, pressure, storedSample)
    }

    fun resetState() {
        burstCount = 0
        smoothedRate = 0f
        targetRate = 0f
        historyIndex = 0
        lastEventNanos = 0L
        lastEventMs = 0L
        pointSamples.clear()
        pointPressures.clear()
        for (i in 0 until MAX_TOUCH_POINTS) {
            clearPoint(i)
        }
        for (i in pointTimes.indices) {
            pointTimes[i] = 0L
        }
    }

    companion object {
        const val MAX_TOUCH_POINTS = 10
        private const val HISTORY_SIZE = 10
        private const val BURST_GAP_MS = 300L
        private const val INACTIVE_COORD = -100.0f
        private const val FLOATS_PER_POINTER = 4
    }
}
