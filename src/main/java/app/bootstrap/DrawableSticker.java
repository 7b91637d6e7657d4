/*
 * A sticker whose size is the drawable's intrinsic size, floored at 1 pixel, drawn through the
 * sticker's matrix.
 */
package app.bootstrap;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.melvetro.cdday.widget.sticker.Sticker;

/**
 * A sticker that draws a drawable at its intrinsic size.
 */
public class DrawableSticker extends Sticker {

    private final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        // getWidth and getHeight read the drawable assigned just above, so the bounds are set
        // after it. A drawable with no intrinsic size gets 1x1 bounds.
        drawable.setBounds(0, 0, getWidth(), getHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        // save and restore keep the concatenated matrix from affecting whatever the canvas draws
        // next.
        canvas.save();
        canvas.concat(getMatrix());
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return Math.max(1, drawable.getIntrinsicWidth());
    }

    @Override
    public int getHeight() {
        return Math.max(1, drawable.getIntrinsicHeight());
    }
}
