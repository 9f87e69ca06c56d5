/*
 * Callback for a widget being picked, together with its provider info, or unpicked.
 */
package app.widget.preview;

import android.appwidget.AppWidgetProviderInfo;

import app.launcher.model.WidgetItem;

public interface WidgetSelectionListener {
    void onWidgetSelected(WidgetItem widgetItem, AppWidgetProviderInfo info);
    void onWidgetDeselected(WidgetItem widgetItem);
}
