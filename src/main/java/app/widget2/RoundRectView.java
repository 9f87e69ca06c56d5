/*
 * Fills the view either with a drawable or with a rounded rectangle in the paint color. setColor
 * switches to the rectangle by dropping any drawable, setDrawable switches back, and both trigger
 * a redraw.
 */
package app.widget2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;

public class RoundRectView extends View {

    public final Paint paint;

    public Rect bounds;
    public RectF rectF;
    public float radius;

    public Drawable drawable;

    public RoundRectView(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Geometry is computed on the first draw and cached. The rectangle starts 30% of the
        // screen width above the top edge, so only its bottom corners are visible as rounded. For
        // example, a width of 1080 gives a top of −324 and a radius of 45.36. Size changes after
        // the first draw do not update rectF.
        if (bounds == null) {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int screenWidth = displayMetrics.widthPixels;
            rectF = new RectF(0, -screenWidth * 3 / 10, getWidth(), getHeight());
            bounds = new Rect();

            radius = screenWidth * 4.2F / 100F;
        }

        if (drawable != null) {
            // The drawable's bounds extend a fifth of the view height above the top edge.
            bounds.set(0, -getHeight() / 5, getWidth(), getHeight());
            drawable.setBounds(bounds);
            drawable.draw(canvas);
        } else {
            canvas.drawRoundRect(rectF, radius, radius, paint);
        }
    }

    public void setColor(int color) {
        paint.setColor(color);

        // Dropping the drawable is what makes onDraw use the colored rectangle.
        if (drawable != null) drawable = null;
        invalidate();
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        invalidate();
    }
}
