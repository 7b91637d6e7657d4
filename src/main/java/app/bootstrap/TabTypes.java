package app.bootstrap;

/**
 * Kinds of bottom tab. A FIXED_COLOR tab keeps its own selected colour when the skin changes; the
 * app's four tabs all follow the skin.
 */
public final class TabTypes {
    public static final int FIXED_COLOR = -1;

    private TabTypes() {
    }
}
