/*
 * Horizontal scroll view that pages by its own width. On release it snaps to the nearest page, and
 * a horizontal fling moves one page left or right. Each touch goes first to a gesture detector
 * that handles taps and flings. Events the detector does not consume either trigger the snap on
 * release or go to the normal scroll handling. One optional listener hears of scroll changes,
 * releases, flings and taps.
 */
package com.symevia.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class ObservableHorizontalScrollView extends HorizontalScrollView {

  @SuppressWarnings("UnusedDeclaration")
  private static final String TAG = ObservableHorizontalScrollView.class.getSimpleName();

  /**
   * Optional; each callback site checks it for null, so events are dropped while it is unset.
   */
  private ScrollViewListener scrollViewListener = null;

  private final GestureDetector detector;

  public ObservableHorizontalScrollView(Context context) {
    super(context);
    detector = new GestureDetector(context, new GestureListener());
  }

  public ObservableHorizontalScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
    detector = new GestureDetector(context, new GestureListener());
  }

  public ObservableHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    detector = new GestureDetector(context, new GestureListener());
  }

  /**
   * Rounds the scroll position to a multiple of the width. With width 1080 and scrollX 1700, the
   * index is 1 and the remainder 620 is over 540, so it scrolls to 2160. With scrollX 1500 the
   * remainder is 420, so it scrolls to 1080. A remainder of exactly half rounds down.
   */
  public void scrollToNearest() {
    int w = getWidth();
    int x = getScrollX() / w;
    if (getScrollX() % w > (w / 2)) {
      x = (x + 1) * w;
    } else {
      x = x * w;
    }
    smoothScrollTo(x, getScrollY());
  }

  /**
   * The index is scrollX divided by width. LEFT goes to the start of that page and RIGHT to the
   * next one: width 1080 and scrollX 1700 give 1080 for LEFT and 2160 for RIGHT. Any other value,
   * such as null, leaves x at 0 and scrolls to the start.
   */
  public void scrollInDirection(FlingDirection direction) {
    int w = getWidth();
    int index = getScrollX() / w;
    int x = 0;

    if (direction == FlingDirection.LEFT) {
      x = index * w;
    } else if (direction == FlingDirection.RIGHT) {
      x = (index + 1) * w;
    }
    smoothScrollTo(x, getScrollY());
  }

  /**
   * Returns true for every event not passed to the superclass, so the view keeps getting the
   * gesture. An up event the detector consumes, such as a recognised fling, skips the snap, so the
   * fling's page move is kept.
   */
  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    boolean result = true;
    boolean consumed = detector.onTouchEvent(ev);

    if (!consumed) {
      if (ev.getAction() == MotionEvent.ACTION_UP) {
        scrollToNearest();
        if (scrollViewListener != null) {
          scrollViewListener.onUp(ev.getX());
        }
      } else {
        // Events other than up go to the normal scroll handling, so dragging still scrolls.
        result = super.onTouchEvent(ev);
      }
    }

    return result;
  }

  public static enum FlingDirection {
    LEFT, RIGHT
  }

  public static interface ScrollViewListener {
    public void onScrollChanged(ObservableHorizontalScrollView scrollView, int x, int y,
                                int oldX, int oldY);

    public void onUp(float x);

    public void onFling(FlingDirection direction);

    public void onTap();
  }

  public void setScrollViewListener(ScrollViewListener scrollViewListener) {
    this.scrollViewListener = scrollViewListener;
  }

  @Override
  protected void onScrollChanged(int x, int y, int oldX, int oldY) {
    super.onScrollChanged(x, y, oldX, oldY);
    if (scrollViewListener != null) {
      scrollViewListener.onScrollChanged(this, x, y, oldX, oldY);
    }
  }

  class GestureListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * Positions are in pixels and velocity in pixels per second. A fling counts only if it drifts
     * at most 250 vertically, travels more than 50 horizontally and moves faster than 200.
     */
    final int SWIPE_MIN_DISTANCE = 50;
    final int SWIPE_MAX_OFF_PATH = 250;
    final int SWIPE_THRESHOLD_VELOCITY = 200;

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
      // The tap is reported, but returning false leaves the up event unconsumed, so it still snaps
      // to the nearest page.
      if (scrollViewListener != null) {
        scrollViewListener.onTap();
      }
      return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      boolean handled = false;

      // Any exception here is swallowed and the fling is reported as unhandled, so the up event
      // snaps instead.
      try {
        if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) {
          return handled;
        }

        // right to left swipe
        if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE &&
            Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
          // A finger moving right to left moves to the next page. For example, start x 600 and end
          // x 400 at velocity -900 passes both checks.
          scrollInDirection(FlingDirection.RIGHT);
          if (scrollViewListener != null) {
            scrollViewListener.onFling(FlingDirection.RIGHT);
          }
          handled = true;
        }  // left to right swipe
        else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE &&
            Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
          scrollInDirection(FlingDirection.LEFT);
          if (scrollViewListener != null) {
            scrollViewListener.onFling(FlingDirection.LEFT);
          }
          handled = true;
        }
      } catch (Exception e) {
        // nothing
      }

      return handled;
    }
  }
}
