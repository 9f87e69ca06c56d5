/*
 * Applies one easing curve separately within each span between consecutive keyframe progress
 * values, so the animation eases in and out once per segment. The factories build the wrapped
 * curve first and then install the keyframes through setKeyframes; with fewer than two keyframes
 * the curve simply runs over the whole range.
 */
package app.anim;

import android.animation.TimeInterpolator;
import android.view.animation.Interpolator;

public class SegmentedInterpolator implements Interpolator {
    public TimeInterpolator interpolator;
    public float[] keyframes;

    public SegmentedInterpolator(TimeInterpolator interpolator, float... keyframes)
    {
        this.interpolator = interpolator;
        this.keyframes = keyframes;
    }

    static public SegmentedInterpolator ofEaseInOut(float... keyframes)
    {
        SegmentedInterpolator tmpInterpolator = new SegmentedInterpolator(EaseInOut.easeInOut());
        tmpInterpolator.setKeyframes(keyframes);
        return tmpInterpolator;
    }

    static public SegmentedInterpolator ofCubicBezier(float p1x, float p1y, float p2x, float p2y, float... keyframes)
    {
        SegmentedInterpolator tmpInterpolator = new SegmentedInterpolator(Interpolators.cubicBezier(p1x, p1y, p2x, p2y));
        tmpInterpolator.setKeyframes(keyframes);
        return tmpInterpolator;
    }

    @Override
    public float getInterpolation(float animationProgress) {
        if(keyframes.length <= 1) {
            return interpolator.getInterpolation(animationProgress);
        }
        for(int i=0;i<keyframes.length-1;++i) {
            float keyframeStart = keyframes[i];
            float keyframeEnd = keyframes[i+1];
            float duration = keyframeEnd - keyframeStart;
            if(animationProgress >= keyframeStart && animationProgress <= keyframeEnd) {
                // Example: keyframes {0, 0.5, 1} and progress 0.25 give local progress 0.5 in the
                // first segment, so the result is 0 + 0.5 × curve(0.5).
                return keyframeStart + duration * interpolator.getInterpolation((animationProgress - keyframeStart) / duration);
            }
        }
        // Progress outside every segment, such as below the first keyframe, falls back to the
        // unsegmented curve.
        return interpolator.getInterpolation(animationProgress);
    }

    public void setKeyframes(float... keyframes) {
        this.keyframes = keyframes;
    }
}
