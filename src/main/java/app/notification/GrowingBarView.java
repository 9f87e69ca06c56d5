/*
 * Draws a rounded bar across the top of the view and animates its height over one second. The bar
 * grows from 0 to the full view height, then shrinks back to a floor of 1/70 of the smaller screen
 * side. setColor changes the fill and redraws.
 */
package app.notification;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.welnotix.launcher.utils.LauncherUtils;

public class GrowingBarView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float barHeight;
    private final ValueAnimator animator;

    public GrowingBarView(Context context) {
        super(context);

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(Color.parseColor("#90afd8f7")); // Màu bar
        barHeight = LauncherUtils.getMinScreenDimension(getContext())/70f;
        animator = ValueAnimator.ofFloat(0f, 200f);
        animator.setDuration(1000); // Thời gian hiệu ứng (ms)
        animator.addUpdateListener(this::updateBar);
    }

    private void updateBar(ValueAnimator animation) {
        float progress = (float) animator.getAnimatedValue();
        // The animated value runs from 0 to 200: the first half grows the bar and the second
        // shrinks it. With a 300 px view, value 50 gives 150 px on the way up and value 150 gives
        // 150 px on the way down.
        if (progress<100f) {
            barHeight = (getHeight() * progress) / 100f;
            invalidate(); // buộc vẽ lại view
        } else {
            // Once the height reaches the floor it stays there for the rest of the run, so the bar
            // never drops below min/70.
            if (barHeight>LauncherUtils.getMinScreenDimension(getContext())/70f) {
                barHeight = getHeight()-(getHeight()*(progress-100f)) / 100f;
            }
            if (barHeight<LauncherUtils.getMinScreenDimension(getContext())/70f) {
                barHeight = LauncherUtils.getMinScreenDimension(getContext())/70f;
            }
            invalidate(); // buộc vẽ lại view

        }
    }

    public void startAnimation() {
        // Cancelling first makes each call replay the full grow-and-shrink from 0.
        if (animator.isRunning()) {
            animator.cancel();
        }
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = LauncherUtils.getMinScreenDimension(getContext())/50f;
        // Vẽ bar lên trên cùng của view
        canvas.drawRoundRect(0f, 0f,
                getWidth(), barHeight,
                radius, radius,
                paint);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }
}
