/* Stand-in for the YYEVA video animation player (com.yy.yyeva), not served (JitPack only) and native (GL, JNI):
 * a plain placeholder with the members the project calls. It decodes and shows nothing. */
package com.yy.yyeva.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.yy.yyeva.file.IEvaFileContainer;
import com.yy.yyeva.util.ScaleType;

/** Holds the settings and the file it was asked to play; running from startPlay to stopPlay. */
public class EvaAnimViewV3 extends FrameLayout implements IEvaAnimView {
    private int loop = 1;
    private boolean lastFrame;
    private boolean normalMp4;
    private boolean mute = true;
    private ScaleType scaleType = ScaleType.FIT_XY;
    private IEvaFileContainer container;
    private boolean running;

    public EvaAnimViewV3(Context context) {
        super(context);
    }

    public void setLoop(int loop) { this.loop = loop; }

    public int getLoop() { return loop; }

    public void setLastFrame(boolean lastFrame) { this.lastFrame = lastFrame; }

    public void setNormalMp4(boolean normalMp4) { this.normalMp4 = normalMp4; }

    public void setMute(boolean mute) { this.mute = mute; }

    public boolean isMute() { return mute; }

    public void setScaleType(ScaleType scaleType) { this.scaleType = scaleType; }

    public ScaleType getScaleType() { return scaleType; }

    public IEvaFileContainer getFileContainer() { return container; }

    @Override
    public void startPlay(IEvaFileContainer container) {
        this.container = container;
        running = true;
    }

    @Override
    public void stopPlay() {
        running = false;
    }

    @Override
    public boolean isRunning() { return running; }
}
