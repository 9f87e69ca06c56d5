/*
 * Shows when the first loaded calendar event starts, under a vector icon on a translucent disc.
 * updateData reloads the event list through CalendarWidgetRenderer and requests a redraw. onDraw
 * picks the text from the first event on every draw, so nothing else is cached.
 */
package app.widget5;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.PathRenderer;
import com.welnotix.launcher.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Calendar;

import app.calendar.widget.CalendarWidgetRenderer;
import app.event.CalendarEvent;
import androidx.core.graphics.PathParser;

public class CalendarWidgetView extends WidgetView {
    public final Path iconPath = new Path();
    public final RectF iconBounds = new RectF();
    public final Calendar calendar;
    /**
     * Only the first element is read, in onDraw.
     */
    public ArrayList<CalendarEvent> events;
    public Rect textBounds;

    public CalendarWidgetView(Context context) {
        super(context);
        size = 1;
        type = 1;

        iconPath.addPath(PathParser.createPathFromPathData("M3.25 0c-0.86 0-1.69 0.34-2.3 0.95C0.35 1.56 0 2.4 0 3.25v11.5c0 0.86 0.34 1.69 0.95 2.3C1.56 17.65 2.4 18 3.25 18h11.5c0.86 0 1.69-0.34 2.3-0.95 0.6-0.61 0.95-1.44 0.95-2.3V3.25c0-0.86-0.34-1.69-0.95-2.3C16.44 0.35 15.6 0 14.75 0H3.25ZM1.5 5.5h15v9.25c0 0.46-0.18 0.9-0.51 1.24-0.33 0.33-0.78 0.51-1.24 0.51H3.25c-0.46 0-0.9-0.18-1.24-0.51-0.33-0.33-0.51-0.78-0.51-1.24V5.5Zm11.75 6c-0.33 0-0.65 0.13-0.88 0.37C12.13 12.1 12 12.42 12 12.75c0 0.33 0.13 0.65 0.37 0.88 0.23 0.24 0.55 0.37 0.88 0.37 0.33 0 0.65-0.13 0.88-0.37 0.24-0.23 0.37-0.55 0.37-0.88 0-0.33-0.13-0.65-0.37-0.88-0.23-0.24-0.55-0.37-0.88-0.37ZM9 11.5c-0.33 0-0.65 0.13-0.88 0.37-0.24 0.23-0.37 0.55-0.37 0.88 0 0.33 0.13 0.65 0.37 0.88C8.35 13.87 8.67 14 9 14c0.33 0 0.65-0.13 0.88-0.37 0.24-0.23 0.37-0.55 0.37-0.88 0-0.33-0.13-0.65-0.37-0.88C9.65 11.63 9.33 11.5 9 11.5Zm4.25-4c-0.33 0-0.65 0.13-0.88 0.37C12.13 8.1 12 8.42 12 8.75c0 0.33 0.13 0.65 0.37 0.88C12.6 9.87 12.92 10 13.25 10c0.33 0 0.65-0.13 0.88-0.37 0.24-0.23 0.37-0.55 0.37-0.88 0-0.33-0.13-0.65-0.37-0.88-0.23-0.24-0.55-0.37-0.88-0.37ZM9 7.5c-0.33 0-0.65 0.13-0.88 0.37C7.88 8.1 7.75 8.42 7.75 8.75c0 0.33 0.13 0.65 0.37 0.88C8.35 9.87 8.67 10 9 10c0.33 0 0.65-0.13 0.88-0.37 0.24-0.23 0.37-0.55 0.37-0.88 0-0.33-0.13-0.65-0.37-0.88C9.65 7.63 9.33 7.5 9 7.5Zm-4.25 0c-0.33 0-0.65 0.13-0.88 0.37C3.63 8.1 3.5 8.42 3.5 8.75c0 0.33 0.13 0.65 0.37 0.88C4.1 9.87 4.42 10 4.75 10c0.33 0 0.65-0.13 0.88-0.37C5.87 9.4 6 9.08 6 8.75 6 8.42 5.87 8.1 5.63 7.87 5.4 7.63 5.08 7.5 4.75 7.5ZM3.5 4h11.25 1.75-15 2Z"));
        calendar = Calendar.getInstance();
        updateData();
    }

    @Override
    public void updateData() {
        events = CalendarWidgetRenderer.loadEvents(getContext());
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setAlpha(70);
        // Backdrop disc at alpha 70 with a radius of 0.4 of the width, centered.
        canvas.drawCircle((float) getWidth() / 2, (float) getHeight() / 2, 8f * (float) getWidth() / 20, paint);

        float iconSize = 21f * getWidth() / 100;
        float iconX = (getWidth() - iconSize) / 2;
        // The top of the icon sits 1.1 icon sizes above the vertical center, e.g. a 42 px icon in
        // a 200 px square at y 53.8, leaving the lower half for text.
        float iconY = (float) getHeight() / 2 - iconSize * 1.1f;

        paint.setAlpha(255);
        PathRenderer.drawPathScaled(canvas, iconPath,paint, iconSize, iconX, iconY, iconBounds);

        String text;
        // An all-day flag of 1 shows the all-day string. Otherwise the start time is shown, with
        // both hour and minute passed through padTwoDigits. A null or empty list shows None.
        if(events != null && !events.isEmpty()){
            if(events.get(0).getAllDay() == 1) {
                text = getResources().getString(R.string.all_day);
            } else{
                calendar.setTimeInMillis(events.get(0).getStartDate());
                text = ViewUtils.padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY))+":"+ ViewUtils.padTwoDigits(calendar.get(Calendar.MINUTE));
            }
        } else text = "None";

        // Created on the first draw from the size at that time: the middle half of the width, from
        // the center to three quarters of the height.
        if(textBounds == null)
            textBounds = new Rect(getWidth() * 25 / 100, getHeight() / 2, getWidth() * 75 / 100, getHeight() * 75 / 100);

        ViewUtils.drawCenteredText(canvas, paint, text, textBounds);
    }
}
