/*
 * Fixed build flags: debugging off, a package name and release type.
 */
package app.bootstrap;

public final class PayConstants {
    public static final boolean DEBUG = false;
    public static final String PAY_PACKAGE = "com.melvetro.pay";
    public static final String BUILD_TYPE = "release";
}
