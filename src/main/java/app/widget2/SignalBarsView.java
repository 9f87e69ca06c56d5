/*
 * Draws four rounded bars of rising height, like a signal meter. The first status bars are fully
 * opaque and the rest are drawn at alpha 65. Each bar's edges are fixed fractions of the view's
 * size, and setStatus and setBarColor trigger a redraw.
 */
package app.widget2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class SignalBarsView extends View {
    public final Paint paint;
    public final RectF bounds;

    /**
     * This is the count of filled bars. A value of 0 or less fills none, and 4 or more fills all
     * of them.
     */
    public int status ;

    public SignalBarsView(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);

        bounds = new RectF();

        status = 2;
    }

    public void setBarColor(int color) {
        paint.setColor(color);
        invalidate();
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // For example, a view 95px wide gets 5px corners.
        float radius = getWidth() / 19f;
        for (int i = 0; i < 4; i++) {
            // With status 2, bars 0 and 1 are opaque and bars 2 and 3 are faint.
            if (i < status) {
                paint.setAlpha(255);
            } else {
                paint.setAlpha(65);
            }

            // Each bar is about 17.8% of the width. Their tops sit at 61.5%, 46.2%, 23.1% and 0%
            // of the height, and all of them reach the bottom.
            switch (i) {
                case 0:
                    // Bar thấp nhất
                    bounds.set(0, getHeight() * 61.5f / 100, getWidth() * 17.7f / 100, getHeight());
                    break;
                case 1:
                    bounds.set(getWidth() * 27.4f / 100, getHeight() * 46.2f / 100,
                            getWidth() * 45.2f / 100, getHeight());
                    break;
                case 2:
                    bounds.set(getWidth() * 54.8f / 100, getHeight() * 23.1f / 100,
                            getWidth() * 72.6f / 100, getHeight());
                    break;
                default:
                    // Bar cao nhất
                    bounds.set(getWidth() * 82.3f / 100, 0, getWidth(), getHeight());
                    break;
            }

            canvas.drawRoundRect(bounds, radius, radius, paint);
        }
    }

    public void setStatus(int status){
        this.status = status;
        invalidate();
    }
}
