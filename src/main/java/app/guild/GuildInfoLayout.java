/*
 * Builds the vertical, centred text column of the onboarding panel: an app title, a step label, an
 * underlined privacy-policy link and a dot indicator. setSteep drives each step change by moving
 * the indicator, storing the step and fading the label out. Its end action, animateLabelIn, then
 * sets the label text for the stored step through updateLabel and fades the label back in. All
 * sizes scale with the screen width.
 */
package app.guild;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PrefsStore;

import app.widget2.DotIndicator;

public class GuildInfoLayout extends LinearLayout {

    public final GradientTextView wallpapersView;
    public final DotIndicator dotIndicator;
    public int step;

    public GuildInfoLayout(Context context) {
        super(context);

        final int width = getResources().getDisplayMetrics().widthPixels;
        // Bottom padding clears the navigation size plus 17% of the width, e.g. 183 px extra on a
        // 1080 px wide screen.
        setPadding(width / 50, 0, width / 50,
                PrefsStore.getNavigationSize(context) + 17 * width / 100);
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);

        final TextView titleTv = new GradientTextView(context);
        titleTv.setText(R.string.app_name);
        // Text size is 7.5% of the screen width in pixels, e.g. 81 px at 1080 px wide.
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 7.5f * width / 100f);
        addView(titleTv, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        wallpapersView = new GradientTextView(context);
        wallpapersView.setText(com.welnotix.launcher.R.string.wallpapers);
        wallpapersView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 7.5f * width / 100f);
        addView(wallpapersView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        final TextView privacyPolicyView = new TextM(context);
        privacyPolicyView.setOnClickListener(this::openPrivacyPolicy);
        final Spannable text = new SpannableString(getContext().getString(com.welnotix.launcher.R.string.guild_policy));
        // Underlines the whole policy string so it reads as a link; tapping it opens the policy
        // page.
        text.setSpan(new UnderlineSpan(), 0, text.length(), 0);
        privacyPolicyView.setText(text);
        privacyPolicyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.5f * width / 100f);
        privacyPolicyView.setPadding(0, width / 30, 0, width / 30);
        privacyPolicyView.setTextColor(Color.parseColor("#333333"));
        addView(privacyPolicyView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // add dot indicator
        dotIndicator = new DotIndicator(context);
        dotIndicator.setDotDrawables(com.welnotix.launcher.R.drawable.dot_choose_guild, com.welnotix.launcher.R.drawable.dot_default_guild);
        dotIndicator.setPages(0, 4);
        addView(dotIndicator, LayoutParams.MATCH_PARENT, width / 20);
    }

    /**
     * Runs as the fade-out's end action, so the new text is swapped in while the label is
     * invisible.
     */
    private void animateLabelIn() {
        updateLabel();
        wallpapersView.animate()
                .setDuration(350)
                .translationY(0)
                .alpha(1)
                .withEndAction(null)
                .start();
    }

    public final void updateLabel() {
        // Steps 1 to 4 each pick a label; any other step leaves the current text in place.
        switch (step) {
            case 1:
                wallpapersView.setText(com.welnotix.launcher.R.string.wallpapers);
                break;

            case 2:
                wallpapersView.setText(com.welnotix.launcher.R.string.advanced_features);
                break;

            case 3:
                wallpapersView.setText(com.welnotix.launcher.R.string.icon_changer);
                break;

            case 4:
                wallpapersView.setText(com.welnotix.launcher.R.string.set_as_default);
                break;

            default:
                break;
        }
    }

    public void setSteep(int step) {
        // Step minus one is passed, so step 1 maps to 0.
        dotIndicator.setPageShowFolder(step - 1);
        this.step = step;
        // Slides the label 50 px down while fading it out over 350 ms; only then does
        // animateLabelIn change the text.
        wallpapersView.animate()
                .setDuration(350)
                .translationY(50)
                .alpha(0)
                .withEndAction(this::animateLabelIn)
                .start();
    }

    public final void openPrivacyPolicy(View view) {
        String url = "https://apps.example/privacy-policy.html";
        LauncherUtils.openUrl(getContext(), url);
    }
}
