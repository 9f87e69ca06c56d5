/*
 * Creates interpolators that sample a quadratic or cubic Bezier from (0,0) to (1,1), or any Path,
 * into PathSampledInterpolator lookup tables rather than androidx interpolators.
 */
package app.anim;

import android.graphics.Path;
import android.view.animation.Interpolator;

public class BezierInterpolators {
    public static Interpolator quadBezier(float p1x, float p1y) {
        return new PathSampledInterpolator(p1x, p1y);
    }

    public static Interpolator cubicBezier(float p1x, float p1y, float p2x, float p2y) {
        return new PathSampledInterpolator(p1x, p1y, p2x, p2y);
    }

    public static Interpolator fromPath(Path path) {
        return new PathSampledInterpolator(path);
    }
}
