/*
 * Converts accelerometer or gravity sensor events into a screen-aligned x/y/z vector published
 * through volatile output properties. The caller sets rotation to a Surface constant.
 * handleSensorEvent then remaps the x/y axes for that rotation. Accelerometer samples are low-pass
 * filtered using their timestamps, and x/y get a dead zone. Gravity samples pass straight through
 * and clear the filter state. The method returns true only when an output value changed. reset
 * clears everything, so the next accelerometer event reseeds the filter.
 */
package com.lorrelix.glsl.filament.input

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.view.Surface
import kotlin.math.abs
import kotlin.math.sign

class OrientationFilter {

    /**
     * Values other than the three handled Surface rotations leave the axes unchanged.
     */
    @Volatile
    var rotation: Int = Surface.ROTATION_0

    /**
     * Volatile so values written in handleSensorEvent are visible to readers on other threads.
     */
    @Volatile
    var outputX: Float = 0f
        private set

    @Volatile
    var outputY: Float = 0f
        private set

    @Volatile
    var outputZ: Float = 0f
        private set

    /**
     * false means the next accelerometer event seeds the filter directly instead of blending.
     */
    private var hasSample = false
    private var lastTimestamp = 0L

    private var smoothedX = 0f
    private var smoothedY = 0f
    private var smoothedZ = 0f

    /**
     * Subtracts the zone instead of only cutting, so output grows smoothly from 0. For example,
     * 1.0 gives 0.6 and -0.3 gives 0.
     */
    private fun applyDeadZone(value: Float): Float {
        val abs = abs(value)
        return if (abs <= DEAD_ZONE) {
            0f
        } else {
            sign(value) * (abs - DEAD_ZONE)
        }
    }

    /**
     * dt is the gap in seconds since the last event, taken from SensorEvent nanosecond timestamps
     * and clamped to 0.001..0.1. A first or non-increasing timestamp uses 0.001. For example, a 20
     * ms gap gives a factor of 0.02 / (0.08 + 0.02) = 0.2, so the value moves 20% toward the
     * target.
     */
    private fun smoothValue(previous: Float, target: Float, timestamp: Long): Float {
        val dt = if (lastTimestamp <= 0L || timestamp <= lastTimestamp) {
            MIN_ALPHA
        } else {
            ((timestamp - lastTimestamp).toFloat() / 1_000_000_000f).coerceIn(MIN_ALPHA, MAX_ALPHA)
        }
        val factor = dt / (TIME_CONSTANT + dt)
        return previous + (target - previous) * factor
    }

    /**
     * 处理传感器回调。
     * @return true 表明 outputX/Y/Z 有更新。
     */
    fun handleSensorEvent(event: SensorEvent): Boolean {
        var filteredX = event.values[0]
        var filteredY = event.values[1]
        val filteredZ = event.values[2]

        // Rotates the device x/y into screen axes. For example, under ROTATION_90 a raw (1, 2)
        // becomes (-2, 1); z is never changed.
        when (rotation) {
            Surface.ROTATION_90 -> {
                val tmp = filteredX
                filteredX = -filteredY
                filteredY = tmp
            }
            Surface.ROTATION_180 -> {
                filteredX = -filteredX
                filteredY = -filteredY
            }
            Surface.ROTATION_270 -> {
                val tmp = filteredX
                filteredX = filteredY
                filteredY = -tmp
            }
            else -> {}
        }

        when (event.sensor.type) {
            Sensor.TYPE_ACCELEROMETER -> {
                // The first sample is taken as is, with no blending; only x/y get the dead zone.
                if (!hasSample) {
                    smoothedX = filteredX
                    smoothedY = filteredY
                    smoothedZ = filteredZ
                    outputX = applyDeadZone(filteredX)
                    outputY = applyDeadZone(smoothedY)
                    outputZ = smoothedZ
                    hasSample = true
                    lastTimestamp = event.timestamp
                } else {
                    smoothedX = smoothValue(smoothedX, filteredX, event.timestamp)
                    smoothedY = smoothValue(smoothedY, filteredY, event.timestamp)
                    smoothedZ = smoothValue(smoothedZ, filteredZ, event.timestamp)
                    lastTimestamp = event.timestamp
                    val newX = applyDeadZone(smoothedX)
                    val newY = applyDeadZone(smoothedY)
                    // Exact float equality, so only a truly identical result reports no change.
                    if (outputX == newX && outputY == newY && outputZ == smoothedZ) {
                        return false
                    }
                    outputX = newX
                    outputY = newY
                    outputZ = smoothedZ
                }
                return true
            }
            // Gravity output bypasses smoothing and the dead zone. The filter state is cleared so
            // a later accelerometer event starts fresh.
            Sensor.TYPE_GRAVITY -> {
                hasSample = false
                lastTimestamp = 0L
                smoothedX = 0f
                smoothedY = 0f
                smoothedZ = 0f
                if (outputX == filteredX && outputY == filteredY && outputZ == filteredZ) {
                    return false
                }
                outputX = filteredX
                outputY = filteredY
                outputZ = filteredZ
                return true
            }
        }
        // Any other sensor type leaves all state untouched.
        return false
    }

    /**
     * Leaves rotation as it is.
     */
    fun reset() {
        outputX = 0f
        outputY = 0f
        outputZ = 0f
        hasSample = false
        lastTimestamp = 0L
        smoothedX = 0f
        smoothedY = 0f
        smoothedZ = 0f
    }

    companion object {
        private const val TIME_CONSTANT = 0.08f
        private const val MIN_ALPHA = 0.001f
        private const val MAX_ALPHA = 0.1f
        private const val DEAD_ZONE = 0.4f
    }
}
