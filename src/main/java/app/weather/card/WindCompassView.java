/*
 * Shows wind as a compass card: the outer card adds a header row and a centred square dial, and
 * setWeatherCurrent passes the data straight to that dial. The dial stores a rounded speed and a
 * direction, invalidates itself, and on each draw paints tick marks, N/E/S/W letters, a central
 * disc holding the speed and a km/h label, and a needle turned by the wind direction. Every
 * drawing size is a fraction of the screen width, the same base used for the dial's own size, so
 * the parts keep their proportions on any screen.
 */
package app.weather.card;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welnotix.launcher.R;

import weather.WeatherData;

public class WindCompassView extends BaseDetailCard {

    public final CompassDial compass;

    public WindCompassView(Context context) {
        super(context);

        addCompactRow(R.drawable.ic_wind, R.string.wind);

        LinearLayout compassContainer = new LinearLayout(context);
        compassContainer.setOrientation(LinearLayout.VERTICAL);
        compassContainer.setGravity(Gravity.CENTER);

        this.addView(compassContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        compass = new CompassDial(context);

        int w = getResources().getDisplayMetrics().widthPixels;
        // 31.1% of screen width, truncated: 1080 px gives a 335 px square.
        int compassSize = (int) (w * 31.1f / 100);
        compassContainer.addView(compass, compassSize, compassSize);
    }

    @Override
    public void setWeatherCurrent(WeatherData w) {
        compass.bindWeather(w);
    }

    public class CompassDial extends View {

        /**
         * One paint is reused for every shape, so each part of onDraw sets the color, text size,
         * typeface and style it needs before it draws.
         */
        public final Paint paint;
        public int speed;
        public float wind_direction;
        public Path path;

        public CompassDial(Context context) {
            super(context);

            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        /**
         * Places text at the point radius pixels below the top edge after turning the canvas by
         * degree about the centre, then turns back about that point so the letter stays upright;
         * adding half the text height to the baseline centres the glyph vertically on that point.
         */
        public final void drawAtDegree(Canvas canvas, String text, int degree, float radius) {
            Rect bounds = new Rect();

            paint.getTextBounds(text, 0, text.length(), bounds);
            canvas.save();
            canvas.rotate(degree, getWidth() / 2, getHeight() / 2);
            canvas.rotate(-degree, getWidth() / 2, radius);
            canvas.drawText(text, getWidth() / 2, radius + (float) (bounds.height() / 2), paint);
            canvas.restore();
        }

        public void bindWeather(WeatherData w) {
            if (w == null || w.getCurrent() == null)
                return;

            // Multiplies by 3.6, the m/s to km/h factor that matches the label drawn in onDraw,
            // and rounds: 5.0 becomes 18.
            this.speed = Math.round(w.getCurrent().getWindSpeed() * 3.6f);
            this.wind_direction = w.getCurrent().getWindDeg();
            invalidate();
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            int sw = getResources().getDisplayMetrics().widthPixels;
            float lineHeight = (2.1f * sw) / 100;

            // Draws 180 ticks, one every 2 degrees, each running from the top edge inward;
            // multiples of 30 get a thicker stroke and multiples of 90 use a different color from
            // the rest.
            for (int i = 0; i < 360; i += 2) {
                float strokeWidth = 2;
                if (i % 30 == 0)
                    strokeWidth = 4;

                if (i % 90 == 0) {
                    paint.setColor(Color.parseColor("#aaffffff"));
                } else {
                    paint.setColor(Color.parseColor("#3affffff"));
                }

                paint.setStrokeWidth(strokeWidth);
                canvas.save();
                canvas.rotate(i, getWidth() / 2, getHeight() / 2);
                canvas.drawLine(getWidth() / 2, 0, getWidth() / 2, lineHeight, paint);
                canvas.restore();
            }

            float ggRadius = (4.6f * sw) / 100;

            paint.setColor(Color.parseColor("#aaffffff"));
            paint.setTextSize((3.8f * sw) / 100);

            // Typeface.create with a numeric weight exists only from API 28, so older versions
            // fall back to bold.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, 500, false));
            else paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));

            drawAtDegree(canvas, "N", 0, ggRadius);
            drawAtDegree(canvas, "E", 90, ggRadius);
            drawAtDegree(canvas, "S", 180, ggRadius);
            drawAtDegree(canvas, "W", 270, ggRadius);

            // Radius of the central disc, 7.65% of screen width: about 82.6 px at 1080 px, well
            // inside the dial's half-width of 167.
            float r = (15.3f * sw) / 200;

            paint.setColor(Color.parseColor("#10ffffff"));
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, r, paint);

            paint.setColor(Color.WHITE);

            paint.setTextSize((3.8f * sw) / 100);
            canvas.drawText("km/h", getWidth() / 2, getHeight() / 2 + (3.5f * sw) / 100, paint);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, 600, false));
            else paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));

            paint.setTextSize((5.3f * sw) / 100);
            // The speed sits above the centre line and the km/h label below it; the CENTER text
            // alignment set in the constructor makes getWidth() / 2 the middle of each string.
            canvas.drawText(this.speed + "", getWidth() / 2, getHeight() / 2 - (1.1f * sw) / 100, paint);

            paint.setTypeface(null);

            float thickness = (0.5f * sw) / 100;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(thickness);
            canvas.save();
            // Everything until restore is drawn in a frame turned clockwise from the top by the
            // wind direction in degrees: a small ring inside the tick band at the top, a line from
            // the ticks down to the disc, a line from the disc toward the bottom, and an arrowhead
            // at the bottom.
            canvas.rotate(this.wind_direction, getWidth() / 2, getHeight() / 2);
            // Taking half the stroke off the radius keeps the ring's outer edge within the tick
            // band of height lineHeight.
            canvas.drawCircle(getWidth() / 2, lineHeight / 2, lineHeight / 2 - thickness / 2, paint);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawLine(getWidth() / 2, lineHeight, getWidth() / 2, getHeight() / 2 - r, paint);
            canvas.drawLine(getWidth() / 2, getHeight() / 2 + r, getWidth() / 2, getHeight() - lineHeight / 2, paint);

            // Built once on the first draw from the view's size at that moment, then reused on
            // every later draw.
            if (path == null) {
                path = new Path();
                path.moveTo(getWidth() / 2, getHeight());
                path.lineTo(getWidth() / 2 - (1.3f * sw) / 100, getHeight() - (2.8f * sw) / 100);
                path.lineTo(getWidth() / 2, getHeight() - lineHeight);
                path.lineTo(getWidth() / 2 + (1.3f * sw) / 100, getHeight() - (2.8f * sw) / 100);
                path.lineTo(getWidth() / 2, getHeight());
            }
            canvas.drawPath(path, paint);
            canvas.restore();
        }
    }
}
