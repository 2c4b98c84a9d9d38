/*
 * Holds one constant string naming a library.
 */
package syteria;

import org.jetbrains.annotations.NotNull;

public final class LibraryName {

  @NotNull
  public static final String NAME = "fire-core-ktx";
}
