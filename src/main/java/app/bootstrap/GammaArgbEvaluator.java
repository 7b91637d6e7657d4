/*
 * TypeEvaluator that blends ARGB colours in linear light. Each colour channel is decoded with a
 * 2.2 power, interpolated by fraction, and then re-encoded with the 1/2.2 power. Alpha is
 * interpolated directly, without gamma. A single stateless shared instance serves every caller.
 */
package app.bootstrap;

import android.animation.TypeEvaluator;
import androidx.annotation.NonNull;

public class GammaArgbEvaluator implements TypeEvaluator<Integer> {

    private static final GammaArgbEvaluator instance = new GammaArgbEvaluator();

    @NonNull
    public static GammaArgbEvaluator getInstance() {
        return instance;
    }

    @Override
    @NonNull
    public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
        // Unboxing throws NullPointerException if either endpoint is null.
        int intStartValue = startValue;
        int intEndValue = endValue;

        // Each channel is shifted down, masked to 0..255 and scaled to 0..1.
        float startA = ((intStartValue >> 24) & 0xff) / 255.0f;
        float startR = (float) Math.pow(((intStartValue >> 16) & 0xff) / 255.0f, 2.2);
        float startG = (float) Math.pow(((intStartValue >>  8) & 0xff) / 255.0f, 2.2);
        float startB = (float) Math.pow(( intStartValue        & 0xff) / 255.0f, 2.2);

        float endA = ((intEndValue >> 24) & 0xff) / 255.0f;
        float endR = (float) Math.pow(((intEndValue >> 16) & 0xff) / 255.0f, 2.2);
        float endG = (float) Math.pow(((intEndValue >>  8) & 0xff) / 255.0f, 2.2);
        float endB = (float) Math.pow(( intEndValue        & 0xff) / 255.0f, 2.2);

        // Linear interpolation in linear color space
        float a = startA + fraction * (endA - startA);
        float r = startR + fraction * (endR - startR);
        float g = startG + fraction * (endG - startG);
        float b = startB + fraction * (endB - startB);

        // Convert linear back to gamma-encoded values
        r = (float) Math.pow(r, 1.0 / 2.2) * 255.0f;
        g = (float) Math.pow(g, 1.0 / 2.2) * 255.0f;
        b = (float) Math.pow(b, 1.0 / 2.2) * 255.0f;
        a = a * 255.0f;

        // Example: fraction 0.5 from 0xFF000000 to 0xFFFFFFFF gives 0.5 per linear channel, and
        // 0.5^(1/2.2) ≈ 0.73, times 255 ≈ 186, so the midpoint is 0xFFBABABA rather than the plain
        // average near 128 per channel. An alpha of 255 shifted left 24 sets the sign bit, which
        // is the normal int form of an opaque colour.
        return Math.round(a) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
    }
}
