/*
 * Draws the battery level as a gauge: a dim 270-degree track, a bright arc swept in proportion to
 * the level, the percentage as text, and an icon that differs while charging. updateData refreshes
 * the BatteryInfo and rebuilds iconPath from it, and onDraw reads both. textBounds is created in
 * onLayout, so layout must come before the first draw.
 */
package app.widget5;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.welnotix.launcher.utils.PathRenderer;
import com.welnotix.launcher.utils.ViewUtils;

import app.model3.BatteryInfo;
import androidx.core.graphics.PathParser;

public class BatteryWidgetView extends WidgetView {
    public final BatteryInfo batteryStatus;
    public final Path iconPath;
    public final RectF arcBounds;
    /**
     * Set once on the first layout and kept even if the size changes later.
     */
    public Rect textBounds;

    public BatteryWidgetView(Context context) {
        super(context);
        size = 1;
        type = 0;

        batteryStatus = new BatteryInfo(context,false);
        iconPath = new Path();
        arcBounds = new RectF();

        updateData();
    }

    @Override
    public void updateData() {
        batteryStatus.refresh(getContext());
        // Reset first so the outlines from the previous state are not drawn on top of the new
        // ones.
        iconPath.reset();
        // Charging selects the four-outline icon; otherwise the two-outline one is used.
        if (batteryStatus.isCharging()) {
            iconPath.addPath(PathParser.createPathFromPathData("M9.59 2.57c0.1 0.05 0.17 0.14 0.2 0.25 0.05 0.1 0.05 0.22 0.02 0.33L8.68 6.83h1.99c0.1 0 0.19 0.03 0.27 0.08 0.08 0.06 0.15 0.13 0.19 0.22 0.03 0.1 0.05 0.2 0.03 0.29-0.02 0.1-0.06 0.18-0.13 0.25L5.7 13.34c-0.08 0.08-0.18 0.14-0.3 0.15-0.1 0.02-0.22 0-0.32-0.06s-0.17-0.14-0.21-0.25c-0.04-0.1-0.05-0.22-0.01-0.33l1.13-3.68H4c-0.1 0-0.2-0.03-0.27-0.09-0.09-0.05-0.15-0.13-0.19-0.21-0.04-0.1-0.05-0.2-0.03-0.29 0.01-0.1 0.06-0.18 0.13-0.26l5.33-5.66c0.08-0.09 0.18-0.14 0.3-0.16 0.1-0.01 0.22 0.01 0.32 0.07Z"));
            iconPath.addPath(PathParser.createPathFromPathData("M2 4h4.33L5.4 5H2C1.73 5 1.48 5.1 1.3 5.3 1.1 5.47 1 5.72 1 6v4c0 0.27 0.1 0.52 0.3 0.7C1.47 10.9 1.72 11 2 11h2.38l-0.3 1H2c-0.53 0-1.04-0.21-1.41-0.59C0.2 11.04 0 10.53 0 10V6c0-0.53 0.21-1.04 0.59-1.41C0.96 4.2 1.47 4 2 4Z"));
            iconPath.addPath(PathParser.createPathFromPathData("M2 6h2.45L2.91 7.64C2.75 7.8 2.63 8 2.56 8.24 2.5 8.45 2.48 8.68 2.52 8.91 2.56 9.15 2.65 9.37 2.8 9.55 2.93 9.75 3.11 9.9 3.31 10H2V6Zm8.6-2l-0.31 1H12c0.27 0 0.52 0.1 0.7 0.3C12.9 5.47 13 5.72 13 6v4c0 0.27-0.1 0.52-0.3 0.7-0.18 0.2-0.43 0.3-0.7 0.3H9.28l-0.95 1H12c0.53 0 1.04-0.21 1.41-0.59C13.8 11.04 14 10.53 14 10V6c0-0.53-0.21-1.04-0.59-1.41C13.04 4.2 12.53 4 12 4h-1.4Z"));
            iconPath.addPath(PathParser.createPathFromPathData("M12 10h-1.78l1.54-1.64c0.1-0.1 0.18-0.22 0.24-0.34V10Zm0-3.35V6h-0.65c0.28 0.14 0.5 0.37 0.65 0.65ZM16 8c0 0.4-0.16 0.78-0.44 1.06S14.9 9.5 14.5 9.5v-3c0.4 0 0.78 0.16 1.06 0.44S16 7.6 16 8Z"));
        } else {
            iconPath.addPath(PathParser.createPathFromPathData("M2 6h10v4H2V6Z"));
            iconPath.addPath(PathParser.createPathFromPathData("M2 4C1.47 4 0.96 4.21 0.59 4.59 0.2 4.96 0 5.47 0 6v4c0 0.53 0.21 1.04 0.59 1.41C0.96 11.8 1.47 12 2 12h10c0.53 0 1.04-0.21 1.41-0.59C13.8 11.04 14 10.53 14 10V6c0-0.53-0.21-1.04-0.59-1.41C13.04 4.2 12.53 4 12 4H2Zm10 1c0.27 0 0.52 0.1 0.7 0.3C12.9 5.47 13 5.72 13 6v4c0 0.27-0.1 0.52-0.3 0.7-0.18 0.2-0.43 0.3-0.7 0.3H2c-0.27 0-0.52-0.1-0.7-0.3C1.1 10.53 1 10.28 1 10V6c0-0.27 0.1-0.52 0.3-0.7C1.47 5.1 1.72 5 2 5h10Zm4 3c0 0.4-0.16 0.78-0.44 1.06S14.9 9.5 14.5 9.5v-3c0.4 0 0.78 0.16 1.06 0.44S16 7.6 16 8Z"));
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Icon is 30% of the width, centered horizontally, with its top edge at half the height.
        float scale = 3f * getWidth() / 10;
        float offsetX = (getWidth() - scale) / 2;
        float offsetY = (float) 5 * getHeight() / 10;

        paint.setStyle(Paint.Style.FILL);
        PathRenderer.drawPathScaled(canvas, iconPath, paint, scale, offsetX, offsetY, arcBounds);

        paint.setStyle(Paint.Style.STROKE);
        // Arc is inset by a tenth of the width, with a stroke of 8% of the width.
        float padding = (float) getWidth() / 10;
        paint.setStrokeWidth((float) getWidth() * 0.8f / 10);
        paint.setAlpha(70);
        // The start angle -225 equals 135 degrees, measured clockwise from the 3 o'clock
        // direction, so the 270-degree sweep runs over the top and leaves a 90-degree gap at the
        // bottom.
        canvas.drawArc(padding, padding, getWidth() - padding, getHeight() - padding, -225, 270, false, paint);

        paint.setAlpha(255);
        // Sweep scales with the level: at 40 the bright arc covers 108 of the 270 degrees.
        canvas.drawArc(padding, padding, getWidth() - padding, getHeight() - padding, -225, 270 * batteryStatus.getLevel() / 100f, false, paint);

        // Fill style is restored so the percentage is filled, not outlined.
        paint.setStyle(Paint.Style.FILL);
        ViewUtils.drawCenteredText(canvas, paint, batteryStatus.getLevel() + "%", textBounds);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Box runs from a fifth to four fifths of the width and from 32% to 47% of the height,
        // above the icon.
        if (textBounds == null)
            textBounds = new Rect(getWidth() / 5, (int) (3.2f * getHeight() / 10), 8 * getWidth() / 10, (int) (4.7f * getHeight() / 10));
    }
}
