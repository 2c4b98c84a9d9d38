/* Stand-in for the Filament renderer (com.google.android.filament), which is native-only and not served:
 * a plain placeholder with the members the project calls. It draws nothing. */
package com.google.android.filament;

public class EntityManager {
    private static final EntityManager INSTANCE = new EntityManager();
    private int next = 1;
    public static EntityManager get() { return INSTANCE; }
    public synchronized int create() { return next++; }
    public void destroy(int entity) {}
}
