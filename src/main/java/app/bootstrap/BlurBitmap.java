package app.bootstrap;

import android.graphics.Bitmap;

/**
 * The blurred background of a detail page, or none when the record has only colours and stickers.
 */
public class BlurBitmap {

    public Bitmap bitmap;

    public BlurBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
