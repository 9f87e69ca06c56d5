// Stand-in for the Flask colour picker's ColorPickerView (com.flask.colorpicker, which no Maven
// registry serves). Whatever the wheel type, it shows a grid of colours: `density` hue columns, each
// running from pale to dark. A tap picks a cell's colour and tells the listener; the picked colour is
// framed.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Paints a grid of hue columns by six rows instead of the library's colour wheel, for every wheel
 * type; lifting a tap picks the nearest cell's colour, frames it in black and tells the listener.
 */
public class ColorPickerView extends View {
    public enum WHEEL_TYPE { FLOWER, CIRCLE }

    private static final int ROWS = 6;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int columns = 10;
    private int selectedColor = Color.WHITE;
    private OnColorSelectedListener listener;

    public ColorPickerView(Context context) {
        super(context);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setDensity(int density) {
        columns = Math.max(2, density);
        invalidate();
    }

    public void setInitialColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    /**
     * Only the picked colour comes back, however many colours the library's view would hold.
     */
    public Integer[] getAllColors() {
        return new Integer[]{selectedColor};
    }

    /** Column = hue; the top rows are paler (less saturated), the bottom rows darker. */
    private int colorAt(int column, int row) {
        float half = (ROWS + 1) / 2f;
        float saturation = Math.min(1f, (row + 1) / half);
        float value = Math.min(1f, (ROWS - row) / half);
        return Color.HSVToColor(new float[]{360f * column / columns, saturation, value});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width * ROWS / columns);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = (float) getWidth() / columns;
        float cellH = (float) getHeight() / ROWS;
        for (int c = 0; c < columns; c++) {
            for (int r = 0; r < ROWS; r++) {
                int color = colorAt(c, r);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(color);
                canvas.drawRect(c * cellW, r * cellH, (c + 1) * cellW, (r + 1) * cellH, paint);
                if (color == selectedColor) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(Color.BLACK);
                    float inset = paint.getStrokeWidth() / 2;
                    canvas.drawRect(c * cellW + inset, r * cellH + inset, (c + 1) * cellW - inset, (r + 1) * cellH - inset, paint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int c = Math.min(columns - 1, Math.max(0, (int) (event.getX() * columns / getWidth())));
            int r = Math.min(ROWS - 1, Math.max(0, (int) (event.getY() * ROWS / getHeight())));
            selectedColor = colorAt(c, r);
            invalidate();
            if (listener != null) listener.onColorSelected(selectedColor);
        }
        return true;
    }
}
