package app.widget2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/**
 * Square drawing board for a custom border: the finger draws one path in black with round ends.
 * The listener hears each new stroke, clear wipes the board, and setStroke sets the line width
 * as a percentage of the board's side (0 to 100).
 */
public class DrawCanvasView extends View {
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int strokePercent = 5;
    private CanvasListener listener;

    public interface CanvasListener {
        void onDrawn();
    }

    public DrawCanvasView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#F3F3F3"));
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setViewCanvasResult(CanvasListener listener) {
        this.listener = listener;
    }

    public void setStroke(int percent) {
        strokePercent = percent;
        invalidate();
    }

    public Path getPath() {
        return path;
    }

    public Paint getPaint() {
        // at least one pixel, so a 0 still draws
        paint.setStrokeWidth(Math.max(1f, getWidth() * strokePercent / 100f));
        return paint;
    }

    public void clear() {
        path.reset();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, getPaint());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(event.getX(), event.getY());
                // a tap alone leaves a dot
                path.lineTo(event.getX(), event.getY());
                if (listener != null) listener.onDrawn();
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                break;
        }
        invalidate();
        return true;
    }
}
