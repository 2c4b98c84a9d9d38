/* Stand-in for the Filament renderer (com.google.android.filament), which is native-only and not served:
 * a plain placeholder with the members the project calls. It draws nothing. */
package com.google.android.filament;

public class TextureSampler {
    public enum MinFilter { NEAREST, LINEAR, NEAREST_MIPMAP_NEAREST, LINEAR_MIPMAP_NEAREST, NEAREST_MIPMAP_LINEAR, LINEAR_MIPMAP_LINEAR }
    public enum MagFilter { NEAREST, LINEAR }
    public enum WrapMode { CLAMP_TO_EDGE, REPEAT, MIRRORED_REPEAT }
    private MinFilter min = MinFilter.LINEAR;
    private MagFilter mag = MagFilter.LINEAR;
    private WrapMode s = WrapMode.CLAMP_TO_EDGE, t = WrapMode.CLAMP_TO_EDGE, r = WrapMode.CLAMP_TO_EDGE;
    public TextureSampler() {}
    public TextureSampler(MinFilter min, MagFilter mag, WrapMode wrap) {
        this.min = min; this.mag = mag; s = t = r = wrap;
    }
    public void setMinFilter(MinFilter filter) { min = filter; }
    public void setMagFilter(MagFilter filter) { mag = filter; }
    public void setWrapModeS(WrapMode mode) { s = mode; }
    public void setWrapModeT(WrapMode mode) { t = mode; }
    public void setWrapModeR(WrapMode mode) { r = mode; }
}
