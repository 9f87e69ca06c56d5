/*
 * Shows the first daily forecast's pop value times 100 as a rounded number with an icon, above a
 * 270-degree arc whose marker follows that value. updateData reads the stored weather, sets value
 * and drops the cached arc bitmap. onDraw draws the icon and text on every pass, but rebuilds the
 * arc and marker bitmap only when the cache is null. setColor also drops the cache.
 */
package app.widget5;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.welnotix.launcher.utils.PathRenderer;
import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.launcher.utils.ViewUtils;

import androidx.core.graphics.PathParser;

import weather.WeatherData;

public class GaugeWidget extends WidgetView {

    /**
     * Holds the arc with its marker. Null tells onDraw to rebuild it, and each replacement
     * recycles the old bitmap first.
     */
    public Bitmap cache;
    public float value;
    public Rect textBounds;
    public final Path iconPath = PathParser.createPathFromPathData("M8 0c0.13 0 0.26 0.05 0.35 0.15C8.45 0.24 8.5 0.37 8.5 0.5v0.51C12.63 1.24 16 4.22 16 8c0 0 0 0.5-0.5 0.5-0.15 0-0.35-0.14-0.35-0.14l-0.03-0.03c-0.17-0.15-0.36-0.28-0.56-0.4C14.1 7.66 13.55 7.51 13 7.5c-0.64 0-1.18 0.21-1.56 0.43-0.2 0.12-0.39 0.25-0.56 0.4l-0.02 0.02S10.64 8.5 10.5 8.5s-0.35-0.14-0.35-0.14l-0.03-0.03c-0.17-0.15-0.36-0.28-0.56-0.4C9.23 7.74 8.87 7.61 8.5 7.54v5.96H8h0.5v0.04 0.08c-0.03 0.39-0.13 0.76-0.3 1.1-0.18 0.36-0.44 0.66-0.77 0.88C7.06 15.85 6.6 16 6 16s-1.06-0.15-1.43-0.4c-0.33-0.22-0.6-0.52-0.77-0.88-0.18-0.37-0.28-0.77-0.3-1.18V13.5L4 13.5H3.5V13c0-0.13 0.05-0.26 0.15-0.35 0.09-0.1 0.22-0.15 0.35-0.15 0.13 0 0.26 0.05 0.35 0.15 0.1 0.09 0.15 0.22 0.15 0.35v0.5 0.05c0.02 0.25 0.09 0.5 0.2 0.73 0.1 0.19 0.23 0.36 0.42 0.5C5.32 14.9 5.6 15 6 15c0.41 0 0.69-0.1 0.88-0.23 0.2-0.13 0.33-0.3 0.42-0.5 0.12-0.23 0.19-0.5 0.2-0.76V7.54c-0.37 0.07-0.73 0.2-1.06 0.4-0.21 0.11-0.4 0.25-0.58 0.41 0 0-0.21 0.15-0.36 0.15S5.15 8.36 5.15 8.36c-0.18-0.17-0.38-0.3-0.59-0.43C4.1 7.66 3.55 7.51 3 7.5c-0.64 0-1.18 0.21-1.56 0.43-0.21 0.12-0.4 0.26-0.58 0.42 0 0-0.21 0.15-0.36 0.15C0 8.5 0 8 0 8c0-3.78 3.38-6.76 7.5-6.99V0.5c0-0.13 0.05-0.26 0.15-0.35C7.74 0.05 7.87 0 8 0Z");
    public final RectF arcBounds = new RectF();

    public GaugeWidget(Context context) {
        super(context);

        size = 1;
        type = 8;

        updateData();
    }

    @Override
    public void updateData() {
        WeatherData data = PrefsStore.getDataWeather(getContext());
        if(data != null && data.getDaily() != null && data.getDaily().size() > 0) {
            // If the stored data or its daily list is missing, the previous value stays, but
            // the cache is still dropped.
            value = data.getDaily().get(0).getPop() * 100;
        }

        if(cache != null) cache.recycle();
        cache = null;

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // All sizes scale with the view width. At width 200, space is 40, the icon size 80 and its
        // top 137.
        final float width = this.getWidth();
        final float space = 2 * width / 10;
        final float size = (width - space) / 2;
        final float top = 68.5f * width / 100;

        PathRenderer.drawPathScaled(canvas, iconPath, paint, space, size, top, arcBounds);

        final int textPad = (int) (22 * width / 100);
        // The text rectangle is built on the first draw only, so it keeps that draw's width.
        if (textBounds == null) {
            textBounds = new Rect(
                    textPad,
                    (int) (33 * width / 100),
                    (int) (width - textPad),
                    (int) (59 * width / 100)
            );
        }
        // The text goes straight onto the canvas on each pass, so it follows value without a cache
        // rebuild.
        ViewUtils.drawCenteredText(canvas, paint, Math.round(value) + "", textBounds);

        if(cache == null) {
            final float padding = width / 10;

            // The paint is shared with the icon and text. This block leaves it in FILL style with
            // the stroke width set here.
            paint.setStyle(Paint.Style.STROKE);

            paint.setStrokeWidth(8 * width / 100);

            cache = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(cache);
            // Angles run clockwise from three o'clock, so starting at -225 and sweeping 270 goes
            // from lower left over the top to lower right, with the gap at the bottom.
            c.drawArc(padding, padding, getWidth() - padding, getHeight() - padding, -225, 270, false, paint);

            paint.setStyle(Paint.Style.FILL);
            // Example: value 35 turns the marker 35 * 2.7 - 135 = -40.5 degrees.
            c.save();
            // the marker starts at the top, so -135 moves it to the arc start; 0..100 spans the 270 degree sweep
            c.rotate(value * 2.7f + -135f, getWidth() / 2f, getHeight() / 2f);

            // DST_OUT erases a disc of radius 13 from the arc at width 200, and an 8-pixel dot is
            // then drawn inside it, leaving a 5-pixel ring.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            c.drawCircle(getWidth() / 2f, padding, 13 * width / 200, paint);
            paint.setXfermode(null);
            c.drawCircle(getWidth() / 2f, padding, paint.getStrokeWidth() / 2, paint);

            c.restore();
        }
        canvas.drawBitmap(cache, 0, 0, null);
    }

    @Override
    public void setColor(int color) {
        if(cache != null) cache.recycle();
        cache = null;
        super.setColor(color);
    }
}
