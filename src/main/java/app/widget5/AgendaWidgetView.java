/*
 * Shows the next timed calendar event, or today's date when there is none. updateData loads events
 * through CalendarWidgetRenderer, keeps the first one not flagged all-day, clears the cached
 * truncation lengths and requests a redraw. onDraw reads nextEvent, titleCut and subtitleCut. With
 * an event it draws a colored side bar, a start-end time line, then a title and description cut to
 * fit with an ellipsis. All positions scale from the view width.
 */
package app.widget5;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import app.calendar.widget.CalendarWidgetRenderer;
import app.event.CalendarEvent;

public class AgendaWidgetView extends WidgetView {
    public final Rect textBounds = new Rect();
    public final Calendar calendar;
    public CalendarEvent nextEvent;
    /**
     * Number of leading characters of the title and description that get drawn; -1 means not yet
     * measured, so the next onDraw measures again.
     */
    public int titleCut = -1, subtitleCut = -1;

    public AgendaWidgetView(Context context) {
        super(context);
        size = 2;
        type = 7;
        calendar = Calendar.getInstance();
        updateData();
    }

    @Override
    public void updateData() {
        ArrayList<CalendarEvent> events = CalendarWidgetRenderer.loadEvents(getContext());
        nextEvent = null;
        titleCut = -1;
        subtitleCut = -1;
        if (!events.isEmpty()) {
            Iterator<CalendarEvent> iterator = events.iterator();
            // Events keep the order loadEvents returns, and the first whose all-day flag is not 1
            // wins; a list holding only all-day events leaves nextEvent null.
            while (iterator.hasNext()) {
                CalendarEvent e = iterator.next();
                if (e.getAllDay() != 1) {
                    nextEvent = e;
                    break;
                }
            }
        } else nextEvent = null;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Left margin of 5.2% of the width, e.g. 20 px for a 400 px wide view.
        int startX = (int) (5.2f * getWidth() / 100);
        if (nextEvent == null) {
            paint.setAlpha(255);
            paint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/IOS_2.ttf"));
            calendar.setTimeInMillis(System.currentTimeMillis());
            String day = ViewUtils.getShortWeekdayName(calendar.get(Calendar.DAY_OF_WEEK),getContext()) + ", " + calendar.get(Calendar.DAY_OF_MONTH) + " " + ViewUtils.getAbbreviatedMonth(getContext(), calendar.get(Calendar.MONTH));
            textBounds.set(startX,(int)(4.4f*getWidth()/100),(int)(getWidth()-5.2f*getWidth()/100),(int)(getWidth()*13.4/100.0));
            ViewUtils.drawAlignedText(canvas, paint, Paint.Align.LEFT, day, textBounds);
            paint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/IOS_0.ttf"));
            String text = getContext().getString(R.string.no_event_today);
            canvas.drawText(text,startX,(float)27*getWidth()/100,paint);
            text = getContext().getString(R.string.day_clear);
            paint.setAlpha(150);
            canvas.drawText(text,startX,40.9f*getWidth()/100,paint);
        } else {
            int textX = (int) (8.5f * getWidth() / 100);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth((float) getWidth() / 40);
            paint.setColor(nextEvent.getColor());
            // Vertical bar in the event's color at x = width/20, inset width/20 from top and
            // bottom; color and fill style are restored afterwards for the text.
            canvas.drawLine((float) getWidth() / 20, (float) getWidth() / 20, (float) getWidth() / 20, getHeight() - ((float) getWidth() / 20), paint);
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);

            calendar.setTimeInMillis(nextEvent.getStartDate());
            // Hours come straight from HOUR_OF_DAY (24-hour, unpadded). Start and end share one
            // Calendar instance, so the start text must be built before it is reset to the end
            // time.
            String time = calendar.get(Calendar.HOUR_OF_DAY) + ":" + ViewUtils.padTwoDigits(calendar.get(Calendar.MINUTE))+"-";
            calendar.setTimeInMillis(nextEvent.getEndDate());
            time += calendar.get(Calendar.HOUR_OF_DAY) + ":" + ViewUtils.padTwoDigits(calendar.get(Calendar.MINUTE));
            paint.setAlpha(255);
            paint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/IOS_2.ttf"));
            textBounds.set(textX,(int)(5.7f*getWidth()/100),(int)(getWidth()-((float) getWidth() / 25)),(int)(getWidth()*13.2/100.0));
            ViewUtils.drawAlignedText(canvas,paint, Paint.Align.LEFT, time, textBounds);

            paint.setTextSize(paint.getTextSize() * 9.5f / 10);
            paint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/IOS_0.ttf"));
            if (nextEvent.getTitle() != null && !nextEvent.getTitle().isEmpty()) {
                String title = nextEvent.getTitle();
                // Measured once per data load and reused on later draws. The limit is the width
                // minus three left insets: for a 400 px view textX is 34, so prefixes grow until
                // one is at least 298 px wide. If none reaches it, titleCut ends at the full
                // length and no ellipsis is added.
                if (titleCut == -1) {
                    // find the first prefix length that no longer fits the available width
                    Rect bounds = new Rect();
                    for (int i = 0; i <= title.length(); i++) {
                        titleCut = i;
                        paint.getTextBounds(title.substring(0, i), 0, i, bounds);
                        if (bounds.width() >= getWidth() - 3 * textX) break;
                    }
                }
                // When cut, the prefix that first reached the limit is kept and "..." is appended
                // after it.
                if (titleCut < title.length()) title = title.substring(0, titleCut) + "...";
                canvas.drawText(title, textX, (float)51 * getWidth() / 200, paint);
            }
            if (nextEvent.getDescription() != null && !nextEvent.getDescription().isEmpty()) {
                String description = nextEvent.getDescription();
                // Same measurement as for the title, with the same text size and limit, cached in
                // subtitleCut.
                if (subtitleCut == -1) {
                    Rect bounds = new Rect();
                    for (int i = 0; i <= description.length(); i++) {
                        subtitleCut = i;
                        paint.getTextBounds(description.substring(0, i), 0, i, bounds);
                        if (bounds.width() >= getWidth() - 3 * textX) break;
                    }
                }
                if (subtitleCut < description.length()) description = description.substring(0, subtitleCut) + "...";
                // The description is drawn at alpha 150, dimmer than the title.
                paint.setAlpha(150);
                canvas.drawText(description, textX, 37.9f * getWidth() / 100, paint);
            }
        }
    }
}
