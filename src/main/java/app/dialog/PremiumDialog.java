/*
 * A full-screen prompt offering premium or continuing with ads. The close, premium and ads taps
 * all go through dismissWithAnimation: it plays exit animations and, once the background fade ends
 * and 50 ms pass, it cancels the dialog and reports the choice held in result. Closing with the X
 * leaves result at 0, so no callback fires. The dialog cannot be cancelled, so the back key cannot
 * skip the choice.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.LauncherUtils;

public class PremiumDialog extends Dialog {
    public View bgView;
    // 1 = continue with ads, 2 = go premium
    public int result = 0;
    public final ResultListener callback;
    public final int adsCount;
    public View runView;

    public PremiumDialog(@NonNull Context context, int adsCount, ResultListener callback) {
        super(context, R.style.ThemeLight);
        this.callback = callback;
        this.adsCount = adsCount;
        // Feature 1 is Window.FEATURE_NO_TITLE, which removes the title bar.
        requestWindowFeature(1);
        // A transparent window background leaves the dimming to the layout's own v_bg view, which
        // is faded in and out.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x0));
        setCancelable(false);
    }

    private void onCloseClick(View v) {
        dismissWithAnimation();
    }

    private void onPolicyClick(View v) {
        LauncherUtils.openUrl(getContext(), "https://policy.example/privacy-policy.html");
    }

    private void onPremiumClick(View v) {
        result = 2;
        dismissWithAnimation();
    }

    private void onAdsClick(View v) {
        result = 1;
        dismissWithAnimation();
    }

    /**
     * Uses bgView and runView, which are found in onCreate, so it must not be called before the
     * dialog has been created.
     */
    public final void dismissWithAnimation() {
        LauncherUtils.animateViewWithResource(runView, R.anim.hide_dialog, true);
        Animation boutGo = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
        boutGo.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bgView.setVisibility(View.GONE);
                // Waits until the fade has finished, then cancels first and notifies second, so
                // the listener acts after the dialog is gone.
                new Handler().postDelayed(() -> {
                    cancel();
                    // Result 0 (the close button) reaches neither callback.
                    if (result == 1) {
                        callback.onContinueAds();
                    } else if (result == 2) {
                        callback.onPremium();
                    }
                }, 50);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        bgView.startAnimation(boutGo);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_go_premium);

        bgView = findViewById(R.id.v_bg);
        runView = findViewById(R.id.v_run);
        // The panel and the background play their entry animations when the dialog is created.
        LauncherUtils.animateViewWithResource(runView, R.anim.show_dialog, false);
        LauncherUtils.animateViewWithResource(bgView, R.anim.fade_in, false);
        findViewById(R.id.tv_policy).setOnClickListener(this::onPolicyClick);
        findViewById(R.id.im_close).setOnClickListener(this::onCloseClick);
        findViewById(R.id.im_premium).setOnClickListener(this::onPremiumClick);
        TextView tvAds = findViewById(R.id.tv_ads);
        String adsTitle = getContext().getString(R.string.continue_to_watch_ads_1_3);
        // The counter always has 3 as its denominator; for example, adsCount 2 gives "(2/3)" after
        // the string resource.
        adsTitle += " (" + adsCount + "/" + 3 + ")";
        tvAds.setText(adsTitle);
        tvAds.setOnClickListener(this::onAdsClick);
    }


    public interface ResultListener {
        void onPremium();

        void onContinueAds();
    }
}
