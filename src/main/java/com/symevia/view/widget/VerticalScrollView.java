/*
 * Decides gesture by gesture whether the ScrollView takes the touch, by adding up horizontal and
 * vertical movement since the finger went down. The running totals live in fields that ACTION_DOWN
 * resets.
 */
package com.symevia.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that takes over only vertical drags. A drag that is more sideways than up or down
 * stays with the child under the finger, such as a horizontal slideshow.
 */
public class VerticalScrollView extends ScrollView {

    private float lastX;
    private float lastY;
    private float xDistance;
    /**
     * Summed absolute steps, so a back-and-forth wiggle adds up instead of cancelling out.
     */
    private float yDistance;

    public VerticalScrollView(Context context) {
        super(context);
    }

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                xDistance = 0f;
                yDistance = 0f;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                float y = ev.getY();
                xDistance += Math.abs(x - lastX);
                yDistance += Math.abs(y - lastY);
                lastX = x;
                lastY = y;
                // Example: moves of (10, 3) and then (8, 4) total x 18 against y 7, so the event
                // stays with the child. A tie goes to the ScrollView.
                if (xDistance > yDistance) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
