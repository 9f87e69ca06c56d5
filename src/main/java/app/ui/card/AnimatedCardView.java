/*
 * Base card view that expands from a small collapsed box at its top edge to full size, and
 * collapses back. It starts invisible with zero height scale. onLayout fixes the collapsed height
 * scale once the real height is known, and setShow animates between the two states. When the hide
 * animation ends, the view is set to GONE and the ViewHideResult is notified, so setViewHideResult
 * must be called before any hide completes.
 */
package app.ui.card;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.welnotix.launcher.utils.LauncherUtils;

public class AnimatedCardView extends RelativeLayout {

    public final float collapsedScaleX;
    public float collapsedScaleY;
    public ViewHideResult viewHideResult;

    public AnimatedCardView(Context ctx) {
        super(ctx);

        int screenSize = LauncherUtils.getMinScreenDimension(ctx);
        int margin = (int) (((float) screenSize) * 2.6f / 100f);

        setBackground(LauncherUtils.createRoundedRect(Color.BLACK, ((float) screenSize) * 6.5f / 100f));

        // Collapsed width as a fraction of the full width (screen minus both margins). For a 1000
        // px minimum dimension, margin is 26, so the scale is (290 + 174) / 948 ≈ 0.49.
        collapsedScaleX = (29f * screenSize / 100f + 8.7f * screenSize / 100f * 2f) / (((float) screenSize) - (2f * margin));
        // The collapsed height scale is computed once the height is known, in onLayout
        collapsedScaleY = 0f;

        // Pivot at the horizontal centre of the full-width card and at its top edge, so the
        // scaling shrinks toward the top middle.
        setPivotX((((float) screenSize) - ((float) (margin * 2))) / 2);
        setPivotY(0);
        setScaleX(collapsedScaleX);
        setScaleY(collapsedScaleY);
        setAlpha(0f);
    }

    private void onHideFinished() {
        setVisibility(GONE);
        viewHideResult.onHidden();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Zero marks a scale not yet computed, so this runs once. A card 500 px tall on a 1000 px
        // screen gets 87 / 500 = 0.174.
        if (collapsedScaleY == 0f) {
            collapsedScaleY = (((float) LauncherUtils.getMinScreenDimension(getContext())) * 8.7f / 100f) / ((float) getHeight());
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch outside the card starts the hide animation. Returning true consumes every touch,
        // including those inside the card.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            setShow(false);
        }
        return true;
    }

    public void setShow(boolean enabled) {
        if (enabled) {
            setVisibility(VISIBLE);
            animate().scaleY(1f).scaleX(1f).alpha(1f)
                    .setDuration(400).setStartDelay(100)
                    .setInterpolator(new DecelerateInterpolator(2f)).start();
        } else {
            // The hide animation reverses to the stored collapsed scales, then onHideFinished
            // makes the view GONE and reports it.
            animate().scaleY(collapsedScaleY).scaleX(collapsedScaleX).alpha(0f)
                    .setDuration(300).setInterpolator(new LinearInterpolator())
                    .withEndAction(this::onHideFinished).start();
        }
    }

    public void setViewHideResult(ViewHideResult viewHideResult) {
        this.viewHideResult = viewHideResult;
    }

}
