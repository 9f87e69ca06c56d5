/*
 * Holds what every editor panel shares: the activity its views are found in, the WidgetConfig it
 * edits, and the border view it refreshes.
 */
package app.shape.panel;

import android.app.Activity;

import app.ui.widget.AnimatedBorderView;

import app.widget.config2.WidgetConfig;

public class BasePanel {
    public Activity activity;
    public WidgetConfig settings;
    public AnimatedBorderView host;

    public BasePanel(Activity activity, WidgetConfig settings, AnimatedBorderView widget) {
        this.activity = activity;
        this.settings = settings;
        this.host = widget;
    }


}
