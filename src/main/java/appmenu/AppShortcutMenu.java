/*
 * Shows a full-screen overlay with a lifted copy of a launcher item's icon or widget image and a
 * rounded menu of actions beside it. showMenu copies the tapped cell's image and position, builds
 * the action list and any app shortcuts, and places the menu above or below and left or right of
 * the icon. Every tap (menu row, icon or background) goes through animateHide, which shrinks
 * everything back and then reports to the ActionCallback. The ActionCallback has to be set with
 * setActionResult before the menu can be closed, because animateHide calls it first.
 */
package appmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.AppLauncher;
import com.welnotix.launcher.utils.AppLoader;
import com.welnotix.launcher.utils.LauncherUtils;

import app.widget2.FolderActions;

import app.launcher.folder.AppIconView;
import app.launcher.folder.FolderIconView;

import menumodel.MenuItem;

import app.launcher.model.AppItem;
import app.launcher.model.FolderItem;
import app.launcher.model.LauncherItem;
import app.launcher.model.WidgetItem;

import menuentry.MenuEntryView;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;
import java.util.List;

public class AppShortcutMenu extends RelativeLayout implements MenuEntryView.MenuEntryListener {

    /**
     * Vertical list of rows, dividers and spacers, rebuilt on each showMenu call. It starts hidden
     * at scale 0.2 and is animated to full size.
     */
    public final LinearLayout menuContainer;

    /**
     * A nonzero value turns on the anchor fade in and out and adds rename to widget menus.
     */
    public int itemType;
    /**
     * Scale the icon copy starts from when shown and returns to when hidden, so it lines up with
     * the cell it came from.
     */
    public float iconScale;
    /**
     * False after a widget has resized iconView, so the next app or folder menu restores the
     * square icon size and pivots once.
     */
    public boolean iconReset = true;

    public FolderActions anchorView;
    public AppIconView cell;

    public ActionCallback actionResult;

    public final ImageView iconView;

    public AppShortcutMenu(Context context) {
        super(context);
        int dimenseWidth = getResources().getDisplayMetrics().widthPixels;

        this.iconView = new ImageView(context);
        // Pivot is half the icon side, its centre: 91.8 at a 1080 px width, for a 183 px icon.
        float pivotValue = dimenseWidth * 17.0f / 200f;
        iconView.setPivotX(pivotValue);
        iconView.setPivotY(pivotValue);
        int dimenseIcon = dimenseWidth * 17 / 100;
        addView(iconView, dimenseIcon, dimenseIcon);

        this.menuContainer = new LinearLayout(context);
        menuContainer.setAlpha(0);
        menuContainer.setScaleX(0.2f);
        menuContainer.setScaleY(0.2f);
        menuContainer.setOrientation(LinearLayout.VERTICAL);
        // The menu is 66.7% of the screen width, 720 px at 1080.
        int widthContainer = (int)(dimenseWidth * 66.7f / 100);
        addView(menuContainer, widthContainer, LayoutParams.WRAP_CONTENT);

        setOnClickListener(this::onBackgroundClick);
        iconView.setOnClickListener(this::onIconClick);
    }

    private void onIconAnimEnd() {
        actionResult.onIconTapped(cell);
    }

    private void onIconClick(View v) {
        this.animateHide(this::onIconAnimEnd);
    }

    private void onBackgroundClick(View v) {
        this.hide();
    }

    private void onHideEnd() {
        actionResult.onMenuClosed();
    }

    @Override
    public void onMenuItemClick(MenuItem bean) {
        // The action runs only after the hide animation ends.
        animateHide(() -> this.performItem(bean));
    }

    private void performItem(MenuItem bean) {
        // Shortcut entries are launched directly, the rest go to the callback
        if (bean.getShortcut() != null) {
            // Shortcut rows are only added for AppItem models, so this cast holds.
            AppItem item = (AppItem) this.cell.getApps();
            AppLauncher.launchShortcut(getContext(), item.getPackageName(), bean.getShortcut(), item.getUserHandle());
        } else {
            this.actionResult.onItemSelected(this.cell, bean);

            // Rename returns before onMenuClosed, so the menu is not reported closed after a
            // rename.
            if (bean.getTitleRes() == R.string.rename)
                return;
        }

        this.actionResult.onMenuClosed();
    }

    /**
     * Rows whose bind returns false are dropped along with their divider. A row is followed by a 1
     * px divider unless it is last in the list, so the row just before a null spacer still gets
     * one.
     */
    public final void addMenuItems(ArrayList<MenuItem> items, MyApp iconTheme) {
        for (int i = 0; i < items.size(); i++) {
            MenuItem bean = items.get(i);

            if (bean != null) {
                MenuEntryView view = new MenuEntryView(getContext());
                view.setApp(iconTheme);
                if (view.bind(bean, this)) {
                    // Each row is a tenth of the screen width high, 108 px at 1080, which matches
                    // the menuHeight sum in showMenu.
                    menuContainer.addView(view, LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().widthPixels / 10);
                    if (i < items.size() - 1)
                        menuContainer.addView(createDivider(), LayoutParams.MATCH_PARENT, 1);
                }
            } else {
                // A null entry separates the shortcuts from the regular actions
                menuContainer.addView(createSpacer(), LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().widthPixels / 50);
            }
        }
    }

    /**
     * Non-app, non-folder models, null included, fall through to the widget list. System apps get
     * no share or remove entry, and the two package names listed get no app info entry.
     */
    public final ArrayList<MenuItem> buildMenuItems(LauncherItem model) {
        ArrayList<MenuItem> items = new ArrayList<>();
        if (model instanceof AppItem) {
            AppItem appItem = (AppItem) model;
            String appPackage = appItem.getPackageName();
            if (!"com.welnotix.launcher.wallpaper".equals(appPackage) && !"com.welnotix.launcher.weather".equals(appPackage))
                items.add(new MenuItem(R.string.app_info, R.drawable.ic_info));
            items.add(new MenuItem(R.string.hidden_app, R.drawable.ic_hide));
            items.add(new MenuItem(R.string.edit_home_screen, R.drawable.ic_edit_home));
            if (!appItem.isSystem()) {
                items.add(new MenuItem(R.string.share_app, R.drawable.ic_share));
                items.add(new MenuItem(R.string.remove_app, R.drawable.ic_remove));
            }
        } else if (model instanceof FolderItem) {
            items.add(new MenuItem(R.string.rename, R.drawable.ic_rename));
            items.add(new MenuItem(R.string.edit_home_screen, R.drawable.ic_edit_home));
            items.add(new MenuItem(R.string.remove_folder, R.drawable.ic_remove));
        } else {
            // Widgets only offer rename when itemType is nonzero.
            if (itemType != 0)
                items.add(new MenuItem(R.string.rename, R.drawable.ic_rename));
            items.add(new MenuItem(R.string.edit_widget, R.drawable.ic_edit_widget));
            items.add(new MenuItem(R.string.edit_home_screen, R.drawable.ic_edit_home));
            items.add(new MenuItem(R.string.remove_widget, R.drawable.ic_remove));
        }
        return items;
    }

    public final View createDivider() {
        View divider = new View(getContext());
        divider.setBackgroundColor(Color.parseColor("#70bfc2cc"));
        return divider;
    }

    public final View createSpacer() {
        View spacer = new View(getContext());
        spacer.setBackgroundColor(Color.parseColor("#e0bfc2cc"));
        return spacer;
    }

    public void animateHide(Runnable callback) {
        // onReset goes out before any animation, so the callback hears it on every kind of close.
        actionResult.onReset();
        if (anchorView != null && itemType != 0) {
            anchorView.animate()
                    .alpha(0)
                    .setDuration(300)
                    .start();
        }
        menuContainer.animate()
                .scaleX(0.1f)
                .scaleY(0.1f)
                .setInterpolator(null)
                .alpha(0)
                .setDuration(300)
                .start();
        // The end action is attached to the icon animation only, and the three animations share a
        // 300 ms duration.
        iconView.animate()
                .scaleY(iconScale)
                .scaleX(iconScale)
                .setDuration(300)
                .setInterpolator(null)
                .withEndAction(callback)
                .start();
    }

    /**
     * removeAllViews clears the previous menu, so calling this again does not stack rows.
     * heightDimense is compared against the icon's centre to choose above or below.
     */
    public void showMenu(int heightDimense, AppIconView iconView1, FolderActions cellView, int type, MyApp iconTheme) {
        itemType = type;
        anchorView = cellView;
        cell = iconView1;
        menuContainer.removeAllViews();
        int dimenseWidth = getResources().getDisplayMetrics().widthPixels;

        // Corner radius is 4/25 of the width, 172.8 px at 1080.
        menuContainer.setBackground(LauncherUtils.createRoundedDrawable(Color.parseColor("#e0ffffff"), dimenseWidth * 4.0f / 25));
        int dimenseIcon = dimenseWidth * 17 / 100;
        // The copy is drawn this far up and left of the cell's icon location, 10.8 px at 1080.
        float offsetIcon = dimenseWidth / 100.0f;
        int iconHeight, iconWidth;
        LauncherItem model = iconView1.getApps();
        if (model instanceof WidgetItem) {
            iconReset = false;
            WidgetItem m1 = (WidgetItem) model;
            iconHeight = iconWidth = (int) (dimenseWidth * 41.4f / 100f);
            iconScale = 0.95169085f;
            // Area 8 widens the image, and area 16 enlarges both sides to 87.2% of the width. Any
            // other area keeps the 41.4% square.
            if (m1.getArea() == 8) {
                iconWidth = (int) (dimenseWidth * 87.2f / 100f);
                iconScale = 0.9770642f;
            } else if (m1.getArea() == 16) {
                iconHeight = iconWidth = (int) (dimenseWidth * 87.2f / 100f);
                iconScale = 0.9770642f;
            }
            iconView.setLayoutParams(new LayoutParams(iconWidth, iconHeight));
            iconView.setPivotX(iconWidth / 2f);
            iconView.setPivotY(iconHeight / 2f);
            Drawable drawableIm = iconView1.getDrawableIm();
            if (drawableIm != null) {
                // Glide resizes the drawable to the computed box and rounds its corners by
                // width/18, 60 px at 1080.
                RequestOptions requestOptions = new RequestOptions().override(iconWidth, iconHeight).transform(new RoundedCorners(dimenseWidth / 18));
                Glide.with(iconView).load(drawableIm).apply(requestOptions).into(iconView);
            }
            iconView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            iconWidth = dimenseIcon;
            iconHeight = dimenseIcon;
            // An app or folder icon starts at 15/17 of its full size and overshoots up to 1 when
            // shown.
            iconScale = 15.0f / 17.0f;
            if (!iconReset) {
                iconReset = true;
                iconView.setLayoutParams(new LayoutParams(dimenseIcon, dimenseIcon));
                iconView.setPivotX(iconWidth / 2.0f);
                iconView.setPivotY(iconHeight / 2.0f);
            }
        }
        iconView.setScaleX(iconScale);
        iconView.setScaleY(iconScale);

        int iconLocation[] = new int[2];
        iconView1.getIconLocation(iconLocation);

        float iconX = (float) iconLocation[0] - offsetIcon;
        float iconY = (float) iconLocation[1] - offsetIcon;

        iconView.setTranslationX(iconX);
        iconView.setTranslationY(iconY);

        ArrayList<MenuItem> items = buildMenuItems(model);
        // Rows plus one divider between each pair. Five app actions at 1080 px give 108*5 + 5 - 1
        // = 544.
        int menuHeight = getResources().getDisplayMetrics().widthPixels / 10 * items.size() + items.size() - 1;

        float menuX, menuY;
        List<MenuItem> shortcutItems = null;

        if (model instanceof AppItem) {
            AppItem appItem = (AppItem) model;
            shortcutItems = AppLoader.getAppShortcuts(getContext(), appItem.getPackageName(), appItem.userHandle);
            if (shortcutItems.size() > 0) {
                // Height of the spacer (width/50) plus the shortcut rows and their dividers,
                // counting the one just before the spacer. At 1080 px, 3 shortcuts add
                // 21 + 324 + 3 = 348.
                menuHeight += dimenseWidth / 50 + (getResources().getDisplayMetrics().widthPixels / 10) * shortcutItems.size() + shortcutItems.size();
            }
        }

        // Open below the icon in the upper half of the screen, above it otherwise
        if (iconView1.getHeight() / 2 + iconY < heightDimense / 2) {
            menuY = iconY + iconHeight + dimenseWidth / 50;
            menuContainer.setPivotY(0);
            if (shortcutItems != null && shortcutItems.size() > 0) {
                // In the lower layout the shortcuts come first, then a null spacer marker, so they
                // sit next to the icon.
                items.add(0, null);
                items.addAll(0, shortcutItems);
            }
        } else {
            // The menu's bottom sits width/50 above the icon, and the pivot at its bottom makes it
            // grow upward.
            menuY = iconY - (float) (dimenseWidth / 50) - menuHeight;
            menuContainer.setPivotY(menuHeight);
            if (shortcutItems != null && shortcutItems.size() > 0) {
                items.add(null);
                // Above the icon the shortcuts go last, again next to the icon.
                items.addAll(shortcutItems);
            }
        }

        if (iconX < dimenseWidth / 2) {
            // Wide images, or icons past 35% of the width (378 px at 1080), get a menu centred at
            // x = 180.36 with its pivot in its middle. Otherwise the menu starts at the icon's
            // left edge and its pivot is the icon centre.
            if (iconWidth > dimenseWidth / 2 || iconX > dimenseWidth * 7 / 20) {
                menuX = dimenseWidth * 16.7f / 100f;
                menuContainer.setPivotX(dimenseWidth * 66.7f / 200f);
            } else {
                menuX = iconX;
                menuContainer.setPivotX(dimenseWidth * 17.0f / 200f);
            }
        } else {
            // Right edge of the menu meets the icon's right edge. The pivot 58.2% equals 720.36 -
            // 91.8 = 628.56 at 1080, the icon centre inside the menu.
            menuX = iconX + iconWidth - (dimenseWidth * 66.7f / 100f);
            menuContainer.setPivotX(dimenseWidth * 58.2f / 100f);
        }

        addMenuItems(items, iconTheme);

        menuContainer.setTranslationX(menuX);
        menuContainer.setTranslationY(menuY);

        if (model instanceof AppItem) {
            iconView.setBackgroundColor(Color.TRANSPARENT);
            Drawable drawableIm = iconView1.getDrawableIm();
            if (drawableIm != null)
                iconView.setImageDrawable(drawableIm);
            else LauncherUtils.loadWeatherImageWithFallback(iconView, (AppItem) model, dimenseIcon, iconTheme);
        } else if (model instanceof FolderItem) {
            Drawable drawableIm = iconView1.getDrawableIm();
            if (drawableIm != null)
                iconView.setImageDrawable(drawableIm);
            else LauncherUtils.drawFolderGrid(iconTheme, iconView, (FolderItem) model);
            // This cast assumes folder models always come in a FolderIconView.
            iconView.setBackground(((FolderIconView) iconView1).getBgFolder());
        }


        // The anchor is made visible before the fade, since an alpha change alone would not show a
        // GONE view.
        if (cellView != null && type != 0) {
            if (cellView.getVisibility() == GONE)
                cellView.setVisibility(VISIBLE);
            cellView.animate()
                    .alpha(1.0f)
                    .setDuration(300)
                    .start();
        }

        iconView.animate()
                .scaleY(1f)
                .scaleX(1f)
                .setDuration(300)
                .setInterpolator(new OvershootInterpolator())
                .start();

        menuContainer.animate()
                .scaleX(1f)
                .scaleY(1f)
                .alpha(1f)
                .setInterpolator(new OvershootInterpolator())
                .setDuration(300)
                .start();
    }

    public void setActionResult(ActionCallback result) {
        this.actionResult = result;
    }

    public void hide() {
        animateHide(this::onHideEnd);
    }

    public interface ActionCallback {

        void onMenuClosed();

        void onIconTapped(AppIconView view);

        void onItemSelected(AppIconView view, MenuItem bean);

        void onReset();
    }
}
