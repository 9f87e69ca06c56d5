/*
 * Builds, entirely in code, a card that shows a theme thumbnail while an ad loads and later offers
 * a watch-ad button. onCreate lays out the title, the image and a button row that holds Cancel, a
 * progress bar and a hidden reward button. updateTitle is called later from outside; it swaps the
 * progress bar for the reward button and replaces the title with the theme's name. Both buttons go
 * through handleCancel or handleWatchAd, which close the dialog and report to the shared
 * AgreeCallback.
 */
package app.dialog;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.model.ThemeInfo;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.LauncherUtils2;
import com.welnotix.launcher.custom.TextB;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.LauncherUtils;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class AdLoadingDialog extends ImmersiveDialog {
    /**
     * Supplies the thumbnail file name for the image request and the name that updateTitle shows.
     */
    public final ThemeInfo theme;
    /**
     * Receives onCancel from the Cancel text and onAgree from the reward button.
     */
    public final AgreeCallback callback;

    /**
     * These views are created in onCreate and are null before it; updateTitle treats a non-null
     * messageText as the sign that the layout exists.
     */
    public TextB          messageText;
    public ProgressBar    progressBar;
    public LinearLayout   rewardLayout;

    public AdLoadingDialog(@NonNull Context context, ThemeInfo theme, AgreeCallback callback) {
        super(context);
        setCancelable(false);
        this.theme    = theme;
        this.callback = callback;
    }

    /**
     * Cuts the theme name at its first underscore, so "Ocean_v2" becomes "Ocean". The name must
     * contain an underscore, because indexOf returns -1 otherwise and substring(0, -1) throws. It
     * then hides the spinner and reveals the reward button, and the row's LayoutTransition
     * animates the swap.
     */
    public void updateTitle() {
        // A call made before onCreate has built the views does nothing.
        if (messageText == null) return;
        messageText.setText(theme.getName().substring(0, theme.getName().indexOf("_")));
        progressBar.setVisibility(View.GONE);
        rewardLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All sizes scale with screen width. On a 1080 px screen the text is 4.3 * 1080 / 100 =
        // 46.44 px and the margin unit is 1080 / 25 = 43 px.
        int     screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int     colorAccent = Color.parseColor("#3478f6");
        float   textSizeSp  = 4.3f * screenWidth / 100;
        int     divider     = screenWidth / 25;
        String  bgColor     = "#eaffffff";

        LinearLayout root   = new LinearLayout(getContext());
        root.setGravity(Gravity.CENTER);

        LinearLayout card   = new LinearLayout(getContext());
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);

        // The card takes 72% of the screen width (777 px at 1080) and wraps its height, and the
        // centred root keeps it in the middle.
        root.addView(card, screenWidth * 72 / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(root);

        // The window is made transparent in ImmersiveDialog, so only this rounded translucent card
        // is visible.
        card.setBackground(LauncherUtils.createScreenRoundedDrawable(getContext(), Color.parseColor(bgColor)));

        // Title
        messageText = new TextB(getContext());
        messageText.setTextColor(Color.BLACK);
        // The size is given in pixels, not sp, so the user's font-scale setting does not change
        // it.
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeSp);
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLp.setMargins(divider, divider, divider, divider / 6);
        card.addView(messageText, titleLp);
        // This placeholder stays while the ad loads, until updateTitle replaces it with the theme
        // name.
        messageText.setText(R.string.load_ads);
        messageText.setSingleLine();

        // Thumbnail
        ImageView imageView = new ImageView(getContext());
        imageView.setAdjustViewBounds(true);
        LinearLayout.LayoutParams imageLp = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageLp.setMargins(divider, divider, divider, divider);
        card.addView(imageView, imageLp);

        // Decodes the thumbnail at a quarter of the screen width with a 339:482 aspect. At 1080 px
        // that is 270 by 270 * 482 / 339 = 383 px, using integer division. Corners are rounded at
        // 270 / 20 = 13 px after the centre crop.
        RequestOptions opts = new RequestOptions()
        .override(
            screenWidth / 4,
         screenWidth / 4 * 482 / 339)
        .transform(
            new CenterCrop(),
            new RoundedCorners(screenWidth / 4 / 20));

        // The image address is the server URL, then a fixed folder, then the theme's thumbnail
        // name. The placeholder drawable shows until Glide delivers the image.
        Glide.with(getContext())
           .load(LauncherUtils2.getServerUrl() + "/themese/thumbnail/" + theme.getThumb())
           .apply(opts)
           .placeholder(R.drawable.im_tran)
           .into(imageView);

        // Button row
        LinearLayout buttonLayout = new LinearLayout(getContext());
        // Animates the row when updateTitle hides the progress bar and shows the reward button.
        buttonLayout.setLayoutTransition(new LayoutTransition());
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams btnRowLp = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, screenWidth * 11 / 100);
        btnRowLp.setMargins(divider, 0, divider, divider);
        card.addView(buttonLayout, btnRowLp);

        // Cancel
        TextView textCancel = new TextM(getContext());
        textCancel.setTextColor(colorAccent);
        textCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeSp);
        textCancel.setText(R.string.cancel);
        textCancel.setOnClickListener(this::onCancelClick);
        textCancel.setGravity(Gravity.CENTER_VERTICAL);
        buttonLayout.addView(textCancel, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Progress bar
        progressBar = new ProgressBar(getContext());
        // The spinner sits beside Cancel, 2 * 43 = 86 px tall at 1080, until updateTitle sets it
        // to GONE.
        buttonLayout.addView(progressBar, ViewGroup.LayoutParams.MATCH_PARENT, divider * 2);

        // Watch-ad button
        int iconSize = screenWidth * 6 / 100;
        rewardLayout = new LinearLayout(getContext());
        // Only updateTitle makes this button visible.
        rewardLayout.setVisibility(View.GONE);
        rewardLayout.setOrientation(LinearLayout.HORIZONTAL);
        rewardLayout.setGravity(Gravity.CENTER);
        rewardLayout.setPadding(divider, 0, divider, 0);
        rewardLayout.setBackgroundResource(R.drawable.sel_tv_status_theme);
        // Zero width with weight 1 makes the reward button fill whatever width Cancel leaves in
        // the row.
        LinearLayout.LayoutParams btnAdLp = new LinearLayout.LayoutParams(
            0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        btnAdLp.setMargins(divider, 0, 0, 0);
        buttonLayout.addView(rewardLayout, btnAdLp);

        ImageView adIcon = new ImageView(getContext());
        adIcon.setImageResource(R.drawable.ic_video_ads);
        rewardLayout.addView(adIcon, iconSize, iconSize);

        TextView adLabel = new TextB(getContext());
        adLabel.setText(R.string.free_theme);
        adLabel.setTextColor(Color.WHITE);
        adLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.4f * screenWidth / 100);
        adLabel.setPadding(divider / 2, 0, 0, 0);
        rewardLayout.addView(adLabel, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rewardLayout.setOnClickListener(this::onWatchAdClick);
    }

    /**
     * Reports onCancel first and then closes, so the callback runs while the dialog is still
     * showing.
     */
    public final void handleCancel() {
        callback.onCancel();
        cancel();
    }

    /**
     * Closes first and then reports onAgree, so the dialog is already cancelled when the callback
     * starts.
     */
    public final void handleWatchAd() {
        cancel();
        callback.onAgree();
    }

    /* ── onClick handler methods ──────────────────────────────────────────── */
    private void onCancelClick(View v) { handleCancel(); }
    private void onWatchAdClick(View v) { handleWatchAd(); }
}
