package app.bootstrap;

import android.graphics.Canvas;

import com.melvetro.cdday.anim.Anim;
import com.melvetro.cdday.anim.EnterAnimLayout;

/**
 * Reveals the layout from top to bottom over the animation's duration; on the last frame it tells
 * the listener that the animation has ended.
 */
public class LayoutEnterAnim extends Anim {

    public LayoutEnterAnim(EnterAnimLayout layout) {
        super(layout);
    }

    @Override
    public void drawFrame(Canvas canvas, float currentTime) {
        canvas.clipRect(0, 0, layout.getWidth(), layout.getHeight() * currentTime);
        if (currentTime >= 1f && animListener != null) {
            animListener.onAnimEnd();
        }
    }
}
