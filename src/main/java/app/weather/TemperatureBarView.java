/*
 * Draws a day's temperature range as a gradient bar over a faint full-width track, placed on a
 * scale from minTemp to maxTemp, with an optional dot for the current temperature. setData stores
 * the scale, the day's forecast and colors parsed from the names in listObject, then requests a
 * redraw. onDraw builds the gradient lazily and paints the track, the bar and the dot, in that
 * order.
 */
package app.weather;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

import java.util.ArrayList;

import weather.DailyForecast;

import model.NamedValue;

public class TemperatureBarView extends View {
    public LinearGradient gradient;
    public float minTemp, maxTemp;
    public float currentTemp;
    public float strokeWidth;
    public boolean showMarker;
    public int[] colors;

    public final Paint paint;
    public DailyForecast model;

    public TemperatureBarView(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStyle(Paint.Style.FILL);

        int width = getResources().getDisplayMetrics().widthPixels;
        // The stroke is 1/70 of the screen width, about 15.4 px at 1080.
        strokeWidth = width / 70.0f;
        paint.setStrokeWidth(strokeWidth);
    }

    public void setData(DailyForecast model, float minTemp, float maxTemp, float currentTemp,
                 ArrayList<NamedValue> listObject) {
        this.model = model;
        this.minTemp = minTemp;
        this.maxTemp = maxTemp;
        // values of 1000 and above mean there is no current temperature
        this.showMarker = currentTemp < 1000;
        this.currentTemp = currentTemp;
        // An empty list leaves colors unchanged; while colors is null no gradient is made and the
        // bar is skipped.
        if (listObject.size() > 0) {
            colors = new int[listObject.size()];
            for (int i = 0; i < listObject.size(); i++) {
                colors[i] = Color.parseColor(listObject.get(i).getName());
            }
        }

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (gradient == null && colors != null) {
            // Built once, at the first draw that has colors, across the width at that time; it
            // stays set through later setData calls.
            gradient = new LinearGradient(0, 0, getWidth(), 0, colors, null, Shader.TileMode.REPEAT);
        }

        paint.setShader(null);
        paint.setColor(Color.BLACK);
        paint.setAlpha(50);
        // The ends are inset by half the stroke so the round caps stay inside the view.
        canvas.drawLine(strokeWidth / 2, getHeight() / 2, getWidth() - strokeWidth / 2,
                getHeight() / 2, paint);

        if (gradient != null) {
            paint.setAlpha(255);
            paint.setShader(gradient);
            float totalTemp = maxTemp - minTemp;
            // Example: with a scale of 10 to 30, a day of 15 to 25 and width 200, left is 200*5/20
            // = 50 and right is 200 - 200*5/20 = 150.
            float left = getWidth() * (Math.abs(model.getTemp().getMin() - minTemp) / totalTemp);
            if (left < 0) left = 0;
            float right = getWidth() - getWidth() *
                    (Math.abs(model.getTemp().getMax() - maxTemp) / totalTemp);
            canvas.drawLine(left + strokeWidth / 2, getHeight() / 2,
                    right - strokeWidth / 2, getHeight() / 2, paint);
        }

        if (showMarker) {
            paint.setShader(null);
            paint.setColor(Color.WHITE);
            paint.setAlpha(255);
            // Temperatures below minTemp clamp to x = 0; e.g. with a scale of 10 to 30 and width
            // 200, a temperature of 20 gives x = 100.
            canvas.drawCircle(getWidth() * (Math.max(0f, currentTemp - minTemp) / (maxTemp - minTemp)),
                    getHeight() / 2, strokeWidth / 2 + 2, paint);
        }
    }
}
