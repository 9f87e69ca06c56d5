package app.notification;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.welnotix.launcher.utils.LauncherUtils;

/**
 * Settings seek bar: a thick rounded track with a white knob. The default style fills the track
 * in blue up to the knob; the colour style paints the whole track as a gradient from transparent
 * to the colour set by setColorSeekbar (an alpha bar). The listener hears every step while the
 * finger moves and once more when it is lifted.
 */
public class SeekBarView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float trackHeight;
    public long max = 100;
    public long progress;
    public boolean colorStyle;
    public int color = Color.BLACK;
    public OnValueChangeListener listener;

    public interface OnValueChangeListener {
        void onProgressChange(View view, long progress);

        void onProgressCommit(SeekBarView view);
    }

    public SeekBarView(Context context) {
        super(context);
        trackHeight = 3f * LauncherUtils.getMinScreenDimension(context) / 100;
    }

    public void enableDefaultStyle() {
        colorStyle = false;
        invalidate();
    }

    public void enableColorStyle() {
        colorStyle = true;
        invalidate();
    }

    public void setColorSeekbar(int color) {
        this.color = color;
        invalidate();
    }

    public void setOnSeekBarChange(OnValueChangeListener listener) {
        this.listener = listener;
    }

    public void setMax(long max) {
        this.max = max;
        invalidate();
    }

    /**
     * Clamps to 0..max and does not call the listener.
     */
    public void setProgress(long progress) {
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    public long getProgress() {
        return progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = trackHeight / 2;
        float cy = getHeight() / 2f;
        float x = r + (getWidth() - trackHeight) * progress / max;
        paint.setStyle(Paint.Style.FILL);
        if (colorStyle) {
            paint.setShader(new LinearGradient(r, 0, getWidth() - r, 0,
                    color & 0x00ffffff, color | 0xff000000, Shader.TileMode.CLAMP));
            canvas.drawRoundRect(0, cy - r, getWidth(), cy + r, r, r, paint);
            paint.setShader(null);
        } else {
            paint.setColor(Color.parseColor("#e5e5ea"));
            canvas.drawRoundRect(0, cy - r, getWidth(), cy + r, r, r, paint);
            paint.setColor(Color.parseColor("#3478f6"));
            canvas.drawRoundRect(0, cy - r, x + r, cy + r, r, r, paint);
        }
        paint.setColor(Color.parseColor("#33000000"));
        canvas.drawCircle(x, cy, r * 1.6f, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x, cy, r * 1.5f, paint);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                //noinspection fallthrough
            case MotionEvent.ACTION_MOVE:
                setProgress((long) ((event.getX() - trackHeight / 2) * max / (getWidth() - trackHeight)));
                if (listener != null) listener.onProgressChange(this, progress);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onProgressCommit(this);
                break;
        }
        return true;
    }
}
