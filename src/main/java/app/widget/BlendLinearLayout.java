/*
 * A LinearLayout that, while blend is set, draws all its children into an offscreen layer
 * composited through a white lighting filter, so they appear as white shapes; setBlend changes the
 * flag and requests a redraw.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.widget.LinearLayout;

public class BlendLinearLayout extends LinearLayout {
    public final Paint blendPaint;
    public boolean blend;

    public BlendLinearLayout(Context context) {
        super(context);
        blendPaint = new Paint();
        // Turns everything drawn through it white, keeping alpha
        blendPaint.setColorFilter(new LightingColorFilter(0xFFFFFFFF, 0xFFFFFFFF));
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if(blend) {
            // A null bounds makes the layer cover the whole canvas; the restore below composites
            // it through blendPaint.
            canvas.saveLayer(null, blendPaint, Canvas.ALL_SAVE_FLAG);
        }
        super.dispatchDraw(canvas);
        if(blend) {
            canvas.restore();
        }
    }

    public void setBlend(boolean blend) {
        this.blend = blend;
        invalidate();
    }
}
