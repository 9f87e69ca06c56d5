/*
 * Draws a speaker icon over what PulseDotView draws, using the inherited paint, progress and
 * color. setProgress turns the level into progress2, and onDraw rebuilds two paths each frame. The
 * first is a filled speaker body. The second is either up to three sound arcs that grow with
 * progress2 or, at zero progress, a slash drawn twice: first thick and translucent, then thin on
 * top.
 */
package app.ui.volume;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import com.welnotix.launcher.utils.LauncherUtils;

public class VolumeIconView extends PulseDotView {

    /**
     * Smaller screen dimension in pixels; every size here is a fraction of it.
     */
    public final float unit;
    /**
     * Scaled level, 2 * unit * progress / 10000: unit 1080 and progress 100 give 21.6 pixels.
     */
    public float progress2;

    public final Path arcPath;

    public final Path speakerPath;

    public VolumeIconView(Context context) {
        super(context);
        unit = LauncherUtils.getMinScreenDimension(getContext());
        paint.setDither(true);
        paint.setPathEffect(new CornerPathEffect(unit / 150f));
        paint.setAntiAlias(true);
        paint.setStrokeWidth(unit / 250);
        arcPath = new Path();
        speakerPath = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The speaker shifts left by progress2, leaving room on its right for the arcs as they
        // grow.
        float centerX = getWidth() / 2 - progress2 + (unit * 1.5f) / 100;
        // Both paths are appended to below, so they are cleared each frame to keep shapes from
        // piling up.
        speakerPath.reset();
        arcPath.reset();
        // Traces the speaker: a vertical edge at centerX, narrowing to a box 3.4% of unit to its
        // left, closed back at the vertical centre.
        speakerPath.moveTo(centerX, getHeight() / 2);
        speakerPath.lineTo(centerX, getHeight() / 2 - (unit * 2.8f) / 100);
        speakerPath.lineTo(centerX - (unit * 1.8f) / 100, getHeight() / 2 - (unit * 1.19f) / 100);
        speakerPath.lineTo(centerX - (unit * 3.4f) / 100, getHeight() / 2 - (unit * 1.19f) / 100);
        speakerPath.lineTo(centerX - (unit * 3.4f) / 100, getHeight() / 2 + (unit * 1.19f) / 100);
        speakerPath.lineTo(centerX - (unit * 1.8f) / 100, getHeight() / 2 + (unit * 1.19f) / 100);
        speakerPath.lineTo(centerX, getHeight() / 2 + (unit * 2.8f) / 100);
        speakerPath.lineTo(centerX, getHeight() / 2);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(speakerPath, paint);

        if (progress != 0) {
            for (int i = 0; i < 3; i++) {
                // Arc i is drawn only if progress2 * 1.5 exceeds i% of unit. With unit 1080 and
                // progress2 21.6, diff is 32.4, 21.6 and 10.8, so three arcs are drawn; with
                // progress2 4.32, the second diff is negative and only one arc is drawn.
                float diff = (progress2 * 1.5f) - (unit * i / 100);
                if (diff <= 0) {
                    break;
                }

                float diameter = diff * 2;
                // Each arc spans -45 to +45 degrees, facing right, in an oval reaching diameter to
                // the right of centerX and three quarters of diameter above and below centre.
                arcPath.addArc(centerX - diameter / 5, getHeight() / 2 - diameter * 3 / 4, centerX + diameter,
                        getHeight() / 2 + diameter * 3 / 4, -45, 90);
            }

            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(arcPath, paint);
        } else {
            float length = (unit * 2.1f) / 100;
            // At zero progress, a slash 3 * length wide and 2 * length tall is centred on the view
            // itself rather than on centerX.
            arcPath.moveTo(getWidth() / 2 - (length * 3) / 2, getHeight() / 2 - length);
            arcPath.lineTo(getWidth() / 2 + (length * 3) / 2, getHeight() / 2 + length);
            paint.setStyle(Paint.Style.STROKE);
            // The thick, translucent dark stroke goes down first and the thin stroke in color over
            // it; width and color are then restored so later drawing uses the usual paint.
            paint.setStrokeWidth(unit / 80);
            paint.setColor(Color.parseColor("#80333333"));
            canvas.drawPath(arcPath, paint);
            paint.setStrokeWidth(unit / 250);
            paint.setColor(color);
            canvas.drawPath(arcPath, paint);
        }
    }

    @Override
    public void setProgress(int progress) {
        // Paths are cleared here as well as in onDraw, and progress2 is set before the superclass
        // call, so it is ready for any redraw that call triggers.
        speakerPath.reset();
        arcPath.reset();
        progress2 = 2 * (unit * progress) / 10000f;
        super.setProgress(progress);
    }
}
