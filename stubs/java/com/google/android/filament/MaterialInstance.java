/* Stand-in for the Filament renderer (com.google.android.filament), which is native-only and not served:
 * a plain placeholder with the members the project calls. It draws nothing. */
package com.google.android.filament;

public class MaterialInstance {
    public enum FloatElement { FLOAT, FLOAT2, FLOAT3, FLOAT4, MAT3, MAT4 }
    private final Material material;
    MaterialInstance(Material material) { this.material = material; }
    public Material getMaterial() { return material; }
    public void setParameter(String name, FloatElement type, float[] v, int offset, int count) {}
    public void setParameter(String name, float x) {}
    public void setParameter(String name, float x, float y) {}
    public void setParameter(String name, float x, float y, float z) {}
    public void setParameter(String name, float x, float y, float z, float w) {}
    public void setParameter(String name, int x) {}
    public void setParameter(String name, boolean x) {}
    public void setParameter(String name, Texture texture, TextureSampler sampler) {}
}
