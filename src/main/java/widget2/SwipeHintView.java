/*
 * Draws an animated up-swipe hint: an icon bitmap that climbs and drops in a loop above a centred
 * line of text. The ValueAnimator serves only as a per-frame tick; its value is unused, and
 * updateAnimation moves the icon by fixed steps instead. Geometry is created on the first onDraw,
 * once the view has a size, so ticks before then change nothing. release stops the loop and frees
 * the bitmap.
 */
package widget2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.ViewUtils;

public class SwipeHintView extends View {
    public final ValueAnimator animator;
    public Bitmap arrowBitmap;
    public Rect bounds;
    public int iconOffsetY;
    public final String hintText;
    public final Paint paint;
    public Rect textBounds;
    /**
     * Direction of travel; the icon starts at its lowest point and moves upward.
     */
    public boolean movingUp = true;

    public SwipeHintView(Context context) {
        super(context);
        this.paint = new Paint();
        this.paint.setColor(Color.WHITE);
        this.arrowBitmap = ViewUtils.loadAssetBitmap(context, "im_touch.png");
        this.hintText = context.getString(R.string.swipe_up);
        this.animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.animator.setRepeatCount(ValueAnimator.INFINITE);
        this.animator.setInterpolator(new LinearInterpolator());
        this.animator.setDuration(1000);
        animator.addUpdateListener(animator1 -> updateAnimation(animator1));
        this.animator.start();
    }

    private void updateAnimation(ValueAnimator valueAnimator) {
        if (this.bounds != null) {
            // The icon is a square one seventh of the short screen side. At 1080 px it is 154 px,
            // rising 5 px a frame (154 / 30) and dropping 15 px a frame (154 / 10) between 0 and
            // the height minus 308, which is 340 in a 648 px tall hint.
            int size = ViewUtils.getMinScreenDimension(getContext()) / 7;
            if (this.movingUp) {
                this.iconOffsetY -= size / 30;
                if (this.iconOffsetY <= 0) {
                    this.iconOffsetY = 0;
                    this.movingUp = false;
                }
            } else {
                this.iconOffsetY += size / 10;
                if (this.iconOffsetY >= getHeight() - (size * 2)) {
                    this.iconOffsetY = getHeight() - (size * 2);
                    this.movingUp = true;
                }
            }
            this.bounds.set((getWidth() - size) / 2, this.iconOffsetY, (getWidth() + size) / 2, this.iconOffsetY + size);
            invalidate();
        }
    }

    /**
     * Afterwards the bitmap field is null, which onDraw checks, so the view stops drawing the icon
     * and text.
     */
    public void release() {
        if (this.animator.isRunning()) {
            this.animator.cancel();
        }
        if (!this.arrowBitmap.isRecycled()) {
            this.arrowBitmap.recycle();
        }
        this.arrowBitmap = null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.bounds == null) {
            int size = ViewUtils.getMinScreenDimension(getContext()) / 7;
            // The icon starts at its lowest point, two icon heights above the bottom edge.
            this.iconOffsetY = getHeight() - (size * 2);
            this.bounds = new Rect((getWidth() - size) / 2, this.iconOffsetY, (getWidth() + size) / 2, this.iconOffsetY + size);
            // Text strip across the bottom, one tenth of the width tall and inset a tenth of the
            // width on each side.
            this.textBounds = new Rect(getWidth() / 10, getHeight() - (getWidth() / 10), (getWidth() * 9) / 10, getHeight());
        }
        if (this.arrowBitmap != null && !this.arrowBitmap.isRecycled()) {
            // setFlags replaces all flags: bitmap filtering for the scaled icon, anti-aliasing
            // for the text.
            this.paint.setFlags(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(this.arrowBitmap, null, this.bounds, this.paint);
            this.paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            ViewUtils.drawCenteredText(canvas, this.paint, this.hintText, this.textBounds);
        }
    }
}
