/*
 * An ImageView that spins its drawable around the view's centre, one full turn every nine seconds,
 * forever. The animator stores the angle and invalidates; onDraw rotates the canvas around the
 * centre before the normal image drawing and restores it afterwards. pauseSpin pauses the
 * animator, while startSpin calls start, which begins again from 0 degrees rather than resuming.
 */
package app.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;

public class SpinnerImageView extends ImageView {
    public final ValueAnimator animator;
    public float angle;

    public SpinnerImageView(@NonNull Context context) {
        super(context);
        animator = ValueAnimator.ofFloat(0, 360);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(9000);
        animator.addUpdateListener(this::updateAngle);
    }

    private void updateAngle(ValueAnimator animation) {
        angle = (float) animation.getAnimatedValue();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        canvas.rotate(angle, (float)getWidth() / 2, (float)getHeight() / 2);
        super.onDraw(canvas);
        canvas.restore();
    }

    public void pauseSpin(){
        animator.pause();
    }
    public void startSpin(){
        animator.start();
    }
}
