/*
 * Events the dock reports to its owner: taps, long presses and drags.
 */
package app.dock;

import app.launcher.folder.FolderIconView;

public interface DockCallback {
   void onItemClick(FolderIconView iv);
   void onItemLongPress(FolderIconView iv);
   void onDragEnter();
   void onDragExit();
   void onDragMove(float x, float y);
}
