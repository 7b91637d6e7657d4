/*
 * Gives a text view press feedback: while a view that has a click listener is touched its alpha is
 * 0.6, and lifting or cancelling the touch sets it back to 1.
 */
package com.melvetro.cdday.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class PressedTextView extends TextView {
    public PressedTextView(Context context) {
        this(context, null);
    }

    public PressedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PressedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupTouchListener();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupTouchListener() {
        setOnTouchListener((v, event) -> handleTouch(v, event));
    }

    private boolean handleTouch(View view, MotionEvent event) {
        if (event == null) {
            return false;
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Views with no click listener are never dimmed, though UP and CANCEL still reset
                // alpha to 1.
                if (this.hasOnClickListeners()) {
                    this.setAlpha(0.6f);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.setAlpha(1f);
                break;
            default:
                break;
        }
        // Not consuming the event lets the view's own touch handling run, so clicks still fire.
        return false;
    }
}
