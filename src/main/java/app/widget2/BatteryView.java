/*
 * Draws a battery glyph scaled to the view: an outlined rounded body, an inner bar as long as the
 * level, and a cap on the right. Each setter stores its value and redraws, and onDraw derives
 * every size from the current width and height.
 */
package app.widget2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Battery icon of the status row: an outlined body with a cap, filled to the level. The fill is
 * green while charging, and red at 20 % and below otherwise.
 */
public class BatteryView extends View {
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();
    public int level = 100;
    public boolean charging;

    public BatteryView(Context context) {
        super(context);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
    }

    public void setColorStroke(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    public void setBatteryState(int level, boolean charging) {
        // Out-of-range levels are pinned, so 130 draws full and -5 draws empty.
        this.level = Math.max(0, Math.min(100, level));
        this.charging = charging;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight();
        float stroke = h / 12f;
        float cap = w / 12f;
        strokePaint.setStrokeWidth(stroke);
        // Half a stroke of inset keeps the outline inside the view, and the right twelfth of the
        // width is kept for the cap.
        rect.set(stroke / 2, stroke / 2, w - cap - stroke / 2, h - stroke / 2);
        canvas.drawRoundRect(rect, h / 5f, h / 5f, strokePaint);
        fillPaint.setColor(charging ? Color.parseColor("#4cd964") : level <= 20 ? Color.parseColor("#ff3b30") : strokePaint.getColor());
        float inset = stroke * 2;
        // For a 120×60 view the stroke is 5 and the inset 10, so the full bar is 120-10-20 = 90
        // and level 50 fills 45.
        rect.set(inset, inset, inset + (w - cap - inset * 2) * level / 100f, h - inset);
        canvas.drawRoundRect(rect, h / 8f, h / 8f, fillPaint);
        rect.set(w - cap, h / 3f, w, h * 2 / 3f);
        // The cap is filled only when the fill has the outline colour; with a green or red fill it
        // is drawn as an outline.
        canvas.drawRect(rect, fillPaint.getColor() == strokePaint.getColor() ? fillPaint : strokePaint);
    }
}
