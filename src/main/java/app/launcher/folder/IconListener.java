/*
 * Callbacks through which icon, folder and widget views report taps, drag-over and drop events,
 * removals and widget actions to their host; AppIconView calls onItemSelected on each icon tap.
 */
package app.launcher.folder;

import app.launcher.model.LauncherItem;
import app.launcher.model.WidgetItem;

public interface IconListener {
    void onDragOpenFolder(FolderIconView view);

    void onRequestBackground(FolderIconView view);

    void onItemSelected(AppIconView view);

    void onRemoveWidget(WidgetItem widget);

    void onDragEnter(FolderIconView view);

    void onDragExit(FolderIconView view);

    void onRemoveItem(AppIconView view, LauncherItem data);

    void onItemReleased();

    void onDropOnItem(FolderIconView view);

    void onDeleteAppWidget(int appWidgetId);

    void onItemAction(WidgetItemView v);
}
