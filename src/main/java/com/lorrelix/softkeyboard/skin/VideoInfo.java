package com.lorrelix.softkeyboard.skin;

/** The header of a video skin file: the inner and outer video layers and the cover colour. */
public class VideoInfo {
    /** No colour: the skin's own background is shown. */
    public static final int INVALID_COLOR = 0x00FFFFFE;

    public int coverBkgColor = INVALID_COLOR;
    public Config innerConfig;
    public Config outConfig;

    /** Where one layer's data lies in the file and how it is placed. */
    public static class Config {
        public long offset;
        public long length;
        public boolean coveredStopPlay;
        /** How many times the layer plays. */
        public int loop = 1;
        public boolean lastFrame;
        public boolean isNormalMp4;
        public boolean mute = true;
        /** 1 fitCenter, 2 centerCrop, else fitXY. */
        public int scaleType;
    }
}
