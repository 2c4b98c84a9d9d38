/* Stand-in for the Filament renderer (com.google.android.filament), which is native-only and not served:
 * a plain placeholder with the members the project calls. It draws nothing. */
package com.google.android.filament;

public class Camera {
    public enum Projection { PERSPECTIVE, ORTHO }
    private final int entity;
    Camera(int entity) { this.entity = entity; }
    public int getEntity() { return entity; }
    public void setExposure(float exposure) {}
    public void setProjection(Projection projection, double left, double right, double bottom, double top, double near, double far) {}
}
