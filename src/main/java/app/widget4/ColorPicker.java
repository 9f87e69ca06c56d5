/*
 * Maps horizontal touch position to a hue from 0 to 360 and back. The gradient, the ring and the
 * touch handling all use the same span, which runs from one half-height in from the left edge to
 * one half-height in from the right. setColor moves the ring to a colour's hue but keeps that
 * exact colour as getColor's result until the next touch, which replaces it with the pure hue.
 */
package app.widget4;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

/**
 * A hue bar: touching it picks the fully saturated colour under the finger and moves the ring
 * there. The colour is reported while dragging, or only when the finger lifts if
 * setResultWhenTouchUp(true).
 */
public class ColorPicker extends View {

    public interface OnColorResult {
        void onColorResult(int color);
    }

    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorResult colorResult;
    private boolean resultWhenTouchUp;
    private float hue;
    private int color = Color.RED;

    public ColorPicker(Context context) {
        super(context);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.WHITE);
    }

    public void setColorResult(OnColorResult colorResult) {
        this.colorResult = colorResult;
    }

    public void setResultWhenTouchUp(boolean resultWhenTouchUp) {
        this.resultWhenTouchUp = resultWhenTouchUp;
    }

    public void setColor(int color) {
        this.color = color;
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hue = hsv[0];
        invalidate();
    }

    public int getColor() {
        return color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        // Seven stops, red to red, put each primary and secondary hue 60° apart along the span.
        barPaint.setShader(new LinearGradient(radius, 0, getWidth() - radius, 0, HUES, null, Shader.TileMode.CLAMP));
        RectF bar = new RectF(radius / 2, getHeight() / 4f, getWidth() - radius / 2, getHeight() * 3 / 4f);
        canvas.drawRoundRect(bar, radius / 2, radius / 2, barPaint);
        float x = radius + (getWidth() - 2 * radius) * hue / 360f;
        ringPaint.setStrokeWidth(radius / 5);
        canvas.drawCircle(x, radius, radius * 0.7f, ringPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float radius = getHeight() / 2f;
        float width = Math.max(1, getWidth() - 2 * radius);
        // For width 300 and height 40 the span is 260 long and starts at 20, so a touch at x = 150
        // gives 130/260·360 = 180°, which is cyan. Touches past either end stay at that end, and
        // Math.max keeps a very narrow view from dividing by zero.
        hue = Math.max(0, Math.min(359.9f, (event.getX() - radius) / width * 360f));
        color = Color.HSVToColor(new float[]{hue, 1f, 1f});
        invalidate();
        boolean up = event.getAction() == MotionEvent.ACTION_UP;
        // With resultWhenTouchUp set, a cancelled gesture reports nothing, although the ring has
        // already moved.
        if (colorResult != null && (up || !resultWhenTouchUp)) {
            colorResult.onColorResult(color);
        }
        return true;
    }
}
