/* Stand-in for Filament's Android helpers (com.google.android.filament.android), native-only and not served:
 * a plain placeholder with the members the project calls. */
package com.google.android.filament.android;

import android.view.Surface;
import android.view.TextureView;

public class UiHelper {
    public enum ContextErrorPolicy { CHECK, DONT_CHECK }

    public interface RendererCallback {
        void onNativeWindowChanged(Surface surface);

        void onDetachedFromSurface();

        void onResized(int width, int height);
    }

    private RendererCallback callback;
    private boolean opaque = true;
    private TextureView view;

    public UiHelper(ContextErrorPolicy policy) {}

    public void setRenderCallback(RendererCallback callback) { this.callback = callback; }

    public RendererCallback getRenderCallback() { return callback; }

    public void setOpaque(boolean opaque) { this.opaque = opaque; }

    public boolean isOpaque() { return opaque; }

    public long getSwapChainFlags() { return opaque ? 0 : 1; }

    /** No surface is ever made here, so the callback is not called. */
    public void attachTo(TextureView view) { this.view = view; }

    public void detach() { view = null; }
}
