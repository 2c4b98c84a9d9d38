package com.lorrelix.softkeyboard.skin;

import java.io.Serializable;

/** The SVGA animation a skin plays over its keyboard background. */
public class SvgaConfig implements Serializable {
    public String fileName;
    /** Below 0: no animation; 0 loops forever. */
    public int loops;
    /** 0 forward, 1 backward, 2 hide when finished. */
    public int fillMode;
    /** 1 fitXY ... 7 centerInside (SkinManager.configureSvga). */
    public int scaleType;
}
