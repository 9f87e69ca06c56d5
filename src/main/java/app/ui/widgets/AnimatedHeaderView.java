/*
 * Runs a header slideshow of eight drawables with two stacked cards that take turns. Each tick
 * loads the next image into the hidden card and slides it in from the right while the visible card
 * slides out to the left. The looping sway animation then moves to the incoming card. A click
 * starts the slideshow through a Handler that reposts the same Runnable, and a dot indicator under
 * the front card follows the current index. The flipped flag and the index are the shared state
 * that flip and the Runnable rely on.
 */
package app.ui.widgets;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.welnotix.launcher.R;

import app.anim.Interpolators;
import app.widget2.DotIndicator;

/**
 * Header hiển thị hình nền có hiệu ứng lật 3D, hỗ trợ chuyển đổi ảnh qua lại bằng animation.
 * Mỗi khi header được click, hiệu ứng lật sẽ chạy với ảnh tiếp theo.
 */
public class AnimatedHeaderView extends RelativeLayout {

    /**
     * True while the back card is the visible one; flip toggles it and uses the old value to
     * choose which card comes in.
     */
    public boolean flipped;
    public final int[] headerImages;
    public final DotIndicator dotIndicator;
    public final CardView cardFront;
    public final CardView cardBack;
    public final ImageView imageFront;
    public final ImageView imageBack;
    public final AnimatorSet frontAnimator;
    public final AnimatorSet backAnimator;
    public final Handler handler;
    /**
     * Position in headerImages of the image last shown; the Runnable advances it before each flip.
     */
    public int index = 0;

    @SuppressLint("ResourceType")
    public AnimatedHeaderView(Context context) {
        super(context);
        headerImages = new int[]{
                R.drawable.im_hearder_other,
                R.drawable.im_hearder_weather,
                R.drawable.im_hearder_calendar,
                R.drawable.im_hearder_clock_calendar,
                R.drawable.im_hearder_photo,
                R.drawable.im_hearder_clock,
                R.drawable.im_hearder_bottom_bar,
                R.drawable.im_header_library,
        };

        cardFront = createCard();
        // The front card needs an id so the indicator can be laid out BELOW it; the back card sits
        // in the same spot, so one anchor serves both.
        cardFront.setId(123);
        cardBack = createCard();
        imageFront = createImageView(cardFront);
        imageBack = createImageView(cardBack);
        // Each card gets its own sway set so one can be paused while the other runs.
        frontAnimator = createRotationAnimator(cardFront);
        backAnimator = createRotationAnimator(cardBack);
        handler = new Handler();
        dotIndicator = new DotIndicator(getContext());
        dotIndicator.setDotDrawables(R.drawable.dot_choose_widget, R.drawable.dot_default_widget);
        // Eight pages, matching the eight entries in headerImages.
        dotIndicator.setPages(0,8);
        // Height is one thirteenth of screen width, so a 1080 px wide screen gives 83 px.
        int indicatorHeight = getResources().getDisplayMetrics().widthPixels / 13;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, indicatorHeight);
        params.addRule(BELOW, cardFront.getId());
        addView(dotIndicator, params);

        setOnClickListener(this::onHeaderClick);
    }

    public final void flip() {
        if (flipped) {
            flipped = false;
            // The incoming card gets its image before it moves, so the new picture is already in
            // place as it slides in.
            imageFront.setImageResource(headerImages[index]);

            // Reset to fully transparent and one screen width to the right, then animate to opaque
            // at x 0 over 600 ms. The outgoing card ends one width to the left, which is why each
            // flip must reset the incoming card's start position.
            cardFront.setAlpha(0f);
            cardFront.setTranslationX(getResources().getDisplayMetrics().widthPixels);
            cardFront.animate()
                    .alpha(1f)
                    .translationX(0f)
                    .setInterpolator(Interpolators.cubicBezierFromDoubles(0.015, 0.445, 0.30, 1))
                    .setDuration(600)
                    .start();

            cardBack.animate()
                    .alpha(0f)
                    .translationX(-getResources().getDisplayMetrics().widthPixels)
                    .setInterpolator(Interpolators.cubicBezierFromDoubles(0.015, 0.445, 0.30, 1))
                    .setDuration(600)
                    .start();


            // A set that was started but is not reported running is resumed where it stopped;
            // otherwise, including after stopSlideshow cancelled it, it starts fresh.
            if(frontAnimator.isStarted() && !frontAnimator.isRunning()){
                frontAnimator.resume();
            }else{
                frontAnimator.start();
            }

            // Pauses the outgoing card's sway so only the visible card moves.
            if(backAnimator.isStarted() && backAnimator.isRunning()){
                backAnimator.pause();
            }
        } else {
            flipped = true;
            imageBack.setImageResource(headerImages[index]);

            cardBack.setAlpha(0f);
            cardBack.setTranslationX(getResources().getDisplayMetrics().widthPixels);
            cardBack.animate()
                    .alpha(1f)
                    .translationX(0f)
                    .setInterpolator(Interpolators.cubicBezierFromDoubles(0.015, 0.445, 0.30, 1))
                    .setDuration(600)
                    .start();

            cardFront.animate()
                    .alpha(0f)
                    .translationX(-getResources().getDisplayMetrics().widthPixels)
                    .setInterpolator(Interpolators.cubicBezierFromDoubles(0.015, 0.445, 0.30, 1))
                    .setDuration(600)
                    .start();


            if(backAnimator.isStarted() && !backAnimator.isRunning()){
                backAnimator.resume();
            }else{
                backAnimator.start();
            }

            if(frontAnimator.isStarted() && frontAnimator.isRunning()){
                frontAnimator.pause();
            }
        }
    }

    /**
     * Tilts the card between -3.6 and 3.6 degrees on X and between -2 and 2 on Y, each taking 5000
     * ms per pass and reversing forever. Both play together, so the card sways slowly in two
     * directions.
     */
    public final AnimatorSet createRotationAnimator(View cardView) {
        ObjectAnimator animX = ObjectAnimator.ofFloat(cardView, "rotationX", -3.6f, 3.6f);
        animX.setDuration(5000);
        animX.setRepeatCount(ValueAnimator.INFINITE);
        animX.setRepeatMode(ValueAnimator.REVERSE);
        animX.setInterpolator(new AccelerateDecelerateInterpolator());

        ObjectAnimator animY = ObjectAnimator.ofFloat(cardView, "rotationY", -2f, 2f);
        animY.setDuration(5000);
        animY.setRepeatCount(ValueAnimator.INFINITE);
        animY.setRepeatMode(ValueAnimator.REVERSE);
        animY.setInterpolator(new AccelerateDecelerateInterpolator());

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animX, animY);
        return set;
    }

    /**
     * The margin is 8.5% of screen width, and the height keeps a 277:600 ratio to the width left
     * between the margins. On a 1080 px screen the margin is 91, the height is (1080 - 182) * 277
     * / 600 = 414, the corner radius is 64.8 and the top margin is 22. Both cards get identical
     * params, so they overlap, and the later-added back card is drawn on top.
     */
    public final CardView createCard() {
        final int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int margin = (int) (8.5f * screenWidth / 100f);

        CardView cardView = new CardView(getContext());
        cardView.setCardBackgroundColor(Color.WHITE);
        cardView.setCardElevation(0f);
        cardView.setRadius(screenWidth * 6f / 100f);
        int cardHeight = (screenWidth - 2 * margin) * 277 / 600;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, cardHeight);
        params.setMargins(margin, margin / 4, margin, 0);

        addView(cardView, params);
        return cardView;
    }

    public final ImageView createImageView(CardView parent) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        parent.addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        return imageView;
    }

    /**
     * Clearing first keeps repeated clicks from queuing extra Runnables; the post runs the first
     * tick right away.
     */
    public void startSlideshow() {
        stopSlideshow();
        handler.post(runnable);
    }

    /**
     * Cancelling both sway sets makes the next flip start them again rather than resume them.
     */
    public void stopSlideshow() {
        handler.removeCallbacks(runnable);
        frontAnimator.cancel();
        backAnimator.cancel();
    }

    /**
     * Each tick advances and wraps the index (7 becomes 8, then 0) and schedules the next tick in
     * 6500 ms before animating. It then flips and moves the indicator. The 6500 ms gap is longer
     * than the 600 ms slide, so slides never overlap. The first tick after a start moves the index
     * from 0 to 1.
     */
    public final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Lặp ảnh
            index++;
            if (index >= headerImages.length) {
                index = 0;
            }

            handler.postDelayed(this, 6500);
            flip(); // gọi animation
            dotIndicator.setPageShowFolder(index);
        }
    };

    private void onHeaderClick(View v) {
        startSlideshow();
    }
}
