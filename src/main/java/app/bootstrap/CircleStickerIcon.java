/*
 * A drawable sticker used as a circular control icon. It paints a filled circle at a stored
 * centre, then the drawable over it, and forwards touch down, move and up events to an optional
 * delegate. Position code, size, radius and centre are plain settable state. drawIcon reads only
 * the centre and radius, so the centre should be set before drawing, or the circle lands at 0,0.
 */
package app.bootstrap;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.melvetro.cdday.widget.sticker.StickerIconEvent;
import com.melvetro.cdday.widget.sticker.StickerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CircleStickerIcon extends DrawableSticker implements StickerIconEvent {

    /**
     * Source-retention marker with no members; it is gone after compilation.
     */
    @Retention( RetentionPolicy.SOURCE )
    public @interface StickerIconAnnotation {
    }

    public static final float DEFAULT_SIZE = 10f;
    public static final float DEFAULT_RADIUS = 30f;

    /**
     * Position codes; this class only stores and returns the chosen value and never interprets it
     * itself.
     */
    public static final int POSITION_DEFAULT = 0;
    public static final int POSITION_START = 1;
    public static final int POSITION_END = 2;
    public static final int POSITION_CENTER = 3;

    private float size = DEFAULT_SIZE;
    private float radius = DEFAULT_RADIUS;
    private int position = POSITION_DEFAULT;

    /**
     * Circle centre in canvas coordinates; both start at 0 until set.
     */
    private float centerX;
    private float centerY;
    /**
     * Delegate that receives forwarded touch events; null means touches are ignored.
     */
    private StickerIconEvent iconEvent;

    public CircleStickerIcon(Drawable drawable, int position) {
        super( drawable );
        this.position = position;
    }

    /**
     * The circle is drawn first with the caller's paint, so the drawable from super.draw ends up
     * on top of it.
     */
    public void drawIcon(Canvas canvas, Paint paint) {
        canvas.drawCircle( centerX, centerY, radius, paint );
        super.draw( canvas );
    }

    public StickerIconEvent getIconEvent() {
        return iconEvent;
    }

    public float getSize() {
        return size;
    }

    public float getRadius() {
        return radius;
    }

    public int getPosition() {
        return position;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    /**
     * Each touch method does nothing when no delegate is set, so an icon without an event handler
     * is inert.
     */
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
        if (iconEvent != null) {
            iconEvent.onActionDown( stickerView, event );
        }
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        if (iconEvent != null) {
            iconEvent.onActionMove( stickerView, event );
        }
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        if (iconEvent != null) {
            iconEvent.onActionUp( stickerView, event );
        }
    }
}
