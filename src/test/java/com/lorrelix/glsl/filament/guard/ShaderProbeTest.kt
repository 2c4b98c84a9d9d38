package com.lorrelix.glsl.filament.guard

import android.app.ActivityManager
import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import org.robolectric.RuntimeEnvironment
import com.lorrelix.glsl.filament.FilamentKeyboardEffectController
import com.lorrelix.glsl.filament.FilamentKeyboardEffectController.RuntimeProbeStatus
import com.lorrelix.baselibrary.utils.FileUtils
import com.lorrelix.ime.shader.ShaderProbeDetector
import com.lorrelix.softkeyboard.skin.Skin
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ShaderProbeTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private val app: Context = RuntimeEnvironment.getApplication()
    private lateinit var host: AppCompatActivity

    @Before
    fun setUp() {
        ShaderDevicePolicy.clearCache()
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    private fun shaderPackage(manifest: String = "{}", dir: File = tmp.newFolder()): String {
        dir.mkdirs()
        File(dir, "manifest.json").writeText(manifest)
        File(dir, "material.filamat").writeBytes("iTime iResolution iChannelKeyboard".toByteArray())
        return dir.absolutePath
    }

    private fun probe(path: String) = probe<Pair<RuntimeProbeStatus, String>> { done ->
        FilamentKeyboardEffectController.runProbe(host, "sky", path) { s, m -> done(s to m) }
    }

    /** Runs a probe through start; answers the probe screen it starts the way the system would. */
    private fun <T> probe(start: ((T) -> Unit) -> Unit): T {
        var result: T? = null
        start { result = it }
        // The skin code starts the probe a moment after the choice.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        if (started != null) {
            assertEquals(ShaderProbeActivity::class.java.name, started.component?.className)
            val probe = Robolectric.buildActivity(ShaderProbeActivity::class.java, started).setup().get()
            // The package loads off the main thread; once the shader view renders, time moves on.
            val deadline = System.currentTimeMillis() + 10_000
            while (result == null && System.currentTimeMillis() < deadline) {
                Thread.sleep(10)
                ShadowLooper.idleMainLooper()
                val view = probe.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.view.ViewGroup
                if ((view.getChildAt(0) as android.view.ViewGroup).childCount > 0) {
                    ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
                }
            }
        }
        return result!!
    }

    @Test
    fun probeScreenRendersShaderAndResultIsKept() {
        val path = shaderPackage()
        assertEquals(RuntimeProbeStatus.UNTESTED, FilamentKeyboardEffectController.checkProbe(host, "sky", path))
        assertEquals(RuntimeProbeStatus.PASS, probe(path).first)
        assertEquals(RuntimeProbeStatus.PASS, FilamentKeyboardEffectController.checkProbe(host, "sky", path))
        // Another file for the same shader is probed again.
        assertEquals(RuntimeProbeStatus.UNTESTED, FilamentKeyboardEffectController.checkProbe(host, "sky", shaderPackage()))
    }

    @Test
    fun skinCodeProbesTheSkinsShaderOnce() {
        val skin = Skin().apply { name = "sky_skin"; shaderId = "sky" }
        shaderPackage(dir = File(FileUtils.getShaderDir(app), "sky.v${FilamentKeyboardEffectController.SHADER_VERSION}.fx"))
        val anchor = host.findViewById<View>(android.R.id.content)
        assertEquals(RuntimeProbeStatus.PASS, probe<RuntimeProbeStatus> { ShaderProbeDetector.detectShader(anchor, skin, false, it) })
        // Known from then on: choosing the skin again goes on at once.
        var again: RuntimeProbeStatus? = null
        ShaderProbeDetector.detectShader(anchor, skin, false) { again = it }
        assertEquals(RuntimeProbeStatus.PASS, again)
    }

    @Test
    fun packageThatDoesNotLoadFails() {
        val path = shaderPackage("""{"passBConfig": {"passFile": "b.filamat", "sizeRatio": 0.5}}""")
        assertEquals(RuntimeProbeStatus.FAIL to "shader_load_fail", probe(path))
        assertEquals(RuntimeProbeStatus.FAIL to "probe_cached_fail", probe(path))
    }

    @Test
    fun lowRamDeviceIsBlockedWithoutProbing() {
        shadowOf(app.getSystemService(ActivityManager::class.java)).setIsLowRamDevice(true)
        assertEquals(RuntimeProbeStatus.FAIL to "device_blocked", probe(shaderPackage()))
        assertEquals(true, ShaderDevicePolicy.decide(app).blocked)
    }

    @Test
    fun probeThatNeverAnswersTimesOutAndStaysFailed() {
        val path = shaderPackage()
        var result: Pair<RuntimeProbeStatus, String>? = null
        FilamentKeyboardEffectController.runProbe(host, "sky", path) { s, m -> result = s to m }
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(RuntimeProbeStatus.FAIL to "probe_timeout", result)
        assertEquals(RuntimeProbeStatus.FAIL, FilamentKeyboardEffectController.checkProbe(host, "sky", path))
    }
}
