package app.bootstrap;

/**
 * What a slow-motion background shows: the drawable that drifts, the background colour and the
 * pixels it moves each frame.
 */
public class MotionConfig {

    private final int resId;
    private final int color;
    private final float speed;

    public MotionConfig(int resId, int color, float speed) {
        this.resId = resId;
        this.color = color;
        this.speed = speed;
    }

    public int getResId() {
        return resId;
    }

    public int getColor() {
        return color;
    }

    public float getSpeed() {
        return speed;
    }
}
