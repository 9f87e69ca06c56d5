/*
 * Shows the UV index for the current hour as a number, a level name and a marker on a coloured
 * bar, plus a note about the day's peak. setWeatherCurrent keeps today's hourly entries from the
 * current hour on. It takes the first of those as the current value and scans them all for the
 * maximum, and the maximum decides which note is shown. UvBarView places its marker at level/11 of
 * the bar's usable width.
 */
package app.weather.card;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;

import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.LauncherUtils;

import app.weather.AppTextView;
import weather.HourlyForecast;
import weather.WeatherData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class UvCard extends BaseDetailCard {
    public final UvBarView uvBar;
    public final AppTextView uvValue;
    public final AppTextView uvLevel;
    public final AppTextView peakTime;

    public UvCard(Context context) {
        super(context);
        addCompactRow(R.drawable.ic_title_uv, R.string.uv_index);
        int dp = getResources().getDisplayMetrics().widthPixels;
        LayoutParams params;

        uvValue = new AppTextView(context);
        uvValue.setTextStyle(400, 8.5f, 0);
        uvValue.setPadding(dp / 25, dp / 150, dp / 25, 0);
        addView(uvValue, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        uvLevel = new AppTextView(context);
        uvLevel.setTextStyle(400, 5f, 0);
        uvLevel.setPadding(dp / 25, 0, dp / 25, 0);
        addView(uvLevel, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        uvBar = new UvBarView(context);
        params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
        params.setMargins(dp / 25, dp / 25 / 2, dp / 25, 0);
        addView(uvBar, params);

        peakTime = new AppTextView(context);
        peakTime.setMaxLines(3);
        peakTime.setTextStyle(400, 3.4f, 0);

        params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(dp / 25, 0, dp / 25, dp / 33);
        addView(peakTime, params);
    }

    @Override
    public void setWeatherCurrent(WeatherData data) {
        if (data == null || data.getHourlyForecasts() == null || data.getHourlyForecasts().size() == 0) {
            return;
        }

        // keep today's hours from the current hour on
        List<HourlyForecast> uvData = new ArrayList<>();
        long now = System.currentTimeMillis() / 1000L;
        Calendar c = Calendar.getInstance();
        int day = c.get(Calendar.DAY_OF_MONTH);
        for (HourlyForecast hourly : data.getHourlyForecasts()) {
            boolean addFalg = hourly.getTime() >= now;
            long diff = Math.abs(hourly.getTime() - now);
            c.setTimeInMillis(hourly.getTime() * 1000L);
            int dayOfHour = c.get(Calendar.DAY_OF_MONTH);
            // Past entries count if they are under an hour old, so the current hour's entry is
            // kept: at 14:20 the 14:00 entry is 1200 s old. Entries on another calendar day are
            // dropped.
            if ((addFalg || diff < 3600L) && dayOfHour == day) {
                uvData.add(hourly);
            }
        }

        // When nothing matches, for example late at night when every remaining hour falls
        // tomorrow, the first hourly entry is used instead.
        if (uvData.size() == 0) {
            uvData.add(data.getHourlyForecasts().get(0));
        }

        float uv = uvData.get(0).getUvi();
        uvBar.setLevel(uv);
        uvValue.setText(Math.round(uv) + "");
        // Bands: up to 2.9 low, 5.9 medium, 7.9 high, 10.9 very high, above that extreme; 6.0
        // reads as high.
        if (uv <= 2.9f) {
            uvLevel.setText(R.string.low);
        } else if (uv <= 5.9f) {
            uvLevel.setText(R.string.medium);
        } else if (uv <= 7.9f) {
            uvLevel.setText(R.string.high);
        } else if (uv <= 10.9f) {
            uvLevel.setText(R.string.very_high);
        } else {
            uvLevel.setText(R.string.extremely_high);
        }

        // The strict comparison keeps the earliest hour on ties. The -10 start lets the first
        // entry win whenever its value is above -10.
        float max = -10;
        long maxItem = 0;
        int index = 0;
        for (int i = 0; i < uvData.size(); i++) {
            if (max < uvData.get(i).getUvi()) {
                max = uvData.get(i).getUvi();
                maxItem = uvData.get(i).getTime();
                index = i;
            }
        }
        // The peak time shows an unpadded hour and a padded minute, for example 9:00.
        if (max <= 2.9f) {
            peakTime.setText(R.string.all_uv_day);
        } else if (max >= 10.9f) {
            c.setTimeInMillis(maxItem * 1000L);
            String s = getContext().getString(R.string.max_uv_day) + "\n" + c.get(Calendar.HOUR_OF_DAY) + ":"
                    + LauncherUtils.padTwoDigits(c.get(Calendar.MINUTE)) + ".";
            peakTime.setText(s);
        } else {
            c.setTimeInMillis(maxItem * 1000L);
            // If the peak is the last kept hour, or the only one, the note names just that time.
            if (index == uvData.size() - 1 || uvData.size() == 1) {
                String s = getContext().getString(R.string.remove_sun_all) + "\n" + c.get(Calendar.HOUR_OF_DAY) + ":"
                        + LauncherUtils.padTwoDigits(c.get(Calendar.MINUTE)) + ".";
                peakTime.setText(s);
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append(getContext().getString(R.string.remove_sun)).append("\n");

                // Otherwise the note gives a window from the hour before the peak (or the peak
                // itself if it is first) to the hour after. With 10:00 at 4, 11:00 at 6 and 12:00
                // at 5 it reads 10:00 - 12:00.
                long next = uvData.get(index + 1).getTime();
                long last = index > 0 ? uvData.get(index - 1).getTime() : maxItem;
                c.setTimeInMillis(last * 1000L);
                builder.append(c.get(Calendar.HOUR_OF_DAY)).append(":")
                        .append(LauncherUtils.padTwoDigits(c.get(Calendar.MINUTE))).append(" - ");
                c.setTimeInMillis(next * 1000L);
                builder.append(c.get(Calendar.HOUR_OF_DAY)).append(":")
                        .append(LauncherUtils.padTwoDigits(c.get(Calendar.MINUTE))).append(".");
                peakTime.setText(builder.toString());
            }
        }
    }

    public class UvBarView extends View {
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public LinearGradient gradient;
        public final float strokeWidth;
        public float level;

        public UvBarView(Context context) {
            super(context);
            paint.setColor(Color.WHITE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStyle(Paint.Style.FILL);
            // The stroke width is the screen width / 75, 14.4 px on 1080. It also serves as the
            // marker's radius.
            strokeWidth = getResources().getDisplayMetrics().widthPixels / 75f;
            paint.setStrokeWidth(strokeWidth);
        }

        public void setLevel(float level) {
            this.level = level;
            invalidate();
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The gradient is built once, from the width at the first draw.
            if (gradient == null) {
                int[] colors = {
                        Color.parseColor("#93ff5f"),
                        Color.parseColor("#fff272"),
                        Color.parseColor("#ffa076"),
                        Color.parseColor("#ff697e"),
                        Color.parseColor("#c887ff")
                };

                // Null positions spread the five colours evenly along the width.
                gradient = new LinearGradient(0, 0, getWidth(), 0, colors, null, Shader.TileMode.REPEAT);
            }
            paint.setShader(gradient);
            // The line is inset by half the stroke so its round caps stay inside the view.
            canvas.drawLine(strokeWidth / 2, getHeight() / 2, getWidth() - strokeWidth / 2, getHeight() / 2, paint);
            paint.setShader(null);

            // the scale runs from 0 to 11; higher values stay at the end
            float posX = (getWidth() - strokeWidth * 2) * level / 11;
            // Capping posX at width - 2 * stroke and then adding the stroke keeps the circle
            // inside the view. With width 400, stroke 14.4 and level 5.5, the centre is (371.2 *
            // 5.5 / 11) + 14.4 = 200; a level of 14 stops at 385.6.
            canvas.drawCircle((posX > (getWidth() - strokeWidth * 2) ? (getWidth() - strokeWidth * 2) : posX) + strokeWidth, getHeight() / 2, strokeWidth, paint);
        }
    }
}
