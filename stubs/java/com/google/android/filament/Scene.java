/* Stand-in for the Filament renderer (com.google.android.filament), which is native-only and not served:
 * a plain placeholder with the members the project calls. It draws nothing. */
package com.google.android.filament;

public class Scene {
    public void addEntity(int entity) {}
    public void removeEntity(int entity) {}
    public void remove(int entity) {}
}
