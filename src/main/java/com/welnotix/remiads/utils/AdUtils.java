package com.welnotix.remiads.utils;

import android.app.Activity;
import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.welnotix.launcher.utils.PrefsStore;

/**
 * Premium and ad checks. isPremium is the one premium check: it reads the purchase state that
 * billing stores (PrefsStore.isPremium); not premium by default.
 * The ad switches come from the ad settings file (AppUtils.AD_CONFIG_URL), fetched once per process
 * on a worker thread. Until it has arrived (or when it cannot be read) nothing is switched off, and
 * AdMob is not tried.
 */
public class AdUtils {
    private static volatile AdConfig adSettings;
    private static boolean fetchStarted = false;

    public static boolean isPremium(Context context) {
        return PrefsStore.isPremium(context);
    }

    /** Whether the ad settings allow this app's package (allow list, then deny list, then "adm"). */
    public static boolean isAllowed(Context context) {
        AdConfig settings = getAdSettings();
        return settings == null || settings.isAllowed(context.getPackageName());
    }

    public static boolean isAdsEnabled(Context context) {
        return isAllowed(context);
    }

    /** AdMob is tried first only when fetched ad settings allow this app. */
    public static boolean isAdsConfigured(Context context) {
        AdConfig settings = getAdSettings();
        return settings != null && settings.isAllowed(context.getPackageName());
    }

    public static void recordAdClick(Activity activity) {
        FirebaseAnalytics.getInstance(activity).logEvent("ad_click", null);
    }

    /**
     * The cross-promotion list (AppUtils.APP_LIST_URL). Reads the network, so it must run off the
     * main thread. Null when the list cannot be read or parsed.
     */
    public static app.promo.AdConfig getAdConfig(Context context) {
        return parse(AppUtils.readUrl(AppUtils.APP_LIST_URL), app.promo.AdConfig.class);
    }

    private static AdConfig getAdSettings() {
        synchronized (AdUtils.class) {
            if (!fetchStarted) {
                fetchStarted = true;
                new Thread(() -> adSettings = parse(AppUtils.readUrl(AppUtils.AD_CONFIG_URL), AdConfig.class)).start();
            }
        }
        return adSettings;
    }

    private static <T> T parse(String json, Class<T> type) {
        if (json.isEmpty()) return null;
        try {
            return new Gson().fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
