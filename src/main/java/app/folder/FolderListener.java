/*
 * Callbacks for folder icon additions and removals, app changes and clicks, ring layout changes,
 * folder close or clear, and package removal.
 */
package app.folder;

import app.home2.RingType;
import app.launcher.folder.FolderIconView;
import app.launcher.model.AppItem;

public interface FolderListener {
    void onItemRemoved(FolderIconView item);
    void onItemAdded(FolderIconView item);
    void onLayoutChanged(RingType type);
    void onAppChanged(AppItem info);
    void onAppClick(AppItem appInfo);
    void onFolderClose();
    void onFolderClear();
    void onPackageRemoved(String packageName);
}
