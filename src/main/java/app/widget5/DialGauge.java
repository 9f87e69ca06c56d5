/*
 * Draws a round gauge for the current reading from getUvi in the stored weather: an icon, the
 * rounded number, and a 270-degree arc with a marker whose angle follows the value on a 0 to 12
 * scale. updateData reads the value and throws away the cached arc bitmap. onDraw paints the icon
 * and text each time, rebuilds the bitmap only when it is null, and draws it over them. setColor
 * also drops the bitmap, because the colour is baked into its pixels.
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

public class DialGauge extends WidgetView {
    public final Path iconPath;
    public final RectF arcBounds;
    /**
     * Holds the arc and marker pre-rendered at view size; null means the next onDraw must rebuild
     * it.
     */
    public Bitmap cachedBitmap;
    /**
     * Keeps its previous value, 0 at construction, when no weather or no current entry is stored.
     */
    public float value;
    /**
     * Built on the first draw from the width at that moment and reused on later draws.
     */
    public Rect textBounds;

    public DialGauge(Context context) {
        super(context);

        this.size = 1;
        this.type = 3;
        this.iconPath = PathParser.createPathFromPathData("M8 12c1.06 0 2.08-0.42 2.83-1.17S12 9.06 12 8s-0.42-2.08-1.17-2.83S9.06 4 8 4 5.92 4.42 5.17 5.17 4 6.94 4 8s0.42 2.08 1.17 2.83S6.94 12 8 12ZM8 0c0.13 0 0.26 0.05 0.35 0.15C8.45 0.24 8.5 0.37 8.5 0.5v2c0 0.13-0.05 0.26-0.15 0.35C8.26 2.95 8.13 3 8 3 7.87 3 7.74 2.95 7.65 2.85 7.55 2.76 7.5 2.63 7.5 2.5v-2c0-0.13 0.05-0.26 0.15-0.35C7.74 0.05 7.87 0 8 0Zm0 13c0.13 0 0.26 0.05 0.35 0.15 0.1 0.09 0.15 0.22 0.15 0.35v2c0 0.13-0.05 0.26-0.15 0.35C8.26 15.950 8.13 16 8 16c-0.13 0-0.26-0.05-0.35-0.15-0.1-0.09-0.15-0.22-0.15-0.35v-2c0-0.13 0.05-0.26 0.15-0.35C7.74 13.05 7.87 13 8 13Zm8-5c0 0.13-0.05 0.26-0.15 0.35-0.09 0.1-0.22 0.15-0.35 0.15h-2c-0.13 0-0.26-0.05-0.35-0.15C13.05 8.26 13 8.13 13 8c0-0.13 0.05-0.26 0.15-0.35 0.09-0.1 0.22-0.15 0.35-0.15h2c0.13 0 0.26 0.05 0.35 0.15C15.95 7.74 16 7.87 16 8ZM3 8c0 0.13-0.05 0.26-0.15 0.35C2.76 8.45 2.63 8.5 2.5 8.5h-2c-0.13 0-0.26-0.05-0.35-0.15C0.05 8.26 0 8.13 0 8c0-0.13 0.05-0.26 0.15-0.35C0.24 7.55 0.37 7.5 0.5 7.5h2c0.13 0 0.26 0.05 0.35 0.15C2.95 7.74 3 7.87 3 8Zm10.66-5.66c0.1 0.1 0.14 0.22 0.14 0.36 0 0.13-0.05 0.26-0.14 0.35l-1.42 1.42c-0.04 0.04-0.1 0.08-0.16 0.1-0.06 0.03-0.13 0.04-0.2 0.04-0.12 0-0.25-0.05-0.34-0.15-0.05-0.04-0.09-0.1-0.11-0.16-0.03-0.06-0.04-0.12-0.04-0.19 0-0.13 0.05-0.26 0.15-0.35l1.41-1.42c0.1-0.1 0.22-0.14 0.35-0.14 0.14 0 0.26 0.05 0.36 0.14Zm-9.2 9.2c0.1 0.09 0.15 0.22 0.15 0.35 0 0.13-0.05 0.26-0.15 0.35l-1.41 1.42c-0.1 0.09-0.22 0.14-0.35 0.14-0.13 0-0.26-0.06-0.35-0.15-0.1-0.1-0.15-0.22-0.15-0.35 0-0.13 0.05-0.26 0.14-0.35l1.42-1.41c0.1-0.1 0.22-0.15 0.35-0.15 0.13 0 0.26 0.05 0.35 0.15Zm9.2 2.12c-0.1 0.1-0.22 0.14-0.36 0.14-0.13 0-0.26-0.05-0.35-0.14l-1.41-1.42c-0.1-0.1-0.15-0.22-0.14-0.35 0-0.13 0.05-0.26 0.14-0.35 0.1-0.1 0.22-0.14 0.35-0.14 0.13 0 0.26 0.04 0.35 0.14l1.42 1.41c0.1 0.1 0.14 0.22 0.14 0.35 0 0.14-0.05 0.26-0.14 0.36Zm-9.2-9.2c-0.09 0.1-0.22 0.15-0.35 0.15-0.13 0-0.26-0.05-0.35-0.15L2.34 3.05C2.3 3 2.26 2.95 2.24 2.89 2.2 2.83 2.18 2.76 2.18 2.69c0-0.06 0.01-0.13 0.04-0.19 0.02-0.06 0.06-0.12 0.1-0.16 0.05-0.05 0.11-0.09 0.17-0.11 0.06-0.03 0.13-0.04 0.2-0.04 0.06 0 0.13 0.01 0.19 0.04l0.16 0.11 1.41 1.42c0.05 0.04 0.09 0.1 0.11 0.16 0.03 0.06 0.04 0.13 0.04 0.2 0 0.06-0.01 0.12-0.04 0.18-0.02 0.06-0.06 0.12-0.1 0.17Z");
        this.arcBounds = new RectF();
        // Loads the first reading so the gauge starts from stored weather instead of the default
        // 0.
        updateData();
    }

    @Override
    public void updateData() {
        WeatherData w = PrefsStore.getWeather(getContext());
        if (w != null && w.getCurrent() != null) {
            value = w.getCurrent().getUvi();
        }

        // Recycling frees the old pixels before the reference is dropped, so the next onDraw
        // rebuilds the arc for the new value.
        if (cachedBitmap != null) cachedBitmap.recycle();
        cachedBitmap = null;

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float s = getWidth();

        // The icon is 20% of the width, centred horizontally with its top at 67.5% of the width,
        // which places it in the gap at the bottom of the arc.
        float iconSize = 2 * s / 10f;
        PathRenderer.drawPathScaled(canvas, iconPath, paint, iconSize, (s - iconSize) / 2, 67.5f * s / 100, arcBounds);

        // The text box spans 22% to 78% across and 33% to 59% down; a width of 200 gives (44, 66,
        // 156, 118).
        int padding = (int) (22f * s / 100);
        if (textBounds == null) {
            textBounds = new Rect(padding, (int) (33f * s / 100), (int) (s - padding),
                    (int) (59f * s / 100));
        }

        ViewUtils.drawCenteredText(canvas, paint, "" + Math.round(value), textBounds);

        if (cachedBitmap == null) {
            // The arc is inset 10% on each side and stroked at 8% of the width, so s=200 gives pad
            // 20 and stroke 16.
            float pad = s / 10f;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(8f * s / 100);
            cachedBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas temp = new Canvas(cachedBitmap);
            // Android angles run clockwise from 3 o'clock, so sweeping 270 degrees from -225 ends
            // at 45 and leaves a 90-degree gap centred at the bottom.
            temp.drawArc(pad, pad, getWidth() - pad, getHeight() - pad, -225f, 270f, false,
                    paint);

            paint.setStyle(Paint.Style.FILL);
            // The marker is drawn at top centre, which is -90 degrees, so rotating by -135 puts it
            // at the arc start (-225). A value of 0 gives -135, 6 gives 0 (top), and 12 gives 135,
            // which lands on the arc end at 45. restore removes the rotation.
            temp.save();
            // place the marker along the 270-degree arc on a 0..12 scale
            temp.rotate(-135f + 270f * value / 12f, getWidth() / 2f, getHeight() / 2f);
            // DST_OUT erases the arc under a circle of radius 6.5% of the width; the smaller dot
            // drawn next leaves a clear ring around it. For s=200 the cut has radius 13 and the
            // dot radius 8 (half of stroke 16), leaving a 5-pixel gap.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            temp.drawCircle(getWidth() / 2f, pad, 13f * s / 200f, paint);
            // Clearing the mode first keeps the dot from being erased too, and stops the shared
            // paint from erasing in later draws.
            paint.setXfermode(null);
            temp.drawCircle(getWidth() / 2f, pad, paint.getStrokeWidth() / 2f, paint);
            temp.restore();
        }

        // Drawn last, with no paint, over the icon and text.
        canvas.drawBitmap(cachedBitmap, 0, 0, null);
    }

    @Override
    public void setColor(int color) {
        // The bitmap holds the old colour in its pixels, so it is discarded and rebuilt with the
        // new colour on the next draw.
        if (cachedBitmap != null) cachedBitmap.recycle();
        cachedBitmap = null;

        super.setColor(color);
    }
}
