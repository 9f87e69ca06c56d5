package app.launcher.folder;

import app.launcher.model.LauncherItem;
import app.launcher.model.WidgetItem;

/**
 * Events from icon, folder and widget views to their container. Every method has to be
 * implemented, since none has a default.
 */
public interface IconListener {
    void onFolderClick(FolderIconView view);

    void onFolderLongClick(FolderIconView view);

    void onItemDeleteRequested(AppIconView view);

    void onWidgetMoved(WidgetItem view);

    void onFolderHoverEnter(FolderIconView view);

    void onFolderDragged(FolderIconView view);

    void onItemDropped(AppIconView view, LauncherItem data);

    void onEmptyAreaClick();

    void onFolderDropped(FolderIconView view);

    void onPageChanged(int page);

    void onWidgetViewEvent(WidgetItemView v);
}
