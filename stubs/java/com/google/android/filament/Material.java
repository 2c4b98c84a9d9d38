/* Stand-in for the Filament renderer (com.google.android.filament), which is native-only and not served:
 * a plain placeholder with the members the project calls. It draws nothing. */
package com.google.android.filament;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class Material {
    private final String payload;
    private Material(String payload) { this.payload = payload; }
    public static class Builder {
        private String payload = "";
        /** Keeps the compiled material so that hasParameter can look for a name in it. */
        public Builder payload(Buffer buffer, int size) {
            ByteBuffer copy = ((ByteBuffer) buffer).duplicate();
            byte[] bytes = new byte[Math.min(size, copy.remaining())];
            copy.get(bytes);
            payload = new String(bytes, StandardCharsets.ISO_8859_1);
            return this;
        }
        public Material build(Engine engine) { return new Material(payload); }
    }
    public boolean hasParameter(String name) { return payload.contains(name); }
    public MaterialInstance createInstance() { return new MaterialInstance(this); }
}
