package app.bootstrap.core.support.helper.common;

/**
 * The widget gallery's name for app.bootstrap.Consts: the same constants.
 */
public final class Consts {

    private Consts() {
    }

    public static final class Help {
        public static final String WIDGET_URL = app.bootstrap.Consts.Help.WIDGET_URL;
    }
}
