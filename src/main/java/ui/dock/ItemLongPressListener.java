/*
 * Callback that receives the panel item and dock cell when a cell's delayed press check fires.
 */
package ui.dock;

import app.quickpanel.CirclePanelBase;

public interface ItemLongPressListener {
    void onLongPress(CirclePanelBase item, AppItemView view);
}
