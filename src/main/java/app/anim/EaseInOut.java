/*
 * Returns the standard ease-in-out cubic Bezier curve built through Interpolators.
 */
package app.anim;

import android.view.animation.Interpolator;

public class EaseInOut {

    static public Interpolator easeInOut() {
        return Interpolators.cubicBezier(0.42f, 0.00f, 0.58f, 1.00f);
    }

}
