package app.anim;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.animation.Interpolator;

/**
 * Custom interpolator to approximate a path in a plane using linear sampling points of a path
 * using {@link #SAMPLE_STEP} interval. You can provide a {@link Path} object directly
 * using {@link PathSampledInterpolator#PathSampledInterpolator(Path)}.
 * For custom paths, you can create a {@link Path} using the static methods {@link PathSampledInterpolator#cubicPath(float, float, float, float)}
 * or {@link PathSampledInterpolator#quadPath(float, float)}.
 */
public class PathSampledInterpolator implements Interpolator {
    public static final float SAMPLE_STEP = 0.002f;
    public final float[] xValues;
    public final float[] yValues;

    public PathSampledInterpolator(Path path) {
        final PathMeasure pathMeasure = new PathMeasure(path, false);
        final float pathLength = pathMeasure.getLength();
        // One sample per SAMPLE_STEP of arc length, plus one. For example, a length near 1.5 gives
        // about 751 points.
        final int numPoints = ((int) (pathLength / SAMPLE_STEP)) + 1;
        float[] coords = new float[2];
        xValues = new float[numPoints];
        yValues = new float[numPoints];
        for (int i = 0; i < numPoints; i++) {
            // Spreads the samples evenly, so the first sits at distance 0 and the last exactly at
            // the path end.
            float distance = (i * pathLength) / (numPoints - 1);
            pathMeasure.getPosTan(distance, coords, null);
            xValues[i] = coords[0];
            yValues[i] = coords[1];
        }
    }

    public PathSampledInterpolator(float p1x, float p1y) {
        this(quadPath(p1x, p1y));
    }

    public PathSampledInterpolator(float p1x, float p1y, float p2x, float p2y) {
        this(cubicPath(p1x, p1y, p2x, p2y));
    }

    public static Path cubicPath(float p1x, float p1y, float p2x, float p2y) {
        Path path = new Path();
        path.moveTo(0, 0);
        path.cubicTo(p1x, p1y, p2x, p2y, 1, 1);
        return path;
    }

    public static Path quadPath(float p1x, float p1y) {
        Path path = new Path();
        path.moveTo(0, 0);
        path.quadTo(p1x, p1y, 1, 1);
        return path;
    }

    /**
     * Reads the path as y over x: a binary search finds the samples bracketing time on x, then y
     * is interpolated linearly. This requires x to never decrease along the path.
     */
    public float getInterpolation(float time) {
        // Clamped so the ends map exactly to 0 and 1 despite sampling error.
        if (time <= 0) {
            return 0;
        } else if (time >= 1) {
            return 1;
        }

        int lowerIndex = 0;
        int upperIndex = xValues.length - 1;

        // Narrows the bracket until lower and upper are adjacent samples.
        while (upperIndex - lowerIndex > 1) {
            int testIndex = (lowerIndex + upperIndex) / 2;
            if (time < xValues[testIndex]) {
                upperIndex = testIndex;
            } else {
                lowerIndex = testIndex;
            }
        }

        float dx = xValues[upperIndex] - xValues[lowerIndex];
        // Samples with equal x (a vertical step) would divide by zero, so the lower y is taken
        // instead.
        if (dx == 0) {
            return yValues[lowerIndex];
        }

        float gradient = (time - xValues[lowerIndex]) / dx;
        return yValues[lowerIndex] + gradient * (yValues[upperIndex] - yValues[lowerIndex]);
    }
}
