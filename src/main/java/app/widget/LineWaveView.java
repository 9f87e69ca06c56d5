/*
 * An animated indicator of six vertical round-capped bars with a pink gradient. A repeating
 * ValueAnimator serves only as a frame tick. On each update every bar grows or shrinks by its own
 * speed, turns at a fixed fraction of the view height or at zero, and picks a new random speed
 * when it bottoms out; the view then redraws. startWave and stopWave start or cancel the tick only
 * when its running state needs to change.
 */
package app.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.welnotix.launcher.utils.ViewUtils;

import java.util.Random;

public class LineWaveView extends View {
    public final Paint paint;
    public final Bar[] bars;
    public final float barGap;
    public final ValueAnimator animator;

    public LineWaveView(Context context) {
        super(context);

        int size = ViewUtils.getMinScreenDimension(context);

        // This width, 8.7% of the smaller screen side, sets both the gradient's extent and the
        // range of each bar's random starting height.
        int widthView = (int) (8.7f * size / 100);
        barGap = (0.3f * size) / 100;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new LinearGradient(0, 0, widthView, widthView,
                new int[] { Color.parseColor("#fdbbfb"),  Color.parseColor("#fc9bfc")},
                null, Shader.TileMode.CLAMP
        ));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(0.75f * size / 100);
        bars = new Bar[6];
        for (int i = 0; i < bars.length; i++) {
            bars[i] = new Bar(widthView);
        }

        animator = ValueAnimator.ofFloat(0, 1);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(2000);
        // The animated value itself is never read; bars move a fixed step per update, so their
        // speed follows the frame rate.
        animator.addUpdateListener(this::updateBars);
    }

    private void updateBars(ValueAnimator animation) {
        for (Bar bar : bars) {
            if(bar.rising) {
                bar.height += bar.speed;
                // height is measured from the centre in each direction, so a bar at its turning
                // point spans 24/50 of the view height.
                if(bar.height >= (12f * getHeight() / 50)) {
                    bar.rising = false;
                }
            } else {
                bar.height -= bar.speed;
                if(bar.height <= 0) {
                    bar.height = 0;
                    bar.rising = true;
                    bar.randomizeSpeed();
                }
            }
        }
        invalidate();
    }

    public void stopWave() {
        if(animator.isRunning()){
            animator.cancel();
        }
    }

    public void startWave() {
        if(!animator.isRunning()){
            animator.start();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The first bar is inset by half a stroke plus two gaps so its stroke stays inside the
        // view. Each later bar moves right by one stroke width plus one gap.
        float x = paint.getStrokeWidth() / 2 + 2 * barGap;
        for (Bar bar : bars) {
            canvas.drawLine(x, getHeight() / 2f - bar.height, x, getHeight() / 2f + bar.height, paint);
            x += barGap + paint.getStrokeWidth();
        }
    }

    public class Bar {
        public boolean rising;
        public float height;
        public float speed;
        public Bar(int maxHeight) {
            Random rand = new Random();
            rising = rand.nextBoolean();
            // The starting height is random in [0, 12 * maxHeight / 50); nextInt throws if that
            // bound works out to zero, i.e. for maxHeight under 5.
            height = rand.nextInt(12 * maxHeight / 50);
            // nextInt(7) gives 0..6, so the speed is one of 0.3, 0.4 … 0.9 pixels per update.
            speed = (float) rand.nextInt(7) / 10 + 0.3f;
        }

        public void randomizeSpeed() {
            Random rand = new Random();
            speed = (float) rand.nextInt(7) / 10 + 0.3f;
        }
    }
}
