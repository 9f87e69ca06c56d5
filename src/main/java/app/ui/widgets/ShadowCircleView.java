/*
 * Draws a filled circle with a soft grey shadow in the centre of the view, starting in the saved
 * label colour; setColor changes the colour and asks for a redraw.
 */
package app.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.launcher.utils.ViewUtils;

public class ShadowCircleView extends View {

    public final Paint paint;

    public ShadowCircleView(Context context) {
        super(context);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(PrefsStore.getLabelColor(context)); // circle color
        // The shadow blur is 1.4% of screen width with no offset, so it spreads evenly around the
        // circle.
        paint.setShadowLayer(screenWidth * 1.4f / 100, 0f, 0f, Color.parseColor("#aaaaaa")); // shadow color
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius follows the smaller screen dimension, not the view size, so 1080 gives 43.2
        // px.
        float radius = ViewUtils.getMinScreenDimension(getContext()) / 25f;
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate(); // redraw
    }
}
