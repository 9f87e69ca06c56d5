/*
 * Draws a black filled shape over the stored small-widget size, using an outline of arcs followed
 * by lines around the full rectangle. initPaint runs from the constructor: it loads the size,
 * prepares the fill paint and builds the path once. onDraw fills that path only while mode is 0,
 * and setMode changes the mode and redraws.
 */
package app.widget2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PrefsStore;

public class ArcPathView extends View {
    public int mode;
    /**
     * Width at index 0 and height at index 1, read from preferences once. The cached path is not
     * rebuilt if these values change later.
     */
    public int[] size;
    public Path path;
    public Paint paint;

    public ArcPathView(Context context) {
        super(context);
        initPaint();
    }

    /**
     * Returns early once a path exists. deltaWidth is one seventeenth of the short screen side;
     * for example, 1020 gives 60, so the corner ovals are 180 px (3 × deltaWidth).
     */
    public final void buildPath() {
        if (path != null) return;
        path = new Path();

        final float deltaWidth = LauncherUtils.getMinScreenDimension(getContext()) / 17F;

        path.reset();
        // arcTo joins each new arc to the previous end point with a straight line, so the arcs
        // form one continuous outline in the order listed.
        path.arcTo(new RectF(0, 0, deltaWidth * 3, deltaWidth * 3), 180, 90);
        path.arcTo(new RectF(deltaWidth * 4 - deltaWidth / 2, 0, deltaWidth * 4, deltaWidth / 2), 270, 90);
        path.arcTo(new RectF(deltaWidth * 4, -deltaWidth / 2, deltaWidth * 11 / 2 + (deltaWidth * 3 / 4), deltaWidth * 3 / 2), 180, -90);
        // These arcs mirror the left-hand arcs across the width, measured from size[0].
        path.arcTo(new RectF(size[0] - deltaWidth * 11 / 2 - (deltaWidth * 3 / 4), -deltaWidth / 2, size[0] - deltaWidth * 4, deltaWidth * 3 / 2), 90, -90);
        path.arcTo(new RectF(size[0] - deltaWidth * 4, 0, size[0] - deltaWidth * 7 / 2, deltaWidth / 2), 180, 90);
        path.arcTo(new RectF(size[0] - deltaWidth * 3, 0, size[0], deltaWidth * 3), -90, 90);
        path.arcTo(new RectF(size[0] - deltaWidth * 3, size[1] - deltaWidth * 3, size[0], size[1]), 0, 90);
        path.arcTo(new RectF(0, size[1] - deltaWidth * 3, deltaWidth * 3, size[1]), 90, 90);
        // After the arcs, the path runs around the whole rectangle before it closes.
        path.lineTo(0, size[1]);
        path.lineTo(size[0], size[1]);
        path.lineTo(size[0], 0);
        path.lineTo(0, 0);
        path.close();
    }

    public final void initPaint() {
        mode = 0;
        size = PrefsStore.getSmallSizes(getContext());
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.FILL);
        buildPath();
    }

    /**
     * Any mode other than 0 leaves the view blank on the next draw.
     */
    public void setMode(int mode) {
        this.mode = mode;
        this.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mode == 0) {
            canvas.drawPath(path, paint);
        }
    }
}
