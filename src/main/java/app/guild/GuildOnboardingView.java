/*
 * Hosts the five-page onboarding screen, with page counting from 0 (the title page) to 4. Swipes
 * and the next button both call changePage, which moves page by one and animates shared state: the
 * background cross-fade, the title panel, the sliding content panel and the guide image. It then
 * passes the page to the content panel as its step. On page 4 next reads done and, like skip,
 * hands control to the hosting activity's proceedWhenReady. The context must be an ActivityGuild,
 * because the constructor casts it.
 */
package app.guild;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextB;
import com.welnotix.launcher.ui.guild.ActivityGuild;
import com.welnotix.launcher.utils.PrefsStore;

import app.folder.FolderSwipeListener;

public class GuildOnboardingView extends RelativeLayout {

    public final TextB nextButton;
    public final ImageView guideImage;
    public final ActivityGuild activity;
    public final TransitionDrawable backgroundTransition;
    public final GuildInfoLayout contentPanel;
    /**
     * Height of the content panel, and also the distance it is pushed down while hidden.
     */
    public final int contentOffset;
    public final TitleLayout titleLayout;
    public int page;

    @SuppressLint("UseCompatLoadingForDrawables")
    public GuildOnboardingView(Context context) {
        super(context);
        activity = (ActivityGuild) context;
        final int width = getResources().getDisplayMetrics().widthPixels;

        // Two-layer drawable, cross-faded forward on entering page 1 and reversed on returning to
        // page 0.
        backgroundTransition = new TransitionDrawable(new Drawable[]{
                getResources().getDrawable(R.drawable.im_bg_guild),
                getResources().getDrawable(R.drawable.im_bg_policy)
        });

        final ImageView backgroundImage = new ImageView(context);
        backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        backgroundImage.setImageDrawable(backgroundTransition);
        addView(backgroundImage, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        titleLayout = new TitleLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, width);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(titleLayout, lp);

        // swipe gesture
        final View fullInfoLayout = new View(context);
        // Swiping right advances and swiping left goes back, each bounded to pages 0 to 4.
        fullInfoLayout.setOnTouchListener(new FolderSwipeListener(context, new FolderSwipeListener.SwipeCallback() {
            @Override
            public void onSwipeRight() {
                if (page < 4) {
                    changePage(1);
                }
            }

            @Override
            public void onSwipeLeft() {
                if (page > 0) {
                    changePage(-1);
                }
            }

            @Override
            public void onSwipeStart() {
            }

            @Override
            public void onSwipeEnd() {
            }

            @Override
            public void onDrag(float v) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onClick() {
            }
        }));
        // Added after the background and title, so it sits above them, and before the guide image,
        // panel and buttons, which are laid over it.
        addView(fullInfoLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // guide img at middle
        guideImage = new ImageView(context);
        guideImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Starts hidden and 90 px low; changePage animates it in on reaching page 1.
        guideImage.setAlpha(0f);
        guideImage.setTranslationY(90);
        LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Top margin is a fifth of the width and bottom margin half of it, e.g. 216 and 540 px at
        // 1080 px wide.
        lp2.setMargins(0, width / 5, 0, width * 50 / 100);
        addView(guideImage, lp2);

        // Page 1's image is loaded now, so it is already in place when the first forward step
        // fades it in without reloading.
        Glide.with(getContext())
                .load("file:///android_asset/guild/im_guild_1.png")
                .into(guideImage);

        // content panel
        contentOffset = 5 * width / 6;
        contentPanel = new GuildInfoLayout(context);
        contentPanel.setBackgroundResource(R.drawable.bg_view_content_new);
        // With contentOffset at 5/6 of the width (900 px at 1080) and the panel equally tall, this
        // translation keeps it fully below the bottom edge until page 1.
        contentPanel.setTranslationY(contentOffset);
        LayoutParams lpc = new LayoutParams(LayoutParams.MATCH_PARENT, contentOffset);
        lpc.addRule(ALIGN_PARENT_BOTTOM);
        addView(contentPanel, lpc);

        // button
        final int size = PrefsStore.getNavigationSize(context);

        final TextB skipView = new TextB(context);
        skipView.setOnClickListener(this::onSkipClicked);
        skipView.setBackgroundResource(R.drawable.sel_tv_skip);
        skipView.setGravity(Gravity.CENTER);
        skipView.setText(R.string.skip);
        skipView.setTextColor(Color.parseColor("#76829F"));
        skipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 4.4f / 100f);

        // Buttons are a third of the width by 13% of it (360 by 140 px at 1080), raised above the
        // navigation size by a 25th of the width.
        LayoutParams lp3 = new LayoutParams(width / 3, 13 * width / 100);
        lp3.addRule(ALIGN_PARENT_BOTTOM);
        lp3.setMargins(0, 0, 0, size + width / 25);
        addView(skipView, lp3);

        nextButton = new TextB(context);
        nextButton.setOnClickListener(this::onNextClicked);
        nextButton.setBackgroundResource(R.drawable.sel_tv_next);
        nextButton.setGravity(Gravity.CENTER);
        nextButton.setText(R.string.next);
        nextButton.setTextColor(Color.WHITE);
        nextButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 4.4f / 100f);

        LayoutParams lp5 = new LayoutParams(width / 3, 13 * width / 100);
        lp5.addRule(ALIGN_PARENT_BOTTOM);
        lp5.addRule(ALIGN_PARENT_END);
        lp5.setMargins(0, 0, 0, size + width / 25);
        addView(nextButton, lp5);
    }

    private void showGuideImage() {
        updateGuideImage();
        guideImage.animate()
                .setDuration(350)
                .translationY(0)
                .alpha(1)
                .withEndAction(null)
                .start();
    }

    public final void onNextClicked(View view) {
        // On the last page next finishes the flow exactly as skip does.
        if (page == 4) {
            onSkipClicked(view);
            return;
        }
        changePage(1);
    }

    public final void updateGuideImage() {
        // Only pages 1 to 4 load an image; page 0 keeps whatever is shown, and it stays hidden
        // there.
        switch (page) {
            case 1:
                Glide.with(getContext())
                        .load("file:///android_asset/guild/im_guild_1.png")
                        .into(guideImage);
                break;

            case 2:
                Glide.with(getContext())
                        .load("file:///android_asset/guild/im_guild_2.png")
                        .into(guideImage);
                break;

            case 3:
                Glide.with(getContext())
                        .load("file:///android_asset/guild/im_guild_31.png")
                        .into(guideImage);
                break;

            case 4:
                Glide.with(getContext())
                        .load("file:///android_asset/guild/im_guild_4.png")
                        .into(guideImage);
                break;

            default:
                break;
        }
    }

    public final void changePage(int dir) {
        page += dir;
        // Returning to page 0 undoes the page-1 entry: the background is reversed, the title fades
        // in, the panel slides back down by contentOffset and the guide image is hidden. The
        // button text and the panel step are not touched.
        if (page == 0) {
            backgroundTransition.reverseTransition(300);
            titleLayout.animate().alpha(1).setDuration(300).start();
            contentPanel.animate().translationY(contentOffset).setDuration(300).start();
            guideImage.animate()
                    .setDuration(300)
                    .translationY(90)
                    .alpha(0)
                    .withEndAction(null)
                    .start();
        } else {
            // Only a forward step onto page 1 runs the entry animation. Every other move,
            // including back from 2 to 1, fades the guide out and lets showGuideImage load and
            // reveal the new page's image.
            if (page == 1 && dir > 0) {
                backgroundTransition.startTransition(300);
                titleLayout.animate().alpha(0).setDuration(300).start();
                contentPanel.animate().translationY(0).setDuration(300).start();
                guideImage.animate()
                        .setDuration(300)
                        .translationY(0)
                        .alpha(1)
                        .withEndAction(null)
                        .start();
            } else {
                guideImage.animate()
                        .setDuration(350)
                        .translationY(90)
                        .alpha(0)
                        .withEndAction(this::showGuideImage)
                        .start();
            }

            if (page == 4) {
                nextButton.setText(R.string.done);
            } else {
                nextButton.setText(R.string.next);
            }
            // Page numbers 1 to 4 match the panel's steps, so the label and dots follow the page.
            contentPanel.setSteep(page);
        }
    }

    public final void onSkipClicked(View view) {
        activity.proceedWhenReady();
    }
}
