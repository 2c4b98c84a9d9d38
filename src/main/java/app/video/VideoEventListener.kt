/*
 * Callbacks for an EVA animation player's video lifecycle: start and completion with a reverse
 * flag, stop, errors, readiness, and each rendered frame.
 */
package app.video

import com.yy.yyeva.EvaAnimConfig

interface VideoEventListener {
    /**
     * 视频开始播放
     */
    fun onVideoStart(isReverse: Boolean = false)

    /**
     * 视频播放完成
     */
    fun onVideoComplete(isReverse: Boolean = false)

    /**
     * 视频播放停止
     */
    fun onVideoStop()

    /**
     * 视频播放出现错误
     */
    fun onVideoError(errorType: Int, errorMsg: String?)

    /**
     * 视频准备完毕
     */
    fun onVideoReady()

    /**
     * 视频渲染一帧结束
     */
    fun onVideoFrame(frameIndex:Int, config: EvaAnimConfig?)

    /**
     * 用于判断是否使用配置
     */
    fun shouldUseConfig(config: EvaAnimConfig):Boolean {
        // By default every config is accepted; implementations override this to reject one.
        return true
    }
}
