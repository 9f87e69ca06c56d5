package menumodel;

import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Drawable;

/**
 * One row of the app long-press menu: either a fixed action (title and icon resources) or an
 * app shortcut with its icon.
 */
public class MenuItem {
    private int titleRes;
    private int iconRes;
    private ShortcutInfo shortcut;
    private Drawable icon;

    public MenuItem(int titleRes, int iconRes) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }

    public MenuItem(ShortcutInfo shortcut, Drawable icon) {
        this.shortcut = shortcut;
        this.icon = icon;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    /** Null for fixed actions. */
    public ShortcutInfo getShortcut() {
        return shortcut;
    }

    public Drawable getIcon() {
        return icon;
    }
}
