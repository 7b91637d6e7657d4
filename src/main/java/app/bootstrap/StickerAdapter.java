package app.bootstrap;

/**
 * The sticker shelf under the name the widget editor imports.
 */
public class StickerAdapter extends com.melvetro.cdday.main.adapter.StickerAdapter {
}
