/*
 * Builds easing curves from (0,0) to (1,1) through the given control points, or from an arbitrary
 * Path, as the library-backed alternative to the sampled lookup tables that BezierInterpolators
 * produces.
 */
package app.anim;

import android.graphics.Path;
import android.view.animation.Interpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

/**
 * Entry point for Bezier and path interpolators. Every method delegates to androidx PathInterpolatorCompat.
 */
public class Interpolators {
    /**
     * Narrows double control points to float and forwards them to cubicBezier, so any precision
     * beyond float is lost.
     */
    static public Interpolator cubicBezierFromDoubles(double sx1, double sy1, double sx2, double sy2) {
        return Interpolators.cubicBezier((float)sx1, (float)sy1, (float)sx2, (float)sy2);
    }

    public static Interpolator quadBezier(float p1x, float p1y) {
        return PathInterpolatorCompat.create(p1x, p1y);
    }

    public static Interpolator cubicBezier(float p1x, float p1y, float p2x, float p2y) {
        return PathInterpolatorCompat.create(p1x, p1y, p2x, p2y);
    }

    public static Interpolator fromPath(Path path) {
        return PathInterpolatorCompat.create(path);
    }
}
