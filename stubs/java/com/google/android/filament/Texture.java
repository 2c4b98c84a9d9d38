/* Stand-in for the Filament renderer (com.google.android.filament), which is native-only and not served:
 * a plain placeholder with the members the project calls. It draws nothing. */
package com.google.android.filament;

import java.nio.Buffer;

public class Texture {
    public enum Sampler { SAMPLER_2D, SAMPLER_2D_ARRAY, SAMPLER_CUBEMAP, SAMPLER_EXTERNAL, SAMPLER_3D }
    public enum InternalFormat { R8, RGBA8, RGBA16F, RGBA32F }
    public enum Format { R, RG, RGB, RGBA }
    public enum Type { UBYTE, BYTE, USHORT, SHORT, UINT, INT, HALF, FLOAT }
    public static class Usage {
        public static final int COLOR_ATTACHMENT = 0x1;
        public static final int DEPTH_ATTACHMENT = 0x2;
        public static final int STENCIL_ATTACHMENT = 0x4;
        public static final int UPLOADABLE = 0x8;
        public static final int SAMPLEABLE = 0x10;
    }
    public static class PixelBufferDescriptor {
        public Buffer storage;
        public Format format;
        public Type type;
        public PixelBufferDescriptor(Buffer storage, Format format, Type type) {
            this.storage = storage; this.format = format; this.type = type;
        }
    }
    public static class Builder {
        private int width = 1, height = 1;
        public Builder width(int width) { this.width = width; return this; }
        public Builder height(int height) { this.height = height; return this; }
        public Builder levels(int levels) { return this; }
        public Builder sampler(Sampler target) { return this; }
        public Builder format(InternalFormat format) { return this; }
        public Builder usage(int flags) { return this; }
        public Texture build(Engine engine) { return new Texture(width, height); }
    }
    private final int width, height;
    private Texture(int width, int height) { this.width = width; this.height = height; }
    public int getWidth(int level) { return width; }
    public int getHeight(int level) { return height; }
    public void setImage(Engine engine, int level, PixelBufferDescriptor buffer) {}
}
