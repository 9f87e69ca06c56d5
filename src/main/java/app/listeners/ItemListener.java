/*
 * Callback contract for item list changes: insertions, removals, a full refresh and clearing.
 */
package app.listeners;

import patternlock.WidgetItems;

import java.util.List;

public interface ItemListener {
    void onItemsInserted(List<WidgetItems.Item> items);

    void onItemsRemoved(List<WidgetItems.Item> items);

    void onRefresh();

    void onClear();
}
