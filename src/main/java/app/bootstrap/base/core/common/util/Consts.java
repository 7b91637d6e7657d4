/*
 * Re-exports, under this package's nested names, the same values as app.bootstrap.Consts, so code
 * using either name reads the same constants.
 */
package app.bootstrap.base.core.common.util;

/**
 * The dialogs' name for app.bootstrap.Consts: the same constants.
 */
public final class Consts {

    private Consts() {
    }

    public static final class PrefKeys {
        public static final String THEME_GUIDE_SHOWN = app.bootstrap.Consts.PrefKeys.THEME_GUIDE_SHOWN;
        public static final String LOGIN_TYPE = app.bootstrap.Consts.PrefKeys.LOGIN_TYPE;
        public static final String NEED_BIND_TIP = app.bootstrap.Consts.PrefKeys.NEED_BIND_TIP;
    }

    /**
     * Each value is read from app.bootstrap.Consts.Net rather than held here, so the two classes
     * stay equal.
     */
    public static final class Net {
        public static final String AES_KEY = app.bootstrap.Consts.Net.AES_KEY;
        public static final int SUCCESS_CODE = app.bootstrap.Consts.Net.SUCCESS_CODE;
    }
}
