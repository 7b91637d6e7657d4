package com.melvetro.cdday.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class PressedImageView extends ImageView {

    public PressedImageView(Context context) {
        this(context, null);
    }

    public PressedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PressedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupTouchListener();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupTouchListener() {
        // This replaces any touch listener set earlier. A later setOnTouchListener call removes
        // the press effect.
        setOnTouchListener((v, event) -> handleTouch(v, event));
    }

    /**
     * Dims to 60% alpha on press only when a click listener is set, and restores full alpha on UP
     * or CANCEL.
     * Returns false so the event still reaches click handling.
     */
    private boolean handleTouch(View view, MotionEvent event) {
        if (event == null) {
            return false;
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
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
        return false;
    }
}
