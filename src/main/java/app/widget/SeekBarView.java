/*
 * A horizontal seek bar drawn as a light grey track, a black filled part and an always-visible
 * black thumb. Touches map the finger position onto 0..max and notify a SeekListener: start on
 * down, progress on each down and move, then stop on up or cancel. No dragging state is kept, so
 * setPos moves the thumb even mid-drag.
 */
package app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.welnotix.launcher.utils.ViewUtils;

public class SeekBarView extends View {
    public final float thumbRadius;
    public final Paint paint;

    public long position;
    public long max;
    public SeekListener listener;

    public SeekBarView(Context context) {
        super(context);

        thumbRadius = 1.3f * ViewUtils.getMinScreenDimension(context) / 100;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(thumbRadius);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);

        max = 100;
    }

    public final void seekTo(MotionEvent e) {
        float width = getWidth() - 2 * thumbRadius;
        // With a 400px view and thumbRadius 10, the track is 380px, so x = 200 with max 10 gives
        // 190 * 10 / 380 = 5. The cast truncates, so values in between round toward zero.
        position = (int) ((e.getX() - thumbRadius) * max / width);
        if(position > max) {
            position = max;
        } else if(position < 0) {
            position = 0;
        }
        if(listener != null) {
            listener.onProgressChanged(this, position);
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - 2 * thumbRadius;

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#cccccc"));
        canvas.drawLine(thumbRadius, getHeight() / 2f, getWidth() - thumbRadius, getHeight() / 2f, paint);

        // This is the inverse of seekTo: position 5 of 10 on a 380px track gives x = 10 + 190 =
        // 200.
        float x = thumbRadius + (width * position / max);
        paint.setColor(Color.BLACK);
        canvas.drawLine(thumbRadius, getHeight() / 2f, x, getHeight() / 2f, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x, getHeight() / 2f, thumbRadius, paint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Down falls through to the move case, so the first touch also jumps the thumb to the
            // finger.
            case MotionEvent.ACTION_DOWN:
                if(listener != null) {
                    listener.onStartTracking();
                }
                //noinspection fallthrough
            case MotionEvent.ACTION_MOVE:
                seekTo(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if(listener != null) {
                    listener.onStopTracking(this, position);
                }
                break;
        }
        return true;
    }

    public void setMax(long max) {
        this.max = max;
        invalidate();
    }

    /**
     * Values are clamped against the current max, so call setMax first when changing both.
     */
    public void setPos(long pos){
        position = pos;
        if(pos < 0) {
            position = 0;
        } else if(pos > max) {
            position = max;
        }
        invalidate();
    }

    public long getMax(){
        return max;
    }

    public long getPos(){
        return position;
    }

    public void setOnSeekBarChangeListener(SeekListener listener) {
        this.listener = listener;
    }
}
