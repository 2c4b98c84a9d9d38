/*
 * A single eagerly created instance; the private constructor stops any other.
 */
package syteria;

import org.jetbrains.annotations.NotNull;

public final class SharedHolder {

    @NotNull
    public static final SharedHolder INSTANCE = new SharedHolder();

    private SharedHolder() {
    }
}
