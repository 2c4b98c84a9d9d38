/*
 * Compile-time build constants: the package name, a release build type with DEBUG off, and the
 * version name string.
 */
package app.buildinfo;

public final class BuildInfo {
  public static final String PACKAGE_NAME = "com.google.firebase.remoteconfiginterop";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String VERSION_NAME = "16.0.1";
}
