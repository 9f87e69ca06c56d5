/*
 * Collects static helpers for the ad module: opening a feedback email or a store page, fetching
 * remote text over HTTP, and checking the network, installed packages and elapsed time. Both URL
 * readers swallow every exception and return an empty string on failure, so a caller cannot tell a
 * failed fetch from an empty body. Both readers block on network I/O.
 */
package com.welnotix.remiads.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

import resources.AppResources;

public class AppUtils {

    /** Where the config files are served; the "remiads.host" system property points it elsewhere (builds: this machine). */
    public static final String CONFIG_HOST = System.getProperty("remiads.host", "https://files.example");
    /**
     * Both config addresses are built once from CONFIG_HOST when the class loads, so the system
     * property must be set before the class is first used.
     */
    public static final String AD_CONFIG_URL = CONFIG_HOST + "/s/config/ad_settings.txt?dl=0";
    public static final String APP_LIST_URL = CONFIG_HOST + "/s/config/app_list.txt?dl=0";

    public static final String EMAIL_DOMAIN = "@gmail.com";
    public static final String FEEDBACK_SUBJECT_SUFFIX = ": Feedback";

    public static void sendFeedback(Context context) {
        String[] addresses = new String[]{EMAIL_DOMAIN};
        // SENDTO with a bare mailto: URI lets only email apps handle the intent. When no email app
        // is installed, a short toast is shown instead of crashing.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, addresses);
        intent.putExtra(Intent.EXTRA_SUBJECT, FEEDBACK_SUBJECT_SUFFIX);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, context.getString(AppResources.StringIds.noEmailApp), Toast.LENGTH_SHORT).show();
        }
    }

    public static String readUrl(String address) {
        String data = "";
        StringBuilder buffer = new StringBuilder();
        HttpURLConnection urlConnection = null;
        BufferedReader br = null;
        try {
            URL url = new URL(address);
            urlConnection = (HttpURLConnection) url.openConnection();
            br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String line;
            // Lines are joined without separators, so a multi-line response comes back as a single
            // line.
            while ((line = br.readLine()) != null) {
                buffer.append(line);
            }
        } catch (Exception e) {
        } finally {
            if (br != null) {
                try { br.close(); } catch (Exception e) { }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        if (buffer.length() > 0) {
            data = buffer.toString();
        }
        return data;
    }

    public static String readUrlStream(String address) {
        String data = "";
        StringBuilder buffer = new StringBuilder();
        BufferedReader reader = null;
        try {
            URL url = new URL(address);

            // Gives the same result as readUrl, but opens the stream through URL.openStream and
            // has no explicit disconnect.
            reader = new BufferedReader(new InputStreamReader(url.openStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
        } catch (Exception e) {
        } finally {
            if (reader != null) {
                try { reader.close(); } catch (Exception e) { }
            }
        }

        if (buffer.length() > 0) {
            data = buffer.toString();
        }
        return data;
    }

    public static boolean isNetworkAvailable(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when there is no active network or when the active network is not
        // connected.
        return cm.getActiveNetworkInfo() != null && (cm.getActiveNetworkInfo().isConnected());
    }

    public static boolean isPackageInstalled(Context context, String packageName)
    {
        // A null or empty name returns false before any package manager lookup.
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }

        try
        {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return false;
        }
    }

    public static void openInMarket(Context context, String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK lets this start from a non-Activity context. If no store app is installed, the
        // exception is only logged.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static boolean isWithinHours(long timestamp, int hours)  {
        Date now = new Date();
        long delta = now.getTime() - timestamp;
        // The long multiplier keeps the product out of int range limits, so 24 hours becomes
        // 86,400,000 ms. A future timestamp makes delta negative, which counts as within the
        // window.
        return (delta < hours * 3600000L);
    }
}
