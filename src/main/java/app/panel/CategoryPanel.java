/*
 * Panel that shows a box of app icons above a one-line, ellipsized title, backed by the apps list.
 * With a category set by loadCategory, layoutWithFolder draws three icons plus a folder previewing
 * entries 3 to 6. With no category, as after setData, layoutSimple draws up to four icons. The
 * add, update, remove, promote and replace methods edit apps in place and redraw when the change
 * touches a drawn position. Icon binding and theming use the MyApp passed to setMyApp.
 */
package app.panel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;

import app.data.ThemeConfig;
import app.launcher.folder.IconListener;
import categories.AppCategory;
import app.launcher.model.AppItem;

import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PrefsStore;

import java.util.ArrayList;

public class CategoryPanel extends RelativeLayout {

    /**
     * Holds the icon grid. Its id 11 lets titleView be placed below it, and each icon child gets
     * id 12 plus its list index.
     */
    public final RelativeLayout appContainer;
    public final TextM titleView;
    /**
     * Index order decides on-screen position, and only indices 0 to 6 are ever drawn.
     */
    public final ArrayList<AppItem> apps = new ArrayList<>();

    /**
     * Passed to every icon and folder view as its touch callback; set by loadCategory or setData.
     */
    public IconListener itemListener;
    /**
     * In refreshBackground, refreshLayout and the update, remove and replace methods, null selects
     * layoutSimple and non-null selects layoutWithFolder.
     */
    public AppCategory category;
    /**
     * The last icon created whose entry has getAppIconChange() equal to 2; layoutWithFolder clears
     * it first, layoutSimple does not.
     */
    public AppItemView highlightedItem;
    /**
     * The folder preview, kept only when one of entries 3 to 6 has getAppIconChange() equal to 2;
     * otherwise null.
     */
    public AppFolderView folderView;

    public MyApp app;

    @SuppressLint("ResourceType")
    public CategoryPanel(Context context) {
        super(context);
        // Sizes scale with screen width: at 1080 px the box is 432 px tall, the title padding is 4
        // px each side and the text is 34.56 px.
        int screenW = getResources().getDisplayMetrics().widthPixels;
        appContainer = new RelativeLayout(context);
        appContainer.setId(11);
        addView(appContainer, LayoutParams.MATCH_PARENT, screenW * 2 / 5);
        titleView = new TextM(context);
        titleView.setSingleLine();
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding((int) (0.4F * (float) screenW / 100.0F), 0, (int) (0.4F * (float) screenW / 100.0F), 0);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.2F * (float) screenW / 100.0F);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // This rule depends on appContainer having received id 11 above; without an id, BELOW has
        // no sibling to refer to.
        params.addRule(RelativeLayout.BELOW, appContainer.getId());
        addView(titleView, params);
    }

    /**
     * Appends to the end; with no category nothing is redrawn here, so the entry appears only on a
     * later layout call.
     */
    public void addApp(AppItem appItem) {
        apps.add(appItem);
        // Relayout only when the new entry lands at index 0..6 and a category is set.
        if (apps.size() < 8 && category != null) {
            layoutWithFolder();
        }
    }

    /**
     * Applies label color and typeface, redraws the icons in the mode the category selects, then
     * sets the container background.
     */
    public void refreshBackground() {
        titleView.setTextColor(PrefsStore.getLabelColor(getContext()));
        titleView.applyAppTypeface(app);
        if (category == null) {
            layoutSimple();
        } else {
            layoutWithFolder();
        }

        ThemeConfig currentTheme = app == null ? null : app.theme;

        // Theme image first, then theme color, then the default background color
        if (currentTheme != null && currentTheme.library != null && currentTheme.library.image != null && !currentTheme.library.image.isEmpty()) {
            try {
                // decodeFile yields null for a file it cannot decode, which falls through to the
                // color branch; an exception does the same through the empty catch.
                Bitmap bitmap = BitmapFactory.decodeFile(app.resolveThemePath(currentTheme.library.image));

                if (bitmap != null) {
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                    appContainer.setBackground(drawable);
                    // Returning here keeps the color backgrounds below from replacing the image.
                    return;
                }
            } catch (Exception ignored) {
            }
        }

        if (currentTheme != null && currentTheme.library != null && currentTheme.library.color != null && !currentTheme.library.color.isEmpty()) {
            appContainer.setBackground(
                    LauncherUtils.createScreenRoundedDrawableAlt(
                            getContext(),
                            LauncherUtils.parseColorWithAlpha(currentTheme.library.color, 84)
                    )
            );
        } else {
            appContainer.setBackground(
                    LauncherUtils.createScreenRoundedDrawableAlt(
                            getContext(),
                            getResources().getColor(R.color.bg_layout)
                    )
            );
        }
    }

    /**
     * Updates the first entry matching both package and class. The redraw is limited to positions
     * 0 to 6 because later ones are never drawn. Nothing happens if no entry matches.
     */
    public void updateApp(int iconChange, String packageName, String className, String iconPath) {
        for (AppItem app : apps) {
            if (app.getPackageName().equals(packageName) && app.getClassName().equals(className)) {
                app.setPathIcon(iconPath);
                app.setAppIconChange(iconChange);
                if (apps.indexOf(app) < 7) {
                    if (category != null) {
                        layoutWithFolder();
                    } else {
                        layoutSimple();
                    }
                }
                break;
            }
        }
    }

    /**
     * Only stores the new label with no redraw, since the icons here are created with hidden
     * labels.
     */
    public void updateAppLabel(String packageName, String className, String label) {
        for (AppItem app : apps) {
            if (app.getPackageName().equals(packageName) && app.getClassName().equals(className)) {
                app.setLabelChange(label);
                break;
            }
        }
    }

    /**
     * Removes the first entry matching package and class, then stops. Removing index 3, for
     * example, shifts entries 4 onward down one and redraws, while a removal at index 7 or later
     * leaves the view as is.
     */
    public void removeApp(String packageName, String className) {
        for (int i = 0; i < apps.size(); i++) {
            if (apps.get(i).getPackageName().equals(packageName) && apps.get(i).getClassName().equals(className)) {
                apps.remove(i);
                if (i < 7) {
                    if (category != null) {
                        layoutWithFolder();
                    } else {
                        layoutSimple();
                    }
                }
                break;
            }
        }
    }

    /**
     * The id is 12 plus the entry's index, which the layout rules rely on: 12 anchors the top-left
     * icon and 13 the top-right one. The view is also recorded as highlightedItem when its entry's
     * getAppIconChange() is 2.
     */
    public final AppItemView createAppView(int id, AppItem app, IconListener itemListener) {
        AppItemView appIconView = new AppItemView(getContext());
        appIconView.setId(id);
        appIconView.setItemTouchResult(itemListener);
        appIconView.hideLabel();
        appIconView.bind(app, this.app);
        if (app.getAppIconChange() == 2) {
            highlightedItem = appIconView;
        }
        return appIconView;
    }

    /**
     * Like removeApp but matched on package alone. It stops after the first match, so further
     * entries with the same package remain.
     */
    public void removeAppsByPackage(String packageName) {
        for (int i = 0; i < apps.size(); i++) {
            if (apps.get(i).getPackageName().equals(packageName)) {
                apps.remove(i);
                if (i < 7) {
                    if (category != null) {
                        layoutWithFolder();
                    } else {
                        layoutSimple();
                    }
                }
                break;
            }
        }
    }

    /**
     * Skips the redraw unless a highlighted icon or folder is on record; in folder mode the redraw
     * recomputes both fields.
     */
    public void refreshLayout() {
        if (folderView != null || highlightedItem != null) {
            if (category == null) {
                layoutSimple();
            } else {
                layoutWithFolder();
            }
        }
    }

    /**
     * Appends every item whose category equals the category id, keeping the order of allItems. The
     * list is not cleared first, so a second call adds duplicates. Nothing is drawn until a layout
     * method runs, for example through refreshBackground.
     */
    public void loadCategory(IconListener iconListener, AppCategory category, ArrayList<AppItem> allItems) {
        this.category = category;
        titleView.setText(category.getName());
        itemListener = iconListener;
        for (AppItem app : allItems) {
            if (app.getCategory() == category.getId()) {
                apps.add(app);
            }
        }
    }

    // Three app icons (view ids 12..14) plus a folder preview of the next four apps
    public final void layoutWithFolder() {
        // Needs category to be non-null, since the folder takes its name. Both highlight fields
        // are reset because the views they point at are about to be removed.
        if (highlightedItem != null) {
            highlightedItem = null;
        }
        if (folderView != null) {
            folderView = null;
        }
        appContainer.removeAllViews();
        int screenW = getResources().getDisplayMetrics().widthPixels;
        // At 1080 px width each box is 162 px square and the margin is 37 px (37.8 truncated).
        int margin = (int) (3.5F * (float) screenW / 100.0F);
        for (int i = 0; i < 3; i++) {
            // Fewer than three entries end the layout here, so no folder is added; with no entries
            // the box stays empty.
            if (i >= apps.size()) {
                return;
            }
            if (i == 0) {
                AppItemView appView = createAppView(i + 12, apps.get(i), itemListener);
                LayoutParams params = new LayoutParams((screenW * 15 / 100), (screenW * 15 / 100));
                params.setMargins(margin, margin, 0, 0);
                appContainer.addView(appView, params);
            } else if (i != 1) {
                if (i == 2) {
                    AppItemView appView = createAppView(i + 12, apps.get(i), itemListener);
                    LayoutParams params = new LayoutParams((screenW * 15 / 100), (screenW * 15 / 100));
                    params.addRule(RelativeLayout.ALIGN_START, 12);
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    params.setMargins(0, 0, 0, margin);
                    appContainer.addView(appView, params);
                }
            } else {
                AppItemView appView = createAppView(i + 12, apps.get(i), itemListener);
                LayoutParams params = new LayoutParams((screenW * 15 / 100), (screenW * 15 / 100));
                params.addRule(RelativeLayout.ALIGN_TOP, 12);
                params.addRule(RelativeLayout.ALIGN_PARENT_END);
                params.setMargins(0, 0, margin, 0);
                appContainer.addView(appView, params);
            }
        }
        if (apps.size() < 3) {
            return;
        }
        boolean isHighlight = false;
        // Scans only the four preview entries, indices 3 to 6, for a getAppIconChange() of 2.
        for (int i = 3; i < 7; i++) {
            if (i < apps.size() && apps.get(i).getAppIconChange() == 2) {
                isHighlight = true;
                break;
            }
        }
        AppFolderView appFolderView = new AppFolderView(getContext());
        appFolderView.setItemTouchResult(itemListener);
        // The folder receives the whole apps list, not just the previewed entries.
        appFolderView.setContents(category.getName(), apps);
        // With exactly three apps none of these branches runs, so the folder is added without a
        // preview image; above six apps, only entries 3 to 6 are previewed.
        if (apps.size() == 4) {
            appFolderView.setImage(LauncherUtils.composeLibraryPreview(getContext(), this.app, apps.get(3)));
        } else if (apps.size() == 5) {
            appFolderView.setImage(LauncherUtils.composeLibraryPreview(getContext(), this.app, apps.get(3), apps.get(4)));
        } else if (apps.size() == 6) {
            appFolderView.setImage(LauncherUtils.composeLibraryPreview(getContext(), this.app, apps.get(3), apps.get(4), apps.get(5)));
        } else if (apps.size() > 6) {
            appFolderView.setImage(LauncherUtils.composeLibraryPreview(getContext(), this.app, apps.get(3), apps.get(4), apps.get(5), apps.get(6)));
        }
        LayoutParams folderParams = new LayoutParams((screenW * 15 / 100), (screenW * 15 / 100));
        folderParams.setMargins(0, 0, 0, margin);
        // Placed under the top-right icon (id 13), as icon 2 sits under id 12, so the four boxes
        // form a two-by-two grid.
        folderParams.addRule(RelativeLayout.ALIGN_START, 13);
        folderParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        appContainer.addView(appFolderView, folderParams);
        if (isHighlight) {
            folderView = appFolderView;
        }
    }

    // Up to four app icons; the entry at index 8, if any, is dropped
    public void layoutSimple() {
        // Unlike layoutWithFolder, this leaves highlightedItem and folderView as they are, though
        // createAppView can still set highlightedItem.
        appContainer.removeAllViews();
        int screenW = getResources().getDisplayMetrics().widthPixels;
        int margin = (int) (3.5F * (float) screenW / 100.0F);
        for (int i = 0; i < apps.size(); i++) {
            // Indices 4 to 7 are passed over without drawing.
            if (i < 4) {
                if (i == 0) {
                    AppItemView appView = createAppView(i + 12, apps.get(i), itemListener);
                    LayoutParams params = new LayoutParams((screenW * 15 / 100), (screenW * 15 / 100));
                    params.setMargins(margin, margin, 0, 0);
                    appContainer.addView(appView, params);
                } else if (i != 1) {
                    if (i != 2) {
                        if (i == 3) {
                            AppItemView appView = createAppView(i + 12, apps.get(i), itemListener);
                            LayoutParams params = new LayoutParams((screenW * 15 / 100), (screenW * 15 / 100));
                            params.setMargins(0, 0, 0, margin);
                            params.addRule(RelativeLayout.ALIGN_START, 13);
                            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            appContainer.addView(appView, params);
                        }
                    } else {
                        AppItemView appView = createAppView(i + 12, apps.get(i), itemListener);
                        LayoutParams params = new LayoutParams((screenW * 15 / 100), (screenW * 15 / 100));
                        params.addRule(RelativeLayout.ALIGN_START, 12);
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        params.setMargins(0, 0, 0, margin);
                        appContainer.addView(appView, params);
                    }
                } else {
                    AppItemView appView = createAppView(i + 12, apps.get(i), itemListener);
                    LayoutParams params = new LayoutParams((screenW * 15 / 100), (screenW * 15 / 100));
                    params.addRule(RelativeLayout.ALIGN_TOP, 12);
                    params.addRule(RelativeLayout.ALIGN_PARENT_END);
                    params.setMargins(0, 0, margin, 0);
                    appContainer.addView(appView, params);
                }
            } else if (i == 8) {
                // Each call removes at most this one entry: with ten entries one call leaves nine,
                // and the former index 9 becomes index 8 for the next call.
                apps.remove(i);
                return;
            }
        }
    }

    /**
     * Puts appItem at the front, replacing any stored entry with the same package, then always
     * redraws in simple mode, even when a category is set. A null item is ignored.
     */
    public void promoteApp(AppItem appItem) {
        if (appItem == null) {
            return;
        }
        boolean isNew = true;
        for (AppItem app : apps) {
            if (app.getPackageName().equals(appItem.getPackageName())) {
                // The break right after this removal ends the for-each loop before it would
                // iterate over the changed list.
                apps.remove(app);
                apps.add(0, appItem);
                isNew = false;
                break;
            }
        }
        if (isNew) {
            apps.add(0, appItem);
        }
        // A new entry can bring the list to nine, and layoutSimple then drops index 8, so starting
        // from eight, repeated promotions keep it at eight.
        layoutSimple();
    }

    /**
     * Calls resolveThemeIcon for every entry but redraws nothing, so the result shows at a later
     * layout call.
     */
    public void refreshApps(MyApp myApp) {
        for (AppItem app : apps) {
            LauncherUtils.resolveThemeIcon(myApp, app);
        }
    }

    /**
     * Puts appItem where the first same-package entry was; with no match insertIndex stays 0 and
     * the item goes to the front. Redraws only for positions 0 to 6.
     */
    public void replaceApp(AppItem appItem) {
        int insertIndex = 0;
        for (int i = 0; i < apps.size(); i++) {
            if (apps.get(i).getPackageName().equals(appItem.getPackageName())) {
                apps.remove(i);
                insertIndex = i;
                break;
            }
        }
        apps.add(insertIndex, appItem);
        if (insertIndex < 7) {
            if (category != null) {
                layoutWithFolder();
            } else {
                layoutSimple();
            }
        }
    }

    /**
     * Simple-mode setup: titled with R.string.suggest, with category left untouched, so it stays
     * null unless loadCategory ran.
     */
    public void setData(IconListener iconListener) {
        titleView.setText(R.string.suggest);
        itemListener = iconListener;
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public ArrayList<AppItem> getArrApps() {
        return apps;
    }

    public AppCategory getItemCategory() {
        return category;
    }

    public void setMyApp(MyApp myApp) {
        app = myApp;
    }
}
