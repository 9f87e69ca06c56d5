/*
 * Draws weather widgets into fixed-size ARGB bitmaps from a WeatherData snapshot, in small
 * (512x512), medium (1107x512) and large (1087x1140) layouts. Each render method draws the
 * location name, then takes the first hourly entry that is not in the past (or else the current
 * conditions) for the icon, the description and today's high/low. At that point it calls
 * applyBackground, which reports a category string to the callback and sets the layout's gradient.
 * The big temperature is drawn last, in a second asset font. The medium and large layouts add a
 * strip of hourly columns through drawHourItem, with extra sunrise and sunset marker columns, and
 * the large layout adds daily rows through drawDailyRow. Every temperature goes through
 * formatTemperature, which reads the unit preference on each call; fetchText is a separate
 * blocking helper that reads a URL into a string.
 */
package com.welnotix.launcher.widget.W_weather.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

import model.NamedValue;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PrefsStore;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;

import weather.DailyForecast;
import weather.HourlyForecast;
import weather.TempRange;
import weather.WeatherCondition;
import weather.WeatherData;

public class WeatherRenderer {
    // le trai cua noi dung ve tren canvas
    private static final int PIXEL_OFFSET_CANVAS = 55;

    /**
     * Maps a condition id to a category by its hundreds group: 501 gives group 5, "rain"; 800
     * gives "sun"; 801 gives "cloud". Group 7 and any group not listed, including negative ids,
     * fall to "atmosphere".
     */
    static public String getWeatherCategory(int id) {

        int group=id/100;

        switch (group){
            case 2: return "thunderstorm";
            case 3: return "drizzle";
            case 5: return "rain";
            case 6: { return "snow"; }
            case 8: {
                if(id==800) {
                    return "sun";
                }
                else {
                    return "cloud";
                }
            }
            default:
                return "atmosphere";
        }
    }

    // mau background
    static public void applyBackground(Context context, View layout, WeatherCondition weatherCn, WeatherCallback callback) {
        // The callback fires before the layout is touched, and a null condition is reported as id
        // 800, so "sun". The gradient call still receives the condition even when it is null.
        if (callback != null){
            callback.onResult(getWeatherCategory(weatherCn != null ? weatherCn.getId() : 800));
        }
        if(layout!=null) {
            layout.setBackground(LauncherUtils.createWeatherGradient(context, true, weatherCn));
        }
    }

    /**
     * Builds a new list on each call of hex color and threshold pairs in ascending order from -70
     * to 46, in steps of 5 down to -35 and of 2 from -32 up; some neighbouring thresholds share a
     * color.
     */
    static public ArrayList<NamedValue> buildTemperatureColors() {
        ArrayList<NamedValue> values = new ArrayList<>();
        values.add(new NamedValue("#83c9d8", -70));
        values.add(new NamedValue("#69c0d1", -65));
        values.add(new NamedValue("#69c0d1", -60));
        values.add(new NamedValue("#5f9cb6", -55));
        values.add(new NamedValue("#5e8caa", -50));
        values.add(new NamedValue("#5a7a9e", -45));
        values.add(new NamedValue("#5a7a9e", -40));
        values.add(new NamedValue("#5a7a9e", -35));
        values.add(new NamedValue("#593e6e", -32));
        values.add(new NamedValue("#593e6e", -30));
        values.add(new NamedValue("#884593", -28));
        values.add(new NamedValue("#985198", -26));
        values.add(new NamedValue("#a05a9d", -24));
        values.add(new NamedValue("#8e579d", -22));
        values.add(new NamedValue("#7d569d", -20));
        values.add(new NamedValue("#6b549e", -18));
        values.add(new NamedValue("#51559f", -16));
        values.add(new NamedValue("#5562a8", -14));
        values.add(new NamedValue("#617bb8", -12));
        values.add(new NamedValue("#759fd1", -10));
        values.add(new NamedValue("#84bde6", -8));
        values.add(new NamedValue("#8dd0f3", -6));
        values.add(new NamedValue("#addbef", -4));
        values.add(new NamedValue("#c0e2f0", -2));
        values.add(new NamedValue("#83c18c", 0));
        values.add(new NamedValue("#7dbc74", 2));
        values.add(new NamedValue("#71b973", 4));
        values.add(new NamedValue("#6dbb95", 6));
        values.add(new NamedValue("#65947f", 8));
        values.add(new NamedValue("#4e8d59", 10));
        values.add(new NamedValue("#75b360", 12));
        values.add(new NamedValue("#a2c96b", 14));
        values.add(new NamedValue("#c9d968", 16));
        values.add(new NamedValue("#e1eab8", 18));
        values.add(new NamedValue("#f5ee61", 20));
        values.add(new NamedValue("#f4e75f", 22));
        values.add(new NamedValue("#f4e75f", 24));
        values.add(new NamedValue("#f3bf54", 26));
        values.add(new NamedValue("#eda84f", 28));
        values.add(new NamedValue("#e68b4b", 30));
        values.add(new NamedValue("#e37947", 32));
        values.add(new NamedValue("#dc4b42", 34));
        values.add(new NamedValue("#dd573f", 36));
        values.add(new NamedValue("#dc5581", 38));
        values.add(new NamedValue("#c0609e", 40));
        values.add(new NamedValue("#c75197", 42));
        values.add(new NamedValue("#b54479", 44));
        values.add(new NamedValue("#9d3e4f", 46));
        return values;
    }

    static public Bitmap renderSmallWidget(Context context, WeatherData weatherData, View layout, WeatherCallback callback) {
        // The bitmap is created before the data check, so on bad data the caller gets a fully
        // transparent 512x512 image.
        Bitmap res = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(res);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // On this early return applyBackground is never called, so the callback does not fire and
        // the layout keeps its old background.
        if (weatherData == null || weatherData.getCurrent() == null || weatherData.getHourly() == null || weatherData.getDaily() == null || weatherData.getDaily().size() <= 0) {
            return res;
        }


        paint.setColor(Color.WHITE);
        paint.setTextSize(46);
        // The typeface is loaded from assets on every render; this one is used for the name,
        // description and high/low text.
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/IOS_1.ttf"));
        canvas.drawText(weatherData.getLocationName(), PIXEL_OFFSET_CANVAS, 90, paint);

        boolean drawn=false;

        // Hourly times are in epoch seconds, so "now" is converted to seconds before comparing.
        long current=System.currentTimeMillis()/1000;
        float temp = 0;
        // Uses the first entry, in list order, whose time is not before now; every such entry is
        // expected to have at least one weather condition.
        for (HourlyForecast hourly : weatherData.getHourly()) {
            if(hourly.getTime()<current){
                continue;
            }
            applyBackground(context,layout,hourly.getWeather().get(0),callback);
            temp=hourly.getTemp();
            canvas.drawBitmap(getWeatherIcon(context,hourly.getWeather().get(0)), null, new Rect(PIXEL_OFFSET_CANVAS, 290, 110, 345), null);
            paint.setTextSize(43);
            canvas.drawText(hourly.getWeather().get(0).getDescription(), PIXEL_OFFSET_CANVAS, 400, paint);

            // High and low always come from daily index 0, whichever hourly entry was chosen.
            TempRange temps=weatherData.getDaily().get(0).getTemp();
            canvas.drawText("H:" + formatTemperature(context,temps.getMax()) + " L:" + formatTemperature(context,temps.getMin()), PIXEL_OFFSET_CANVAS, 460, paint);
            drawn=true;

            break;
        }

        // Fallback when every hourly entry is in the past: the current conditions are used, but
        // only if they carry at least one condition.
        if (!drawn && weatherData.getCurrent().getWeather() != null && weatherData.getCurrent().getWeather().size()>0) {
            applyBackground(context,layout,weatherData.getCurrent().getWeather().get(0),callback);
            temp=weatherData.getCurrent().getTemp();
            canvas.drawBitmap(getWeatherIcon(context, weatherData.getCurrent().getWeather().get(0)), null, new Rect(PIXEL_OFFSET_CANVAS, 290, 110, 345), null);
            paint.setTextSize(43);
            canvas.drawText(weatherData.getCurrent().getWeather().get(0).getDescription(), PIXEL_OFFSET_CANVAS, 400, paint);

            TempRange temps=weatherData.getDaily().get(0).getTemp();
            canvas.drawText("H:" + formatTemperature(context,temps.getMax()) + " L:" + formatTemperature(context,temps.getMin()), PIXEL_OFFSET_CANVAS, 460, paint);
        }


        // If neither branch drew anything, temp is still 0 and shows as "0°", or as "32°" in
        // Fahrenheit (0 * 1.8 + 32).
        paint.setTextSize(140);
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/IOS_0.ttf"));
        canvas.drawText(formatTemperature(context,temp), PIXEL_OFFSET_CANVAS, 235, paint);

        return res;
    }

    /**
     * Draws one column centred on offsetItem + 90: the hour label, then the icon, then the
     * temperature. y2 moves the icon down by y2 and the temperature by 2 * y2. For example, with
     * offsetY 322 and y2 20 (the large layout), the label baseline is at 384, the icon spans 428
     * to 489 and the temperature baseline is at 567.
     */
    static public void drawHourItem(Canvas canvas, Paint paint, int offsetItem, int offsetY, int y2, String hour, String temp, Bitmap icon) {
        paint.setColor(Color.WHITE);
        // Centre alignment and full alpha stay set on the shared paint afterwards, so callers
        // reset alignment before drawing left-aligned text.
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(35);
        paint.setAlpha(210);
        canvas.drawText(hour, offsetItem + 90, offsetY + 62, paint);
        paint.setTextSize(42);
        paint.setAlpha(255);
        canvas.drawText(temp, offsetItem + 90, offsetY + 205 + y2 * 2, paint);

        canvas.drawBitmap(icon, null, new Rect(offsetItem + 60, offsetY + 86 + y2, offsetItem + 121, offsetY + 147 + y2), null);
    }


    static public void drawDailyRow(Context context, Canvas canvas, Paint paint, int offsetY, DailyForecast daily) {
        // Color is reset on each row because the previous row may have left the paint at the
        // precipitation blue or at alpha 210.
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.LEFT);


        Calendar cal = Calendar.getInstance();
        // The day timestamp is in seconds, and the weekday is read in the default calendar's time
        // zone.
        cal.setTimeInMillis(daily.getDt() * 1000L);

        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        // lay ten thu
        String text = LauncherUtils.getWeekdayName(context,dayOfWeek);

        paint.setTextSize(42);
        paint.setAlpha(255);
        // Fixed columns: weekday at 55, icon from 513 to 574, precipitation at 610, high at 805,
        // low at 962.
        canvas.drawText(text, PIXEL_OFFSET_CANVAS, offsetY + 70, paint);

        canvas.drawText(formatTemperature(context,daily.getTemp().getMax()), 805, offsetY + 70, paint);

        paint.setAlpha(210);
        canvas.drawText(formatTemperature(context,daily.getTemp().getMin()), 962, offsetY + 70, paint);

        canvas.drawBitmap(getWeatherIcon(context,daily.getWeather().get(0)), null, new Rect(513, offsetY + 17, 574, offsetY + 78), null);

        // The precipitation percentage is skipped for group 8 conditions; other groups show
        // getPop() * 100 truncated to an int, so 0.37 gives "37%".
        if((daily.getWeather().get(0).getId()/100)!=8) {

            paint.setColor(Color.parseColor("#97dcfc"));
            paint.setTextSize(35);
            text = LauncherUtils.padTwoDigits((int) (daily.getPop() * 100)) + "%";
            canvas.drawText(text, 610, offsetY + 68, paint);
        }

    }

    // widget dai

    static public Bitmap renderMediumWidget(Context context, WeatherData weatherData, View layout,WeatherCallback callback) {
        // Same guard and header logic as the small widget, but the icon and text are right-aligned
        // at x=1052 and a strip of hourly columns is drawn at y=256.
        Bitmap res = Bitmap.createBitmap(1107, 512, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(res);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        if (weatherData == null || weatherData.getCurrent() == null || weatherData.getHourly() == null || weatherData.getDaily() == null || weatherData.getDaily().size() <= 0) {
            return res;
        }


        paint.setColor(Color.WHITE);
        paint.setTextSize(46);
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/IOS_1.ttf"));
        canvas.drawText(weatherData.getLocationName(), PIXEL_OFFSET_CANVAS, 90, paint);

        boolean drawn=false;
        long current=System.currentTimeMillis()/1000;
        float temp = 0;
        for (HourlyForecast hourly : weatherData.getHourly()) {
            if(hourly.getTime()<current){
                continue;
            }
            applyBackground(context,layout,hourly.getWeather().get(0),callback);
            temp=hourly.getTemp();
            canvas.drawBitmap(getWeatherIcon(context,hourly.getWeather().get(0)), null, new Rect(970, 60, 1025, 115), null);
            paint.setTextSize(43);
            // Right alignment makes the description and high/low end at x=1052; it stays set until
            // the reset before the big temperature.
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(hourly.getWeather().get(0).getDescription(), 1052, 172, paint);

            TempRange temps=weatherData.getDaily().get(0).getTemp();
            canvas.drawText("H:" + formatTemperature(context,temps.getMax()) + " L:" + formatTemperature(context,temps.getMin()), 1052, 232, paint);
            drawn=true;

            break;
        }

        if (!drawn && weatherData.getCurrent().getWeather() != null && weatherData.getCurrent().getWeather().size()>0) {
            applyBackground(context,layout,weatherData.getCurrent().getWeather().get(0),callback);
            temp=weatherData.getCurrent().getTemp();
            canvas.drawBitmap(getWeatherIcon(context,weatherData.getCurrent().getWeather().get(0)), null, new Rect(970, 60, 1025, 115), null);
            paint.setTextSize(43);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(weatherData.getCurrent().getWeather().get(0).getDescription(), 1052, 172, paint);

            TempRange temps=weatherData.getDaily().get(0).getTemp();
            canvas.drawText("H:" + formatTemperature(context,temps.getMax()) + " L:" + formatTemperature(context,temps.getMin()), 1052, 232, paint);
        }

        // From here current holds milliseconds, and hourly times are multiplied by 1000. This
        // check uses <=, so an hour exactly at now can appear in the header but not in the strip.
        current=System.currentTimeMillis();

        Calendar cal = Calendar.getInstance();


        // Starts at -1 so the first column gets index 0; column x is i * 181, for example i = 3
        // gives 543, centred at 633.
        int i = -1;
        String text;
        for (HourlyForecast hour : weatherData.getHourly()) {

            if (hour.getTime() * 1000L <= current) continue;

            i += 1;

            cal.setTimeInMillis(hour.getTime() * 1000L);

            text = LauncherUtils.padTwoDigits(cal.get(Calendar.HOUR_OF_DAY));

            drawHourItem(canvas, paint, i * (166) + 15 * i, 256, 0, text, formatTemperature(context,hour.getTemp()), getWeatherIcon(context,hour.getWeather().get(0)));

            // diff1 in [-3600, 0] means sunrise falls within the hour starting at this entry. For
            // example, an entry at 06:00 with sunrise at 06:23 gives -1380, and a marker column
            // labelled with the sunrise hour and minute follows the hour's own column, showing
            // that hour's temperature.
            long diff1 = hour.getTime() - weatherData.getCurrent().getSunrise();  // mặt trời mọc
            long diff2 = hour.getTime() - weatherData.getCurrent().getSunset();  // mặt trời lặn

            if (diff1 <= 0 && diff1 >= -3600) {

                i += 1;

                // The marker icon is loaded from assets on each match.
                Bitmap markerIcon = LauncherUtils.loadAssetBitmap(context,"weather/ic_sunrise.png");

                cal.setTimeInMillis(weatherData.getCurrent().getSunrise() * 1000L);

                text = LauncherUtils.padTwoDigits(cal.get(Calendar.HOUR_OF_DAY)) + ":" + LauncherUtils.padTwoDigits(cal.get(Calendar.MINUTE));

                drawHourItem(canvas, paint, i * (166) + 15 * i, 256, 0, text, formatTemperature(context,hour.getTemp()), markerIcon);

            } else if (diff2 <= 0 && diff2 >= -3600) {

                i += 1;

                Bitmap markerIcon = LauncherUtils.loadAssetBitmap(context,"weather/ic_sunset.png");

                cal.setTimeInMillis(weatherData.getCurrent().getSunset() * 1000L);

                text = LauncherUtils.padTwoDigits(cal.get(Calendar.HOUR_OF_DAY)) + ":" + LauncherUtils.padTwoDigits(cal.get(Calendar.MINUTE));

                drawHourItem(canvas, paint, i * (166) + 15 * i, 256, 0, text, formatTemperature(context,hour.getTemp()), markerIcon);

            }

            // Checked after any marker increment, so the strip stops once the column index reaches
            // 6, the column at x=1086.
            if (i == 6) {
                break;
            }
        }

        paint.setTextSize(140);
        // Restores left alignment, which drawHourItem left at centre, and switches fonts before
        // drawing the large temperature.
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/IOS_0.ttf"));
        canvas.drawText(formatTemperature(context,temp), PIXEL_OFFSET_CANVAS, 235, paint);

        return res;

    }

    /**
     * Tạo khởi tạo widget lớn.
     *
     * @return Bitmap widget
     */
    static public Bitmap renderLargeWidget(Context context, WeatherData weatherData, View layout, WeatherCallback callback) {
        Bitmap res = Bitmap.createBitmap(1087, 1140, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(res);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Needs at least seven daily entries, otherwise a blank transparent bitmap is returned and
        // the callback is not called.
        if (weatherData == null || weatherData.getCurrent() == null || weatherData.getHourly() == null || weatherData.getDaily() == null || weatherData.getDaily().size() <= 6) {
            return res;
        }


        paint.setColor(Color.WHITE);
        paint.setTextSize(46);
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/IOS_1.ttf"));
        canvas.drawText(weatherData.getLocationName(), PIXEL_OFFSET_CANVAS, 90, paint);

        boolean drawn=false;
        long current=System.currentTimeMillis()/1000;
        float temp = 0;
        for (HourlyForecast hourly : weatherData.getHourly()) {
            if(hourly.getTime()<current){
                continue;
            }
            applyBackground(context,layout,hourly.getWeather().get(0),callback);
            temp=hourly.getTemp();
            canvas.drawBitmap(getWeatherIcon(context,hourly.getWeather().get(0)), null, new Rect(970, 60, 1025, 115), null);
            paint.setTextSize(43);
            paint.setTextAlign(Paint.Align.RIGHT);
            // The right edge here is 1032, unlike 1052 in the medium layout, which lines it up
            // with the end of the separator lines.
            canvas.drawText(hourly.getWeather().get(0).getDescription(), 1032, 172, paint);

            TempRange temps=weatherData.getDaily().get(0).getTemp();
            canvas.drawText("H:" + formatTemperature(context,temps.getMax()) + " L:" + formatTemperature(context,temps.getMin()), 1032, 232, paint);
            drawn=true;

            break;
        }

        if (!drawn && weatherData.getCurrent().getWeather() != null && weatherData.getCurrent().getWeather().size()>0) {
            applyBackground(context,layout,weatherData.getCurrent().getWeather().get(0),callback);
            temp=weatherData.getCurrent().getTemp();
            canvas.drawBitmap(getWeatherIcon(context,weatherData.getCurrent().getWeather().get(0)), null, new Rect(970, 60, 1025, 115), null);
            paint.setTextSize(43);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(weatherData.getCurrent().getWeather().get(0).getDescription(), 1032, 172, paint);

            TempRange temps=weatherData.getDaily().get(0).getTemp();
            canvas.drawText("H:" + formatTemperature(context,temps.getMax()) + " L:" + formatTemperature(context,temps.getMin()), 1032, 232, paint);
        }

        // Translucent white with a 0x50 alpha for the two separator lines, at y=317 and y=620.
        paint.setColor(Color.parseColor("#50ffffff"));

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);

        paint.setStrokeWidth(4);
        canvas.drawLine(55, 317, 1032, 317, paint);
        canvas.drawLine(55, 620, 1032, 620, paint);

        // Restores fill style, which later text and bitmaps rely on; otherwise text would be drawn
        // as outlines.
        paint.setStyle(Paint.Style.FILL);

        // Switches to milliseconds here as well; the column index, marker and stop logic follow
        // the medium layout, only lower and with y2 = 20.
        current=System.currentTimeMillis();
        Calendar cal = Calendar.getInstance();
        int k = -1;
        String text;
        for (HourlyForecast hour : weatherData.getHourly()) {
            if (hour.getTime() * 1000L <= current) continue;
            k += 1;

            cal.setTimeInMillis(hour.getTime() * 1000L);

            text = LauncherUtils.padTwoDigits(cal.get(Calendar.HOUR_OF_DAY));

            drawHourItem(canvas, paint, k * (166) + 15 * k, 322, 20, text, formatTemperature(context,hour.getTemp()), getWeatherIcon(context,hour.getWeather().get(0)));

            long diff1 = hour.getTime() - weatherData.getCurrent().getSunrise();
            long diff2 = hour.getTime() - weatherData.getCurrent().getSunset();

            if (diff1 <= 0 && diff1 >= -3600) {
                k += 1;
                Bitmap markerIcon = LauncherUtils.loadAssetBitmap(context,"weather/ic_sunrise.png");
                cal.setTimeInMillis(weatherData.getCurrent().getSunrise() * 1000L);
                text = LauncherUtils.padTwoDigits(cal.get(Calendar.HOUR_OF_DAY)) + ":" + LauncherUtils.padTwoDigits(cal.get(Calendar.MINUTE));
                drawHourItem(canvas, paint, k * (166) + 15 * k, 322, 20, text, formatTemperature(context,hour.getTemp()), markerIcon);

            } else if (diff2 <= 0 && diff2 >= -3600) {
                k += 1;
                Bitmap markerIcon = LauncherUtils.loadAssetBitmap(context,"weather/ic_sunset.png");
                cal.setTimeInMillis(weatherData.getCurrent().getSunset() * 1000L);
                text = LauncherUtils.padTwoDigits(cal.get(Calendar.HOUR_OF_DAY)) + ":" + LauncherUtils.padTwoDigits(cal.get(Calendar.MINUTE));
                drawHourItem(canvas, paint, k * (166) + 15 * k, 322, 20, text, formatTemperature(context,hour.getTemp()), markerIcon);
            }

            if (k == 6) {
                break;
            }
        }

        // Skips index 0, which is today and already shown as H/L, and draws indexes 1 to 5. Given
        // the guard, this always makes five rows with tops from 632 to 1012, 95 apart.
        for (int o = 1; o < weatherData.getDaily().size(); o++) {
            drawDailyRow(context, canvas, paint, (o - 1) * 95 + 632, weatherData.getDaily().get(o));
            if (o == 5) {
                break;
            }
        }

        // White is restored because the last daily row may have left the paint blue or at alpha
        // 210.
        paint.setColor(Color.WHITE);
        paint.setTextSize(140);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/IOS_0.ttf"));
        canvas.drawText(formatTemperature(context,temp), PIXEL_OFFSET_CANVAS, 235, paint);

        return res;

    }

    // duong dan

    static public String getWeatherIconPath(WeatherCondition weather) {

        // The weather argument must be non-null. The listed ids use fixed asset files, for example
        // 201 gives "weather/11dn.png"; any other id uses the condition's icon field as the file
        // name.
        int id=weather.getId();

        if(id==612||id==613||id==615||id==616||id==620){
            return "weather/13dn.png";
        }

        if(id==731||id==751||id==781||id==761||id==762){
            return "weather/51d.png";
        }

        if(id==200||id==201||id==202||id==230||id==231||id==232){
            return "weather/11dn.png";
        }

        return "weather/"+weather.getIcon()+".png";
    }

    /**
     * Chuyển nhiệt độ thành chuỗi, độ C hoặc độ F tùy cài đặt.
     *
     * @param temperature Nhiệt độ (độ C)
     * @return Chuỗi nhiệt độ
     */
    static public String formatTemperature(Context context,float temperature) {

        // When the preference is true the value is only rounded, so 21.6 gives "22°". Otherwise it
        // is converted, 21.6 * 1.8 + 32 = 70.88, giving "71°".
        if(PrefsStore.isTempValue(context)) {
            return Math.round(temperature) + "°";
        }
        else {
            return Math.round(temperature * 1.8F + 32.0F) + "°";
        }
    }

    // doc noi dung text tu URL

    static public String fetchText(String url) {
        // Blocks the calling thread until the stream ends. Lines are appended without separators,
        // so line breaks are dropped, and the stream is decoded with the platform default charset.
        StringBuilder jsonResults = new StringBuilder();
        try {
            URL urlObj = new URL(url);

            try (BufferedReader reader = new BufferedReader(new InputStreamReader(urlObj.openStream()))) {

                String line;

                while ((line = reader.readLine()) != null) {
                    jsonResults.append(line);
                }
                // The try-with-resources closes the reader whether the read finishes or fails.
                return jsonResults.toString();
            }
        } catch (Exception e) {
            // ignore exception
        }

        // Reached on any exception, such as a malformed URL or a read failure, so callers cannot
        // tell an error from an empty body.
        return "";
    }

    /**
     * Resolves the path through getWeatherIconPath and loads the asset again on each call; nothing
     * shown here caches the bitmap.
     */
    static public Bitmap getWeatherIcon(Context context, WeatherCondition weather) {
        return LauncherUtils.loadAssetBitmap(context,getWeatherIconPath(weather));
    }

    /**
     * Receives the category string from getWeatherCategory, at most once per render call, from
     * whichever of the hourly or current branches ran.
     */
    public interface WeatherCallback{
        void onResult(String weather);
    }
}
