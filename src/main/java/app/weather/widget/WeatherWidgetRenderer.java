/*
 * Renders a launcher clock widget, with an optional weather panel, into a bitmap.
 * renderWidgetBitmap sizes the bitmap by `size`, reads the current time in the theme's chosen
 * zone, and paints a background image or a gradient. It then hands one shared Canvas and Paint to
 * one of eight layout methods picked by `style`, and finally rounds the corners with an alpha
 * mask. The layout methods place every string through drawStyledText, which changes color,
 * alignment, size, alpha and typeface on that shared Paint, so each draw inherits whatever the
 * previous one left. The forecast layout also reads stored weather data, and the battery pin reads
 * the battery broadcast.
 */
package app.weather.widget;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;

import app.theme2.ItemTheme;
import app.timezone.CountryTimezone;

import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.launcher.widget.W_weather.utils.WeatherRenderer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import weather.HourlyForecast;
import weather.TempRange;
import weather.WeatherCondition;
import weather.WeatherData;
import model.ColorItem;

/**
 * All members are static and the class has no fields, so every piece of drawing state travels
 * through the Canvas and Paint arguments.
 */
public class WeatherWidgetRenderer {

    // Formats a millisecond offset as hours, with ":minutes" only when the minutes are not zero.
    public static String formatUtcOffset(int offset) {
        // The sign is split off first so that the division and remainder below work on the
        // magnitude; Java's % keeps the dividend's sign, so a negative offset would otherwise give
        // a negative minute count too.
        String sign = "";
        if (offset < 0) {
            sign = sign + "-";
            offset *= -1;
        }
        // For 19800000 ms: 19800000 / 3600000 = 5 hours, and the remainder 1800000 / 60000 = 30
        // minutes, giving "5:30". For -12600000 the result is "-3:30", and an offset of 0 gives
        // "0".
        int hours = offset / 3600000;
        int minutes = (offset % 3600000) / 60000;
        CharSequence text = String.valueOf(hours);
        if (minutes != 0) {
            text = text + ":" + minutes;
        }
        return sign + text;
    }

    /**
     * Draws an opaque black rounded box, centers `text` in it, then lays a white gradient over
     * only the lower half of the box. drawBubbleLayout uses this for every one of its tiles.
     */
    public static void drawFrostedLabel(Context context, Canvas canvas, Paint paint, String text, int textSize
            , int color, String fontName, float left, float top, float width, float height) {
        // The baseline is shifted so the glyphs center on the box's midline midY.
        float bottom = top + height;
        // src covers the whole box; dst covers only its lower half, from midY to bottom, and
        // receives the gradient.
        RectF src = new RectF(left, top, left + width, bottom);
        float midY = (height / 2.0f) + top;
        RectF dst = new RectF(left, midY, left + width, bottom);
        // setColor also sets alpha, so the box is fully opaque black whatever alpha an earlier
        // call left on the shared paint.
        paint.setColor(Color.BLACK);
        canvas.drawRoundRect(src, 15.0f, 15.0f, paint);
        // The size must be set before descent() and ascent() are read on the next line, because
        // both metrics scale with it; drawStyledText then sets the same size again.
        paint.setTextSize(textSize);
        // The alpha passed is the text color's own alpha, so a translucent theme color stays
        // translucent here.
        drawStyledText(context, text, canvas, paint, (width / 2.0f) + left, midY - ((paint.descent() + paint.ascent()) / 2.0f), textSize, Color.alpha(color), color, fontName, Paint.Align.CENTER);
        // The gradient spans the full box height, from alpha 0x84 at the top to 0 at the bottom,
        // but only the lower half is filled. The visible sheen therefore starts near half strength
        // at the midline and fades to clear. While a shader is set, the paint's RGB is ignored but
        // its alpha, left by drawStyledText, still scales the gradient.
        paint.setShader(new LinearGradient(left, top, left, bottom, new int[]{Color.parseColor("#84ffffff"), Color.parseColor("#00ffffff")}, null, Shader.TileMode.MIRROR));
        canvas.drawRect(dst, paint);
        // The shader is cleared so that later draws on the shared paint, including the corner
        // mask, use plain colors again.
        paint.setShader(null);
    }

    /**
     * Draws the pin image with its top-left corner at (left, top) and centers the battery level
     * over it. The text uses the paint's current color, and the theme font when one is named.
     */
    public static void drawBatteryIndicator(Context context, Canvas canvas, Paint paint,
                                            int left, int top, int width, int size, ItemTheme
                                                    theme) {

        // The height 266 * width / 486 keeps the image's 486:266 proportions. For width 140 it
        // gives 37240 / 486 = 76, so the image fills 45..185 horizontally and 45..121 vertically.
        canvas.drawBitmap(LauncherUtils.loadAssetBitmap(context, "image/ic_pin.png"), null, new Rect(left, top, left + width, top + ((266 * width) / 486)), null);
        // Registering a null receiver only returns the last sticky battery intent; nothing stays
        // registered.
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        int level = 100;
        if (batteryStatus != null) {
            // The level is scaled to a percentage: level 50 with scale 200 gives 5000 / 200 = 25.
            // When no intent is returned, the value stays at 100.
            level = (int) (((float) (batteryStatus.getIntExtra("level", -1) * 100)) / batteryStatus.getIntExtra("scale", -1));
        }
        paint.setTextAlign(Paint.Align.CENTER);
        // Only a non-empty font name replaces the typeface; otherwise the typeface already on the
        // shared paint is kept.
        if (!(theme.getFontName() == null || theme.getFontName().isEmpty())) {
            paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + theme.getFontName()));
        }
        if (size != 8) {
            paint.setTextSize(48.0f);
        } else {
            paint.setTextSize(34.0f);
        }
        // The horizontal anchor is left / 1.3 + width / 2: 45 / 1.3 + 70 truncates to 104, and for
        // the strip 30 / 1.3 + 50 truncates to 73.
        int textX = (int) ((((float) left) / 1.3f) + (width / 2));
        // 266 * width / 972 is half the pin height, so the text is vertically centered on the pin: 45
        // + 38 = 83 for width 140.
        int textY = (int) (((float) (top + ((266 * width) / 972))) - ((paint.descent() + paint.ascent()) / 2.0f));
        // A full battery is drawn as the bare number "100"; any other level gets a percent sign,
        // such as "57%".
        if (level != 100) {
            canvas.drawText(level + "%", (float) textX, (float) textY, paint);
        } else {
            canvas.drawText("" + level, (float) textX, (float) textY, paint);
        }
        paint.setShader(null);
    }

    /**
     * Draws the battery pin, the time and the date; no weather data is read here.
     */
    public static void drawTemperatureLayout(Context context, Canvas canvas,
                                             Paint paint, int size, int hour, int minute, int day, String weekday,
                                             String monthName, ItemTheme theme) {

        // Every size other than 8 uses the square 800 by 800 coordinates below; size 8 uses the
        // 800 by 370 strip.
        if (size != 8) {
            drawBatteryIndicator(context, canvas, paint, 45, 45, 140, size, theme);
            // Hour and minute are stacked on two lines, right-aligned at x 780 in 400 px text at
            // alpha 100, so the large digits appear translucent over the background.
            drawStyledText(context, hour + "", canvas, paint, 780, 375, 400, 100, theme.getTextColor(), theme.getFontName(), Paint.Align.RIGHT);
            drawStyledText(context, minute + "", canvas, paint, 780, 715, 400, 100, theme.getTextColor(), theme.getFontName(), Paint.Align.RIGHT);
            // The weekday uses the theme's second font; the month-and-day line goes back to the
            // main font.
            drawStyledText(context, weekday, canvas, paint, 20, 645, 130, 255, theme.getTextColor(), theme.getSecondFontName(), Paint.Align.LEFT);
            drawStyledText(context, monthName + " " + day, canvas, paint, 20, 745, 70, 255, theme.getTextColor(), theme.getFontName(), Paint.Align.LEFT);
            return;
        }
        // The strip puts the time on one line with padded minutes, so 9 and 5 become "9:05", still
        // at alpha 100.
        drawBatteryIndicator(context, canvas, paint, 30, 30, 100, size, theme);
        drawStyledText(context, hour + ":" + LauncherUtils.padTwoDigits(minute), canvas, paint, 780, 280, 250, 100, theme.getTextColor(), theme.getFontName(), Paint.Align.RIGHT);
        drawStyledText(context, weekday, canvas, paint, 30, 285, 90, 255, theme.getTextColor(), theme.getSecondFontName(), Paint.Align.LEFT);
        drawStyledText(context, monthName + " " + day, canvas, paint, 30, 350, 45, 255, theme.getTextColor(), theme.getFontName(), Paint.Align.LEFT);
    }

    public static void drawClockLayout(Context context, Canvas canvas,
                                       Paint paint, int size, int hour, int minute, int day, String weekday,
                                       String monthName, int utcOffset, ItemTheme theme) {

        // utcOffset is an offset in milliseconds.
        String time = hour + ":" + LauncherUtils.padTwoDigits(minute);
        // With the 19800000 ms example this reads "GMT 5:30", and with no offset "GMT 0".
        String zoneLabel = "GMT " + formatUtcOffset(utcOffset);
        String date = monthName + ", " + day;
        // Square layout: the time is centered at x 400, the zone label sits top-left, the weekday
        // top-right, and the date is centered near the bottom.
        if (size != 8) {
            drawStyledText(context, time, canvas, paint, 400, 507, 260, 255, theme.getTextColor(), theme.getFontName(), Paint.Align.CENTER);
            drawStyledText(context, zoneLabel, canvas, paint, 30, 100, 60, 255, theme.getTextColor(), theme.getSecondFontName(), Paint.Align.LEFT);
            drawStyledText(context, weekday, canvas, paint, 770, 100, 60, 255, theme.getTextColor(), theme.getSecondFontName(), Paint.Align.RIGHT);
            drawStyledText(context, date, canvas, paint, 400, 755, 60, 255, theme.getTextColor(), theme.getSecondFontName(), Paint.Align.CENTER);
            return;
        }
        // The strip keeps the same arrangement with smaller text and the rows pulled up to fit 370
        // px.
        drawStyledText(context, time, canvas, paint, 400, 280, 250, 255, theme.getTextColor(), theme.getFontName(), Paint.Align.CENTER);
        drawStyledText(context, zoneLabel, canvas, paint, 30, 60, 45, 255, theme.getTextColor(), theme.getSecondFontName(), Paint.Align.LEFT);
        drawStyledText(context, weekday, canvas, paint, 770, 60, 45, 255, theme.getTextColor(), theme.getSecondFontName(), Paint.Align.RIGHT);
        drawStyledText(context, date, canvas, paint, 400, 350, 45, 255, theme.getTextColor(), theme.getSecondFontName(), Paint.Align.CENTER);
    }

    /**
     * Draws a large left-aligned time near the bottom, with an optional title line and a date line
     * above it.
     */
    public static void drawTimeTitleLayout(Context context, Canvas canvas,
                                           Paint paint, int size, int hour, int minute, int day, String weekday,
                                           String monthName, String title, ItemTheme theme) {

        String time = hour + ":" + LauncherUtils.padTwoDigits(minute);
        String date = weekday + ", " + monthName + " " + day;
        if (size != 8) {
            drawStyledText(context, time, canvas, paint, 50, 720, 190, 255, theme.getTextColor(), theme.getFontName(), Paint.Align.LEFT);
            // Only null skips the title branch. An empty title still takes it, and drawStyledText
            // draws nothing for it, so only the smaller date at y 185 appears.
            if (title != null) {
                drawStyledText(context, title, canvas, paint, 50, 120, 60, 255, theme.getTextColor(), theme.getSecondFontName(), Paint.Align.LEFT);
                drawStyledText(context, date, canvas, paint, 50, 185, 40, 255, theme.getTextColor(), theme.getSecondFontName(), Paint.Align.LEFT);
                return;
            }
            // Without a title, the date moves up into the title slot at the larger 60 px size.
            drawStyledText(context, date, canvas, paint, 50, 120, 60, 255, theme.getTextColor(), theme.getSecondFontName(), Paint.Align.LEFT);
            return;
        }
        // Strip variant: the time is at y 330 in 120 px text, with the title and date rows above
        // it.
        drawStyledText(context, time, canvas, paint, 30, 330, 120, 255, theme.getTextColor(), theme.getFontName(), Paint.Align.LEFT);
        if (title != null) {
            drawStyledText(context, title, canvas, paint, 30, 70, 50, 255, theme.getTextColor(), theme.getSecondFontName(), Paint.Align.LEFT);
            drawStyledText(context, date, canvas, paint, 30, 120, 35, 255, theme.getTextColor(), theme.getSecondFontName(), Paint.Align.LEFT);
            return;
        }
        drawStyledText(context, date, canvas, paint, 30, 80, 50, 255, theme.getTextColor(), theme.getSecondFontName(), Paint.Align.LEFT);
    }

    /**
     * Draws two translucent rounded panels side by side with the zero-padded hour in the left one
     * and the minute in the right one; only the square size adds the date and title.
     */
    public static void drawDualPanelLayout(Context context, Canvas canvas,
                                           Paint paint, int size, int hour, int minute, int day, String weekday,
                                           String monthName, String title, ItemTheme theme) {

        // This translucent white fills both panels; drawStyledText replaces the color before any
        // text is drawn.
        paint.setColor(Color.parseColor("#44ffffff"));
        RectF rect1;
        RectF rect2;
        float textY;
        int textSize;
        if (size != 8) {
            // The square panels are 340 px and span 230..570 vertically, so their center is 400,
            // the middle of the 800 px canvas.
            rect1 = new RectF(40.0f, 230.0f, 380.0f, 570.0f);
            rect2 = new RectF(420.0f, 230.0f, 760.0f, 570.0f);
            textY = rect1.top + (rect1.height() / 2.0f);
            textSize = 230;
        } else {
            // The strip panels are 298 by 297 and span 40..337, centered at 188.5.
            rect1 = new RectF(82.0f, 40.0f, 380.0f, 337.0f);
            rect2 = new RectF(420.0f, 40.0f, 718.0f, 337.0f);
            textY = rect2.top + (rect2.height() / 2.0f);
            textSize = 200;
        }
        canvas.drawRoundRect(rect1, 40.0f, 40.0f, paint);
        canvas.drawRoundRect(rect2, 40.0f, 40.0f, paint);
        paint.setTextSize(textSize);
        // Adding -(descent + ascent) / 2 lowers the baseline so that the glyphs center on the
        // panel middle. Both panels share top and height, so one textY serves both digits.
        textY = textY + (((-(paint.descent() + paint.ascent())) / 2.0f));
        drawStyledText(context, LauncherUtils.padTwoDigits(hour), canvas, paint, rect1.left + (rect1.width() / 2.0f), textY, textSize, 255, theme.getTextColor(), theme.getFontName(), Paint.Align.CENTER);
        drawStyledText(context, LauncherUtils.padTwoDigits(minute), canvas, paint, rect2.left + (rect2.width() / 2.0f), textY, textSize, 255, theme.getTextColor(), theme.getFontName(), Paint.Align.CENTER);
        // The date and the optional title are drawn only on the square size; the strip shows the
        // digits alone.
        if (size != 8) {
            String date = weekday + ", " + monthName + " " + day;
            paint.setTextSize(70.0f);
            // Date and title use alpha 200, slightly translucent, in the second font.
            drawStyledText(context, date, canvas, paint, 400.0f, 685.0f - ((paint.descent() + paint.ascent()) / 2.0f), 70, 200, theme.getTextColor(), theme.getSecondFontName(), Paint.Align.CENTER);
            if (title != null && !title.isEmpty()) {
                drawStyledText(context, title, canvas, paint, 400.0f, 115.0f - ((paint.descent() + paint.ascent()) / 2.0f), 70, 200, theme.getTextColor(), theme.getSecondFontName(), Paint.Align.CENTER);
            }
        }
    }

    /**
     * Draws two panels in the text color on a separate layer, cuts a horizontal band and the digit
     * shapes out of them so the background shows through, then composites that layer over the
     * canvas.
     */
    public static void drawCutoutPanelLayout(Context context, Canvas canvas,
                                             Paint paint, int size, int hour, int minute, int day, String weekday,
                                             String monthName, String title, ItemTheme theme) {

        // A layer the size of the canvas is used so that DST_OUT erases only panel pixels, not the
        // background already painted on the main canvas.
        Bitmap panelLayer = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas panelCanvas = new Canvas(panelLayer);
        // The panels are filled with the theme text color; the digits become holes in them rather
        // than painted text.
        paint.setColor(theme.getTextColor());
        RectF hourRect;
        RectF minuteRect;
        float textY;
        int bandHalfHeight;
        int textSize;
        if (size != 8) {
            bandHalfHeight = 7;
            hourRect = new RectF(40.0f, 230.0f, 380.0f, 570.0f);
            minuteRect = new RectF(420.0f, 230.0f, 760.0f, 570.0f);
            textY = hourRect.top + (hourRect.height() / 2.0f);
            textSize = 230;
        } else {
            hourRect = new RectF(82.0f, 40.0f, 380.0f, 337.0f);
            minuteRect = new RectF(420.0f, 40.0f, 718.0f, 337.0f);
            textY = minuteRect.top + (minuteRect.height() / 2.0f);
            bandHalfHeight = 5;
            textSize = 200;
        }
        panelCanvas.drawRoundRect(hourRect, 40.0f, 40.0f, paint);
        panelCanvas.drawRoundRect(minuteRect, 40.0f, 40.0f, paint);
        // Cut a horizontal band through the middle of both panels; the digits below are punched out as well
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // The band is 2 * bandHalfHeight pixels tall around the canvas middle: 393 to 407 on the 800-high
        // canvas and 180 to 190 on the 370-high one. It is cut from the offscreen layer only.
        panelCanvas.drawRect(new RectF(0.0f, (float) ((canvas.getHeight() / 2) - bandHalfHeight), 800.0f, (float) ((canvas.getHeight() / 2) + bandHalfHeight)), paint);
        paint.setTextSize((float) textSize);
        textY = textY + (((-(paint.descent() + paint.ascent())) / 2.0f));
        // drawStyledText sets alpha 255, so the digit shapes remove the panel pixels completely
        // under DST_OUT.
        drawStyledText(context, LauncherUtils.padTwoDigits(hour), panelCanvas, paint, (hourRect.left + (hourRect.width() / 2.0f)), textY, textSize, 255, theme.getTextColor(), theme.getFontName(), Paint.Align.CENTER);
        drawStyledText(context, LauncherUtils.padTwoDigits(minute), panelCanvas, paint, (minuteRect.left + (minuteRect.width() / 2.0f)), textY, textSize, 255, theme.getTextColor(), theme.getFontName(), Paint.Align.CENTER);
        // The xfermode is cleared before the date and title so that they draw normally onto the
        // main canvas.
        paint.setXfermode(null);
        if (size != 8) {
            String date = weekday + ", " + monthName + " " + day;
            paint.setTextSize(70.0f);
            drawStyledText(context, date, canvas, paint, 400.0f, 685.0f - ((paint.descent() + paint.ascent()) / 2.0f), 70, 200, theme.getTextColor(), theme.getSecondFontName(), Paint.Align.CENTER);
            if (title != null && !title.isEmpty()) {
                drawStyledText(context, title, canvas, paint, 400.0f, 115.0f - ((paint.descent() + paint.ascent()) / 2.0f), 70, 200, theme.getTextColor(), theme.getSecondFontName(), Paint.Align.CENTER);
            }
        }
        // The layer is composited last, over the date and title. It is transparent outside the
        // panels, so that text stays visible.
        canvas.drawBitmap(panelLayer, 0.0f, 0.0f, null);
    }


    /**
     * Shows only the time: the hour in the main font above the zero-padded minutes in the second
     * font, both right-aligned at x 770.
     */
    public static void drawLargeTimeLayout(Context context, Canvas canvas, Paint paint, int size, int hour, int minute,
                                           ItemTheme theme) {

        if (size != 8) {
            drawStyledText(context, hour + "", canvas, paint, 770, 550, 250, 255, theme.getTextColor(), theme.getFontName(), Paint.Align.RIGHT);
            drawStyledText(context, LauncherUtils.padTwoDigits(minute) + "", canvas, paint, 770, 770, 220, 255, theme.getTextColor(), theme.getSecondFontName(), Paint.Align.RIGHT);
            return;
        }
        drawStyledText(context, hour + "", canvas, paint, 770, 240, 120, 255, theme.getTextColor(), theme.getFontName(), Paint.Align.RIGHT);
        drawStyledText(context, LauncherUtils.padTwoDigits(minute) + "", canvas, paint, 770, 337, 100, 255, theme.getTextColor(), theme.getSecondFontName(), Paint.Align.RIGHT);
    }

    /**
     * Lays out the hour, minute, day, month number and year as frosted tiles from
     * drawFrostedLabel. The month arrives as a 1 to 12 number.
     */
    public static void drawBubbleLayout(Context context, Canvas canvas, Paint paint, int size, int hour, int minute, int day, int year,
                                        int month, ItemTheme theme) {

        if (size != 8) {
            // The top gaps are even: 800 - 340 - 150 = 310, and 310 / 3 = 103.33, so the rows span
            // 103.33..443.33 and 546.67..696.67 with equal margins.
            drawFrostedLabel(context, canvas, paint, hour + "", 220, theme.getTextColor(), theme.getFontName(), 40.0f, 103.333336f, 340.0f, 340.0f);
            drawFrostedLabel(context, canvas, paint, LauncherUtils.padTwoDigits(minute), 220, theme.getTextColor(), theme.getFontName(), 420.0f, 103.333336f, 340.0f, 340.0f);
            // The day is zero-padded while the month and year are drawn as plain numbers; the year
            // tile is as wide as the minute tile.
            drawFrostedLabel(context, canvas, paint, LauncherUtils.padTwoDigits(day), 100, theme.getTextColor(), theme.getFontName(), 40.0f, 546.6667f, 150.0f, 150.0f);
            drawFrostedLabel(context, canvas, paint, month + "", 100, theme.getTextColor(), theme.getFontName(), 230.0f, 546.6667f, 150.0f, 150.0f);
            drawFrostedLabel(context, canvas, paint, year + "", 100, theme.getTextColor(), theme.getFontName(), 420.0f, 546.6667f, 340.0f, 150.0f);
            return;
        }
        // Strip variant: 180 px time tiles on the upper row and 95 px date tiles below.
        drawFrostedLabel(context, canvas, paint, hour + "", 120, theme.getTextColor(), theme.getFontName(), 203.0f, 34.0f, 180.0f, 180.0f);
        drawFrostedLabel(context, canvas, paint, LauncherUtils.padTwoDigits(minute), 120, theme.getTextColor(), theme.getFontName(), 417.0f, 34.0f, 180.0f, 180.0f);
        drawFrostedLabel(context, canvas, paint, LauncherUtils.padTwoDigits(day), 74, theme.getTextColor(), theme.getFontName(), 159.0f, 248.0f, 95.0f, 95.0f);
        drawFrostedLabel(context, canvas, paint, month + "", 74, theme.getTextColor(), theme.getFontName(), 288.0f, 248.0f, 95.0f, 95.0f);
        drawFrostedLabel(context, canvas, paint, year + "", 74, theme.getTextColor(), theme.getFontName(), 417.0f, 248.0f, 224.0f, 95.0f);
    }

    /**
     * Draws the date and two clock panels, then, when stored weather data is usable, the location,
     * the current-hour description and temperature, the day's high and low, and a condition icon.
     */
    public static void drawForecastLayout(Context context, Canvas canvas, Paint paint, int size, int hour, int minute,
                                          int day, String weekday, String monthName, ItemTheme theme) {

        int cornerRadius;
        int textSize;
        String title;

        // This can be null; then only the date and the clock panels are drawn.
        WeatherData weatherData = PrefsStore.getDataWeather(context);
        title = weekday + ", " + monthName + " " + day;
        RectF hourRect;
        RectF minuteRect;
        float textY;
        if (size != 8) {
            // The square size puts the date right-aligned at y 430, just under the panels, which
            // end at 380.
            drawStyledText(context, title, canvas, paint, 760, 430, 40, Color.alpha(theme.getTextColor()), theme.getTextColor(), theme.getSecondFontName(), Paint.Align.RIGHT);
            cornerRadius = 40;
            hourRect = new RectF(40.0f, 40.0f, 380.0f, 380.0f);
            minuteRect = new RectF(420.0f, 40.0f, 760.0f, 380.0f);
            textY = hourRect.top + (hourRect.height() / 2.0f);
            textSize = 230;
        } else {
            // The strip puts the date left-aligned at y 255, under its 180 px panels.
            drawStyledText(context, title, canvas, paint, 40, 255, 27, Color.alpha(theme.getTextColor()), theme.getTextColor(), theme.getSecondFontName(), Paint.Align.LEFT);
            cornerRadius = 20;
            hourRect = new RectF(40.0f, 40.0f, 220.0f, 220.0f);
            minuteRect = new RectF(260.0f, 40.0f, 440.0f, 220.0f);
            textY = minuteRect.top + (minuteRect.height() / 2.0f);
            textSize = 120;
        }
        paint.setColor(Color.parseColor("#44ffffff"));
        canvas.drawRoundRect(hourRect, (float) cornerRadius, (float) cornerRadius, paint);
        canvas.drawRoundRect(minuteRect, (float) cornerRadius, (float) cornerRadius, paint);
        paint.setTextSize(textSize);
        textY += (((-(paint.descent() + paint.ascent())) / 2.0f));
        drawStyledText(context, LauncherUtils.padTwoDigits(hour), canvas, paint, (hourRect.left + (hourRect.width() / 2.0f)), textY, textSize, Color.alpha(theme.getTextColor()), theme.getTextColor(), theme.getFontName(), Paint.Align.CENTER);
        drawStyledText(context, LauncherUtils.padTwoDigits(minute), canvas, paint, (minuteRect.left + (minuteRect.width() / 2.0f)), textY, textSize, Color.alpha(theme.getTextColor()), theme.getTextColor(), theme.getFontName(), Paint.Align.CENTER);
        // Weather text is drawn only when the current, hourly and daily parts exist and the daily
        // list has an entry.
        if (weatherData != null && weatherData.getCurrent() != null && weatherData.getHourly() != null && weatherData.getDaily() != null && weatherData.getDaily().size() != 0) {
            Bitmap icon = null;
            String description = null;
            String temperature = null;
            String highLow = null;
            // The value is in seconds, the unit the hourly entry times are compared in.
            long now = System.currentTimeMillis() / 1000L;
            // Use the first hourly entry that is not in the past
            for (HourlyForecast hourlyForecast : weatherData.getHourly()) {
                // Past hours are skipped. If every entry is past, the four fields stay null,
                // drawStyledText skips them, and only the location name appears.
                if (hourlyForecast.getTime() < now) {
                    continue;
                }
                try {
                    // A null anywhere in this chain clears temperature and stops. A description
                    // read before the failure is kept and still drawn.
                    description = hourlyForecast.getWeather().get(0).getDescription();
                    temperature = WeatherRenderer.formatTemperature(context, hourlyForecast.getTemp());
                } catch (NullPointerException unused) {
                    temperature = null;
                    break;
                }
                try {
                    // High and low come from the first daily entry and read like "H:" + max + "
                    // L:" + min, each formatted by WeatherRenderer.
                    TempRange tempRange = weatherData.getDaily().get(0).getTemp();
                    highLow = "H:" + WeatherRenderer.formatTemperature(context, tempRange.getMax()) + " L:" + WeatherRenderer.formatTemperature(context, tempRange.getMin());
                } catch (NullPointerException unused) {
                    highLow = null;
                    break;
                }
                try {
                    // When no asset exists for the condition's icon code, a fixed fallback asset
                    // is used; a null condition leaves the icon out.
                    icon = loadConditionIcon(context, hourlyForecast.getWeather().get(0));
                    if (icon == null) {
                        icon = LauncherUtils.loadAssetBitmap(context, "wea/04n.png");
                    }
                } catch (NullPointerException unused) {
                    // draw without an icon
                }
                // Only the first entry that is not in the past is used.
                break;
            }
            if (size != 8) {
                // The square size stacks location, high/low and description right-aligned at x
                // 760, with the temperature in 140 px text below them.
                drawStyledText(context, weatherData.getLocationName(), canvas, paint, 760, 490, 40, Color.alpha(theme.getTextColor()), theme.getTextColor(), theme.getSecondFontName(), Paint.Align.RIGHT);
                drawStyledText(context, highLow, canvas, paint, 760, 550, 40, Color.alpha(theme.getTextColor()), theme.getTextColor(), theme.getSecondFontName(), Paint.Align.RIGHT);
                drawStyledText(context, description, canvas, paint, 760, 610, 40, Color.alpha(theme.getTextColor()), theme.getTextColor(), theme.getSecondFontName(), Paint.Align.RIGHT);
                drawStyledText(context, temperature, canvas, paint, 760, 755, 140, Color.alpha(theme.getTextColor()), theme.getTextColor(), theme.getSecondFontName(), Paint.Align.RIGHT);
                // hourRect is reused for the icon bounds. Both panels and their digits are already
                // drawn, so moving it affects only the icon.
                hourRect.set(40.0f, 420.0f, 380.0f, 760.0f);
            } else {
                // The strip puts the location and the large temperature on the right edge of the
                // panel column, with the description and high/low on the left.
                drawStyledText(context, weatherData.getLocationName(), canvas, paint, 440, 255, 27, Color.alpha(theme.getTextColor()), theme.getTextColor(), theme.getSecondFontName(), Paint.Align.RIGHT);
                drawStyledText(context, description, canvas, paint, 40, 290, 27, Color.alpha(theme.getTextColor()), theme.getTextColor(), theme.getSecondFontName(), Paint.Align.LEFT);
                drawStyledText(context, highLow, canvas, paint, 40, 325, 27, Color.alpha(theme.getTextColor()), theme.getTextColor(), theme.getSecondFontName(), Paint.Align.LEFT);
                drawStyledText(context, temperature, canvas, paint, 440, 325, 70, Color.alpha(theme.getTextColor()), theme.getTextColor(), theme.getSecondFontName(), Paint.Align.RIGHT);
                // In the strip the icon gets a 290 px square to the right of the panels.
                hourRect.set(480.0f, 43.0f, 770.0f, 333.0f);
            }
            if (icon != null) {
                // The icon is scaled to fill the rectangle, whatever its own size.
                canvas.drawBitmap(icon, null, hourRect, null);
            }
        }
    }

    /**
     * Draws one string with the given style. It returns without touching the paint when the text
     * is null or empty, so such calls leave the previous style in place.
     */
    public static void drawStyledText(Context context, String text, Canvas canvas, Paint paint, float x, float y, int textSize, int alpha, int color, String fontName, Paint.Align align) {

        if (text != null && !text.isEmpty()) {
            // setColor also replaces alpha, so it must come before setAlpha; otherwise the alpha
            // argument would be lost.
            paint.setColor(color);
            if (align != null) {
                paint.setTextAlign(align);
            }
            paint.setTextSize(textSize);
            paint.setAlpha(alpha);
            // A null font name keeps whatever typeface the shared paint already holds. A named
            // font is loaded from assets/fonts on every call.
            if (fontName != null) {
                paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName));
            }
            canvas.drawText(text, x, y, paint);
        }
    }

    /**
     * Builds a new list of 55 color entries on each call, in the order they are added.
     */
    public static ArrayList<ColorItem> buildGradientPalettes() {
        ArrayList<ColorItem> palettes = new ArrayList<>();
        // The first 30 entries pass -1 as the middle argument, between two parsed colors.
        palettes.add(new ColorItem(Color.parseColor("#6CC6F3"), -1, Color.parseColor("#F29BF5")));
        palettes.add(new ColorItem(Color.parseColor("#80ff72"), -1, Color.parseColor("#7ee8fa")));
        palettes.add(new ColorItem(Color.parseColor("#b279a7"), -1, Color.parseColor("#d387ab")));
        palettes.add(new ColorItem(Color.parseColor("#d387ab"), -1, Color.parseColor("#e899dc")));
        palettes.add(new ColorItem(Color.parseColor("#a7acd9"), -1, Color.parseColor("#9e8fb2")));
        palettes.add(new ColorItem(Color.parseColor("#e7a977"), -1, Color.parseColor("#ebbe9b")));
        palettes.add(new ColorItem(Color.parseColor("#ff928b"), -1, Color.parseColor("#ffac81")));
        palettes.add(new ColorItem(Color.parseColor("#233329"), -1, Color.parseColor("#63d471")));
        palettes.add(new ColorItem(Color.parseColor("#fc575e"), -1, Color.parseColor("#90d5ec")));
        palettes.add(new ColorItem(Color.parseColor("#fb8085"), -1, Color.parseColor("#f9c1b1")));
        palettes.add(new ColorItem(Color.parseColor("#3eadcf"), -1, Color.parseColor("#abe9cd")));
        palettes.add(new ColorItem(Color.parseColor("#a88beb"), -1, Color.parseColor("#f8ceec")));
        palettes.add(new ColorItem(Color.parseColor("#f1a7f1"), -1, Color.parseColor("#fad0c4")));
        palettes.add(new ColorItem(Color.parseColor("#ff8489"), -1, Color.parseColor("#d5adc8")));
        palettes.add(new ColorItem(Color.parseColor("#f9d976"), -1, Color.parseColor("#f39f86")));
        palettes.add(new ColorItem(Color.parseColor("#fb7ba2"), -1, Color.parseColor("#fce043")));
        palettes.add(new ColorItem(Color.parseColor("#b58ecc"), -1, Color.parseColor("#5de6de")));
        palettes.add(new ColorItem(Color.parseColor("#d99ec9"), -1, Color.parseColor("#f6f0c4")));
        palettes.add(new ColorItem(Color.parseColor("#0bab64"), -1, Color.parseColor("#3bb78f")));
        palettes.add(new ColorItem(Color.parseColor("#6782b4"), -1, Color.parseColor("#b1bfd8")));
        palettes.add(new ColorItem(Color.parseColor("#9795ef"), -1, Color.parseColor("#f9c5d1")));
        palettes.add(new ColorItem(Color.parseColor("#f53803"), -1, Color.parseColor("#f5d020")));
        palettes.add(new ColorItem(Color.parseColor("#dad2f3"), -1, Color.parseColor("#fba8a4")));
        palettes.add(new ColorItem(Color.parseColor("#fe5f75"), -1, Color.parseColor("#fc9842")));
        palettes.add(new ColorItem(Color.parseColor("#f5e3e6"), -1, Color.parseColor("#d9e4f5")));
        palettes.add(new ColorItem(Color.parseColor("#f67062"), -1, Color.parseColor("#fc5296")));
        palettes.add(new ColorItem(Color.parseColor("#d5d0e5"), -1, Color.parseColor("#f3e6e8")));
        palettes.add(new ColorItem(Color.parseColor("#55d284"), -1, Color.parseColor("#f2cf07")));
        palettes.add(new ColorItem(Color.parseColor("#eb6b9d"), -1, Color.parseColor("#ee8c68")));
        palettes.add(new ColorItem(Color.parseColor("#e975a8"), -1, Color.parseColor("#726cf8")));
        // The next 17 entries pass three parsed colors.
        palettes.add(new ColorItem(Color.parseColor("#fcfa67"), Color.parseColor("#8cfc6b"), Color.parseColor("#54d169")));
        palettes.add(new ColorItem(Color.parseColor("#feb16d"), Color.parseColor("#e33981"), Color.parseColor("#ba3a69")));
        palettes.add(new ColorItem(Color.parseColor("#ffa3d5"), Color.parseColor("#d76aff"), Color.parseColor("#7d17a2")));
        palettes.add(new ColorItem(Color.parseColor("#5ff9ff"), Color.parseColor("#34e3af"), Color.parseColor("#29b58b")));
        palettes.add(new ColorItem(Color.parseColor("#b9c3ff"), Color.parseColor("#14c1e0"), Color.parseColor("#009fd5")));
        palettes.add(new ColorItem(Color.parseColor("#e1ff7e"), Color.parseColor("#ff9d00"), Color.parseColor("#e58f52")));
        palettes.add(new ColorItem(Color.parseColor("#74276c"), Color.parseColor("#c53364"), Color.parseColor("#fd8263")));
        palettes.add(new ColorItem(Color.parseColor("#274b74"), Color.parseColor("#8233c5"), Color.parseColor("#e863fd")));
        palettes.add(new ColorItem(Color.parseColor("#574bcd"), Color.parseColor("#2999ad"), Color.parseColor("#41e975")));
        palettes.add(new ColorItem(Color.parseColor("#363553"), Color.parseColor("#903775"), Color.parseColor("#e8458b")));
        palettes.add(new ColorItem(Color.parseColor("#5c2774"), Color.parseColor("#335cc5"), Color.parseColor("#637ffd")));
        palettes.add(new ColorItem(Color.parseColor("#ea5a6f"), Color.parseColor("#de791e"), Color.parseColor("#fccf3a")));
        palettes.add(new ColorItem(Color.parseColor("#f17b41"), Color.parseColor("#e05ba2"), Color.parseColor("#cd4bc9")));
        palettes.add(new ColorItem(Color.parseColor("#8929ad"), Color.parseColor("#436aac"), Color.parseColor("#43b7b8")));
        palettes.add(new ColorItem(Color.parseColor("#276174"), Color.parseColor("#33c58e"), Color.parseColor("#63fd88")));
        palettes.add(new ColorItem(Color.parseColor("#274b74"), Color.parseColor("#8233c5"), Color.parseColor("#e963fd")));
        palettes.add(new ColorItem(Color.parseColor("#879af2"), Color.parseColor("#d3208b"), Color.parseColor("#fda000")));
        // The last 8 entries go back to -1 as the middle argument.
        palettes.add(new ColorItem(Color.parseColor("#07a3b2"), -1, Color.parseColor("#d9ecc7")));
        palettes.add(new ColorItem(Color.parseColor("#849b5c"), -1, Color.parseColor("#bfffc7")));
        palettes.add(new ColorItem(Color.parseColor("#eae5c9"), -1, Color.parseColor("#6cc6cb")));
        palettes.add(new ColorItem(Color.parseColor("#eef3d2"), -1, Color.parseColor("#fc8884")));
        palettes.add(new ColorItem(Color.parseColor("#50d5b7"), -1, Color.parseColor("#067d68")));
        palettes.add(new ColorItem(Color.parseColor("#b51f1a"), -1, Color.parseColor("#f98ef6")));
        palettes.add(new ColorItem(Color.parseColor("#9fa5d5"), -1, Color.parseColor("#e8f5c8")));
        palettes.add(new ColorItem(Color.parseColor("#014871"), -1, Color.parseColor("#a0ebcf")));
        return palettes;
    }

    /**
     * Creates the widget bitmap, fills the background, draws the layout chosen by `style`, then
     * clips it to rounded corners.
     */
    public static Bitmap renderWidgetBitmap(Context context, int size, int style, ItemTheme theme) {

        String zoneName;
        Bitmap bitmap;
        // Size 8 gets the 800 by 370 strip; every other size gets an 800 by 800 square, matching
        // the coordinates the layouts use.
        if (size == 8) {
            bitmap = Bitmap.createBitmap(800, 370, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        }
        // This one paint is shared by every draw call, so the
        // typeface, alignment, alpha and xfermode left by one call carry over to the next.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Canvas canvas = new Canvas(bitmap);

        // With no chosen zone, the calendar keeps the device zone and zoneName stays null, so no
        // title line is drawn.
        CountryTimezone itemTimeShow = theme.getItemTimeShow();
        Calendar calendar = Calendar.getInstance();
        if (itemTimeShow != null) {
            zoneName = itemTimeShow.shortName;
            // Style 7 always shows device-local time, even when a zone is chosen.
            if (style != 7) {
                calendar.setTimeZone(TimeZone.getTimeZone(itemTimeShow.name));
            }
        } else {
            zoneName = null;
        }
        // HOUR is the 12-hour hour, 0 to 11, so noon and midnight are shown as 12. HOUR_OF_DAY is
        // the 0 to 23 hour.
        int hour = calendar.get(Calendar.HOUR) == 0 ? 12 : calendar.get(Calendar.HOUR);

        // The 24-hour setting overrides the 12-hour value: 13:05 shows hour 1 by default and 13
        // when it is set.
        if (PrefsStore.isTimeFormat24h(context)) {
            hour = calendar.get(Calendar.HOUR_OF_DAY);
        }
        int minute = calendar.get(Calendar.MINUTE);

        // Styles 0, 3 and 7 receive this weekday label; styles 1, 2 and 4 ask for the short
        // weekday name instead.
        String weekday = LauncherUtils.getWeekdayLabel(calendar.get(Calendar.DAY_OF_WEEK), context);
        String monthName = LauncherUtils.getShortMonthName(calendar.get(Calendar.MONTH), context);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        Bitmap bitmapLoaded;

        // An empty or missing path and a file that fails to decode both leave bitmapLoaded null,
        // which selects the three-color gradient.
        if (theme.getImageBackground() == null || theme.getImageBackground().isEmpty()) {
            bitmapLoaded = null;
        } else {
            bitmapLoaded = BitmapFactory.decodeFile(theme.getImageBackground());
        }
        if (bitmapLoaded == null) {
            LauncherUtils.drawMirrorGradient(canvas, 800, bitmap.getHeight(), theme.getFirstColor(), theme.getSecondColor(), theme.getThirdColor(), paint);
        } else {
            // The image is stretched to the full 800 by height bitmap, ignoring its own aspect
            // ratio.
            canvas.drawBitmap(bitmapLoaded, null, new Rect(0, 0, 800, bitmap.getHeight()), null);
        }

        // A style outside 0 to 7 matches no branch, so only the background is drawn.
        if (style == 0) {
            drawTemperatureLayout(context, canvas, paint, size, hour, minute, day, weekday, monthName, theme);
        } else if (style == 1) {
            String shortWeekdayName = LauncherUtils.getShortWeekdayName(calendar.get(Calendar.DAY_OF_WEEK), context);
            // getRawOffset excludes daylight saving, so the label shows the difference in standard
            // offsets. A zone at +19800000 against a device at 0 yields "GMT 5:30".
            int rawOffset = calendar.getTimeZone().getRawOffset() - TimeZone.getDefault().getRawOffset();
            drawClockLayout(context, canvas, paint, size, hour, minute, day, shortWeekdayName, monthName, rawOffset, theme);
        } else if (style == 2) {
            drawTimeTitleLayout(context, canvas, paint, size, hour, minute, day, LauncherUtils.getShortWeekdayName(calendar.get(Calendar.DAY_OF_WEEK), context), monthName, zoneName, theme);
        } else if (style == 3) {
            drawDualPanelLayout(context, canvas, paint, size, hour, minute, day, weekday, monthName, zoneName, theme);
        } else if (style == 4) {
            drawCutoutPanelLayout(context, canvas, paint, size, hour, minute, day, LauncherUtils.getShortWeekdayName(calendar.get(Calendar.DAY_OF_WEEK), context), monthName, zoneName, theme);
        } else if (style == 5) {
            drawLargeTimeLayout(context, canvas, paint, size, hour, minute, theme);
        } else if (style == 6) {
            // Calendar.MONTH counts from 0, so March, reported as 2, is passed as 3.
            drawBubbleLayout(context, canvas, paint, size, hour, minute, day, calendar.get(Calendar.YEAR), 1 + calendar.get(Calendar.MONTH), theme);
        } else if (style == 7) {
            drawForecastLayout(context, canvas, paint, size, hour, minute, day, weekday, monthName, theme);
        }

        // Round the widget corners with a mask
        paint.setAlpha(255);
        // The alpha was just forced to 255 because layouts leave it at values such as 100 or 200.
        // With DST_IN, a partly transparent mask would fade the whole widget.
        Bitmap mask = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        // The strip gets 370 / 10 = 37 in integer division; the square is overridden to 51.2.
        float cornerRadius = (float) (mask.getHeight() / 10);
        if (size != 8) {
            cornerRadius = 51.2f;
        }
        // The mask takes the paint's leftover color, but DST_IN uses only its alpha, which is
        // opaque inside the rounded rectangle.
        new Canvas(mask).drawRoundRect(0.0f, 0.0f, (float) mask.getWidth(), (float) mask.getHeight(), cornerRadius, cornerRadius, paint);
        // DST_IN keeps each bitmap pixel scaled by the mask's alpha, clearing the four corners
        // outside the rounded rectangle.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0.0f, 0.0f, paint);
        // The xfermode is cleared so the shared paint is left without a blend mode.
        paint.setXfermode(null);

        return bitmap;
    }

    /**
     * Renders with the layout style stored in the theme itself.
     */
    public static Bitmap renderDefaultBitmap(Context context, int size, ItemTheme itemTheme) {
        return renderWidgetBitmap(context, size, itemTheme.getStyle(), itemTheme);
    }

    /**
     * Builds the asset path "wea/" + icon code + ".png". drawForecastLayout treats a null result
     * as a missing asset and substitutes its fallback.
     */
    public static Bitmap loadConditionIcon(Context context, WeatherCondition weatherCondition) {
        return LauncherUtils.loadAssetBitmap(context, "wea/" + weatherCondition.getIcon() + ".png");
    }
}
