/*
 * Draws a path scaled uniformly so its bounds span a target width, anchored at a start point, and
 * returns the y just below it.
 */
package com.welnotix.launcher.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class PathRenderer {
    public static float drawPathScaled(Canvas canvas, Path path, Paint paint, float targetWidth, float startX, float startY, RectF bounds) {
        path.computeBounds(bounds, true);

        float scale = targetWidth / bounds.width();

        canvas.save();
        canvas.translate(startX, startY);
        canvas.scale(scale, scale);
        canvas.translate(-bounds.left, -bounds.top);
        canvas.drawPath(path, paint);
        canvas.restore();

        // Example: bounds 50x20 and targetWidth 100 give scale 2 and height 40, so startY 10
        // returns 50.
        float scaledHeight = targetWidth * bounds.height() / bounds.width();
        return startY + scaledHeight;
    }
}
