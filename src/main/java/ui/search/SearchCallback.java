/*
 * Listener through which SearchView reports a cleared search or a back request; onSelect carries
 * an AppItem.
 */
package ui.search;

import app.launcher.model.AppItem;

public interface SearchCallback {
    void onSelect(AppItem item);
    void onClear();
    void onBack();
}
