/* Stand-in for the Filament renderer (com.google.android.filament), which is native-only and not served:
 * a plain placeholder with the members the project calls. It draws nothing. */
package com.google.android.filament;

public class RenderableManager {
    public enum PrimitiveType { POINTS, LINES, TRIANGLES }
    public static class Builder {
        public Builder(int count) {}
        public Builder geometry(int index, PrimitiveType type, VertexBuffer vertices, IndexBuffer indices, int offset, int count) { return this; }
        public Builder material(int index, MaterialInstance material) { return this; }
        public Builder culling(boolean enabled) { return this; }
        public Builder castShadows(boolean enabled) { return this; }
        public Builder receiveShadows(boolean enabled) { return this; }
        public Builder boundingBox(Box box) { return this; }
        public void build(Engine engine, int entity) {}
    }
    /** 0 when the entity has no renderable component, as here. */
    public int getInstance(int entity) { return 0; }
    public void setMaterialInstanceAt(int instance, int primitiveIndex, MaterialInstance material) {}
}
