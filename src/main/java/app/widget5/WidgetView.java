/*
 * Base for the widget views. It owns a shared anti-aliased paint with round caps and joins, the
 * draw color and a default font asset. Subclasses set size and type in their constructors,
 * implement updateData and draw with paint. setColor updates the color and the paint together,
 * then redraws.
 */
package app.widget5;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

public abstract class WidgetView extends View {
    public int color = Color.WHITE;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int size;
    public int type;
    public WidgetView(Context context) {
        super(context);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(color);
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/IOS_1.otf"));
    }
    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
        invalidate();
    }
    public abstract void updateData();
    public int getSize() {
        return size;
    }
    public int getType() {
        return type;
    }
}
