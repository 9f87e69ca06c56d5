package app.clock;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.Path;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.LauncherUtils;

import app.theme2.CircleTheme;
import app.theme2.WorldClockTheme;

import java.util.Calendar;
import java.util.TimeZone;

import app.timezone.CountryTimezone;

/**
 * Utility class for creating clock bitmaps, animations and icons.
 */
public class ClockRenderer {

    /**
     * Create a clock bitmap with the specified parameters.
     *
     * @param context        Application context
     * @param size           Size of the bitmap in pixels
     * @param radius         Corner radius for icon style (only used when withBackground is true and clockIcon is false)
     * @param withBackground Whether to include background and corner masking
     * @param showSeconds    Whether to show the time zone's short name (and, with isAnalog, the offset and minute ticks)
     * @param isAnalog       Whether to draw the detailed face with the offset label and minute ticks
     * @param zoneData       Time zone data for displaying city name, can be null
     * @param clockIcon      Whether the mask is filled completely instead of using rounded corners
     * @return Bitmap of the clock
     */
    public static Bitmap createClockBitmap(Context context, int size, float radius, boolean withBackground, boolean showSeconds, boolean isAnalog, CountryTimezone zoneData,boolean clockIcon) {
        Calendar ca = Calendar.getInstance();

        // Set the time zone if zoneData is provided
        if (zoneData != null) {
            // An ID that TimeZone cannot parse gives GMT, so an unknown zone name shows GMT time
            // rather than failing.
            ca.setTimeZone(TimeZone.getTimeZone(zoneData.name));
        }

        final int hour = ca.get(Calendar.HOUR_OF_DAY);  // Use 24-hour format for day/night logic
        final int minute = ca.get(Calendar.MINUTE);

        Paint clockPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Bitmap f = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(f);

        // Set background for icon style only
        if (withBackground) {
            // Fill the background with a dark charcoal background (#1C1C1E)
            canvas.drawColor(Color.parseColor("#1c1c1e"));
        }

        // Load the custom IOS font
        clockPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/IOS_1.ttf"));

        // All geometry is in percent of size. For example, size 200 gives 2 px per unit and a face
        // radius of 89.6 px.
        float radialSize = (float) size / 100;

        // Draw the clock face
        float faceRadius = 44.8f * radialSize;
        if (!isAnalog) {
            faceRadius = 42.8f * radialSize;
        }

        // Set clock face color based on time of day
        // Day: 6am - 6pm (6:00 to 17:59)
        // Night: 6pm - 6am (18:00 to 5:59)
        int numColor;
        if (hour >= 6 && hour < 18) {
            // Day time - white clock face with black numbers
            clockPaint.setColor(Color.WHITE);
            canvas.drawCircle(size / 2, size / 2, faceRadius, clockPaint);
            numColor = Color.BLACK;
        } else {
            // Night time - dark clock face with white numbers
            clockPaint.setColor(Color.parseColor("#343436"));
            canvas.drawCircle(size / 2, size / 2, faceRadius, clockPaint);
            numColor = Color.WHITE;
        }
        clockPaint.setColor(numColor);

        // Draw the hour numbers
        if (isAnalog) {
            // The detailed face pushes the numbers further in (14% against 12.5%) to leave room
            // for the minute ticks.
            drawHourNumbers(canvas, clockPaint, size, 14.0f * radialSize);
        } else {
            drawHourNumbers(canvas, clockPaint, size, 12.5f * radialSize);
        }

        // Show the city name (and offset) if requested and zoneData is provided
        if ( showSeconds && zoneData != null) {

            // Spaces are removed and the name is upper-cased, then cut to at most 3 characters.
            String cityName = zoneData.shortName.replace(" ", "").toUpperCase();
            // Show only the first 3 character
            if (cityName.length() > 3) {
                cityName = cityName.substring(0, 3);
            }

            // city name
            clockPaint.setColor(Color.parseColor("#a8a8a8"));
            clockPaint.setTextSize((float) size / 9.5f);
            Rect textBounds = new Rect();
            clockPaint.getTextBounds(cityName, 0, cityName.length(), textBounds);

            // The baseline is the text height plus 5/16 of size, so the top of the text sits near
            // 5/16 down the face.
            float offsetY = (float) textBounds.height() + ((float) 5*size / 16);
            canvas.drawText(cityName, ((float) size / 2), offsetY, clockPaint);

            if(isAnalog) {
                String offset = getTimeOffsetDetailLabel(ca);
                // "0" means the zone has the same offset as local time, so no offset text is
                // drawn.
                if (!offset.equals("0")) {
                    clockPaint.getTextBounds(offset, 0, offset.length(), textBounds);
                    offsetY = (float) textBounds.height() + ((float) size * 11 / 16 );
                    canvas.drawText(offset, ((float) size / 2), offsetY, clockPaint);
                }
                clockPaint.setStrokeJoin(Paint.Join.ROUND);
                clockPaint.setStrokeCap(Paint.Cap.ROUND);
                clockPaint.setStrokeWidth(1.1f * radialSize);
                canvas.save();

                // Draw the minute ticks, every fifth one highlighted
                for (int a = 0; a < 60; a++) {
                    if (hour >= 6 && hour < 18) {
                        if (a % 5 == 0) {
                            clockPaint.setColor(Color.BLACK);
                        } else {
                            clockPaint.setColor(Color.parseColor("#c2c2c2"));
                        }
                    } else {
                        if (a % 5 == 0) {
                            clockPaint.setColor(Color.WHITE);
                        } else {
                            clockPaint.setColor(Color.parseColor("#a5a5a5"));
                        }
                    }
                    // Ticks run from 7.1% to 10% of size, outside the hour numbers.
                    canvas.drawLine(size / 2, 7.1f * radialSize, size / 2, 10.0f * radialSize, clockPaint);
                    canvas.rotate(6, size / 2, size / 2);
                }
                canvas.restore();
            }

            // Reset color for clock hands
            clockPaint.setColor(numColor);
        }

        // Draw the clock hands
        clockPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(size / 2, size / 2, 2.6f * radialSize, clockPaint);

        clockPaint.setStrokeJoin(Paint.Join.ROUND);
        clockPaint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke is 6.5/720 of size. For example, 180 px gives 1.625 px.
        clockPaint.setStrokeWidth(6.5f * (float) size / 180 / 4);

        // The radius is an integer quotient. Below 180 px it is 0, and a zero radius removes the
        // shadow layer, so small clocks have unshadowed hands.
        clockPaint.setShadowLayer(size / 180, 0, 0, Color.parseColor("#55000000"));
        canvas.save();

        canvas.rotate(6 * minute, canvas.getWidth() / 2, canvas.getHeight() / 2);

        canvas.drawLine(size / 2, size / 2, size / 2, size / 2 - 4.5f * radialSize, clockPaint);
        // The minute hand runs from 9% of size to 4.5 units short of centre. The corner radius is
        // a fixed 11 px and is not scaled.
        canvas.drawRoundRect(new RectF(size / 2 - (6.5f * (float) size / 180 / 2), size * 9 / 100, size / 2 + (6.5f * (float) size / 180 / 2), size / 2 - 4.5f * radialSize), 11f, 11f, clockPaint);

        // The canvas is already turned by the minute angle, so this rotates by the hour angle
        // minus that. (hour*60+minute)/2 gives half a degree per minute, and 24-hour values wrap
        // past 360. For example, 14:30 gives 870/2 = 435°, which is 75°, between 2 and 3. Integer
        // division drops the half degree on odd minute counts.
        canvas.rotate((hour * 60 + minute) / 2 - 6 * minute, canvas.getWidth() / 2, canvas.getHeight() / 2);

        canvas.drawLine(size / 2, size / 2, size / 2, size / 2 - 4.5f * radialSize, clockPaint);
        // The hour hand has the same width but starts at 24.3%, so it is shorter.
        canvas.drawRoundRect(new RectF(size / 2 - (6.5f * (float) size / 180 / 2), 24.3f * radialSize, size / 2 + (6.5f * (float) size / 180 / 2), size / 2 - 4.5f * radialSize), 11f, 11f, clockPaint);

        canvas.restore();

        clockPaint.clearShadowLayer();
        clockPaint.setStyle(Paint.Style.FILL);

        // draw circle to the center
        clockPaint.clearShadowLayer();
        // A fixed 3.3 px radius, not scaled with size.
        canvas.drawCircle(size / 2, size / 2, 3.3f, clockPaint);

        // Add the mask only if requested (for icon style)
        if (withBackground) {
            clockPaint.setAlpha(255);
            clockPaint.setColor(Color.BLACK);
            Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas out = new Canvas(output);

            if (clockIcon) {
                // Full mask, no rounded corners
                out.drawColor(Color.BLACK);
            } else {
                // Rounded corners
                out.drawRoundRect(new RectF(0, 0, size, size), radius, radius, clockPaint);
            }

            // DST_IN keeps the clock only where the mask is opaque. The xfermode is reset
            // afterwards so that later draws with this paint are normal.
            clockPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(output, 0, 0, clockPaint);
            clockPaint.setXfermode(null);
        }
        return f;
    }

    /**
     * Creates a Bitmap of the four world clocks in a row with labels below them.
     */
    public static Bitmap createWorldClocksBitmap(Context context, int width, int height, WorldClockTheme themeData) {
        final int clockSize = (int) (23.6f * width / 100); // 138 with width is 585
        final int gap = (int) (2.8f * width / 100); // 16 with width is 585
        Paint minTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Bitmap bigBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bigBitmap);

        // Fill with dark background color (#1C1C1E)
        canvas.drawColor(Color.parseColor("#1c1c1e"));

        // create bitmaps
        Bitmap bitmap1 = createClockBitmap(context, clockSize, 0, false, false,false,themeData.getFirstTimeZone(),false);
        Bitmap bitmap2 = createClockBitmap(context, clockSize, 0, false, false,false,themeData.getSecondTimeZone(),false);
        Bitmap bitmap3 = createClockBitmap(context, clockSize, 0, false, false,false,themeData.getThirdTimeZone(),false);
        Bitmap bitmap4 = createClockBitmap(context, clockSize, 0, false, false,false,themeData.getFourthTimeZone(),false);

        // draw bitmaps onto the canvas
        canvas.drawBitmap(bitmap1, gap, gap, null);
        // Clocks sit edge to edge after a single leading gap. Width 585 gives 16 + 4*138 = 568,
        // leaving 17 px on the right.
        canvas.drawBitmap(bitmap2, gap + clockSize, gap, null);
        canvas.drawBitmap(bitmap3, gap + clockSize * 2, gap, null);
        canvas.drawBitmap(bitmap4, gap + clockSize * 3, gap, null);

        // Set the custom IOS font option
        minTextPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/IOS_1.ttf"));
        minTextPaint.setTextAlign(Paint.Align.CENTER);
        minTextPaint.setTextSize(3.2f * width / 100);

        Calendar ca = Calendar.getInstance();
        final int currentDayOfYear = ca.get(Calendar.DAY_OF_YEAR);
        final int currentYear = ca.get(Calendar.YEAR);

        // Add the text below each clock: Time zone name / today/tomorrow / Time difference
        for (int i = 0; i < 4; i++) {
            // All four theme zones must be non-null, because shortName and name are read without a
            // check.
            CountryTimezone zone = null;
            if (i == 0) {
                zone = themeData.getFirstTimeZone();
            } else if (i == 1) {
                zone = themeData.getSecondTimeZone();
            } else if (i == 2) {
                zone = themeData.getThirdTimeZone();
            } else { //3
                zone = themeData.getFourthTimeZone();
            }

            int timeZoneX = gap + i * clockSize;
            minTextPaint.setColor(Color.WHITE);
            canvas.drawText(zone.shortName, timeZoneX + clockSize / 2, height / 2 + ((float) 17*height / 100), minTextPaint);

            // The same Calendar instant is reused. Changing the zone only changes the fields it
            // reports, and these are compared with the device-zone day captured above.
            ca.setTimeZone(TimeZone.getTimeZone(zone.name));
            // Calculate the day
            String dayString;
            // Equal year and day-of-year means today. An earlier date means the zone is behind
            // local time, so it shows yesterday.
            final int zoneYear = ca.get(Calendar.YEAR);
            if (currentYear == zoneYear && currentDayOfYear == ca.get(Calendar.DAY_OF_YEAR)) {
                dayString = context.getString(R.string.today);
            } else if (currentYear > zoneYear || (currentYear == zoneYear && currentDayOfYear > ca.get(Calendar.DAY_OF_YEAR))) {
                dayString = context.getString(R.string.yesterday);
            } else {
                dayString = context.getString(R.string.tomorrow);
            }

            minTextPaint.setColor(Color.parseColor("#8e8e92"));
            canvas.drawText(dayString, timeZoneX + clockSize / 2, height / 2 + (26.3f*height / 100), minTextPaint);
            canvas.drawText(getTimeOffsetLabel(ca), timeZoneX + clockSize / 2, height / 2 + ((float) 36*height / 100), minTextPaint);
        }

        // Add rounded corners mask
        minTextPaint.setAlpha(255);
        minTextPaint.setColor(Color.BLACK);
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas out = new Canvas(output);
        // The corner radius is about 14.1% of height. For example, 300 px gives 42.3 px.
        out.drawRoundRect(new RectF(0, 0, width, height), height * 100 / 709.2f, height * 100 / 709.2f, minTextPaint);
        minTextPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(output, 0, 0, minTextPaint);
        minTextPaint.setXfermode(null);

        return bigBitmap;
    }

    /**
     * Creates a Bitmap of the four clocks arranged in a 2x2 grid.
     */
    public static Bitmap createGridClockBitmap(Context context, int size, WorldClockTheme themeData) {
        // For example, size 400 gives a gap of 20 and a clock of 180. The second column starts at
        // 201, leaving 19 px at the far edge.
        final int clockSizeWithGap = size / 2;
        final int gap = size / 20; // outside gap
        final int clockSize = clockSizeWithGap - gap;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Bitmap bitmapGrid = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapGrid);

        // Fill with dark background color (#1C1C1E)
        canvas.drawColor(Color.parseColor("#1c1c1e"));

        // create bitmaps
        Bitmap bitmap1 = createClockBitmap(context, clockSize, 0, false, true,false,themeData.getFirstTimeZone(),false);
        // With showSeconds true and isAnalog false, each clock shows its short name but no ticks
        // or offset.
        Bitmap bitmap2 = createClockBitmap(context, clockSize, 0, false, true,false,themeData.getSecondTimeZone(),false);
        Bitmap bitmap3 = createClockBitmap(context, clockSize, 0, false, true,false,themeData.getThirdTimeZone(),false);
        Bitmap bitmap4 = createClockBitmap(context, clockSize, 0, false, true,false,themeData.getFourthTimeZone(),false);

        // draw bitmaps onto the canvas
        canvas.drawBitmap(bitmap1, gap, gap, null);
        canvas.drawBitmap(bitmap2, gap + clockSize + 1, gap, null);
        canvas.drawBitmap(bitmap3, gap, gap + clockSize + 1, null);
        canvas.drawBitmap(bitmap4, gap + clockSize + 1, gap + clockSize + 1, null);

        // Add rounded corners mask
        paint.setAlpha(255);
        paint.setColor(Color.BLACK);
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas out = new Canvas(output);
        out.drawRoundRect(new RectF(0, 0, size, size), size * 100 / 709.2f, size * 100 / 709.2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(output, 0, 0, paint);
        paint.setXfermode(null);

        return bitmapGrid;
    }

    /**
     * Creates a Bitmap of the running second hand.
     */
    /**
     * The dial of the analog clock widget: its picture or gradient background (cut to a circle
     * when the theme asks for one) and the twelve hour numbers in the text colour and font. The
     * hands are drawn over it by clock.ClockView.
     */
    public static Bitmap render(Context context, int style, CircleTheme theme) {
        int size = 512;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (theme.isCircle()) {
            Path circle = new Path();
            circle.addCircle(size / 2f, size / 2f, size / 2f, Path.Direction.CW);
            canvas.clipPath(circle);
        }
        Bitmap background = null;
        if (theme.getImageBackground() != null && !theme.getImageBackground().isEmpty()) {
            background = BitmapFactory.decodeFile(theme.getImageBackground());
        }
        if (background != null) {
            canvas.drawBitmap(background, null, new Rect(0, 0, size, size), null);
        } else {
            Drawable gradient = LauncherUtils.createThreeColorGradient(theme.getFirstColor(), theme.getSecondColor(), theme.getThirdColor());
            gradient.setBounds(0, 0, size, size);
            gradient.draw(canvas);
        }
        Paint numbers = new Paint(Paint.ANTI_ALIAS_FLAG);
        numbers.setColor(theme.getTextColor());
        if (theme.getFontName() != null && !theme.getFontName().isEmpty()) {
            numbers.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + theme.getFontName()));
        }
        drawHourNumbers(canvas, numbers, size, size / 14f);
        return bitmap;
    }

    public static Bitmap createSecondHandIcon(int size) {
        // create bitmap
        Bitmap bmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

        // init paint
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#f09a37"));
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * (float) size / 180);

        // get a reference to the actual canvas
        Canvas canvas = new Canvas(bmp);
        canvas.save();

        // rotate for the current second
        canvas.rotate((Calendar.getInstance().get(Calendar.SECOND) + 0.3f) * 6, canvas.getWidth() / 2, canvas.getHeight() / 2);
        // The line starts past the centre at 54.8% to form a short tail, and ends at 9% of size.
        canvas.drawLine(size / 2, size * 54.8f / 100, size / 2, size * 9.0f / 100, paint);


        canvas.restore();
        canvas.drawCircle(size / 2, size / 2, 1.6f * (float) size / 100, paint);
        paint.setColor(Color.WHITE);
        // The white dot is smaller than the orange one, leaving an orange ring around the centre.
        canvas.drawCircle(size / 2, size / 2, 1.4f * size / 180, paint);

        return bmp;
    }

    public static void drawHourNumbers(Canvas canvas, Paint clockPaint, int size, float mHourNumH) {
        canvas.save();

        clockPaint.setTextAlign(Paint.Align.CENTER);
        clockPaint.setTextSize((float) size / 9.3f);

        Rect textBounds = new Rect();

        for (int j = 1; j < 13; j++) {
            String jj = ("" + j);

            // Rotating before drawing puts "1" at 30° and "12" at 360°, which is the top.
            canvas.rotate(30, (float) canvas.getWidth() / 2, (float) canvas.getHeight() / 2);

            clockPaint.getTextBounds(jj, 0, jj.length(), textBounds);
            // Counter-rotates around the label's own middle so each digit stays upright, even
            // though the canvas has turned 30*j degrees in total.
            canvas.rotate(-30 * j, (float) size / 2, (float) textBounds.height() / 2 + mHourNumH);
            canvas.drawText(jj, (float) size / 2, (float) textBounds.height() + mHourNumH, clockPaint);
            // Undoes the counter-rotation so the next loop's 30° step adds onto the pure dial
            // angle. Without this, the labels would drift.
            canvas.rotate(30 * j, (float) size / 2, (float) textBounds.height() / 2 + mHourNumH);
        }
        canvas.restore();

    }

    public static String getTimeOffsetLabel(Calendar c) {
        final int currentDayOfYear = c.get(Calendar.DAY_OF_YEAR);
        final int gmtHourOfDay = c.get(Calendar.HOUR_OF_DAY);
        final int gmtMinute = c.get(Calendar.MINUTE);
        final int zoneYear = c.get(Calendar.YEAR);

        // Switches to a calendar in the default zone and copies the target zone's wall-clock
        // fields into it. The millisecond difference is then the zone offset relative to local
        // time. Milliseconds stay in the same calendar, so they cancel out.
        c = Calendar.getInstance();
        c.set(Calendar.SECOND, 0);
        final long currentTimeInMillis = c.getTimeInMillis();
        c.set(Calendar.YEAR, zoneYear);
        c.set(Calendar.DAY_OF_YEAR, currentDayOfYear);
        c.set(Calendar.HOUR_OF_DAY, gmtHourOfDay);
        c.set(Calendar.MINUTE, gmtMinute);
        c.set(Calendar.SECOND, 0);
        int timeDifference = (int) (c.getTimeInMillis() - currentTimeInMillis);

        StringBuilder sb = new StringBuilder();
        // Division truncates toward zero. For example, 19,800,000 ms gives 5 hours and 30 minutes,
        // so the label is "+5:30". -12,600,000 gives "-3:30". An equal offset gives "0HRS".
        int hours = (timeDifference / 1000) / 3600;
        if (timeDifference > 0) {
            sb.append("+");
        } else if (timeDifference < 0 && hours == 0) {
            sb.append("-");
        }

        sb.append(hours);
        int minutes = (timeDifference / 1000) % 3600 / 60;
        if (minutes == 0) {
            sb.append("HRS");
        } else {
            sb.append(":");
            if (minutes < 0) {
                minutes = -minutes;
            }
            sb.append(minutes);
        }

        return sb.toString();
    }

    public static String getTimeOffsetDetailLabel(Calendar c) {
        final int currentDayOfYear = c.get(Calendar.DAY_OF_YEAR);
        final int gmtHourOfDay = c.get(Calendar.HOUR_OF_DAY);
        final int gmtMinute = c.get(Calendar.MINUTE);
        final int zoneYear = c.get(Calendar.YEAR);

        c = Calendar.getInstance();
        c.set(Calendar.SECOND, 0);
        final long currentTimeInMillis = c.getTimeInMillis();
        c.set(Calendar.YEAR, zoneYear);
        c.set(Calendar.DAY_OF_YEAR, currentDayOfYear);
        c.set(Calendar.HOUR_OF_DAY, gmtHourOfDay);
        c.set(Calendar.MINUTE, gmtMinute);
        c.set(Calendar.SECOND, 0);
        int timeDifference = (int) (c.getTimeInMillis() - currentTimeInMillis);

        StringBuilder sb = new StringBuilder();
        int hours = (timeDifference / 1000) / 3600;
        if (timeDifference > 0) {
            sb.append("+");
        } else if (timeDifference < 0 && hours == 0) {
            sb.append("-");
        }

        sb.append(hours);
        final int minutes = (timeDifference / 1000) % 3600 / 60;
        if (minutes != 0) {
            sb.append(",");
            int min = minutes;
            if (minutes < 0) {
                min = -minutes;
            }
            // Minutes become tenths of an hour: 30 gives ",5" (so "+5,5"), and 45 gives ",7". When
            // both parts are zero the result is exactly "0", which the caller checks.
            sb.append(min / 6);
        }

        return sb.toString();
    }

    /**
     * Create a rotation animator for the clock hands
     */
    public static ObjectAnimator createRotationAnimator(View rotatable) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                rotatable,
                PropertyValuesHolder.ofFloat(View.ROTATION, 0, 360));
        // A linear full turn per minute matches the second hand's 6° per second. The bitmap's
        // drawn angle is the starting point.
        animator.setDuration(60000); // One minute for one rotation
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

    /**
     * Creates a clock icon bitmap with background
     * 
     * @param context Application context
     * @param size Size of the icon
     * @param iconRadius Corner radius for the icon
     * @return Bitmap of the clock icon
     */
    public static Bitmap createClockIcon(Context context, int size, float iconRadius) {
        // clockIcon is true, so the mask is fully opaque and iconRadius has no effect. The dark
        // background still fills the square.
        return createClockBitmap(context, size, iconRadius, true, false, false, null, true);
    }

}
