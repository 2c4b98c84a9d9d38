package com.lorrelix.glsl.filament;

import org.jetbrains.annotations.NotNull;

/**
 * 功能：Filament 回调接口，用于向外报告渲染状态与错误。
 */
public interface FilamentCallback {
    /**
     * 功能：通知页面指标显示状态变化。
     *
     * @param visible 是否需要显示指标数据
     */
    void setMetricsVisible(boolean visible);

    /**
     * 功能：上报 Filament 渲染链路异常。
     *
     * @param message 错误描述
     */
    void onError(@NotNull String message);

    /**
     * 功能：上报 Filament 状态信息。
     *
     * @param info 状态信息
     */
    void onSessionChanged(@NotNull FilamentFatalInfo info);
}
