/*
 * Renders today's calendar events into widget bitmaps of three fixed sizes: a 512×512 day card, a
 * 1107×512 card with an event list beside a month grid, and an 800×800 agenda. Each draw method
 * uses the events it is given or, when passed null, queries them through loadEvents, then paints
 * the theme background, header text and event rows via drawEventItem and drawMoreEventsItem. One
 * Paint is shared by all steps, so steps set the style and color they need before drawing. Every
 * bitmap is finally clipped to rounded corners with a DST_IN mask; theme must be non-null for the
 * draw methods.
 */
package app.calendar.widget;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.provider.CalendarContract;

import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.LauncherUtils;

import app.event.CalendarEvent;
import app.theme2.TodayTheme;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class CalendarWidgetRenderer {

    /**
     * Alpha out of 255 (about 53% opacity) for secondary text: weekend grid columns, time ranges,
     * the empty-day message and the count of further events.
     */
    public static final int DIM_ALPHA = 135;

    /**
     * Below Android M calendar access is granted at install time, so the runtime check only runs
     * from M onward.
     */
    public static boolean hasCalendarPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context.checkSelfPermission(Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * With a null theme fills a translucent white; otherwise draws the theme's image file
     * stretched to width×height, or the three-color mirror gradient when no path is set or the
     * file cannot be decoded.
     */
    public static void drawBackground(Canvas canvas, int width, int height, Paint paint, TodayTheme theme) {
        if (theme == null) {
            canvas.drawColor(Color.parseColor("#eeffffff"));
            return;
        }
        Bitmap background = null;
        if (theme.getImageBackground() != null && !theme.getImageBackground().isEmpty()) {
            background = BitmapFactory.decodeFile(theme.getImageBackground());
        }
        if (background != null) {
            canvas.drawBitmap(background, null, new Rect(0, 0, width, height), null);
        } else {
            LauncherUtils.drawMirrorGradient(canvas, width, height, theme.getFirstColor(),
                    theme.getSecondColor(), theme.getThirdColor(), paint);
        }
    }

    /**
     * Returns today's events sorted all-day first, then by start time, or an empty list without
     * calendar permission.
     */
    public static ArrayList<CalendarEvent> loadEvents(Context context) {
        ArrayList<CalendarEvent> events = new ArrayList<>();
        if (hasCalendarPermission(context)) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long start = calendar.getTimeInMillis();
            // The window runs from local midnight to the last millisecond of today: one day is
            // added, then one millisecond removed, so an event starting exactly at the next
            // midnight is excluded.
            calendar.add(Calendar.DATE, 1);
            calendar.add(Calendar.MILLISECOND, -1);
            String clause = "(( " + CalendarContract.Events.DTSTART + " >= " + start + " ) AND ( " + CalendarContract.Events.DTSTART + " <= " + calendar.getTimeInMillis() + " ))";
            // The projection order fixes the column indexes read below: 0 title, 1 description, 2
            // start, 3 end, 4 all-day flag, 5 display color.
            Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI, new String[]{CalendarContract.Events.TITLE, CalendarContract.Events.DESCRIPTION, CalendarContract.Events.DTSTART, CalendarContract.Events.DTEND, CalendarContract.Events.ALL_DAY, CalendarContract.Events.DISPLAY_COLOR}, clause, null, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    // moveToFirst is called only for a non-empty cursor because the do-while reads
                    // a row before testing moveToNext.
                    cursor.moveToFirst();
                    do {
                        String title = cursor.getString(0);
                        String description = cursor.getString(1);
                        long startDate = cursor.getLong(2);
                        long endDate = cursor.getLong(3);
                        int allDay = cursor.getInt(4);
                        int color = cursor.getInt(5);
                        // Timed events that have already started are dropped; all-day events are
                        // kept for the whole day.
                        if (allDay == 1 || startDate >= System.currentTimeMillis()) {
                            events.add(new CalendarEvent(title, description, startDate, endDate, allDay, color));
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            if (events.size() > 0) {
                Collections.sort(events, (a, b) -> compareEvents(a, b));
            }
        }
        return events;
    }

    /**
     * Builds the day card: upper-cased weekday and day number, then at most two event rows plus a
     * count line. Load failures are caught here and render as the empty-day message.
     */
    public static Bitmap drawDayWidget(Context context, ArrayList<CalendarEvent> initialEvents, TodayTheme theme) {
        ArrayList<CalendarEvent> events;
        Calendar calendar = Calendar.getInstance();
        String weekday = getWeekdayName(context, calendar).toUpperCase();
        String dayNumber = "" + calendar.get(Calendar.DATE);
        if (initialEvents == null) {
            try {
                events = loadEvents(context);
            } catch (Exception e) {
                events = new ArrayList<>();
            }
        } else {
            events = initialEvents;
        }
        Bitmap bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (theme.getFontName() != null && !theme.getFontName().isEmpty()) {
            paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + theme.getFontName()));
        }
        drawBackground(canvas, 512, 512, paint, theme);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(0.7f);
        paint.setColor(theme.getTodayColor());
        paint.setTextSize(43.0f);
        canvas.drawText(weekday, 45.0f, 90.0f, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(theme.getOtherColor());
        paint.setTextSize(113.0f);
        canvas.drawText(dayNumber, 45.0f, 200.0f, paint);
        if (events.size() == 0) {
            paint.setTextSize(43.0f);
            paint.setColor(theme.getOtherColor());
            paint.setAlpha(DIM_ALPHA);
            canvas.drawText(context.getString(R.string.no_event), 45.0f, 350.0f, paint);
            canvas.drawText(context.getString(R.string.today).toLowerCase(), 45.0f, 400.0f, paint);
        } else {
            // Trace: the first row starts at 270 and adds its height plus 20, so yPos is 340 after
            // an all-day event (50) and 400 after a timed one (110).
            int yPos = 270;
            // Every path through the second iteration breaks, so the loop never goes past index 1.
            for (int i = 0; i < events.size(); i++) {
                if (i == 0) {
                    yPos += drawEventItem(context, canvas, paint, yPos, events.get(i), 18, theme) + 20;
                } else {
                    boolean allDay = events.get(i).getAllDay() == 1;
                    // Only when both the first and second events are all-day is the second one
                    // drawn, at 350; yPos then becomes 430, where the remainder count (total minus
                    // two) appears if any events remain.
                    if (yPos == 340 && allDay) {
                        yPos += (drawEventItem(context, canvas, paint, yPos + 10, events.get(i), 18, theme) + 40);
                        if (events.size() > 2) {
                            drawMoreEventsItem(context, canvas, paint, events.size() - 2, yPos, theme);
                        }
                        break;
                    }
                    // Otherwise the second and later events are summarised as one count of total
                    // minus one, drawn 30 below the current position.
                    drawMoreEventsItem(context, canvas, paint, events.size() - 1, yPos + 30, theme);
                    break;
                }
            }
        }
        // Alpha goes back to 255 because dim text may have left it at DIM_ALPHA; a translucent
        // mask would fade the whole widget under DST_IN.
        paint.setAlpha(255);
        // The mask is an opaque rounded rectangle with radius height/10 (51 for 512); drawing it
        // with DST_IN keeps only the card pixels inside it, leaving the corners transparent.
        Bitmap mask = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        int borderWidth = mask.getHeight() / 10;
        new Canvas(mask).drawRoundRect(0.0f, 0.0f, mask.getWidth(), mask.getHeight(), borderWidth, borderWidth, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0.0f, 0.0f, paint);
        paint.setXfermode(null);
        return bitmap;
    }

    /**
     * Builds the wide card: event rows on the left from y 40 and a Monday-first month grid
     * starting at x 595. Unlike drawDayWidget, load failures are not caught.
     */
    public static Bitmap drawMonthGridWidget(Context context, ArrayList<CalendarEvent> initialEvents, TodayTheme theme) {
        ArrayList<CalendarEvent> events;
        if (initialEvents == null) {
            events = loadEvents(context);
        } else {
            events = initialEvents;
        }
        Bitmap bitmap = Bitmap.createBitmap(1107, 512, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        drawBackground(canvas, 1107, 512, paint, theme);
        if (theme.getFontName() != null && !theme.getFontName().isEmpty()) {
            paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + theme.getFontName()));
        }
        if (events.size() == 0) {
            paint.setTextSize(43.0f);
            paint.setColor(theme.getOtherColor());
            paint.setAlpha(DIM_ALPHA);
            canvas.drawText(context.getString(R.string.no_event), 45.0f, 256.0f, paint);
            canvas.drawText(context.getString(R.string.today).toLowerCase(), 45.0f, 305.0f, paint);
        } else {
            int itemHeight;
            int yPos = 40;
            for (int i = 0; i < events.size(); i++) {
                // Rows are drawn while yPos is at most 330; past that a timed event is replaced by
                // a count of events left (size − i) and the loop stops, while all-day events are
                // still drawn. Example with only timed events: rows at 40, 173 and 306, then
                // position 439 shows the count.
                if (yPos <= 330) {
                    itemHeight = drawEventItem(context, canvas, paint, yPos, events.get(i), 18, theme);
                } else if (events.get(i).getAllDay() != 1) {
                    drawMoreEventsItem(context, canvas, paint, events.size() - i, yPos, theme);
                    break;
                } else {
                    itemHeight = drawEventItem(context, canvas, paint, yPos, events.get(i), 18, theme);
                }
                yPos += itemHeight + 23;
            }
        }
        Calendar calendar = Calendar.getInstance();
        paint.setColor(theme.getTodayColor());
        paint.setTextSize(43.0f);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(0.7f);
        canvas.drawText(getMonthName(context, calendar.get(Calendar.MONTH)).toUpperCase(), 595, 90.0f, paint);
        paint.setTextSize(36.0f);
        // Today's day and month are captured before calendar is moved to day 1 and reused as the
        // cursor that walks through the month's days.
        int todayDay = calendar.get(Calendar.DATE);
        int month = calendar.get(Calendar.MONTH);
        calendar.set(Calendar.DATE, 1);
        int firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Cell count (weekday header row included) and row height follow the number of weeks the month spans
        int rowHeight = 63;
        // The default of 42 cells is the header plus five weeks; the last baseline is 63×6+90 =
        // 468.
        int totalCells = 42;
        // month is zero-based, so 1 is February: a 28-day February starting on Monday fills
        // exactly four weeks, giving the header plus four rows (35 cells) with taller 72-pixel
        // rows.
        if (firstDayOfWeek == Calendar.MONDAY && month == 1 && daysInMonth == 28) {
            totalCells = 35;
            rowHeight = 72;
        } else if ((firstDayOfWeek == Calendar.SATURDAY || firstDayOfWeek == Calendar.SUNDAY) && (month == 0 || month == 2 || month == 4 || month == 6 || month == 7 || month == 9 || month == 11)
                || (firstDayOfWeek == Calendar.SUNDAY && daysInMonth == 30)) {
            rowHeight = 56;
            totalCells = 49;
        }
        int position = 0;
        boolean monthInProgress = false;
        // Blank cells are drawn until the column's weekday matches the month's first day; then
        // each cell takes the cursor's date and advances it by a day until it rolls into the next
        // month, after which the remaining cells stay blank.
        for (int cell = 0; cell < totalCells; cell++) {
            // Color is reset every cell because a today cell switches the paint to white.
            paint.setColor(theme.getOtherColor());
            int columnIndex = cell % 7;
            if (columnIndex == 5 || columnIndex == 6) {
                paint.setAlpha(DIM_ALPHA);
            } else {
                paint.setAlpha(255);
            }
            // position counts rows from 1 and increments at each column 0, so cells 0–6 form the
            // weekday header row and each later group of seven is one week.
            if (columnIndex == 0) {
                position++;
            }
            int xPos = 595 + (columnIndex * 72);
            int yPosCell = (rowHeight * position) + 90;
            String dayLabel = "";
            boolean isToday = false;
            if (position == 1) {
                dayLabel = getWeekdayLetter(cell);
            } else if (!monthInProgress) {
                if (firstDayOfWeek == toCalendarDayIndex(columnIndex)) {
                    int dayOfMonth = calendar.get(Calendar.DATE);
                    isToday = dayOfMonth == todayDay;
                    dayLabel = "" + dayOfMonth;
                    calendar.add(Calendar.DATE, 1);
                    monthInProgress = true;
                }
            } else if (month == calendar.get(Calendar.MONTH)) {
                int dayOfMonth2 = calendar.get(Calendar.DATE);
                isToday = dayOfMonth2 == todayDay;
                dayLabel = "" + dayOfMonth2;
                calendar.add(Calendar.DATE, 1);
            }
            if (!dayLabel.isEmpty()) {
                if (isToday) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(theme.getTodayColor());
                    // Today gets a filled circle of radius 34 in the today color, centred 20 right
                    // of and 12 above the text origin, with its label drawn in white.
                    canvas.drawCircle(xPos + 20, yPosCell - 12, 34.0f, paint);
                    paint.setColor(Color.WHITE);
                }
                if (dayLabel.length() == 1) {
                    // Single-digit labels move 10 pixels right so they line up with two-digit ones
                    // in the same column.
                    xPos += 10;
                }
                canvas.drawText(dayLabel, xPos, yPosCell, paint);
            }
        }
        paint.setAlpha(255);
        Bitmap mask = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        int borderWidth = mask.getHeight() / 10;
        new Canvas(mask).drawRoundRect(0.0f, 0.0f, mask.getWidth(), mask.getHeight(), borderWidth, borderWidth, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0.0f, 0.0f, paint);
        paint.setXfermode(null);
        return bitmap;
    }

    /**
     * Builds the large agenda: a heading of weekday, day number and month name, then event rows
     * from y 140 with titles up to 27 characters.
     */
    public static Bitmap drawAgendaWidget(Context context, ArrayList<CalendarEvent> initialEvents, TodayTheme theme) {
        ArrayList<CalendarEvent> events;
        Calendar calendar = Calendar.getInstance();
        String dayName = getWeekdayName(context, calendar) + ", " + calendar.get(Calendar.DATE) + " " + getMonthName(context, calendar.get(Calendar.MONTH));
        if (initialEvents == null) {
            events = loadEvents(context);
        } else {
            events = initialEvents;
        }
        Bitmap bitmap = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        drawBackground(canvas, 800, 800, paint, theme);
        if (theme.getFontName() != null && !theme.getFontName().isEmpty()) {
            paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + theme.getFontName()));
        }
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(0.7f);
        paint.setColor(theme.getTodayColor());
        paint.setTextSize(45.0f);
        canvas.drawText(dayName, 45.0f, 90.0f, paint);
        if (events.size() == 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(43.0f);
            paint.setColor(theme.getOtherColor());
            paint.setAlpha(DIM_ALPHA);
            paint.setTextAlign(Paint.Align.CENTER);
            // The empty message is centred on x 400 because text alignment is set to CENTER in
            // this branch only.
            canvas.drawText(context.getString(R.string.no_event_full), 400.0f, 420.0f, paint);
        } else {
            int itemHeight;
            int yPos = 140;
            for (int i = 0; i < events.size(); i++) {
                // The cut-off is yPos below 630 with 32 pixels of spacing: four timed rows land at
                // 140, 282, 424 and 566, so a fifth timed event becomes the count of size − 4
                // remaining.
                if (yPos < 630) {
                    itemHeight = drawEventItem(context, canvas, paint, yPos, events.get(i), 27, theme);
                } else if (events.get(i).getAllDay() != 1) {
                    drawMoreEventsItem(context, canvas, paint, events.size() - i, yPos, theme);
                    break;
                } else {
                    itemHeight = drawEventItem(context, canvas, paint, yPos, events.get(i), 27, theme);
                }
                yPos += itemHeight + 32;
            }
        }
        paint.setAlpha(255);
        Bitmap mask = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        // Unlike the 512-pixel cards, the corner radius here is a fixed 51.2 rather than
        // height/10.
        new Canvas(mask).drawRoundRect(0.0f, 0.0f, mask.getWidth(), mask.getHeight(), 51.2f, 51.2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0.0f, 0.0f, paint);
        paint.setXfermode(null);
        return bitmap;
    }

    /**
     * Maps a zero-based Calendar month to its localized full name; any value outside
     * January–November, including out-of-range input, yields December.
     */
    public static String getMonthName(Context context, int i) {
        switch (i) {
            case Calendar.JANUARY:
                return context.getResources().getString(R.string.full_january);
            case Calendar.FEBRUARY:
                return context.getResources().getString(R.string.full_february);
            case Calendar.MARCH:
                return context.getResources().getString(R.string.full_march);
            case Calendar.APRIL:
                return context.getResources().getString(R.string.full_april);
            case Calendar.MAY:
                return context.getResources().getString(R.string.full_may);
            case Calendar.JUNE:
                return context.getResources().getString(R.string.full_june);
            case Calendar.JULY:
                return context.getResources().getString(R.string.full_july);
            case Calendar.AUGUST:
                return context.getResources().getString(R.string.full_august);
            case Calendar.SEPTEMBER:
                return context.getResources().getString(R.string.full_september);
            case Calendar.OCTOBER:
                return context.getResources().getString(R.string.full_october);
            case Calendar.NOVEMBER:
                return context.getResources().getString(R.string.full_november);
            default:
                return context.getResources().getString(R.string.full_december);
        }
    }

    public static String getWeekdayName(Context context, Calendar calendar) {
        // Unknown values fall back to Wednesday.
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                return context.getString(R.string.sunday);
            case Calendar.MONDAY:
                return context.getString(R.string.monday);
            case Calendar.TUESDAY:
                return context.getString(R.string.tuesday);
            case Calendar.WEDNESDAY:
            default:
                return context.getString(R.string.wednesday);
            case Calendar.THURSDAY:
                return context.getString(R.string.thursday);
            case Calendar.FRIDAY:
                return context.getString(R.string.friday);
            case Calendar.SATURDAY:
                return context.getString(R.string.saturday);
        }
    }

    /**
     * Header letters for Monday-first columns: 0 M, 1 T, 2 W, 3 T, 4 F; 5, 6 and any other value
     * give S.
     */
    public static String getWeekdayLetter(int i) {
        switch (i) {
            case 0:
                return "M";
            case 1:
            case 3:
                return "T";
            case 2:
                return "W";
            case 4:
                return "F";
            default:
                return "S";
        }
    }

    /**
     * Converts a Monday-first column (0–6) to Calendar.DAY_OF_WEEK, where Sunday is 1 and Saturday
     * 7: column 0 gives 2 (Monday), 5 gives 7, and 6 or any other value gives 1.
     */
    public static int toCalendarDayIndex(int i) {
        switch (i) {
            case 0:
                return 2;
            case 1:
                return 3;
            case 2:
                return 4;
            case 3:
                return 5;
            case 4:
                return 6;
            case 5:
                return 7;
            default:
                return 1;
        }
    }

    /**
     * Orders all-day events (flag 1) before timed ones (flag 0): with a all-day and b timed the
     * result is 0 − 1 = −1, so a sorts first. Equal flags sort by ascending start time.
     */
    public static int compareEvents(CalendarEvent calendarEvent, CalendarEvent calendarEvent2) {
        return calendarEvent2.getAllDay() != calendarEvent.getAllDay() ? calendarEvent2.getAllDay() - calendarEvent.getAllDay() : (int) (calendarEvent.getStartDate() - calendarEvent2.getStartDate());
    }

    /**
     * Draws one event row with its top at xOffset, which is used as a y coordinate, and returns
     * the row height: 50 for all-day events and 110 for timed ones, which callers add to their
     * running y position plus spacing.
     */
    public static int drawEventItem(Context context, Canvas canvas, Paint paint, int xOffset, CalendarEvent event, int maxChars, TodayTheme theme) {
        int lineHeight;
        if (event.getAllDay() == 1) {
            lineHeight = 50;
        } else {
            lineHeight = 110;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(14.0f);
        paint.setColor(event.getColor());
        // A 14-pixel vertical bar in the event's own color marks the row, spanning the full row
        // height.
        canvas.drawLine(45.0f, xOffset, 45.0f, xOffset + lineHeight, paint);
        String title = event.getTitle();
        if (title == null || title.isEmpty()) title = context.getString(R.string.new_event);
        // Long titles keep maxChars − 2 characters plus "..."; with maxChars 18 a 25-character
        // title becomes 16 characters plus the ellipsis, 19 in all.
        if (title.length() > maxChars) {
            title = title.substring(0, maxChars - 2) + "...";
        }
        paint.setStrokeWidth(1.0f);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setTextSize(43.0f);
        paint.setColor(theme.getOtherColor());
        canvas.drawText(title, 65.0f, xOffset + 42, paint);
        if (lineHeight == 110) {
            StringBuilder times = new StringBuilder();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(event.getStartDate());
            times.append(LauncherUtils.padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY)));
            times.append(":");
            times.append(LauncherUtils.padTwoDigits(calendar.get(Calendar.MINUTE)));
            // The end time is appended only when it is after the start, so a zero-length event
            // shows a single time.
            if (event.getEndDate() > event.getStartDate()) {
                times.append(" - ");
                calendar.setTimeInMillis(event.getEndDate());
                times.append(LauncherUtils.padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY)));
                times.append(":");
                times.append(LauncherUtils.padTwoDigits(calendar.get(Calendar.MINUTE)));
            }
            paint.setTextSize(40.0f);
            paint.setStyle(Paint.Style.FILL);
            // This leaves the paint dimmed; later steps recover full opacity because setColor
            // replaces alpha with the color's own, and the mask step sets 255 explicitly.
            paint.setAlpha(DIM_ALPHA);
            canvas.drawText(times.toString(), 65.0f, xOffset + 102, paint);
        }
        return lineHeight;
    }

    /**
     * Draws the summary row: a 40-pixel bar in a fixed color rather than an event color, and the
     * count followed by the other_event string, dimmed.
     */
    public static void drawMoreEventsItem(Context context, Canvas canvas, Paint paint, int remaining, int yPos, TodayTheme theme) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(14.0f);
        paint.setColor(Color.parseColor("#9fe1e7"));
        canvas.drawLine(45.0f, yPos, 45.0f, yPos + 40, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(38.0f);
        paint.setColor(theme.getOtherColor());
        paint.setAlpha(DIM_ALPHA);
        canvas.drawText(remaining + " " + context.getString(R.string.other_event), 65.0f, yPos + 36, paint);
    }
}
