/*
 * Works for both the layout pass and the draw pass.
 */
package app.bootstrap;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Sets the letter spacing, in ems, of the text it covers.
 */
public class LetterSpacingSpan extends MetricAffectingSpan {
    private final float letterSpacing;

    public LetterSpacingSpan(double letterSpacing) {
        // Narrowed from double to float, since TextPaint takes a float.
        this.letterSpacing = (float) letterSpacing;
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        // Set for measuring as well as drawing, so the width the layout measures matches the
        // spaced text that is drawn.
        paint.setLetterSpacing(letterSpacing);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setLetterSpacing(letterSpacing);
    }
}
