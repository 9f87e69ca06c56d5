/*
 * Collects widget provider infos under one AppItem; the constructor seeds the list with its first
 * info, so it is never empty, and addInfo appends without checking for duplicates.
 */
package app.widget.picker;

import android.appwidget.AppWidgetProviderInfo;

import app.launcher.model.AppItem;

import java.util.ArrayList;

public class WidgetGroup {
    public final AppItem provider;
    public final ArrayList<AppWidgetProviderInfo> infos;

    public WidgetGroup(AppItem provider, AppWidgetProviderInfo info) {
        this.provider = provider;
        infos = new ArrayList<AppWidgetProviderInfo>();
        infos.add(info);
    }

    public AppItem getProvider() {
        return provider;
    }

    public ArrayList<AppWidgetProviderInfo> getInfos() {
        return infos;
    }

    public void addInfo(AppWidgetProviderInfo info) {
        infos.add(info);
    }
}
