/*
 * Defines the contract a shader runtime implements. Only loadPackage, getGraphName and deactivate
 * are abstract; every other member defaults to a no-op, null, false, zero or a plain scaled size,
 * so a minimal runtime supplies just those three.
 */
package runtime.shader

import com.google.android.filament.View
import com.lorrelix.glsl.filament.config.ShaderPackage
import com.lorrelix.glsl.filament.input.ShaderInputBridge

/** 着色器运行时接口。 */
interface ShaderRuntime {
    /** 更新逐帧输入与状态。 */
    fun update(frameTimeNanos: Long) {}

    /** 绑定 uniform 输入。 */
    fun bindUniforms(uniformBridge: ShaderInputBridge) {}

    /** 执行离屏渲染。 */
    fun render(frameTimeNanos: Long, preMainViews: MutableList<View>) {}

    /** 收集可用输入键。 */
    fun collectInputs(out: MutableSet<String>) {}

    /** 激活并加载资源包。 */
    fun loadPackage(pack: ShaderPackage)

    /** 移除资源与渲染链。 */
    fun destroy() {
        // All cleanup depends on deactivate, so a runtime that does not override destroy gets
        // identical teardown from either call.
        deactivate()
    }

    /** 获取输出 View（若无则返回 null）。 */
    fun getView(): View? = null

    /** 获取输出尺寸。 */
    fun computeOutputSize(width: Int, height: Int, scale: Float, outSize: IntArray) {
        // 默认按比例缩放，最小为 1。
        outSize[0] = (width * scale).toInt().coerceAtLeast(1)
        // Truncation can reach 0 before the clamp; e.g. width 3 at scale 0.2 gives 0.6, which
        // truncates to 0 and is raised to 1.
        outSize[1] = (height * scale).toInt().coerceAtLeast(1)
    }

    /** 通知尺寸变化。 */
    fun resize(width: Int, height: Int) {}

    /** 获取内存占用。 */
    fun getMemoryUsage(): Long = 0L

    /** 生命周期：恢复。 */
    fun onResume() {}

    /** 生命周期：暂停。 */
    fun onPause() {}

    /** 获取图名称。 */
    fun getGraphName(): String

    /** 是否准备完成。 */
    fun isReady(): Boolean = false

    /** 设置偏移。 */
    fun setOffset(x: Float, y: Float) {}

    /** 设置启用状态。 */
    fun setEnabled(enabled: Boolean) {}

    /** 停用运行时。 */
    fun deactivate()
}
