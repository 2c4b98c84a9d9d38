/*
 * Supplies time values for shader uniforms: seconds since start excluding paused spans, per-frame
 * delta, frame count, and the local date and second of day. update is called once per frame with a
 * monotonic nanosecond time and wall-clock epoch milliseconds. pause and resume shift the start so
 * that elapsed time continues without a jump. reset reads System.nanoTime, so nanos passed to the
 * other methods should come from that same clock.
 */
package com.lorrelix.glsl.filament.input

import java.util.Calendar
import java.util.TimeZone

class FrameClock {
    var elapsedSeconds = 0f
        private set
    var deltaSeconds = 0f
        private set
    var frameCount = 0
        private set
    var primaryScale = 0f
    var secondaryScale = 0f
    var year = 0f
        private set
    var month = 0f
        private set
    var dayOfMonth = 0f
        private set
    var secondOfDay = 0f
        private set

    /**
     * Zero in startNanos means not started, and zero in pauseStartNanos means not paused; the
     * first update fills startNanos.
     */
    private var startNanos = 0L
    private var lastNanos = 0L
    private var pauseStartNanos = 0L
    /**
     * Long.MIN_VALUE here, and 0 in lastOffsetCheckMs, make the first update read the calendar and
     * the time zone.
     */
    private var lastEpochDay = Long.MIN_VALUE
    private var timeZone: TimeZone = TimeZone.getDefault()
    private var lastOffsetCheckMs = 0L

    fun secondsSinceStart(nanos: Long): Float {
        val start = startNanos
        return if (start > 0L) {
            (nanos - start) / 1_000_000_000f
        } else {
            elapsedSeconds
        }
    }

    fun pause(nanos: Long) {
        if (pauseStartNanos != 0L) {
            return
        }
        pauseStartNanos = nanos
        deltaSeconds = 0f
    }

    fun reset() {
        val now = System.nanoTime()
        lastNanos = now
        startNanos = now
        pauseStartNanos = 0L
        elapsedSeconds = 0f
        deltaSeconds = 0f
        frameCount = 0
        year = 0f
        month = 0f
        dayOfMonth = 0f
        secondOfDay = 0f
        lastEpochDay = Long.MIN_VALUE
        timeZone = TimeZone.getDefault()
        lastOffsetCheckMs = 0L
    }

    /**
     * When not paused, only lastNanos is resynced so the next delta excludes the gap. Otherwise
     * the start moves later by the paused span: pausing at 10 s and resuming at 13 s shifts it by
     * 3 s, so elapsed time resumes at 10 s.
     */
    fun resume(nanos: Long) {
        if (pauseStartNanos == 0L) {
            lastNanos = nanos
            deltaSeconds = 0f
            return
        }
        val paused = (nanos - pauseStartNanos).coerceAtLeast(0L)
        if (startNanos != 0L) {
            startNanos += paused
        }
        lastNanos = nanos
        pauseStartNanos = 0L
        deltaSeconds = 0f
    }

    fun update(nanos: Long, epochMillis: Long): UpdateFlags {
        if (pauseStartNanos != 0L) {
            lastNanos = nanos
            deltaSeconds = 0f
            return UpdateFlags(secondChanged = false, calendarChanged = false)
        }
        val start = startNanos
        if (start == 0L) {
            startNanos = nanos
            lastNanos = nanos
        }
        elapsedSeconds = (nanos - startNanos) / 1_000_000_000f
        // The difference is clamped at zero and divided as a double before narrowing to Float.
        deltaSeconds = ((nanos - lastNanos).coerceAtLeast(0L) / 1_000_000_000.0).toFloat()
        lastNanos = nanos
        frameCount += 1
        // The zone is re-read at most once per minute of wall time, so a zone change takes effect
        // within about a minute.
        if (lastOffsetCheckMs == 0L || epochMillis - lastOffsetCheckMs >= MINUTE_MS) {
            timeZone = TimeZone.getDefault()
            lastOffsetCheckMs = epochMillis
        }
        val offsetMillis = timeZone.getOffset(epochMillis)
        val localMillis = epochMillis + offsetMillis
        // The second modulo keeps the result in 0..86399 for negative local times; for example,
        // localMillis = -1000 gives 86399.
        val secondsOfDay = ((localMillis / 1000L) % 86400L + 86400L) % 86400L
        val secondValue = secondsOfDay.toFloat()
        val secondChanged = if (secondValue != secondOfDay) {
            secondOfDay = secondValue
            true
        } else {
            false
        }
        // Calendar fields are recomputed only when the local day number changes. MONTH is
        // zero-based, so March becomes 3.
        val epochDay = localMillis / 86_400_000L
        val calendarChanged = if (epochDay != lastEpochDay) {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = epochMillis
            year = calendar.get(Calendar.YEAR).toFloat()
            month = (calendar.get(Calendar.MONTH) + 1).toFloat()
            dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH).toFloat()
            lastEpochDay = epochDay
            true
        } else {
            false
        }
        return UpdateFlags(secondChanged = secondChanged, calendarChanged = calendarChanged)
    }

    data class UpdateFlags(val secondChanged: Boolean, val calendarChanged: Boolean)

    companion object {
        private const val MINUTE_MS = 60_000L
    }
}
