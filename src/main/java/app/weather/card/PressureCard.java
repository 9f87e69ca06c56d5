/*
 * Pressure card: under a compact header, a custom gauge draws a ring of ticks, the current
 * pressure in the middle, a needle at its position and a gradient arc, plus an icon comparing it
 * with the first daily entry's pressure. setWeatherCurrent hands both pressures to setValues,
 * which picks colors and icon and clears cached drawing state before onDraw builds it again.
 * Geometry comes from the screen width and the view's own size, so the gauge scales with the card.
 */
package app.weather.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.LauncherUtils;

import weather.WeatherData;

public class PressureCard extends BaseDetailCard {
    public final PressureGauge gauge;
    public PressureCard(Context context) {
        super(context);
        addCompactRow(R.drawable.ic_pressure, R.string.pressure);

        this.gauge = new PressureGauge(context);

        // MATCH_PARENT height lets the gauge fill the card below the header.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, 0, getResources().getDisplayMetrics().widthPixels / 50);
        addView(gauge, params);
    }

    @Override
    public void setWeatherCurrent(WeatherData weatherData) {
        if (weatherData == null) return;
        if (weatherData.getCurrent() == null) return;
        if (weatherData.getDaily() == null || weatherData.getDaily().size() == 0) return;
        // Daily entry 0's pressure is the reference; the current pressure is the value drawn.
        gauge.setValues(weatherData.getDaily().get(0).getPressure(), weatherData.getCurrent().getPressure());
    }

    public class PressureGauge extends View {


        /**
         * Whole hPa values: pressure drives the needle and the centre text, while the reference
         * only picks colors, icon and arc.
         */
        public int pressure, referencePressure;

        public int[] gradientColors;

        public final Paint textPaint;
        public final Path arcPath;

        public RectF arcBounds;
        public Rect iconBounds;

        public Shader sweepShader;
        public Bitmap icon;

        public PressureGauge(Context context) {
            super(context);
            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setTextAlign(Paint.Align.CENTER);
            arcPath = new Path();

        }

        /**
         * Equal values get a symmetric gradient and the equal icon; a higher reference picks the
         * down icon and a lower one the up icon.
         */
        public void setValues(int reference, int pressure) {
            this.pressure = pressure;
            this.referencePressure = reference;
            if (reference == pressure) {
                gradientColors = new int[]{0,Color.parseColor("#90ffffff"),0};
                icon = LauncherUtils.loadAssetBitmap(getContext(),"icon/ic_equal.png");
            } else if (reference > pressure) {
                gradientColors = new int[]{Color.parseColor("#90ffffff"),Color.parseColor("#30ffffff"),0};
                icon = LauncherUtils.loadAssetBitmap(getContext(),"icon/ic_down_pressure.png");
            } else {
                gradientColors = new int[]{0,Color.parseColor("#30ffffff"),Color.parseColor("#90ffffff")};
                icon = LauncherUtils.loadAssetBitmap(getContext(),"icon/ic_up_pressure.png");
            }
            // Clears the arc and shader so the next draw builds them for the new values.
            arcPath.reset();
            sweepShader = null;
            invalidate();
        }

        /**
         * Weight-based Typeface.create exists from API 28 on; older devices fall back to bold
         * whatever weight is asked for.
         */
        public final void applyTypeface(int weight) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, weight, false));
            else textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        }


        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // One paint draws ticks, text, needle and arc, so each pass resets style, shader,
            // color and stroke before use.
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setShader(null);

            textPaint.setColor(Color.parseColor("#30ffffff"));

            textPaint.setStrokeWidth(getResources().getDisplayMetrics().widthPixels * 1.2f / 200f);
            textPaint.setStrokeCap(Paint.Cap.BUTT);
            textPaint.setStrokeJoin(Paint.Join.MITER);

            canvas.save();
            // Starting at -135 and turning 5 degrees before each line, the 53 ticks run from -130
            // to +130 degrees around the centre.
            canvas.rotate(-135, getWidth() / 2, getHeight() / 2);

            // Integer division happens before the float: 1080 / 35 gives 30 px, the unit for tick
            // length, insets and the arc stroke.
            float length = getResources().getDisplayMetrics().widthPixels / 35;

            for (int i = 0; i < 53; i++) {
                canvas.rotate(5, getWidth() / 2, getHeight() / 2);
                // Each tick runs from one to two lengths below the top edge, so the ring sits near
                // the rim.
                canvas.drawLine(getWidth() / 2, length, getWidth() / 2, length * 2, textPaint);
            }
            canvas.restore();
            textPaint.setTextSize(getResources().getDisplayMetrics().widthPixels * 3.7f / 100f);
            textPaint.setColor(Color.WHITE);

            applyTypeface(400);

            canvas.drawText("Low", getWidth() / 4f + length / 2f, getHeight() - length, textPaint);
            canvas.drawText("High", getWidth() * 3f / 4f - length / 2f, getHeight() - length, textPaint);
            canvas.drawText("hPa", getWidth() / 2f, getHeight() * 3f / 4f - 4f * length / 5f, textPaint);

            applyTypeface(600);


            
            textPaint.setTextSize(getResources().getDisplayMetrics().widthPixels * 5.5f / 100f);
            canvas.drawText(pressure + "", getWidth() / 2f, getHeight() / 2  + length / 2f, textPaint);


            textPaint.setStrokeWidth(getResources().getDisplayMetrics().widthPixels * 2.2f / 200f);
            textPaint.setStrokeCap(Paint.Cap.ROUND);
            textPaint.setStrokeJoin(Paint.Join.ROUND);
            // Icon bounds are computed on the first draw and kept, centred horizontally three
            // lengths below the top.
            if (iconBounds == null) {
                int iconSize = getResources().getDisplayMetrics().widthPixels / 20;
                iconBounds = new Rect(
                        (getWidth() - iconSize) / 2,
                        (int) (length * 3f),
                        (getWidth() + iconSize) / 2,
                        (int) (length * 3f + iconSize)
                );
            }
            if (icon != null) canvas.drawBitmap(icon, null, iconBounds, null);

            // needle: 950 hPa sits at -135 degrees, 2.25 degrees per hPa
            float angle = (pressure - 950) * 2.25f - 135;
            canvas.save();
            // E.g. 1013 hPa gives 63 × 2.25 - 135 = 6.75 degrees, just right of the top, and 1070
            // hPa reaches 135.
            canvas.rotate(angle, getWidth() / 2, getHeight() / 2);
            canvas.drawLine(getWidth() / 2, length * 2f / 3f, getWidth() / 2, length * 2f + length / 3, textPaint);

            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setStrokeWidth(length);
            textPaint.setStrokeCap(Paint.Cap.BUTT);
            textPaint.setStrokeJoin(Paint.Join.MITER);

            // The gradient stops span 0 to 0.1111 of a full sweep, about 40 degrees.
            if (sweepShader == null && gradientColors != null) sweepShader = new SweepGradient(
                    getWidth() / 2, getHeight() / 2,
                    gradientColors,
                    new float[]{0f, 0.0555f,0.1111f}
            );
            if (sweepShader != null) {
                // Bounds are inset by half the stroke width so the thick stroke stays inside the
                // gauge; like the icon bounds they are computed once.
                float radius = (getHeight() / 2) - length;
                if (arcBounds == null) arcBounds = new RectF(
                        (getWidth() / 2) - radius + length / 2,
                        length + length / 2,
                        (getWidth() / 2) + radius - length / 2,
                        length + 2 * radius - length / 2
                );
                // These rotations stack on the needle's rotation, since the canvas is only
                // restored after the arc, so the arc turns with the needle.
                if (referencePressure == pressure) {
                    canvas.rotate(-110, getWidth() / 2, getHeight() / 2);
                    arcPath.addArc(arcBounds, 0, 359);
                } else if (referencePressure > pressure) {
                    canvas.rotate(-90, getWidth() / 2, getHeight() / 2);
                    arcPath.addArc(arcBounds, 0, 359);
                } else {
                    canvas.rotate(-130, getWidth() / 2, getHeight() / 2);
                    arcPath.addArc(arcBounds, 0, 40);
                }

                textPaint.setShader(sweepShader);
                canvas.drawPath(arcPath, textPaint);
            }
            canvas.restore();
        }
    }
}
