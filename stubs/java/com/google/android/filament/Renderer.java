/* Stand-in for the Filament renderer (com.google.android.filament), which is native-only and not served:
 * a plain placeholder with the members the project calls. It draws nothing. */
package com.google.android.filament;

public class Renderer {
    public static class ClearOptions {
        public float[] clearColor = {0f, 0f, 0f, 0f};
        public boolean clear;
        public boolean discard = true;
    }
    public static class DisplayInfo {
        public float refreshRate = 60f;
    }
    private DisplayInfo displayInfo = new DisplayInfo();
    public void setClearOptions(ClearOptions options) {}
    public DisplayInfo getDisplayInfo() { return displayInfo; }
    public void setDisplayInfo(DisplayInfo info) { displayInfo = info; }
    public boolean beginFrame(SwapChain swapChain, long frameTimeNanos) { return false; }
    public void render(View view) {}
    public void endFrame() {}
}
