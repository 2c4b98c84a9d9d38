package com.lorrelix.softkeyboard.skin;

/**
 * A skin's LED light effect. type: 1 linear, 2 sweep, 3 radial, 4 ripple, 5 point. Sizes,
 * speeds and centers are fractions of the keyboard; colors and positions are the gradient stops;
 * tileMode is a Shader.TileMode ordinal.
 */
public class EffectInfo {
    public int type = 1;
    public float width;
    public float height;
    public float speedX;
    public float speedY;
    public float expandSpeed = 1f;
    public int rotateSpeed;
    public float radius = 1f;
    public float centerX = 0.5f;
    public float centerY = 0.5f;
    public int maxLife;
    public int maxCount;
    public int emmitSpeed = 1;
    public float rippleWidth;
    public float rippleInitPos;
    public int[] colors;
    public float[] positions;
    public int tileMode;
}
