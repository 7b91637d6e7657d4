/*
 * Fixed build constants: a release build with debugging off, an empty flavor, a toast package
 * name, and the version name and code.
 */
package app.bootstrap;

public final class BuildInfo {
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "";
  public static final String TOAST_PACKAGE = "me.drakeet.support.toast";
  public static final String VERSION_NAME = "1.1.0";
  public static final int VERSION_CODE = 5;
}
