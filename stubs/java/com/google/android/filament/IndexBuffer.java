/* Stand-in for the Filament renderer (com.google.android.filament), which is native-only and not served:
 * a plain placeholder with the members the project calls. It draws nothing. */
package com.google.android.filament;

import java.nio.Buffer;

public class IndexBuffer {
    public static class Builder {
        public enum IndexType { USHORT, UINT }
        public Builder indexCount(int count) { return this; }
        public Builder bufferType(IndexType type) { return this; }
        public IndexBuffer build(Engine engine) { return new IndexBuffer(); }
    }
    public void setBuffer(Engine engine, Buffer buffer) {}
}
