/*
 * A horizontal seek bar drawn as a dark track with a filled part in a settable color. Its thumb
 * circle is drawn only while a drag is in progress. Touches map the finger's x onto 0..max and
 * report to a SeekListener: onStartTracking on down, onProgressChanged on each down and move, and
 * onStopTracking on up or cancel. While dragging, setPos is ignored so outside updates can't pull
 * the thumb away from the finger.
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

public class ColorSeekBarView extends View {
    public final float thumbRadius;
    public final Paint paint;

    public long position;
    public long max;
    public SeekListener listener;
    public int color;
    public boolean dragging;

    public ColorSeekBarView(Context context) {
        super(context);
        // This value, 1.3% of the smaller screen side, also serves as the stroke width and as the
        // track's inset at both ends.
        thumbRadius = 1.3f * ViewUtils.getMinScreenDimension(context) / 100;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(thumbRadius);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);

        max = 100;
        color = Color.WHITE;
    }

    public final void seekTo(MotionEvent e) {
        float width = getWidth() - 2 * thumbRadius;
        // This maps x into the inset track. With a 300px view, thumbRadius 10 and max 100, the
        // track is 280px, so x = 150 gives 140 * 100 / 280 = 50. Touches past either end clamp to
        // 0 or max.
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
        paint.setColor(Color.parseColor("#343434"));
        canvas.drawLine(thumbRadius, getHeight() / 2f, getWidth() - thumbRadius, getHeight() / 2f, paint);

        // This is the inverse of seekTo: position 50 of 100 on a 280px track gives x = 10 + 140 =
        // 150, the fill end and thumb centre.
        float x = thumbRadius + (width * position / max);
        paint.setColor(color);
        canvas.drawLine(thumbRadius, getHeight() / 2f, x, getHeight() / 2f, paint);

        if(dragging) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(x, getHeight() / 2f, thumbRadius, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if(listener != null) {
                    listener.onStartTracking();
                }
                // The flag is set before falling through, so the invalidate in seekTo already
                // draws the thumb.
                dragging = true;
                //noinspection fallthrough
            case MotionEvent.ACTION_MOVE:
                seekTo(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if(listener != null) {
                    listener.onStopTracking(this, position);
                }
                break;
        }
        // Returning true for every action keeps the rest of the gesture coming to this view.
        return true;
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setMax(long max) {
        this.max = max;
        invalidate();
    }

    public void setPos(long pos){
        // Updates from outside are dropped while the finger is down so they don't fight the drag.
        if(dragging){
            return;
        }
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
