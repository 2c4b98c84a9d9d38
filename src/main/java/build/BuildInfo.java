/*
 * Compile-time build constants: debugging off, the release flavor, a library package name and
 * version string.
 */
package build;

public final class BuildInfo {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE = "com.google.android.datatransport.backend.cct";
  public static final String FLAVOR = "release";
  public static final String VERSION_NAME = "3.3.0";
}
