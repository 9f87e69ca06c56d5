/*
 * Shows a swipe-up hint at the bottom of the screen: a small bar that bobs upward and a text that
 * rises and fades in and out. The hint repeats in a timed loop while the screen is on. The state
 * field is 0 before any call, 1 while the loop runs and 2 once hidden, and setScreen switches
 * between these. hintRunnable on the handler starts both animator sets, and showAnim's end
 * listener posts the runnable again, which keeps the loop going.
 */
package app.notification;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import app.anim.Interpolators;

import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.LauncherUtils;

public class SwipeUnlockView extends RelativeLayout {
    public final View bar;
    public final TextM hintText;
    public int state = 0;
    public boolean screenOn;

    public final AnimatorSet hideAnim, showAnim;
    public final Runnable hintRunnable = new Runnable() {
        @Override
        public void run() {
            // This guard ends the loop once the hint is hidden or the screen is off, even if a
            // post is still pending.
            if (state == 1 && screenOn) {
                showAnim.start();
                hideAnim.start();
            }
        }
    };
    public final Handler handler;

    public SwipeUnlockView(Context context) {
        super(context);
        // The handler is bound to the looper of the thread that builds the view.
        this.handler = new Handler();
        int smallDimen = LauncherUtils.getMinScreenDimension(context);

        bar = new View(context);
        bar.setBackgroundResource(R.drawable.bg_v_open);
        // At 1080 px the bar is 385 by 14 px and sits 23 px above the bottom; the text sits 43 px
        // up.
        LayoutParams lp = new LayoutParams((int) (smallDimen * 35.7f / 100),
                (int) (smallDimen * 1.3f / 100));
        lp.addRule(CENTER_HORIZONTAL);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.setMargins(0, 0, 0, (int) (smallDimen * 2.2f / 100));
        addView(bar, lp);

        hintText = new TextM(context);
        hintText.setText(R.string.swipe_up_to_unlock);
        hintText.setTextColor(Color.WHITE);
        hintText.setAlpha(0f);
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.4f * smallDimen / 100);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_HORIZONTAL);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.setMargins(0, 0, 0, smallDimen / 25);
        addView(hintText, lp);

        // At 1080 px the bar rises 32 px over 1100 ms, then the second animator returns it to 0
        // over 1000 ms, starting as the rise ends.
        ObjectAnimator slideUpY = ObjectAnimator.ofFloat(bar, View.TRANSLATION_Y, 0, -smallDimen * 3 / 100);
        slideUpY.setDuration(1100);
        slideUpY.setInterpolator(Interpolators.cubicBezierFromDoubles(0.085, 0.360, 0.145, 0.995));
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(bar, View.TRANSLATION_Y, -smallDimen * 3 / 100, 0);
        fadeOut.setDuration(1000);
        fadeOut.setStartDelay(1100);
        fadeOut.setInterpolator(new LinearInterpolator());

        showAnim = new AnimatorSet();
        showAnim.playTogether(slideUpY, fadeOut);
        showAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // One 2100 ms cycle plus this 1700 ms pause repeats the hint about every 3.8 s.
                handler.postDelayed(hintRunnable, 1700);
            }
        });

        // At 1080 px the text rises 54 px while fading in over 900 ms, then fades out over 1000 ms
        // after a 1100 ms delay; each run starts again from 0.
        slideUpY = ObjectAnimator.ofFloat(hintText, View.TRANSLATION_Y, 0, -smallDimen * 5 / 100);
        slideUpY.setDuration(1100);
        slideUpY.setInterpolator(Interpolators.cubicBezierFromDoubles(0.085, 0.360, 0.145, 0.995));
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(hintText, View.ALPHA, 0, 1f);
        fadeIn.setDuration(900);
        fadeIn.setInterpolator(Interpolators.cubicBezierFromDoubles(0.085, 0.360, 0.145, 0.995));
        fadeOut = ObjectAnimator.ofFloat(hintText, View.ALPHA, 1f, 0f);
        fadeOut.setDuration(1000);
        fadeOut.setStartDelay(1100);
        fadeOut.setInterpolator(new LinearInterpolator());

        hideAnim = new AnimatorSet();
        hideAnim.playTogether(slideUpY, fadeIn, fadeOut);
    }

    public void hideHint() {
        if (state == 2)
            return;

        state = 2;
        // Cancelling a running AnimatorSet still calls onAnimationEnd, which posts the runnable
        // again.
        if (showAnim.isRunning())
            showAnim.cancel();
        if (hideAnim.isRunning())
            hideAnim.cancel();

        // This comes after the cancels so it also drops the post made by that end listener, not
        // only an earlier one.
        handler.removeCallbacks(hintRunnable);

        // withEndAction(null) clears any end action left on the bar's ViewPropertyAnimator.
        bar.animate().translationY(0).setDuration(300).withEndAction(null).start();
        hintText.animate().translationY(0).alpha(0)
                .setDuration(300).start();
    }

    public void showHint() {
        if (state == 1)
            return;

        state = 1;
        // The first cycle starts after the same 1700 ms pause. A repeat call while already showing
        // returns early, so posts never double up.
        handler.postDelayed(hintRunnable, 1700);
    }

    public void setScreen(boolean on) {
        screenOn = on;
        if (on) {
            showHint();
        } else hideHint();
    }
}
