/*
 * Draws the fixed text "15" centred in the view, twice with one shared white Paint: a faint fill
 * first, then a more opaque outline over it.
 */
package app.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class OutlinedTextView extends View {

    public Paint paint;

    public OutlinedTextView(Context context) {
        super(context);
        initPaint();
    }

    public OutlinedTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public OutlinedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * Sizes come from screen width, not view size: on a 1080 px screen the text is 594 px and the
     * stroke 14.04 px. The font is loaded from assets on each construction.
     */
    public final void initPaint(){
        int width = getResources().getDisplayMetrics().widthPixels;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(55f * width / 100f);

        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/IOS_2.ttf");
        paint.setTypeface(typeface);
        paint.setStrokeWidth(1.3f * width / 100f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw filled text
        paint.setStyle(Paint.Style.FILL);
        // Style and alpha are set before each draw because the same Paint serves both passes; an
        // alpha of 60 out of 255 keeps the fill faint under the 190 outline.
        paint.setAlpha(60);
        // Y is the text baseline at 11/20 of the height, a little below the centre.
        canvas.drawText("15", getWidth() / 2, getHeight() * 11 / 20, paint);

        // Draw outlined text
        paint.setStyle(Paint.Style.STROKE);
        paint.setAlpha(190);
        canvas.drawText("15", getWidth() / 2, getHeight() * 11 / 20 , paint);
    }
}
