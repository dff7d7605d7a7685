/*
 * Builds the logo drawable used as an icon, adding a count badge when the count is positive.
 * Callers set the count with setTotalListingCount, then call getIcon or isVisible. A count of zero
 * or less returns the plain logo resource. Otherwise the logo is copied into a mutable bitmap, and
 * an orange circle holding the white count is drawn at its top-right corner. The Paint and Rect
 * are reused across calls to getIcon.
 */
package com.symevia.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.symevia.R;

public class BadgeIcon {

    private final static float BADGE_RADIUS_RATIO = 0.25f;
    private final static int RAW_TEXT_SIZE = 10;

    private final Resources resources;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect bounds = new Rect();

    /**
     * This is a boxed Integer, so setting it to null makes isVisible and getIcon throw
     * NullPointerException when it is unboxed.
     */
    private Integer totalListingCount = 0;

    public BadgeIcon(Resources resources) {
        this.resources = resources;
    }

    public void setTotalListingCount(Integer totalListingCount) {
        this.totalListingCount = totalListingCount;
    }

    public boolean isVisible() {
        return totalListingCount > 0;
    }

    public Drawable getIcon() {
        if (totalListingCount <= 0) {
            return resources.getDrawable(R.drawable.bar_icon_logo);
        }
        else {
            float scale = resources.getDisplayMetrics().density;

            // Load original bitmap
            Bitmap immutableBitmap =
                    BitmapFactory.decodeResource(resources, R.drawable.bar_icon_logo);

            // Create a mutable bitmap with a canvas
            Bitmap bitmap = immutableBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(bitmap);

            // For a 96 px wide logo the radius is 24. The centre is then (72, 24), so the circle
            // touches the top and right edges.
            float radius = bitmap.getWidth() * BADGE_RADIUS_RATIO;

            float x = bitmap.getWidth() - radius;
            float y = radius;

            // Draw the badge circle in the upper right corner
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(resources.getColor(R.color.OrangeAlert));
            canvas.drawCircle(x, y, radius, paint);

            // Draw the number of listings inside the badge
            String text = String.valueOf(totalListingCount);

            // The size is converted from dp to pixels: at density 2.0 the text is 20 px.
            paint.setTextSize(RAW_TEXT_SIZE * scale);
            paint.setColor(resources.getColor(R.color.white));
            paint.setTextAlign(Paint.Align.CENTER);

            paint.getTextBounds(text, 0, text.length(), bounds);

            // drawText places the baseline at y, so adding half the text height centres the digits
            // vertically on the circle's centre.
            float yOffset = bounds.height()/2f;
            canvas.drawText(text, x, y + yOffset, paint);

            return new BitmapDrawable(resources, bitmap);
        }
    }
}
