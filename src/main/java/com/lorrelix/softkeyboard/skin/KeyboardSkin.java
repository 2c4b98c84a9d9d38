package com.lorrelix.softkeyboard.skin;

import android.graphics.Bitmap;

/**
 * The keyboard background of a custom skin: type 1 a colour, 2 a top-to-bottom gradient, 3 a
 * picture (path, or originBitmap when it has no file yet); an animated picture keeps its package
 * folder in gifDir and its SVGA animation in svgaConfig.
 */
public class KeyboardSkin {
    private int type;
    private int color;
    private int[] gradientColor;
    private String path;
    private Bitmap originBitmap;
    private boolean gif;
    private String gifDir = "";
    private SvgaConfig svgaConfig;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public int[] getGradientColor() { return gradientColor; }
    public void setGradientColor(int[] gradientColor) { this.gradientColor = gradientColor; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public Bitmap getOriginBitmap() { return originBitmap; }
    public void setOriginBitmap(Bitmap originBitmap) { this.originBitmap = originBitmap; }
    public boolean isGif() { return gif; }
    public void setGif(boolean gif) { this.gif = gif; }
    public String getGifDir() { return gifDir; }
    public void setGifDir(String gifDir) { this.gifDir = gifDir; }
    public SvgaConfig getSvgaConfig() { return svgaConfig; }
    public void setSvgaConfig(SvgaConfig svgaConfig) { this.svgaConfig = svgaConfig; }
}
