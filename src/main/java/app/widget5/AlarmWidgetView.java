/*
 * Shows the time of the next system alarm clock over a translucent disc with a vector icon.
 * updateData asks AlarmManager for the next alarm clock, stores its hour and minute (or the off
 * string resource) in alarmText, and requests a redraw. onDraw only reads alarmText. All sizes and
 * positions derive from the view width.
 */
package app.widget5;

import android.app.AlarmManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.PathRenderer;
import com.welnotix.launcher.utils.ViewUtils;

import java.util.Calendar;

import androidx.core.graphics.PathParser;

public class AlarmWidgetView extends WidgetView {
    public final Path iconPath = new Path();
    public final RectF iconBounds = new RectF();
    public final Rect textBounds = new Rect();
    public String alarmText;

    public AlarmWidgetView(Context context) {
        super(context);
        size = 1;
        type = 9;
        // Three outlines are merged into one Path, so the icon is scaled and drawn in a single
        // call.
        iconPath.addPath(PathParser.createPathFromPathData("M13.25 0.75c-0.44-0.43-1-0.69-1.61-0.74-0.61-0.05-1.22 0.11-1.72 0.46 1.61 0.67 2.92 1.9 3.7 3.45 0.3-0.5 0.43-1.07 0.36-1.65-0.07-0.57-0.32-1.1-0.73-1.52Z"));
        iconPath.addPath(PathParser.createPathFromPathData("M4.2 0.57C3.7 0.17 3.07-0.03 2.44 0 1.8 0.04 1.2 0.3 0.75 0.75 0.3 1.21 0.03 1.81 0 2.45-0.03 3.07 0.18 3.7 0.58 4.2 1.3 2.6 2.59 1.3 4.2 0.57Z"));
        iconPath.addPath(PathParser.createPathFromPathData("M7.17 0.83c-1.25 0-2.47 0.37-3.5 1.06-1.04 0.7-1.85 1.68-2.33 2.84-0.47 1.15-0.6 2.42-0.36 3.64 0.25 1.23 0.84 2.35 1.72 3.23l-1.15 1.15-0.1 0.15-0.03 0.18c0 0.06 0.02 0.12 0.04 0.17 0.02 0.06 0.06 0.1 0.1 0.15 0.04 0.04 0.1 0.07 0.15 0.1 0.05 0.02 0.11 0.03 0.17 0.03 0.06 0 0.12-0.02 0.18-0.04 0.05-0.02 0.1-0.06 0.14-0.1l1.2-1.2c1.1 0.83 2.44 1.28 3.82 1.27 1.38 0 2.71-0.46 3.8-1.3l1.24 1.23c0.09 0.08 0.2 0.11 0.31 0.1 0.11 0 0.22-0.04 0.3-0.12 0.08-0.08 0.13-0.2 0.13-0.3 0-0.12-0.03-0.23-0.1-0.32l-1.22-1.2c0.87-0.88 1.46-2 1.69-3.23 0.23-1.22 0.1-2.48-0.38-3.62-0.49-1.15-1.3-2.13-2.33-2.82-1.03-0.68-2.25-1.05-3.5-1.05Zm3.37 7.86c-0.05 0.11-0.14 0.2-0.26 0.23-0.1 0.04-0.23 0.04-0.34-0.02L6.72 7.34V3.4c0-0.12 0.04-0.23 0.13-0.32C6.93 3 7.05 2.94 7.17 2.94S7.4 3 7.49 3.07c0.08 0.09 0.13 0.2 0.13 0.32v3.39l2.7 1.31c0.06 0.03 0.11 0.06 0.15 0.1l0.1 0.16 0.02 0.17c0 0.06-0.02 0.12-0.04 0.17h-0.01Z"));
        updateData();
    }

    /**
     * Loads and updates the next alarm information
     */
    @Override
    public void updateData() {
        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        // Null when no alarm clock is scheduled, which selects the off text below.
        AlarmManager.AlarmClockInfo nextAlarm = alarmManager.getNextAlarmClock();

        if (nextAlarm != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(nextAlarm.getTriggerTime());
            // 24-hour clock: HOUR_OF_DAY is not padded, while the minute goes through
            // ViewUtils.padTwoDigits.
            alarmText = calendar.get(Calendar.HOUR_OF_DAY) + ":" + ViewUtils.padTwoDigits(calendar.get(Calendar.MINUTE));
        } else alarmText = getContext().getString(R.string.off);

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Backdrop disc at alpha 70 with a radius of 0.4 of the width, centered in the view.
        paint.setAlpha(70);
        canvas.drawCircle((float) getWidth() / 2, (float) getHeight() / 2,8f * (float) getWidth() / 20, paint);

        paint.setAlpha(255);
        // For a 200 px wide view the icon is 46 px, placed at x 77 and y 50.4.
        float iconSize = 23f * getWidth() / 100;
        float iconX = (getWidth() - iconSize) / 2;
        float iconY = 25.2f * getWidth() / 100;
        PathRenderer.drawPathScaled(canvas, iconPath,paint, iconSize, iconX, iconY, iconBounds);

        if (alarmText != null) {
            // Text box spans the middle three fifths horizontally and 55% to 69% of the width
            // vertically, e.g. (40, 110, 160, 138) at 200 px.
            textBounds.set(getWidth() / 5,55 * getWidth() / 100,4 * getWidth() / 5,69 * getWidth() / 100);
            ViewUtils.drawCenteredText(canvas, paint, alarmText, textBounds);
        }
    }
}
