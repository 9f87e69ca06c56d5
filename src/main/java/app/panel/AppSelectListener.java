/*
 * Callback through which a chosen app item is passed on.
 */
package app.panel;

import app.launcher.model.AppItem;

public interface AppSelectListener {
    void onAppSelected(AppItem item);
}
