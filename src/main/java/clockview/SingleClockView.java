/*
 * Shows one clock bitmap for the theme's first time zone, with a single full-size icon image above
 * it that is driven by one animator created in the constructor. bind draws the icon and starts the
 * animator. updateAnimation restarts or cancels it and redraws both bitmaps on a restart.
 */
package clockview;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;

import app.clock.ClockRenderer;
import app.theme2.WorldClockTheme;

public class SingleClockView extends ClockItemView {
    public final ObjectAnimator pulseAnimator;
    public final ImageView pulseImage;

    @SuppressLint({"WrongConstant"})
    public SingleClockView(Context context) {
        super(context);
        this.pulseImage = new ImageView(context);
        // This is added before bind, but bind inserts the base image at index 0, so this icon
        // still draws on top.
        addView(this.pulseImage,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        this.pulseAnimator = ClockRenderer.createRotationAnimator(this.pulseImage);
    }

    @Override
    public void updateAnimation(boolean animate) {
        if (this.imageView != null && this.size > 0) {
            if (animate) {
                if (!this.pulseAnimator.isRunning()) {
                    // This reads clock, so setItemWidgetClock must have run first. The third
                    // argument scales with size: size 1000 gives about 141.0.
                    this.imageView.setImageBitmap(ClockRenderer.createClockBitmap(getContext(), this.size, this.size * 100 / 709.2f, true, true, true, this.clock.getFirstTimeZone(), false));
                    this.pulseImage.setImageBitmap(ClockRenderer.createSecondHandIcon(this.size));
                    this.pulseAnimator.start();
                }
            } else if (this.pulseAnimator.isRunning()) {
                this.pulseAnimator.cancel();
            }
        }

    }

    @Override
    public void bind(ImageView imageView, int width, int height){
        super.bind(imageView, width, height);
        this.pulseImage.setImageBitmap(ClockRenderer.createSecondHandIcon(width));
        this.pulseAnimator.start();
    }

    @Override
    public void refreshImage() {
        if (this.imageView != null && this.size > 0) {
            this.imageView.setImageBitmap(ClockRenderer.createClockBitmap(getContext(), this.size, this.size * 100 / 709.2f, true, true, true, this.clock.getFirstTimeZone(), false));
        }
    }

    @Override
    public void setItemWidgetClock(WorldClockTheme clock) {
        super.setItemWidgetClock(clock);
        // super stores the theme and then this redraws. A prior bind is required for imageView.
        this.imageView.setImageBitmap(ClockRenderer.createClockBitmap(getContext(), this.size, this.size * 100 / 709.2f, true, true, true, clock.getFirstTimeZone(), false));
    }
}
