/*
 * Shows the detail screen for one theme that arrives as JSON in the intent, and lets the user
 * unlock, download, apply or delete it. onCreate parses the extra into themeData and stacks a
 * ThemeDetailView card above a banner ad. It also starts billing, whose callback fetches the theme
 * price. Inside the card, updateButtonStates picks one of three button layouts. downloadTheme
 * hands a download-and-unzip request to FileDownloadService and, on completion, marks the theme as
 * installed so the apply path takes over. The nested view reads and writes the activity's fields
 * directly, sharing state such as themeData, source, skuPrice and purchasedThemes.
 */
package com.welnotix.launcher.ui.theme;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import androidx.annotation.Nullable;

import com.android.billingclient.api.SkuDetails;
import com.bumptech.glide.Glide;
import com.github.mmin18.widget.RealtimeBlurView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.LauncherUtils2;
import com.welnotix.launcher.custom.TextB;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.service.FileDownloadService;
import com.welnotix.launcher.service.ServiceControl;
import com.welnotix.launcher.ui.premium.ActivityGoPremiumNew;
import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.launcher.utils.SystemUtils;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.remiads.ads.BannerView;
import com.welnotix.remiads.utils.AdUtils;
import com.welnotix.remiads.utils.AppUtils;

import app.dialog.AgreeCallback;
import app.dialog.ConfirmDialog;
import app.dialog.ConfirmDialog2;
import app.dialog.LoadingDialog;
import app.dialog.PremiumDialog;
import app.dialog.RateDialog;
import app.data.ThemeConfig;
import app.model.ThemeInfo;
import app.ui.adapter.WallpaperPreviewAdapter;
import app.ui.widgets.HeaderView;

import mirevel.RewardedAdManager;

import billing.BillingManager;
import billing.PurchaseListener;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Hosts the theme detail card and owns the state the card shares: the parsed theme, the billing
 * client, the SKU price and the list of purchased theme names.
 */
public class ActivityShowTheme extends AppCompatActivity {
    /**
     * Tags written into source to record how a theme was unlocked; logThemeSelected sends source
     * as an analytics parameter, and only TYPE_PREMIUM adds the theme to purchasedThemes.
     */
    public static final String TYPE_FREE = "FREE";
    public static final String TYPE_PREMIUM = "PREMIUM";
    public static final String TYPE_RATE = "RATE";
    public static final String TYPE_PAY = "PAY";
    /**
     * The price on this object also acts as a state flag: below zero means installed, zero means
     * free and above zero means locked; downloadTheme sets it to -1 once the files are unpacked.
     */
    public ThemeInfo themeData;
    public FirebaseAnalytics analytics;
    public ThemeDetailView themeView;
    /**
     * The raw JSON is kept so deleteTheme can hand it back unchanged in the activity result.
     */
    public String actionData;
    /**
     * Stays null until one of the unlock paths in applyTheme or finishPurchase assigns a TYPE_
     * value.
     */
    public String source;
    public BannerView bannerAd;
    public BillingManager billingManager;
    /**
     * Holds the formatted price of the first SKU returned; it stays null until the billing query
     * answers, and only then is it copied into the buy button.
     */
    public String skuPrice;
    /**
     * Holds theme names loaded from PrefsStore; logThemeSelected and deleteTheme change it in
     * memory and then write the whole list back.
     */
    public ArrayList<String> purchasedThemes;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Draws edge to edge under a transparent status bar, and turns on dark bar icons only on
        // API levels that support the matching light-bar flags.
        getWindow().setNavigationBarColor(Color.WHITE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            uiFlags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            uiFlags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        getWindow().getDecorView().setSystemUiVisibility(uiFlags);

        analytics = FirebaseAnalytics.getInstance(this);
        // A missing, empty or unparsable extra finishes the activity before any view or billing is
        // created, so themeView, bannerAd and billingManager stay null; the lifecycle methods
        // below check for that.
        actionData = getIntent().getStringExtra("action_data");
        if (actionData == null || actionData.isEmpty()) {
            finish();
            return;
        }

        // An anonymous TypeToken subclass captures the ThemeInfo type for Gson.
        Type type = new TypeToken<ThemeInfo>() {
        }.getType();
        themeData = new Gson().fromJson(actionData, type);
        if (themeData == null) {
            finish();
            return;
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        themeView = new ThemeDetailView(this);
        // Height 0 with weight 1 lets the detail view take all the vertical space left over after
        // the banner's wrap-content height.
        root.addView(themeView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        bannerAd = new BannerView(this);
        bannerAd.loadAd("ca-app-pub-0000000000000000/0000000000");
        root.addView(bannerAd, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(root);
        // loadSkuDetails is passed as BillingManager's callback, so the price query starts from
        // that callback rather than from onCreate.
        billingManager = new BillingManager(this, false, this::loadSkuDetails);
        purchasedThemes = PrefsStore.getPurchasedThemes(this);
    }

    @Override
    public void onDestroy() {
        if (themeView != null) {
            // Closing the shared progress dialog here keeps it from outliving the activity window
            // when the activity is destroyed mid-download or mid-ad-load.
            themeView.dismissProgress();
        }
        if (bannerAd != null) {
            bannerAd.destroyAd();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerAd != null) {
            bannerAd.pauseAd();
        }
        // The rewarded ad manager is a singleton, so each lifecycle change of this activity is
        // forwarded to it explicitly.
        RewardedAdManager.getInstance().onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resumeAd();
        }
        RewardedAdManager.getInstance().onResume(this);
        if (themeView != null) {
            // Button states are recomputed on every resume, because the downloaded folders,
            // premium status or rate credit may have changed while the screen was hidden.
            themeView.updateButtonStates();
        }
    }

    private void loadSkuDetails() {
        billingManager.querySkus(this::onSkusLoaded, getString(R.string.id_pay_theme));
    }

    /**
     * Takes a raw list from billing and reads only element 0 as SkuDetails; a null or empty list
     * returns early, leaving skuPrice null and the buy button with its default text.
     */
    private void onSkusLoaded(List skuList) {
        if (skuList == null || skuList.size() <= 0) {
            return;
        }
        skuPrice = ((SkuDetails) skuList.get(0)).getPrice();
        // The label update is posted to the UI thread, so the view is touched only there,
        // whichever thread delivers the SKU list.
        runOnUiThread(this::refreshPriceLabel);
    }

    private void refreshPriceLabel() {
        themeView.updatePriceLabel();
    }

    /**
     * Runs after a download completes. The server report goes to a new thread because
     * reportDownload blocks on the network, and the analytics event is logged right away on the
     * caller's thread.
     */
    public final void logThemeSelected() {
        final String themeId = themeData.getId();
        new Thread(() -> reportDownload(themeId)).start();

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CONTENT, themeData.getTypeTheme());
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, themeData.getNameDesign());
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, themeData.getName());
        // Concatenating with an empty string turns the numeric price into text for the bundle.
        params.putString(FirebaseAnalytics.Param.COUPON, themeData.getPrice() + "");
        if (source != null) {
            params.putString("source", source);
        }
        analytics.logEvent("select_content", params);

        // Only downloads unlocked through premium are recorded in purchasedThemes, and that list
        // is persisted on a background thread.
        if (source != null && source.equals(TYPE_PREMIUM)) {
            purchasedThemes.add(themeData.getName());
            new Thread(this::savePurchasedThemes).start();
        }
    }

    private void savePurchasedThemes() {
        PrefsStore.setThemesBought(this, purchasedThemes);
    }

    /**
     * Declared as a non-static inner class so it can read and assign the activity's fields
     * (themeData, source, skuPrice, purchasedThemes) without passing them in.
     */
    public class ThemeDetailView extends HeaderView {
        /**
         * One dialog is reused for both the ad-loading spinner and the download progress, so
         * requestRewardAd and downloadTheme both check isShowing before showing it.
         */
        public final LoadingDialog progressDialog = new LoadingDialog(getContext());
        /**
         * Read from PrefsStore. The rate button is shown only when the value is -1, a positive
         * value unlocks paid downloads, and downloading a paid theme with a positive value resets
         * it to 0.
         */
        public int rateCredit;
        /**
         * Not persisted: each new detail view starts at zero earned rewards, and the third reward
         * triggers the download.
         */
        public int watchCount = 0;
        public final TextB applyButton;
        public final TextM rateButton;
        public final TextB buyButton;
        public final TextB watchAdsButton;
        public final ImageView deleteButton;

        @SuppressLint("ResourceType")
        public ThemeDetailView(Context context) {
            super(context);
            rateCredit = PrefsStore.getCountRate(context);
            showBackButton();
            // The title is the text before the first underscore, so "Ocean_v2" shows "Ocean"; a
            // name without an underscore is shown whole, and a null name falls back to the app
            // name.
            if (themeData.getName() != null) {
                if (themeData.getName().indexOf("_") == -1) {
                    setTitle(themeData.getName());
                } else {
                    setTitle(themeData.getName().substring(0, themeData.getName().indexOf("_")));
                }
            } else {
                setTitle(R.string.app_name);
            }
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            RealtimeBlurView blurView = (RealtimeBlurView) LayoutInflater.from(getContext())
                    .inflate(R.layout.layout_blur, null);
            blurView.r(false, true);
            blurView.setOverlayColor(Color.parseColor("#35000000"));
            addContent(blurView);
            Glide.with(getContext())
                    .load(themeData.getThumb())
                    .placeholder(R.drawable.im_tran)
                    .into(getImBgTop());
            // All sizes scale with screen width. For 1080 px this gives padding 32, rate and
            // delete width 216, delete inset 27, button row height 162 and button text 41.04 px.
            int padding = screenWidth * 3 / 100;
            int rateBtnWidth = screenWidth / 5;
            rateButton = new TextM(context);
            // Fixed ids let the RelativeLayout rules below stack the views from the bottom up:
            // button row above the rate button, preview list above the row.
            rateButton.setId(544);
            rateButton.setOnClickListener(this::onRateClicked);
            rateButton.setText(R.string.content_rate);
            rateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 3 / 100.0F);
            rateButton.setTextColor(Color.parseColor("#3478f6"));
            rateButton.setGravity(Gravity.CENTER);
            rateButton.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);
            RelativeLayout.LayoutParams rateParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rateParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            addToCard(rateButton, rateParams);
            // Any stored credit other than -1, including a consumed 0, hides the rate link from
            // the start.
            if (rateCredit != -1) {
                rateButton.setVisibility(View.INVISIBLE);
            }

            LinearLayout buttonRow = new LinearLayout(context);
            buttonRow.setId(555);
            // The row animates its children by the delete button's width plus margin as they
            // appear and disappear between the button states.
            buttonRow.setLayoutTransition(LauncherUtils.createSlideTransition(rateBtnWidth + padding));
            buttonRow.setOrientation(LinearLayout.HORIZONTAL);
            RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenWidth * 15 / 100);
            rowParams.addRule(RelativeLayout.ABOVE, rateButton.getId());
            addToCard(buttonRow, rowParams);

            deleteButton = new ImageView(context);
            deleteButton.setBackgroundResource(R.drawable.sel_im_delete_theme);
            deleteButton.setImageResource(R.drawable.ic_delete_theme);
            int deletePadding = rateBtnWidth / 8;
            deleteButton.setPadding(deletePadding, deletePadding, deletePadding, deletePadding);
            LinearLayout.LayoutParams deleteParams = new LinearLayout.LayoutParams(rateBtnWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            deleteParams.setMargins(padding, padding, 0, 0);
            buttonRow.addView(deleteButton, deleteParams);

            applyButton = new TextB(context);
            applyButton.setTextColor(Color.WHITE);
            applyButton.setGravity(Gravity.CENTER);
            float applyTextSize = screenWidth * 3.8F / 100.0F;
            applyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, applyTextSize);
            // Zero width with weight 2 makes the apply and watch buttons split the width left
            // after the fixed-width delete button evenly.
            LinearLayout.LayoutParams applyParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2f);
            applyParams.setMargins(padding, padding, padding, 0);
            buttonRow.addView(applyButton, applyParams);

            buyButton = new TextB(context);
            buyButton.setTextColor(Color.WHITE);
            buyButton.setGravity(Gravity.CENTER);
            buyButton.setBackgroundResource(R.drawable.sel_tv_status_theme);
            buyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, applyTextSize);
            buyButton.setText(R.string.buy_theme);
            LinearLayout.LayoutParams buyParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2f);
            buyParams.setMargins(0, padding, padding, 0);
            watchAdsButton = new TextB(context);
            watchAdsButton.setTextColor(Color.WHITE);
            watchAdsButton.setGravity(Gravity.CENTER);
            watchAdsButton.setBackgroundResource(R.drawable.sel_tv_video_theme);
            watchAdsButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, applyTextSize);
            // The counter in the label starts at "(0/3)", and onRewardEarned rewrites it after
            // each earned reward.
            watchAdsButton.setText(getString(R.string.watch_ads) + " (" + watchCount + "/3)");
            LinearLayout.LayoutParams watchParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2f);
            watchParams.setMargins(0, padding, padding, 0);
            buttonRow.addView(watchAdsButton, watchParams);

            deleteButton.setOnClickListener(this::onDeleteClicked);
            applyButton.setOnClickListener(this::onApplyClicked);
            buyButton.setOnClickListener(this::onBuyClicked);
            watchAdsButton.setOnClickListener(this::onWatchAdsClicked);

            RecyclerView previewList = new RecyclerView(context);
            // A non-empty base path means the previews are local, so the entries are passed
            // through unchanged. Otherwise empty or null entries are dropped, entries containing
            // "dropboxusercontent" are kept as full URLs, and the rest are prefixed, so "a.png"
            // becomes the server URL plus "/themese/preview/a.png".
            if (themeData.getBasePath() != null && !themeData.getBasePath().isEmpty()) {
                previewList.setAdapter(new WallpaperPreviewAdapter(themeData.getPrev()));
            } else {
                ArrayList<String> imageUrls = new ArrayList<>();
                for (String path : themeData.getPrev()) {
                    if (path != null && !path.isEmpty()) {
                        if (path.contains("dropboxusercontent")) {
                            imageUrls.add(path);
                        } else {
                            imageUrls.add(LauncherUtils2.getServerUrl() + "/themese/preview/" + path);
                        }
                    }
                }
                previewList.setAdapter(new WallpaperPreviewAdapter(imageUrls));
            }
            previewList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            // The snap helper settles the horizontal list with one preview centred after each
            // fling.
            new LinearSnapHelper().attachToRecyclerView(previewList);
            RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            listParams.addRule(RelativeLayout.ABOVE, buttonRow.getId());
            addToCard(previewList, listParams);

            // Called only after every button exists, because each state method touches all four
            // buttons.
            updateButtonStates();

            // Hides delete for the default theme again after updateButtonStates, since the apply
            // state may have just made it visible.
            if (themeData.getName() != null && themeData.getName().equals(getString(R.string.theme_default))) {
                deleteButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void onBackClick(View view) {
            super.onBackClick(view);
            ActivityShowTheme.this.onBackPressed();
        }

        private void onRateClicked(View view) {
            showRateDialog();
        }

        private void onDeleteClicked(View view) {
            deleteTheme();
        }

        private void onApplyClicked(View view) {
            applyTheme();
        }

        private void onBuyClicked(View view) {
            startPurchase();
        }

        private void onWatchAdsClicked(View view) {
            requestRewardAd();
        }

        /**
         * In the apply state, delete is shown for every theme except the default, and the rate
         * link is hidden because there is nothing left to unlock.
         */
        public void setApplyState() {
            buyButton.setVisibility(View.GONE);
            watchAdsButton.setVisibility(View.GONE);
            applyButton.setText(R.string.apply);
            deleteButton.setVisibility(themeData.getName() != null && themeData.getName().equals(getString(R.string.theme_default)) ? View.GONE : View.VISIBLE);
            applyButton.setBackgroundResource(R.drawable.sel_tv_status_theme);
            rateButton.setVisibility(View.INVISIBLE);
        }

        /**
         * Used both when a theme can be downloaded at once and 1 s after a rating unlock; only the
         * apply button remains, labelled download.
         */
        public final void setDownloadState() {
            buyButton.setVisibility(View.GONE);
            watchAdsButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            applyButton.setText(R.string.download);
            applyButton.setBackgroundResource(R.drawable.sel_tv_status_theme);
            rateButton.setVisibility(View.INVISIBLE);
        }

        /**
         * The rate button's visibility is not touched here, so it keeps the visibility the
         * constructor gave it from rateCredit.
         */
        public final void setGoPremiumState() {
            buyButton.setVisibility(View.VISIBLE);
            watchAdsButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.GONE);
            applyButton.setText(R.string.go_premium);
            applyButton.setBackgroundResource(R.drawable.sel_tv_go_premium);
        }

        /**
         * The order of checks matters. Installed (price below zero, or a folder entry exactly
         * equal to the name) gives apply; otherwise free, premium or rate credit gives download;
         * anything else gives go premium. For example, price 5, not premium, credit -1 and no
         * folder ends in go premium.
         */
        public final void updateButtonStates() {
            // list() returns null when the folder does not exist, which is handled as not
            // downloaded; the exact name match finds the unzipped folder, not the name plus ".zip"
            // archive.
            String[] files = new File(LauncherUtils.getThemeDownloadDir(getContext())).list();
            boolean downloaded = false;
            if (files != null && files.length > 0) {
                for (String f : files) {
                    if (f.equals(themeData.getName())) {
                        downloaded = true;
                        break;
                    }
                }
            }
            if (themeData.getPrice() < 0 || downloaded) {
                setApplyState();
                return;
            }
            if (themeData.getPrice() == 0 || AdUtils.isPremium(getContext()) || rateCredit > 0) {
                setDownloadState();
                return;
            }
            setGoPremiumState();
        }

        /**
         * Starts billing for the single theme SKU; cancellation does nothing, while purchase or
         * load failures only show an error toast.
         */
        public final void startPurchase() {
            billingManager.purchase(
                    getString(R.string.id_pay_theme),
                    new PurchaseListener() {
                        @Override
                        public void onPurchased() {
                            // Waits 900 ms before downloading; finishPurchase then drops the
                            // result if the activity is finishing, destroyed or being recreated.
                            new Handler().postDelayed(this::finishPurchase, 900L);
                        }

                        private void finishPurchase() {
                            if (isDestroyed() || isFinishing() || isChangingConfigurations()) {
                                return;
                            }
                            source = ActivityShowTheme.TYPE_PAY;
                            downloadTheme();
                        }

                        @Override
                        public void onCancelled() {
                        }

                        @Override
                        public void onPurchaseFailed() {
                            LauncherUtils.showToast(getContext(), R.string.error);
                        }

                        @Override
                        public void onLoadFailed() {
                            LauncherUtils.showToast(getContext(), R.string.error);
                        }
                    });
        }

        /**
         * Shows how many rewards have been earned so far; choosing premium goes to onPremiumClick,
         * and continuing loads the next rewarded ad.
         */
        public final void showWatchAdsDialog() {
            new PremiumDialog(getContext(), watchCount,
                    new PremiumDialog.ResultListener() {
                        @Override
                        public void onPremium() {
                            onPremiumClick(ThemeDetailView.this);
                        }

                        @Override
                        public void onContinueAds() {
                            requestRewardAd();
                        }
                    }).show();
        }

        public final void requestRewardAd() {
            // A visible dialog means a load or download is already running, so repeated taps are
            // ignored.
            if (progressDialog.isShowing()) {
                return;
            }
            progressDialog.setMessage(R.string.ads_load);
            progressDialog.show();
            RewardedAdManager.getInstance().loadAd(ActivityShowTheme.this, this::onAdLoadFinished);
        }

        /**
         * Runs when the ad load returns. It stops if the activity is gone, closes the spinner,
         * then either shows the ad or offers a retry dialog whose RetryAdListener calls
         * requestRewardAd again.
         */
        private void onAdLoadFinished() {
            if (isDestroyed() || isFinishing()) {
                return;
            }
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            if (RewardedAdManager.getInstance().isAvailable()) {
                showRewardedAd();
            } else {
                new ConfirmDialog(
                        ActivityShowTheme.this,
                        R.string.error,
                        R.string.check_net,
                        R.string.try_again,
                        new RetryAdListener(ThemeDetailView.this))
                        .show();
            }
        }

        public final void showRewardedAd() {
            RewardedAdManager.getInstance().showAd(
                    ActivityShowTheme.this,
                    this::onRewardEarned);
        }

        /**
         * An unearned or dismissed ad changes nothing. Each earned reward increments the count and
         * the label; below three, non-premium users are prompted for the next ad.
         */
        private void onRewardEarned(boolean earned) {
            if (isDestroyed() || isFinishing()) {
                return;
            }
            if (!earned) {
                return;
            }
            watchCount++;
            watchAdsButton.setText(getString(R.string.watch_ads) + " (" + watchCount + "/3)");
            // Three watched ads unlock the download
            if (watchCount >= 3) {
                downloadTheme();
            } else if (!AdUtils.isPremium(ActivityShowTheme.this)) {
                showWatchAdsDialog();
            }
        }

        /**
         * Checks the network and then the name before touching the dialog. The archive goes to
         * dir/name.zip and is unzipped into dir/name, which is the folder name updateButtonStates
         * and applyTheme look for.
         */
        public final void downloadTheme() {
            if (!AppUtils.isNetworkAvailable(getContext())) {
                LauncherUtils.showToast(ActivityShowTheme.this, R.string.no_internet);
                return;
            }
            String outputDir = LauncherUtils.getThemeDownloadDir(getContext());
            // Rejects names that would resolve outside the download folder, such as "../x" or an
            // empty name, before any file path is built from them.
            if (!isInsideDir(outputDir, themeData.getName())) {
                LauncherUtils.showToast(ActivityShowTheme.this, R.string.error);
                return;
            }
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            // Uses the same URL rule as the previews, but under "/themese/data/".
            String downloadUrl = themeData.getData().contains("dropboxusercontent")
                    ? themeData.getData()
                    : LauncherUtils2.getServerUrl() + "/themese/data/" + themeData.getData();
            FileDownloadService.DownloadRequest downloadRequest = new FileDownloadService.DownloadRequest(downloadUrl,
                    outputDir + "/" + themeData.getName() + ".zip");
            downloadRequest.setUnzip(true);
            downloadRequest.setShowNotification(true);
            downloadRequest.setUnzipDir(outputDir + "/" + themeData.getName());
            FileDownloadService.Downloader.create(downloadRequest,
                    new FileDownloadService.DownloadCallback() {
                        @Override
                        public void onStart() {
                            String name = themeData.getName();
                            // This label cuts at the last underscore, and only if it is not at
                            // index 0, so "Neon_Pack_2" shows "Neon_Pack", while the header title
                            // cuts at the first one.
                            if (name.lastIndexOf("_") > 0) {
                                name = name.substring(0, name.lastIndexOf("_"));
                            }
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.setMessageText(name);
                            }
                        }

                        @Override
                        public void onProgress(int progress) {
                            progressDialog.setProgress(progress);
                        }

                        @Override
                        public void onComplete() {
                            // A paid theme unlocked with the rating credit uses it up: the credit
                            // is set to 0 in memory and in prefs, and the rate link stays hidden
                            // because it shows only at -1.
                            if (themeData.getPrice() > 0 && rateCredit > 0) {
                                rateCredit = 0;
                                PrefsStore.setCountRate(getContext(), 0);
                                rateButton.setVisibility(View.INVISIBLE);
                            }
                            LauncherUtils.showToast(ActivityShowTheme.this, R.string.complete);
                            logThemeSelected();
                            // Setting price -1 and the base path marks the theme as installed in
                            // memory, so applyTheme takes its local branch and the buttons switch
                            // to apply without a reload.
                            themeData.setPrice(-1);
                            themeData.setBasePath(LauncherUtils.getThemeDownloadDir(getContext()));
                            setApplyState();
                            dismissProgress();
                        }

                        @Override
                        public void onError() {
                            LauncherUtils.showToast(ActivityShowTheme.this, R.string.error);
                            // The toast always shows, but the dialog is dismissed only while the
                            // activity is still alive and not being recreated.
                            if (!isDestroyed() && !isFinishing() && !isChangingConfigurations()) {
                                dismissProgress();
                            }
                        }
                    }).start(getContext());
        }

        public final void showRateDialog() {
            new RateDialog(getContext(), this::onRateUnlocked).show();
        }

        /**
         * Rating grants a credit of 1 and persists it; the switch to the download state is posted
         * 1 s later.
         */
        private void onRateUnlocked() {
            rateCredit = 1;
            PrefsStore.setCountRate(getContext(), rateCredit);
            new Handler().postDelayed(this::setDownloadState, 1000L);
        }

        public void updatePriceLabel() {
            buyButton.setText(skuPrice);
        }

        /**
         * Has two paths. With a base path set, the theme is on disk and is applied. Otherwise it
         * is unlocked and downloaded, or the user is sent to premium.
         */
        public final void applyTheme() {
            if (themeData.getBasePath() != null && !themeData.getBasePath().isEmpty()) {
                String currentPath = PrefsStore.getThemePath(getContext());
                // For the default theme, an empty stored path means it is already active;
                // otherwise the loaded theme is cleared and listeners are notified.
                if (themeData.getName().equals(getString(R.string.theme_default))) {
                    if (currentPath.isEmpty()) {
                        LauncherUtils.showToast(ActivityShowTheme.this, R.string.theme_apply);
                    } else {
                        ((MyApp) getApplication()).clearTheme();
                        notifyThemeChanged();
                        LauncherUtils.showToast(ActivityShowTheme.this, R.string.done);
                    }
                    return;
                }
                // A theme counts as already applied when the stored path equals base path plus "/"
                // plus name.
                if (currentPath.equals(themeData.getBasePath() + "/" + themeData.getName())) {
                    LauncherUtils.showToast(ActivityShowTheme.this, R.string.theme_apply);
                    return;
                }
                // For non-premium users, a name found in purchasedThemes stops the apply and opens
                // a dialog whose confirm button starts the premium screen.
                if (!AdUtils.isPremium(getContext())) {
                    boolean bought = false;
                    for (String t : purchasedThemes) {
                        if (t.equals(themeData.getName())) {
                            bought = true;
                            break;
                        }
                    }
                    if (bought) {
                        new ConfirmDialog(getContext(),
                                R.string.error_apply,
                                R.string.re_apply_theme,
                                R.string.go_premium,
                                new AgreeCallback() {
                                    @Override
                                    public void onAgree() {
                                        startActivity(new Intent(getContext(), ActivityGoPremiumNew.class));
                                    }

                                    @Override
                                    public void onCancel() {
                                    }

                                }).show();
                        return;
                    }
                }
                // loadTheme reports success as a boolean; only on success is the theme's wallpaper
                // set and listeners notified.
                if (((MyApp) getApplication()).loadTheme(themeData.getBasePath() + "/" + themeData.getName())) {
                    LauncherUtils.showToast(ActivityShowTheme.this, R.string.done);
                    applyWallpaper();
                } else {
                    LauncherUtils.showToast(ActivityShowTheme.this, R.string.error);
                }
                return;
            }
            // Picks the source tag by precedence: free, then rate credit, then premium. For
            // example, price 5 with credit 1 and premium records TYPE_RATE.
            if (themeData.getPrice() == 0 || AdUtils.isPremium(getContext()) || rateCredit > 0) {
                if (themeData.getPrice() == 0) {
                    source = ActivityShowTheme.TYPE_FREE;
                } else if (rateCredit > 0) {
                    source = ActivityShowTheme.TYPE_RATE;
                } else if (AdUtils.isPremium(getContext())) {
                    source = ActivityShowTheme.TYPE_PREMIUM;
                }
                downloadTheme();
            } else {
                onPremiumClick(this);
            }
        }

        public final void applyWallpaper() {
            // Sets the wallpaper only when the loaded theme has a background. A file that fails to
            // decode is skipped and IO errors are ignored, and the change notice follows 250 ms
            // later; without a background it is sent at once.
            ThemeConfig theme = ((MyApp) getApplication()).theme;
            if (theme != null) {
                String bgPath = theme.background;
                if (bgPath != null && !bgPath.isEmpty()) {
                    try {
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(ActivityShowTheme.this);
                        Bitmap bmp = BitmapFactory.decodeFile(((MyApp) getApplication()).resolveThemePath(theme.background));
                        if (bmp != null) {
                            wallpaperManager.setBitmap(bmp);
                        }
                    } catch (IOException e) {
                    }
                    new Handler().postDelayed(this::notifyThemeChanged, 250L);
                    return;
                }
            }
            notifyThemeChanged();
        }

        /**
         * Broadcasts the settings-change action with id 5, and also starts ServiceControl with id
         * 26 when SystemUtils reports accessibility state 0.
         */
        public final void notifyThemeChanged() {
            Intent broadcast = new Intent("com.welnotix.launcher.setting_change");
            broadcast.putExtra("data_id_notification", 5);
            getContext().sendBroadcast(broadcast);
            if (SystemUtils.getAccessibilityState(getContext()) == 0) {
                Intent serviceIntent = new Intent(getContext(), ServiceControl.class);
                serviceIntent.putExtra("data_id_notification", 26);
                getContext().startService(serviceIntent);
            }
        }

        public final void deleteTheme() {
            // The active theme, matched by the same base path plus "/" plus name rule, cannot be
            // deleted; an info dialog is shown instead.
            if (PrefsStore.getThemePath(getContext()).equals(themeData.getBasePath() + "/" + themeData.getName())) {
                new ConfirmDialog(getContext(),
                        getString(R.string.title_not_del_theme),
                        getString(R.string.not_del_theme),
                        null).show();
                return;
            }
            String name = themeData.getName();
            // The same containment check as for downloads guards the recursive delete against
            // names that resolve outside the base folder.
            if (!isInsideDir(String.valueOf(themeData.getBasePath()), name)) {
                LauncherUtils.showToast(ActivityShowTheme.this, R.string.error);
                return;
            }
            int index = name.indexOf("_");
            // The dialog title cuts the name at its first underscore, but only when that
            // underscore is past index 0.
            String title = index > 0 ? name.substring(0, index) : name;
            new ConfirmDialog2(getContext(),
                    getString(R.string.delete) + " \"" + title + "\"?",
                    getString(R.string.content_del_theme),
                    getString(R.string.delete),
                    new AgreeCallback() {
                        @Override
                        public void onAgree() {
                            // Removes the first matching name and breaks at once, so the iterator
                            // is never advanced after the removal; prefs are written only if a
                            // match was found.
                            boolean found = false;
                            Iterator<String> it = purchasedThemes.iterator();
                            while (true) {
                                if (!it.hasNext()) {
                                    break;
                                }
                                String theme = it.next();
                                if (theme.equals(themeData.getName())) {
                                    purchasedThemes.remove(theme);
                                    found = true;
                                    break;
                                }
                            }
                            if (found) {
                                PrefsStore.setThemesBought(ActivityShowTheme.this, purchasedThemes);
                            }
                            // The folder is deleted asynchronously. The activity then returns
                            // RESULT_OK with data_pkg true and the original JSON so the caller can
                            // tell which theme was removed.
                            LauncherUtils.deleteDirectoryAsync(themeData.getBasePath() + "/" + themeData.getName(), true);
                            Intent result = new Intent();
                            result.putExtra("data_pkg", true);
                            result.putExtra("action_data", actionData);
                            setResult(RESULT_OK, result);
                            finish();
                        }

                        @Override
                        public void onCancel() {
                        }

                    }).show();
        }

        public void dismissProgress() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        }

        /**
         * Resolves both paths canonically, which collapses ".." and links, and requires the target
         * to start with the base plus a separator. So "a" under /data/t passes, "../x" fails, and
         * "." fails because it resolves to the base itself; null or empty input and IO errors
         * return false.
         */
        private boolean isInsideDir(String dir, String name) {
            if (dir == null || name == null || name.isEmpty()) {
                return false;
            }
            try {
                String base = new File(dir).getCanonicalPath();
                String target = new File(dir, name).getCanonicalPath();
                return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
            } catch (IOException e) {
                return false;
            }
        }
    }

    // Reports a theme download to the theme server
    public static void reportDownload(String id) {
        // Sends a blocking POST with the id and key form fields to the server's "/incredownload"
        // path and closes the response. OkHttp's execute runs synchronously, so it must be called
        // off the main thread, as logThemeSelected does; a null id sends nothing and IO errors are
        // ignored.
        if (id != null) {
            try {
                FormBody form = new FormBody.Builder()
                        .add("id", id)
                        .add("key", "YOUR_API_KEY")
                        .build();
                Request request = new Request.Builder()
                        .url(LauncherUtils2.getServerUrl() + "/incredownload")
                        .post(form)
                        .build();
                OkHttpClient client = new OkHttpClient();
                client.newCall(request).execute().close();
            } catch (IOException e) {
            }
        }
    }
}
