// Stand-in for RealtimeBlurView (com.github.mmin18.widget; the app calls a modified copy of it, with
// setvRoot and the minified r(boolean, boolean), that no registry serves). It does not blur what lies
// behind it: it draws its overlay colour over its bounds (default #AAFFFFFF, the library's default).
package com.github.mmin18.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class RealtimeBlurView extends View {
    private int overlayColor = 0xAAFFFFFF;
    private View root;

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOverlayColor(int color) {
        if (overlayColor != color) {
            overlayColor = color;
            invalidate();
        }
    }

    /** The view whose content the library would blur; kept, but nothing is blurred here. */
    public void setvRoot(View root) {
        this.root = root;
    }

    /** A switch pair of the modified library, its meaning lost to minifying; it changes nothing here. */
    public void r(boolean first, boolean second) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(overlayColor);
    }
}
