/*
 * Draws a world-clocks bitmap, sized by both width and height, in the host image view and lays
 * four equal icons over it in one horizontal row, each with its own animator. bind computes the
 * icon size and margin as percentages of width, chains the icons through view ids so each sits
 * after the previous one, and starts all four animators. updateAnimation redraws and restarts
 * them, or cancels them, as a group. The other overrides redraw only the base bitmap. bind must
 * run first, since it supplies imageView, size, height and the animators.
 */
package clockview;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.clock.ClockRenderer;
import app.theme2.WorldClockTheme;

public class ChainedClockView extends ClockItemView {
    public ImageView bottomLeftImage;
    public ObjectAnimator bottomLeftAnimator;
    public ImageView bottomRightImage;
    public ObjectAnimator bottomRightAnimator;
    public ImageView topLeftImage;
    public ObjectAnimator topLeftAnimator;
    public ImageView topRightImage;
    public ObjectAnimator topRightAnimator;

    public ChainedClockView(Context context) {
        super(context);
    }

    @Override
    public void updateAnimation(boolean animate) {
        // The imageView check also guarantees that the animators exist, since bind sets both.
        // topLeftAnimator alone is polled because this class starts and cancels the four together.
        if (this.imageView != null && this.size > 0) {
            if (animate) {
                if (!this.topLeftAnimator.isRunning()) {
                    this.imageView.setImageBitmap(ClockRenderer.createWorldClocksBitmap(getContext(), this.size, this.height, this.clock));
                    // This uses the same 23.6 percent of width as bind, so a restarted icon keeps
                    // its original size.
                    Bitmap icon = ClockRenderer.createSecondHandIcon((int) ((((float) this.size) * 23.6f) / 100.0f));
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
                this.topLeftAnimator.cancel();
                this.topRightAnimator.cancel();
                this.bottomLeftAnimator.cancel();
                this.bottomRightAnimator.cancel();
            }
        }
    }

    @Override
    @SuppressLint({"ResourceType"})
    public void bind(ImageView imageView, int width, int height){
        super.bind(imageView, width, height);
        // Both values are percentages of width, truncated by the int cast. Width 1000 gives
        // iconSize 236 and margin 28, so the row runs from 28 to 28 + 4 x 236 = 972 and ends 28
        // short of the far edge.
        int iconSize = (int) ((((float) width) * 23.6f) / 100.0f);
        int margin = (int) ((((float) width) * 2.8f) / 100.0f);
        Bitmap icon = ClockRenderer.createSecondHandIcon(iconSize);

        this.topLeftImage = new ImageView(getContext());
        // Ids 123 to 125 let the next icon in the row anchor to this one with END_OF. The last
        // icon gets no id because nothing refers to it.
        this.topLeftImage.setId(123);
        this.topLeftImage.setImageBitmap(icon);
        LayoutParams layoutParams = new LayoutParams(iconSize, iconSize);
        // Only the first icon has margins. The others follow it, so the whole row is offset by
        // margin from the top and start.
        layoutParams.setMargins(margin, margin, 0, 0);
        addView(this.topLeftImage, layoutParams);


        this.topRightImage = new ImageView(getContext());
        this.topRightImage.setId(124);
        this.topRightImage.setImageBitmap(icon);
        LayoutParams layoutParams1 = new LayoutParams(iconSize, iconSize);
        // Rule ALIGN_TOP keeps every icon level with the first, and rule END_OF places
        // each one after the previous.
        layoutParams1.addRule(RelativeLayout.ALIGN_TOP, this.topLeftImage.getId());
        layoutParams1.addRule(RelativeLayout.END_OF, this.topLeftImage.getId());
        addView(this.topRightImage, layoutParams1);


        this.bottomLeftImage = new ImageView(getContext());
        this.bottomLeftImage.setId(125);
        this.bottomLeftImage.setImageBitmap(icon);
        LayoutParams layoutParams2 = new LayoutParams(iconSize, iconSize);
        layoutParams2.addRule(RelativeLayout.ALIGN_TOP, this.topLeftImage.getId());
        layoutParams2.addRule(RelativeLayout.END_OF, this.topRightImage.getId());
        addView(this.bottomLeftImage, layoutParams2);


        this.bottomRightImage = new ImageView(getContext());
        this.bottomRightImage.setImageBitmap(icon);
        LayoutParams layoutParams3 = new LayoutParams(iconSize, iconSize);
        layoutParams3.addRule(RelativeLayout.ALIGN_TOP, this.topLeftImage.getId());
        layoutParams3.addRule(RelativeLayout.END_OF, this.bottomLeftImage.getId());
        addView(this.bottomRightImage, layoutParams3);


        // The animators are made after all four images are added and start at once, so the row
        // animates straight after bind.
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
        if (this.imageView != null && this.size > 0) {
            // height is passed along with size, so both bind arguments shape this bitmap.
            this.imageView.setImageBitmap(ClockRenderer.createWorldClocksBitmap(getContext(), this.size, this.height, this.clock));
        }
    }

    @Override
    public void setItemWidgetClock(WorldClockTheme clock) {
        this.clock = clock;
        // A prior bind is required, since imageView is used without a check.
        this.imageView.setImageBitmap(ClockRenderer.createWorldClocksBitmap(getContext(), this.size, this.height, clock));
    }
}
