/*
 * Callbacks that widget and picker views use to hand work back to their host: binding and deleting
 * widgets, picking images, voice search, row and selection changes, dismissing loading, refreshing
 * notifications and downloading animations.
 */
package app.home2;

import android.appwidget.AppWidgetProviderInfo;

import app.launcher.folder.WidgetItemView;

import app.widget8.WidgetPickerView;

public interface WidgetCallback {
    public void setWidgetInfo(AppWidgetProviderInfo info);
    public void startVoiceSearch();
    public void showWidgetPicker(WidgetPickerView picker);
    public void bindWidgetView(WidgetItemView view);
    public void pickImage(int cropMode);
    public void setRow(int row);
    public void onItemSelected(int position);

    public void deleteAppWidgetId(int appWidgetId);
    public void dismissLoading();

    /**
     * The request code comes first, then the crop mode.
     */
    public void pickImage(int requestCode, int cropMode);
    public void refreshNotifications();

    public void downloadAnimations();
}
