/*
 * Fans sensor events out to any number of listeners while keeping at most one hardware
 * registration, made when the first listener arrives and removed when the last leaves. The hub
 * itself is the SensorEventListener handed to SensorManager, and its callbacks forward each event
 * to every listener in the set. register and unregister must run on the main thread.
 */
package com.lorrelix.glsl.filament.util

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import java.util.concurrent.CopyOnWriteArraySet

// Shares one hardware sensor registration among all listeners and fans out its events.
internal object SensorHub : SensorEventListener {
    private const val TAG = "Shader.SensorManagerSingleton"
    /**
     * Copy-on-write, so event delivery iterates a snapshot even if listeners are added or removed
     * meanwhile.
     */
    private val listeners = CopyOnWriteArraySet<SensorEventListener>()
    private var sensorManager: SensorManager? = null
    private var sensorMode: String? = null

    private fun hasActiveSensor(): Boolean = sensorManager != null && sensorMode != null

    /**
     * Prefers the gravity sensor and falls back to the accelerometer; returns false, clears state
     * and warns if neither exists or registration fails.
     */
    private fun registerSensor(context: Context): Boolean {
        val manager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val gravity = manager.getDefaultSensor(Sensor.TYPE_GRAVITY)
        val accelerometer = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        val registered = when {
            gravity != null -> manager.registerListener(this, gravity, SensorManager.SENSOR_DELAY_GAME)
            accelerometer != null -> manager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME)
            else -> false
        }
        if (!registered) {
            // Clears any partial registration before resetting state.
            manager.unregisterListener(this)
            sensorManager = null
            sensorMode = null
            ShaderLogger.warn(
                TAG,
                "未找到可用硬件传感器：gravity/accelerometer"
            )
            return false
        }

        sensorManager = manager
        sensorMode = if (gravity != null) "gravity" else "accelerometer(fallback)"

        ShaderLogger.info(TAG, "系统硬件传感器已注册: $sensorMode")
        return true
    }

    private fun unregisterSensor() {
        sensorManager?.unregisterListener(this)
        sensorManager = null
        sensorMode = null

        ShaderLogger.debug(TAG, "系统硬件传感器已注销（无活动监听者）")
    }

    /**
     * Only the add that takes the set from empty to one tries hardware registration, using the
     * application context; a duplicate or later listener just reports whether a sensor is active.
     * If that first attempt fails, the listener stays in the set and later calls keep returning
     * false.
     */
    fun register(context: Context, listener: SensorEventListener): Boolean {
        MainThreadGuard.assertMainThread(TAG, "register")
        if (!listeners.add(listener)) {
            return hasActiveSensor()
        }
        if (listeners.size == 1) {
            return registerSensor(context.applicationContext)
        }
        return hasActiveSensor()
    }

    fun unregister(listener: SensorEventListener) {
        MainThreadGuard.assertMainThread(TAG, "unregister")
        // Removing an unknown listener is a no-op; removing the last one releases the hardware
        // sensor.
        if (!listeners.remove(listener)) return
        if (listeners.isEmpty()) {
            unregisterSensor()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        if (listeners.isEmpty()) return
        for (listener in listeners) {
            listener.onAccuracyChanged(sensor, accuracy)
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (listeners.isEmpty()) return
        // Every listener receives the same SensorEvent instance.
        for (listener in listeners) {
            listener.onSensorChanged(event)
        }
    }
}
