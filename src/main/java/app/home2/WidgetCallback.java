package app.home2;

import android.appwidget.AppWidgetProviderInfo;

import app.launcher.folder.WidgetItemView;

import app.widget8.WidgetPickerView;

/**
 * Receives events from the widget picker and its pages.
 */
public interface WidgetCallback {
    public void setWidgetInfo(AppWidgetProviderInfo info);
    public void onReset();
    public void setIcon(WidgetPickerView icon);
    public void setAppData(WidgetItemView view);
    public void setColumn(int column);
    public void setRow(int row);
    public void onItemSelected(int position);

    public void onPageSelected(int position);
    public void onRefresh();

    /**
     * Height comes first, then width.
     */
    public void setSize(int height, int width);
    public void refreshNotifications();

    public void downloadAnimations();
}
