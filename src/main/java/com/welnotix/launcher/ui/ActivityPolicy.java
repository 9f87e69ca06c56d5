/*
 * Shows a terms-of-service screen built entirely in code and, once the user accepts, records the
 * acceptance and finishes with RESULT_OK. onCreate sets full-screen system bar flags and installs
 * PolicyLayout, whose sizes are all fractions of the screen width. The OK button fades in a
 * ViewPolicy overlay. The overlay's onAccept callback stores acceptance through PrefsStore and
 * closes the activity, while onCancel fades the overlay out and hides it again. The overlay's
 * visibility is the shared state that decides whether a later tap on OK opens it.
 */
package com.welnotix.launcher.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import androidx.annotation.Nullable;

import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextB;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.ui.custom.ViewPolicy;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PrefsStore;

import app.guild.GradientTextView;

public class ActivityPolicy extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Window window = getWindow();

        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations, so the
        // background image can run under the status and navigation bars.
        window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);


        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            flags = flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }

        // The light status and navigation bar flags request dark icons, which suit the white
        // navigation bar set below. The light navigation flag is only added from O.
        getWindow().getDecorView().setSystemUiVisibility(flags);
        getWindow().setNavigationBarColor(Color.WHITE);

        setContentView(new PolicyLayout(this));

    }

    /**
     * The root view stacks four children: a full-screen background image, a content card aligned
     * to the bottom, a preview image filling the space above the card, and the ViewPolicy overlay.
     * The overlay is added last so it draws above all the others.
     */
    public class PolicyLayout extends RelativeLayout {
        public final ViewPolicy policyView;

        @SuppressLint("ResourceType")
        public PolicyLayout(Context ctx) {
            super(ctx);

            // Every size below scales with the screen width in pixels. For a 1080 px wide screen
            // the title is 79.92 px, margin 21, top 67, TB 43, body text 36.72 px,
            // horizontalMargin 108 and the OK text 50.76 px.
            int width = getResources().getDisplayMetrics().widthPixels;

            ImageView bgIm = new ImageView(ctx);
            bgIm.setScaleType(ImageView.ScaleType.CENTER_CROP);
            bgIm.setImageResource(R.drawable.im_bg_policy);
            addView(bgIm, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            LinearLayout contentView = new LinearLayout(ctx);
            // fixed id so the preview block can be placed above it
            contentView.setId(1212);
            contentView.setOrientation(LinearLayout.VERTICAL);
            contentView.setGravity(Gravity.CENTER_HORIZONTAL);
            contentView.setBackgroundResource(R.drawable.bg_view_content_new);
            LayoutParams contentViewLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // The card sticks to the bottom and wraps its children, so its height comes from the
            // title, text, link and button.
            contentViewLp.addRule(ALIGN_PARENT_BOTTOM);
            addView(contentView, contentViewLp);

            TextView tvTitle = new GradientTextView(ctx);
            tvTitle.setText(R.string.terms_of_service);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 7.4f / 100);
            tvTitle.setSingleLine();
            LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            int margin = width / 50;
            int top = width / 16;
            int TB = width / 25;
            titleLayoutParams.setMargins(margin, top, margin, TB);
            contentView.addView(tvTitle, titleLayoutParams);

            TextView contentTextView = new TextM(ctx);
            contentTextView.setTextColor(Color.parseColor("#333333"));
            contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 3.4f / 100);
            contentTextView.setText(R.string.content_policy_activity);
            contentTextView.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            contentLayoutParams.setMargins(TB, 0, TB, width / 40);
            contentView.addView(contentTextView, contentLayoutParams);

            TextView policy = new TextM(ctx);
            // Tapping the link text opens the privacy policy through openPrivacyPolicy, and the
            // padding enlarges the tap area.
            policy.setOnClickListener(this::openPrivacyPolicy);
            policy.setPadding(margin, margin, margin, margin);
            policy.setTextColor(Color.parseColor("#3E7DD1"));
            policy.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 3.4f / 100);
            policy.setText(R.string.terms_policy);
            policy.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams policyLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int horizontalMargin = width / 10;
            policyLayoutParams.setMargins(TB, margin, TB, horizontalMargin);
            contentView.addView(policy, policyLayoutParams);

            TextView btnDone = new TextB(ctx);
            btnDone.setText(R.string.ok_pre);
            btnDone.setOnClickListener(this::onClick);
            btnDone.setGravity(Gravity.CENTER_HORIZONTAL);
            btnDone.setTextColor(Color.WHITE);
            btnDone.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 4.7f / 100);
            // top is reused here as the button's vertical padding, width / 30, which is 36 px at
            // 1080 px width.
            top = width / 30;
            btnDone.setPadding(0, top, 0, top);
            btnDone.setBackgroundResource(R.drawable.sel_tv_ok_policy);
            LinearLayout.LayoutParams doneLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The stored navigation size is added as pixels to the bottom margin because the
            // layout flags let content draw under the navigation bar. At 1080 px width that is 54
            // px plus the navigation size.
            doneLayoutParams.setMargins(horizontalMargin, 0, horizontalMargin,
                    width / 20 + PrefsStore.getNavigationSize(ctx));
            contentView.addView(btnDone, doneLayoutParams);

            LinearLayout previewLayout = new LinearLayout(ctx);
            previewLayout.setOrientation(LinearLayout.VERTICAL);
            previewLayout.setGravity(Gravity.CENTER);
            LayoutParams previewViewLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // ABOVE anchors the preview to the card's id, so even with MATCH_PARENT height it
            // fills only the space above the card.
            previewViewLp.addRule(ABOVE, contentView.getId());
            addView(previewLayout, previewViewLp);

            ImageView previewImageView = new ImageView(ctx);
            previewImageView.setAdjustViewBounds(true);
            previewImageView.setImageResource(R.drawable.im_preview_policy);
            LinearLayout.LayoutParams previewImageLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // top is width / 30 again, so the preview gets equal 36 px margins at 1080 px width.
            top = width / 30;
            previewImageLayoutParams.setMargins(top, top, top, top);
            previewLayout.addView(previewImageView, previewImageLayoutParams);

            policyView = new ViewPolicy(ctx);
            // The overlay starts hidden and fully transparent so that onClick can fade it in from
            // alpha 0.
            policyView.setVisibility(GONE);
            policyView.setAlpha(0.0f);
            policyView.setPolicyResult(new ViewPolicy.PolicyListener() {
                @Override
                public void onAccept() {
                    // Only this path sets RESULT_OK. Leaving by Back finishes with the default
                    // canceled result.
                    PrefsStore.acceptPolicy(ActivityPolicy.this);
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onCancel() {
                    // The overlay fades out over 300 ms and is set to GONE only at the end, so
                    // during the fade it still counts as visible and onClick ignores taps.
                    getPolicyView(PolicyLayout.this).animate().alpha(0).setDuration(300)
                            .withEndAction(this::hideView).start();
                }

                private void hideView() {
                    getPolicyView(PolicyLayout.this).setVisibility(GONE);
                }
            });
            addView(policyView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }

        /**
         * Opens the overlay only while it is GONE, so repeated taps on OK while it is shown or
         * fading out do nothing. uncheck is called on the overlay before each showing.
         */
        public void onClick(View v) {
            if (policyView.getVisibility() == GONE) {
                policyView.uncheck();
                policyView.setVisibility(VISIBLE);
                policyView.animate().alpha(1.0f).setDuration(300).withEndAction(null).start();

            }
        }

        /**
         * Returns the given layout's overlay; the anonymous listener reaches the field through it.
         */
        public static ViewPolicy getPolicyView(PolicyLayout layout) {
            return layout.policyView;
        }

        private void openPrivacyPolicy(View view) {
            LauncherUtils.openUrl(ActivityPolicy.this,
                    "https://policy.example/privacy-policy.html");
        }
    }
}
