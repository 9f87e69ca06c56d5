package com.welnotix.launcher.utils;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnotix.remiads.utils.AppUtils;

import java.util.ArrayList;

import app.model.ThemeInfo;

/**
 * Loads one theme list (popular: /getalltheme, trending: /getthemebytype with the trending type)
 * page by page from the content server, one page per call, on a worker thread; the page arrives
 * on the main thread. A page shorter than PAGE_LIMIT is the last, and later calls answer an empty
 * list. When the server cannot give the first page, the whole list is read from its shared file
 * (ThemeLauncher.json or Theme_Trending.txt). Null means neither could be read.
 */
public class ThemeLoader {

    public static final int PAGE_LIMIT = 20;

    public interface Callback {
        void onLoaded(ArrayList<ThemeInfo> themes);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int pageId = 1;
    private boolean finished;
    private volatile boolean loading;
    private volatile boolean released;

    public boolean isLoading() {
        return loading;
    }

    public void loadPopular(Callback callback) {
        load(LauncherUtils2.getServerUrl() + "/getalltheme?key=YOUR_API_KEY",
                LauncherUtils2.THEME_LAUNCHER_JSON_URL, callback);
    }

    public void loadTrending(String type, Callback callback) {
        load(LauncherUtils2.getServerUrl() + "/getthemebytype?key=YOUR_API_KEY&type=" + Uri.encode(type),
                LauncherUtils2.TRENDING_THEMES_URL, callback);
    }

    /** Results still on their way are dropped. */
    public void release() {
        released = true;
    }

    private void load(String url, String fileUrl, Callback callback) {
        loading = true;
        if (finished) {
            deliver(new ArrayList<>(), callback);
            return;
        }
        final int page = pageId;
        new Thread(() -> {
            ArrayList<ThemeInfo> list = parse(AppUtils.readUrl(url + "&pageid=" + page + "&limit=" + PAGE_LIMIT));
            if (list != null) {
                pageId++;
                finished = list.size() < PAGE_LIMIT;
            } else if (page == 1) {
                list = parse(AppUtils.readUrl(fileUrl.replace(LauncherUtils2.DROPBOX_BASE_URL, LauncherUtils2.getFilesUrl())));
                finished = list != null;
            }
            deliver(list, callback);
        }).start();
    }

    private void deliver(ArrayList<ThemeInfo> list, Callback callback) {
        handler.post(() -> {
            loading = false;
            if (!released) {
                callback.onLoaded(list);
            }
        });
    }

    private static ArrayList<ThemeInfo> parse(String json) {
        if (json.isEmpty()) {
            return null;
        }
        try {
            return new Gson().fromJson(json, new TypeToken<ArrayList<ThemeInfo>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }
}
