package com.lorrelix.glsl.filament.runtime.graph

import com.google.android.filament.View
import com.lorrelix.glsl.filament.config.ShaderPackage
import com.lorrelix.glsl.filament.input.ShaderInputBridge

/**
 * 渲染节点接口：定义特效渲染流程中的可挂载步骤。
 *
 * 生命周期回调：
 *   onViewportChanged()           主场景纹理尺寸变化
 *   activate(pack)
 *   onFrame(frameTimeNanos)
 *   collectPreMainViews(frameTimeNanos, preMainViews)  主场景渲染前
 *   deactivate()
 *   onResume()/onPause()          应用生命周期透传
 */
interface RenderNode {

    /**
     * 主场景纹理尺寸变化回调。
     *
     * @param width 新的主场景纹理宽度
     * @param height 新的主场景纹理高度
     */
    fun onViewportChanged(width: Int, height: Int) {
        // 默认忽略尺寸变化通知。
    }

    /**
     * 重建节点持久资源集合。
     *
     * @param pack 当前激活的 Shader 包
     */
    fun activate(pack: ShaderPackage)

    /**
     * 每帧准备入口。
     *
     * @param frameTimeNanos 当前帧时间戳
     */
    fun onFrame(frameTimeNanos: Long) {
        // 默认无需准备。
    }

    /**
     * 收集节点在主场景渲染前拥有的 Filament view。
     *
     * @param frameTimeNanos 当前帧时间戳
     * @param preMainViews 输出的 view 列表
     */
    fun collectPreMainViews(
        frameTimeNanos: Long,
        preMainViews: MutableList<View>,
    ) {
        // 默认不注册额外 view。
    }

    /**
     * 释放当前 Shader 包对应的持久资源。
     */
    fun deactivate()

    /**
     * 注入 uniform 桥接对象。
     *
     * @param uniformBridge 统一注入时间/输入 uniform 的桥接对象
     */
    fun setUniformBridge(uniformBridge: ShaderInputBridge) {
        // 默认不使用 uniform 绑定。
    }

    /**
     * 返回节点持有的估算显存字节数。
     *
     * @return 估算显存；默认返回 0
     */
    fun getEstimatedBytes(): Long {
        // Nodes that allocate nothing report 0. BaseOffscreenPassNode overrides this with its
        // two-buffer estimate, which drops back to 0 once its buffers are released.
        return 0L
    }

    /**
     * 生命周期：应用前台恢复。
     */
    fun onResume() {
        // 默认不参与恢复流程。
    }

    /**
     * 生命周期：应用后台暂停。
     */
    fun onPause() {
        // 默认不参与暂停流程。
    }

    /**
     * 推导节点内部缓冲尺寸，默认不写入 [outSize]。
     *
     * @param canvasWidth 主画面画布宽度（像素）
     * @param canvasHeight 主画面画布高度（像素）
     * @param bufferResolution 离屏缓冲分辨率比例
     * @param outSize 输出数组，[0] = 缓冲宽度, [1] = 缓冲高度
     */
    fun computeOutputSize(
        canvasWidth: Int,
        canvasHeight: Int,
        bufferResolution: Float,
        outSize: IntArray,
    ) {
        // 默认不推导尺寸。
    }
}
