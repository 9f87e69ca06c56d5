package favorite;

import android.content.Context;

import java.util.ArrayList;

import app.launcher.model.AppItem;
import app.model6.ShortcutEntry;
import app.quickpanel.CirclePanelBase;
import ui.dock.AppItemView;

/**
 * Editable preview of an assistive menu: either action slots (setArrMode) or favourite-app slots
 * (setArrFav), laid out as the menu draws them. Empty slots stay visible so they can be
 * long-pressed; addItem and removeItem change the count between the minimum and the eight slots
 * the layout has.
 */
public class FavoriteListView extends CirclePanelBase {
    private static final int MAX_ITEMS = 8;
    private boolean favMode;
    private int minItem;

    public FavoriteListView(Context context) {
        super(context);
    }

    public void setMinItem(int minItem) {
        this.minItem = minItem;
    }

    public void setArrMode(ArrayList<Integer> types) {
        favMode = false;
        setTypes(types);
        for (AppItemView item : items) {
            item.markEmpty();
            item.setType(item.getType());
        }
    }

    public void setArrFav(ArrayList<ShortcutEntry> apps) {
        favMode = true;
        ArrayList<Integer> empty = new ArrayList<>();
        for (int i = 0; i < apps.size(); i++) empty.add(0);
        setTypes(empty);
        for (int i = 0; i < items.size(); i++) {
            items.get(i).markEmpty();
            items.get(i).setType(0);
            items.get(i).setApp(apps.get(i));
        }
    }

    public ArrayList<Integer> getArrMode() {
        ArrayList<Integer> types = new ArrayList<>();
        for (AppItemView item : items) types.add(item.getType());
        return types;
    }

    public ArrayList<ShortcutEntry> getArrFav() {
        ArrayList<ShortcutEntry> apps = new ArrayList<>();
        for (AppItemView item : items) apps.add(new ShortcutEntry(0, item.getApp()));
        return apps;
    }

    public boolean containsType(int type) {
        for (AppItemView item : items) {
            if (item.getType() == type) return true;
        }
        return false;
    }

    public boolean containsApp(AppItem app) {
        for (AppItemView item : items) {
            AppItem other = item.getApp();
            if (other != null && other.getPackageName().equals(app.getPackageName())
                    && String.valueOf(other.getClassName()).equals(String.valueOf(app.getClassName()))) {
                return true;
            }
        }
        return false;
    }

    public int getSize() {
        return items.size();
    }

    /** Adds an empty slot at the end, up to eight. */
    public void addItem() {
        if (items.size() >= MAX_ITEMS) return;
        if (favMode) {
            ArrayList<ShortcutEntry> apps = getArrFav();
            apps.add(new ShortcutEntry(0));
            setArrFav(apps);
        } else {
            ArrayList<Integer> types = getArrMode();
            types.add(0);
            setArrMode(types);
        }
    }

    /** Drops the last slot, down to the minimum. */
    public void removeItem() {
        if (items.size() <= minItem) return;
        if (favMode) {
            ArrayList<ShortcutEntry> apps = getArrFav();
            apps.remove(apps.size() - 1);
            setArrFav(apps);
        } else {
            ArrayList<Integer> types = getArrMode();
            types.remove(types.size() - 1);
            setArrMode(types);
        }
    }
}
