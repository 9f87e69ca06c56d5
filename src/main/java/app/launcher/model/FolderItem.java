/*
 * Groups app items under a title and finds members by package and class name to relabel, re-icon
 * or remove them. Each search stops at the first matching item.
 */
package app.launcher.model;

import java.util.ArrayList;

public class FolderItem extends LauncherItem {
    /**
     * Final list: setItems replaces its contents in place instead of swapping the reference, so
     * callers holding getItems() see every change.
     */
    public final ArrayList<AppItem> items = new ArrayList<>();

    public FolderItem(String title) {
        super(1, title);
    }

    public FolderItem(AppItem item1, String title) {
        super(1, title);
        this.items.add(item1);
    }

    public void addItem(AppItem item) {
        this.items.add(item);
    }

    public ArrayList<AppItem> getItems() {
        return items;
    }

    public void removeItemInstance(AppItem item) {
        this.items.remove(item);
    }

    public void setItems(ArrayList<AppItem> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    /**
     * Relabels only the first item whose package and class both match; if nothing matches, nothing
     * changes.
     */
    public void updateLabel(String pkg, String className, String newCustomLabel) {
        for (AppItem item : items) {
            if (item.getPackageName().equals(pkg) && item.getClassName().equals(className)) {
                item.setLabelChange(newCustomLabel);
                break;
            }
        }
    }

    /**
     * Returns true once the first matching item has its custom icon path and icon-change flag
     * replaced, and false when no item matches.
     */
    public boolean updateItem(int appIconChange, String pkg, String className, String customIconPath) {
        boolean b = false;
        for (AppItem item : items) {
            if (item.getPackageName().equals(pkg) && item.getClassName().equals(className)) {
                item.setPathIcon(customIconPath);
                item.setAppIconChange(appIconChange);
                b = true;
                break;
            }
        }
        return b;
    }

    /**
     * With a null className, an item matches by package alone. Only the first match is removed,
     * and the loop exits right after the removal so iteration never continues over the changed
     * list.
     */
    public boolean removeItem(String pkg, String className) {
        boolean b = false;
        for (AppItem itemInfo : items) {
            if (className != null) {
                if (itemInfo.getPackageName().equals(pkg) && itemInfo.getClassName().equals(className)) {
                    items.remove(itemInfo);
                    b = true;
                    break;
                }
            } else {
                if (itemInfo.getPackageName().equals(pkg)) {
                    items.remove(itemInfo);
                    b = true;
                    break;
                }
            }
        }
        return b;
    }
}
