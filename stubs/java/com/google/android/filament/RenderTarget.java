/* Stand-in for the Filament renderer (com.google.android.filament), which is native-only and not served:
 * a plain placeholder with the members the project calls. It draws nothing. */
package com.google.android.filament;

public class RenderTarget {
    public enum AttachmentPoint { COLOR, COLOR1, COLOR2, COLOR3, DEPTH }
    public static class Builder {
        public Builder texture(AttachmentPoint attachment, Texture texture) { return this; }
        public RenderTarget build(Engine engine) { return new RenderTarget(); }
    }
}
