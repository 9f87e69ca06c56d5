/*
 * Draws a grid clock bitmap in the host image view and lays four copies of one icon over it, one
 * in each quadrant around a centred 1x1 anchor, each with its own animator. The constructor adds
 * the anchor. bind then adds the base image and the four icons and starts their animators.
 * updateAnimation starts or cancels all four together. bind must run before the other overrides,
 * because it supplies imageView, size and the animators they read, and refreshImage and
 * setItemWidgetClock redraw only the base bitmap.
 */
package clockview;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.clock.ClockRenderer;
import app.theme2.WorldClockTheme;

public class CenteredClockView extends ClockItemView {
    /**
     * Each image has a matching animator, and bind creates all four pairs together; until then
     * they are null.
     */
    public ImageView bottomLeftImage;
    public ObjectAnimator bottomLeftAnimator;
    public ImageView bottomRightImage;
    public ObjectAnimator bottomRightAnimator;
    public ImageView topLeftImage;
    public ObjectAnimator topLeftAnimator;
    public ImageView topRightImage;
    public ObjectAnimator topRightAnimator;

    @SuppressLint({"ResourceType"})
    public CenteredClockView(Context context) {
        super(context);
        // A 1x1 view with id 1212, centred by CENTER_IN_PARENT, is the anchor every
        // quadrant image in bind is positioned against.
        View view = new View(context);
        view.setId(1212);
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(1, 1);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(view, layoutParams);
    }

    @Override
    public void updateAnimation(boolean animate) {
        // imageView is set only by bind, which also creates the four animators, so this check
        // keeps them from being used before they exist. A bind with width 0 also skips.
        if (this.imageView != null && this.size > 0) {
            if (animate) {
                // Only topLeftAnimator is polled because this class always starts and cancels the
                // four together, so one stands for all. A call with true while they run does
                // nothing, so nothing is redrawn or restarted.
                if (!this.topLeftAnimator.isRunning()) {
                    this.imageView.setImageBitmap(ClockRenderer.createGridClockBitmap(getContext(), this.size, this.clock));
                    // This is the same sizing as bind, taken from size: size 410 gives 205 - 20 =
                    // 185 after integer division.
                    Bitmap icon = ClockRenderer.createSecondHandIcon(this.size / 2 - this.size / 20);
                    this.topLeftImage.setImageBitmap(icon);
                    this.topRightImage.setImageBitmap(icon);
                    this.bottomLeftImage.setImageBitmap(icon);
                    this.bottomRightImage.setImageBitmap(icon);
                    this.topLeftAnimator.start();
                    this.topRightAnimator.start();
                    this.bottomLeftAnimator.start();
                    this.bottomRightAnimator.start();
                }
            } else if (this.topLeftAnimator.isRunning()) {
                // This is reached only with animate false while the icons animate, so repeated
                // false calls do nothing.
                this.topLeftAnimator.cancel();
                this.topRightAnimator.cancel();
                this.bottomLeftAnimator.cancel();
                this.bottomRightAnimator.cancel();
            }
        }

    }

    @Override
    public void bind(ImageView imageView, int width, int height){
        super.bind(imageView, width, height);
        // Integer halves and twentieths of size: 400 gives halfSize = 200 and margin = 20, so the
        // icon is 180.
        int halfSize = width / 2;
        int margin = width / 20;
        Bitmap icon = ClockRenderer.createSecondHandIcon(halfSize - margin);
        this.topLeftImage = new ImageView(getContext());
        this.topLeftImage.setImageBitmap(icon);
        // MATCH_PARENT together with the anchor rules stretches each image from the parent's edges
        // to the anchor, so it fills one quadrant less its margins.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Rules ABOVE and START_OF against the anchor place this in the top-left
        // quadrant; the margins sit on the outer edges.
        layoutParams.addRule(RelativeLayout.ABOVE, 1212);
        layoutParams.addRule(RelativeLayout.START_OF, 1212);
        layoutParams.setMargins(margin, margin, 0, 0);
        addView(topLeftImage, layoutParams);

        this.topRightImage = new ImageView(getContext());
        this.topRightImage.setImageBitmap(icon);
        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams1.addRule(RelativeLayout.ABOVE, 1212);
        // END_OF gives the top-right quadrant.
        layoutParams1.addRule(RelativeLayout.END_OF, 1212);
        layoutParams1.setMargins(0, margin, margin, 0);
        addView(topRightImage, layoutParams1);

        this.bottomLeftImage = new ImageView(getContext());
        this.bottomLeftImage.setImageBitmap(icon);
        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // BELOW gives the bottom-left quadrant.
        layoutParams2.addRule(RelativeLayout.BELOW, 1212);
        layoutParams2.addRule(RelativeLayout.START_OF, 1212);
        layoutParams2.setMargins(margin, 0, 0, margin);
        addView(bottomLeftImage, layoutParams2);

        this.bottomRightImage = new ImageView(getContext());
        this.bottomRightImage.setImageBitmap(icon);
        LayoutParams layoutParams3 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams3.addRule(RelativeLayout.BELOW, 1212);
        layoutParams3.addRule(RelativeLayout.END_OF, 1212);
        layoutParams3.setMargins(0, 0, margin, margin);
        addView(bottomRightImage, layoutParams3);

        // The animators are created after their images are added and start at once, so a freshly
        // bound view animates without an updateAnimation call.
        this.topLeftAnimator = ClockRenderer.createRotationAnimator(this.topLeftImage);
        this.topRightAnimator = ClockRenderer.createRotationAnimator(this.topRightImage);
        this.bottomLeftAnimator = ClockRenderer.createRotationAnimator(this.bottomLeftImage);
        this.bottomRightAnimator = ClockRenderer.createRotationAnimator(this.bottomRightImage);
        this.topLeftAnimator.start();
        this.topRightAnimator.start();
        this.bottomLeftAnimator.start();
        this.bottomRightAnimator.start();
    }

    @Override
    public void refreshImage() {
        // This skips before bind, or after a bind with width 0.
        if (this.imageView != null && this.size > 0) {
            this.imageView.setImageBitmap(ClockRenderer.createGridClockBitmap(getContext(), this.size, this.clock));
        }
    }

    @Override
    public void setItemWidgetClock(WorldClockTheme clock) {
        this.clock = clock;
        // A prior bind is required, since imageView is used unguarded. clock is stored first so
        // that later refreshImage and updateAnimation calls draw the same theme.
        this.imageView.setImageBitmap(ClockRenderer.createGridClockBitmap(getContext(), this.size, clock));
    }
}
