/* Stand-in for the Filament renderer (com.google.android.filament), which is native-only and not served:
 * a plain placeholder with the members the project calls. It draws nothing. */
package com.google.android.filament;

public class View {
    public enum QualityLevel { LOW, MEDIUM, HIGH, ULTRA }
    public enum AntiAliasing { NONE, FXAA }
    public enum Dithering { NONE, TEMPORAL }
    public static class DynamicResolutionOptions {
        public float minScale = 0.5f, maxScale = 1f, sharpness = 0.9f;
        public boolean enabled, homogeneousScaling;
        public QualityLevel quality = QualityLevel.LOW;
    }
    public static class BloomOptions { public boolean enabled; }
    public static class DepthOfFieldOptions { public boolean enabled; }
    public static class FogOptions { public boolean enabled; }
    public static class AmbientOcclusionOptions { public boolean enabled; }
    public static class VignetteOptions { public boolean enabled; }
    private Camera camera;
    private DynamicResolutionOptions dynamicResolution = new DynamicResolutionOptions();
    private BloomOptions bloom = new BloomOptions();
    private DepthOfFieldOptions depthOfField = new DepthOfFieldOptions();
    private FogOptions fog = new FogOptions();
    private AmbientOcclusionOptions ambientOcclusion = new AmbientOcclusionOptions();
    private VignetteOptions vignette = new VignetteOptions();
    public void setScene(Scene scene) {}
    public void setCamera(Camera camera) { this.camera = camera; }
    public boolean hasCamera() { return camera != null; }
    public void setViewport(Viewport viewport) {}
    public void setRenderTarget(RenderTarget target) {}
    public void setColorGrading(ColorGrading grading) {}
    public void setPostProcessingEnabled(boolean enabled) {}
    public void setAntiAliasing(AntiAliasing type) {}
    public void setDithering(Dithering dithering) {}
    public DynamicResolutionOptions getDynamicResolutionOptions() { return dynamicResolution; }
    public void setDynamicResolutionOptions(DynamicResolutionOptions options) { dynamicResolution = options; }
    public float[] getLastDynamicResolutionScale(float[] out) { return null; }
    public BloomOptions getBloomOptions() { return bloom; }
    public void setBloomOptions(BloomOptions options) { bloom = options; }
    public DepthOfFieldOptions getDepthOfFieldOptions() { return depthOfField; }
    public void setDepthOfFieldOptions(DepthOfFieldOptions options) { depthOfField = options; }
    public FogOptions getFogOptions() { return fog; }
    public void setFogOptions(FogOptions options) { fog = options; }
    public AmbientOcclusionOptions getAmbientOcclusionOptions() { return ambientOcclusion; }
    public void setAmbientOcclusionOptions(AmbientOcclusionOptions options) { ambientOcclusion = options; }
    public VignetteOptions getVignetteOptions() { return vignette; }
    public void setVignetteOptions(VignetteOptions options) { vignette = options; }
}
