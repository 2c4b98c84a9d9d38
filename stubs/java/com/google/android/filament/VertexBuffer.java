/* Stand-in for the Filament renderer (com.google.android.filament), which is native-only and not served:
 * a plain placeholder with the members the project calls. It draws nothing. */
package com.google.android.filament;

import java.nio.Buffer;

public class VertexBuffer {
    public enum VertexAttribute { POSITION, TANGENTS, COLOR, UV0, UV1 }
    public enum AttributeType { FLOAT, FLOAT2, FLOAT3, FLOAT4 }
    public static class Builder {
        public Builder bufferCount(int count) { return this; }
        public Builder vertexCount(int count) { return this; }
        public Builder attribute(VertexAttribute attribute, int bufferIndex, AttributeType type, int byteOffset, int byteStride) { return this; }
        public VertexBuffer build(Engine engine) { return new VertexBuffer(); }
    }
    public void setBufferAt(Engine engine, int bufferIndex, Buffer buffer) {}
}
