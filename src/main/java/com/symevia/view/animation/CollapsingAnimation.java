/*
 * Animates a view's layout height down to zero and hides it, or shows it and grows it to a given
 * height. The constructor records the layout height and prepares the view. applyTransformation
 * sets a height for each frame and puts back the recorded layout height at the end. For an expand,
 * call setHeight before the animation starts.
 */
package com.symevia.view.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Expands or collapses a view by animating its layout height. Type 1 collapses the view from its
 * current height to nothing and then hides it (GONE). Type 0 shows the view and grows it from
 * nothing to the height given with setHeight. At the end the view gets back the layout height it
 * had before, e.g. wrap_content.
 */
public class CollapsingAnimation extends Animation {

    public static final int EXPAND = 0;
    public static final int COLLAPSE = 1;

    private final View view;
    /**
     * Only EXPAND and COLLAPSE are used. Any value other than EXPAND gets the collapse setup in
     * the constructor and the expand formula during frames.
     */
    private final int type;
    /**
     * A layout constant such as wrap_content or a pixel size, put back on the last frame.
     */
    private final int originalLayoutHeight;
    private int height;

    public CollapsingAnimation(View view, int duration, int type) {
        this.view = view;
        this.type = type;
        setDuration(duration);

        ViewGroup.LayoutParams params = view.getLayoutParams();
        originalLayoutHeight = params.height;
        if (type == EXPAND) {
            // Visible but empty until the first frame, so the view grows from nothing.
            params.height = 0;
            view.setLayoutParams(params);
            view.setVisibility(View.VISIBLE);
        } else {
            // The measured height at construction time. A view not yet laid out gives 0, and then
            // the collapse only jumps to GONE at the end.
            height = view.getHeight();
        }
    }

    /**
     * The height in pixels: for a collapse, the view's height when the animation was made; for an
     * expand, the height to grow to.
     */
    public int getHeight() {
        return height;
    }

    /**
     * If never called for an expand, the height stays 0 and the view sits at zero until the final
     * frame restores its layout height.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (interpolatedTime >= 1f) {
            params.height = originalLayoutHeight;
            if (type == COLLAPSE) {
                view.setVisibility(View.GONE);
            }
        } else if (type == COLLAPSE) {
            // Example: height 300 at time 0.25 gives 300 − 75 = 225 pixels.
            params.height = height - (int) (height * interpolatedTime);
        } else {
            // Example: height 200 at time 0.5 gives 100 pixels.
            params.height = (int) (height * interpolatedTime);
        }
        view.requestLayout();
    }

    /**
     * Tells the animation framework that the view's bounds change during the animation, not just
     * how it is drawn.
     */
    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
