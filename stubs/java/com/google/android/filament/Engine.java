/* Stand-in for the Filament renderer (com.google.android.filament), which is native-only and not served:
 * a plain placeholder with the members the project calls. It draws nothing. */
package com.google.android.filament;

public class Engine {
    public enum Backend { DEFAULT, OPENGL, VULKAN, METAL, NOOP }
    private final Backend backend;
    private final RenderableManager renderableManager = new RenderableManager();
    private Engine(Backend backend) { this.backend = backend; }
    public static Engine create(Backend backend) { return new Engine(backend); }
    public Backend getBackend() { return backend; }
    public Renderer createRenderer() { return new Renderer(); }
    public SwapChain createSwapChain(Object surface, long flags) { return new SwapChain(); }
    public Scene createScene() { return new Scene(); }
    public View createView() { return new View(); }
    public Camera createCamera(int entity) { return new Camera(entity); }
    public EntityManager getEntityManager() { return EntityManager.get(); }
    public RenderableManager getRenderableManager() { return renderableManager; }
    public void flushAndWait() {}
    public void destroy() {}
    public void destroyRenderer(Renderer renderer) {}
    public void destroySwapChain(SwapChain swapChain) {}
    public void destroyScene(Scene scene) {}
    public void destroyView(View view) {}
    public void destroyCameraComponent(int entity) {}
    public void destroyEntity(int entity) {}
    public void destroyMaterial(Material material) {}
    public void destroyMaterialInstance(MaterialInstance instance) {}
    public void destroyVertexBuffer(VertexBuffer buffer) {}
    public void destroyIndexBuffer(IndexBuffer buffer) {}
    public void destroyTexture(Texture texture) {}
    public void destroyRenderTarget(RenderTarget target) {}
    public void destroyColorGrading(ColorGrading grading) {}
}
