/*
 * Draws a home-screen tile that holds either a single app or a folder of apps, with a highlight
 * ring, an icon, a label, a notification badge and a delete button, all sized as percentages of
 * screen width in the constructor. bind() decides which form applies: an AppItem gets its own
 * image, and a FolderItem gets a drawn grid through refreshFolder, which also recomputes the
 * badge. Adding an app to a single-app tile wraps both into a new folder. Removing apps until one
 * remains rebinds the tile to that app and replays the entry animation. Drag events on the icon
 * drive ring display and a delayed folder-open callback through the shared handler.
 */
package app.launcher.folder;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PrefsStore;

import app.anim.Interpolators;
import app.home2.RingType;
import app.launcher.model.AppItem;
import app.launcher.model.FolderItem;
import app.launcher.model.LauncherItem;

import java.util.ArrayList;

public class FolderIconView extends AppIconView {
    public final TextM badgeText;
    public final View ringView;
    /**
     * Posted 500 ms after a drag enters a folder tile, and cancelled on exit, end or drop. It only
     * fires when the drag hovers long enough.
     */
    public final Runnable dragHoverTask;
    @SuppressLint({"ResourceType", "ClickableViewAccessibility"})
    public FolderIconView(Context context) {
        super(context);
        dragHoverTask = this::dismissDragHover;
        handler = new Handler();
        int width = getResources().getDisplayMetrics().widthPixels;
        ringView = new View(context);
        ringView.setVisibility(View.GONE);
        // The pivot is half the ring size (17.4% of width), so the ring scales from its centre.
        // With a 1080 px width the ring is 187 px and the pivot is 93.96.
        float ringPivot = 17.4f * width / 200f;
        ringView.setPivotX(ringPivot);
        ringView.setPivotY(ringPivot);
        ringView.setScaleX(0);
        ringView.setScaleY(0);
        int ringSize = (int) (17.4f * width / 100f);
        RelativeLayout.LayoutParams ringParams = new RelativeLayout.LayoutParams(ringSize, ringSize);
        ringParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ringParams.setMargins(0, (int) (width * 1.5f / 100), 0, 0);
        addView(ringView, ringParams);

        float iconSize = PrefsStore.getIconSize(context);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams((int) (width * iconSize / 100), (int) (width * iconSize / 100));
        iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Each percent of icon size above 15 lowers the top margin by half a percent, keeping the
        // icon's centre steady. At size 15 the margin is 2.7% of width; at size 17 it is 1.7%, or
        // 18 px on a 1080 px screen.
        iconParams.setMargins(0, (int) (width * (2.7f - (iconSize - 15) / 2f) / 100), 0, 0);

        addView(icon, iconParams);

        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        textParams.addRule(RelativeLayout.BELOW, icon.getId());
        addView(label, textParams);

        badgeText = new TextM(context);
        badgeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 3.7f / 100);
        badgeText.setVisibility(View.GONE);
        badgeText.setTextColor(Color.WHITE);
        badgeText.setBackgroundResource(R.drawable.ic_bg_tv_notification);
        badgeText.setGravity(Gravity.CENTER);
        badgeText.setSingleLine();

        RelativeLayout.LayoutParams badgeParams = new RelativeLayout.LayoutParams((int) (width * 6.4 / 100), (int) (width * 6.4 / 100));
        badgeParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        badgeParams.setMargins(0, 0, (int)(width * 0.9 / 100), 0);
        addView(badgeText, badgeParams);
        // Half of the 6.4% badge size, so show and hide scaling stays centred on the badge.
        float badgePivot = 3.2f * width / 100f;
        badgeText.setPivotX(badgePivot);
        badgeText.setPivotY(badgePivot);
        badgeText.setScaleX(0);
        badgeText.setScaleY(0);

        RelativeLayout.LayoutParams deleteParams = new RelativeLayout.LayoutParams((int) (width * 6f / 100), (int) (width * 6f / 100));
        deleteParams.setMargins((int) (width * 0.9f / 100), 0, 0, 0);
        addView(deleteButton, deleteParams);


        // The wobble combines a ±2.5° rotation every 150 ms with a 0.99–1.01 scale pulse every 200
        // ms. Both repeat in reverse indefinitely, and both are kept together in the inherited
        // animator field.
        PropertyValuesHolder rotation = PropertyValuesHolder.ofFloat(View.ROTATION, -2.5f, 2.5f);
        ObjectAnimator rotateAnimator = ObjectAnimator.ofPropertyValuesHolder(FolderIconView.this, rotation);
        rotateAnimator.setDuration(150);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.99f, 1.01f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.99f, 1.01f);
        ObjectAnimator shakeAnimator = ObjectAnimator.ofPropertyValuesHolder(FolderIconView.this, scaleX, scaleY);
        shakeAnimator.setDuration(200);
        shakeAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        shakeAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        shakeAnimator.setInterpolator(new LinearInterpolator());
        animator = new AnimatorSet();
        animator.playTogether(rotateAnimator, shakeAnimator);

        // The listener is attached to the icon, not the whole tile, so only drags over the icon
        // count.
        setDragListener();
    }

    private void onRingHidden() {
        ringView.setVisibility(View.GONE);
    }

    public void hideRing() {
        // Only a visible ring is shrunk. GONE is set after the scale reaches 0, so the shrink
        // stays visible.
        if (ringView.getVisibility() == VISIBLE) {
            ringView.animate()
                    .scaleX(0f)
                    .scaleY(0f)
                    .setDuration(150)
                    .withEndAction(this::onRingHidden)
                    .start();
        }
    }

    public void showRing() {
        // Visibility is set first, otherwise the scale-up would run on an invisible view.
        ringView.setVisibility(VISIBLE);
        ringView.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(150)
                .start();
    }

    /**
     * Runs after the entry animation. It puts back the caller's pivot and restarts the ring
     * animation if the tile is still in RING state.
     */
    private void restorePivot(float pivotX, float pivotY) {
        setPivotX(pivotX);
        setPivotY(pivotY);
        if (state == RingType.RING) {
            startRingAnimation();
        }
    }

    /**
     * Saves the current pivot, grows the tile from scale 0 to 1 over 200 ms around a pivot of half
     * the width on both axes, then restores the pivot through restorePivot.
     */
    public final void playEntryAnimation() {
        float pivotX = getPivotX();
        float pivotY = getPivotY();
        setPivotX(getWidth() / 2f);
        setPivotY(getWidth() / 2f);
        setScaleX(0f);
        setScaleY(0f);
        animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(200)
                .setInterpolator(new DecelerateInterpolator())
                .withEndAction(() -> restorePivot(pivotX, pivotY))
                .start();
    }

    private void onMoveEnd() {
        // After an animated move ends, the listener is asked to rebuild this tile's background for
        // its new position.
        listener.onRequestBackground(FolderIconView.this);
    }

    private boolean onDragEvent(View v, DragEvent event) {
        handleDrag(event);
        // Returning true keeps the icon receiving the rest of the drag sequence after the drag
        // starts.
        return true;
    }

    /**
     * Only reacts when this tile is a single app whose package matches. The tile starts invisible
     * at 9x scale and shrinks into place over 450 ms.
     */
    public void fadeInItem(String packageName) {
        if (packageName != null && !packageName.isEmpty() && data instanceof AppItem && (((AppItem) data).getPackageName().equals(packageName))) {
            setAlpha(0f);
            setScaleX(9f);
            setScaleY(9f);
            animate()
                    .alpha(1f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(450)
                    .setInterpolator(Interpolators.cubicBezierFromDoubles(0.065, 0.505, 0.33, 1.0))
                    .start();
        }
    }

    /**
     * Zero means not yet set; updateTintFromBitmap replaces it with a fixed default. getBgFolder
     * applies it with SRC_ATOP over the folder background.
     */
    public int tintColor;

    /**
     * Picks a tint by sampling one pixel of a bitmap that is displayed scaled to height sizes[1],
     * so bind must have filled sizes first. The tile's centre in the window is shifted per page
     * position and drag, then mapped to bitmap coordinates. For example, bitmap 3000x2400,
     * sizes[1] 1200, scale 2, scaled width 1500, screen 1080 and five items give a step of 420 / 2
     * = 210. Position 2 with a 540 drag then shifts by 210 - 105. Starting from centreX 100,
     * sourceX is 205, sampled at x 410.
     */
    public void updateTintFromBitmap(Bitmap bitmap, int position, int itemCount, float drag , int padding) {
        if (tintColor == 0) {
            tintColor = Color.parseColor("#e0aaaaaa");
        }
        if (bitmap != null) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            int width = getResources().getDisplayMetrics().widthPixels;
            int[] location = new int[2];
            getLocationInWindow(location);

            float scaleY = (float) bitmapHeight / sizes[1];
            int centerX = location[0] + getWidth() / 2 + padding;
            int y = location[1] + getWidth() / 2;
            int scaledWidth = (int) (bitmapWidth / scaleY);

            // Tính bước chia
            int gap = itemCount - 3;
            // With three or fewer items the step is 0, so every position samples the tile's own
            // centre.
            int paddingX = gap > 0 ? Math.abs(scaledWidth - width) / gap : 0;

            // Offset cho từng icon
            int offsetX = paddingX * (position - 1);
            float extraOffset = paddingX * drag / width;
            // X tính toán gốc (chưa scale về bitmap)
            int sourceX = (int) (centerX + (offsetX - extraOffset));
            int sourceY = y;

            // Scale về bitmap nguồn
            int x = (int) (sourceX * scaleY);
            int finalY = (int) (sourceY * scaleY);

            // Clamp x, y để tránh lỗi getPixel
            x = Math.max(0, Math.min(x, bitmapWidth - 1));
            finalY = Math.max(0, Math.min(finalY, bitmapHeight - 1));

            int pixel = bitmap.getPixel(x, finalY);
            // Keeps the pixel's RGB but at alpha 100 of 255, so the tint only partly covers the
            // folder colour.
            tintColor = Color.argb(100, Color.red(pixel), Color.green(pixel), Color.blue(pixel));
        }

        // The background is rebuilt even when no bitmap is given, using the existing or default
        // tint.
        icon.setBackground(getBgFolder());
    }

    @Override
    public void setTranslation(float x, float y, boolean animate) {
        // Only folder tiles animate their move; they record the target and request a new
        // background when done. App tiles and unanimated moves go to the base class.
        if (animate && !(data instanceof AppItem)) {
            tranX = x;
            tranY = y;

            animate()
                    .translationX(x)
                    .translationY(y)
                    .setDuration(300)
                    .withEndAction(this::onMoveEnd)
                    .start();
        } else {
            super.setTranslation(x, y, animate);
        }
    }

    /**
     * A folder tile gains the item and redraws its grid. A single-app tile becomes a new folder,
     * named from a string resource, holding both apps, and is rebound. In RING state the delete
     * button is revealed if it was hidden.
     */
    public void addApp(AppItem item) {
        LauncherItem app = getApps();
        if (app instanceof FolderItem) {
            FolderItem folder = (FolderItem) app;
            folder.addItem(item);
            refreshFolder(folder);
        } else if (app instanceof AppItem) {
            FolderItem newFolder = new FolderItem((AppItem) app, getContext().getString( R.string.new_folder));
            newFolder.addItem(item);
            bind(newFolder, this.app);
            listener.onRequestBackground(this);
        }

        if (state == RingType.RING && deleteButton.getVisibility() == GONE) {
            deleteButton.setVisibility(VISIBLE);
            deleteButton.animate().scaleX(1).scaleY(1).setDuration(200).start();
        }
    }

    /**
     * Removes the first entry with this package. With more than one entry left, the grid is
     * redrawn. With exactly one left, the tile turns back into that app and replays the entry
     * animation, and the delete button is hidden for a system app while in RING state. If nothing
     * was removed, or nothing is left, the view is unchanged.
     */
    public void removeAppById(String packageName) {
        ArrayList<AppItem> items = ((FolderItem) getApps()).getItems();
        boolean removed = false;
        for (int i = 0; i < items.size(); i++) {
            if (packageName.equals(items.get(i).getPackageName())) {
                items.remove(i);
                removed = true;
                break;
            }
        }
        if (removed) {
            if (items.size() > 1) {
                refreshFolder((FolderItem) getApps());
            } else if (items.size() == 1) {
                final boolean isSystem = items.get(0).isSystem();
                bind(items.get(0), this.app);
                playEntryAnimation();
                if (isSystem && state == RingType.RING) {
                    hideDeleteAnimated();
                }
            }
        }
    }

    /**
     * Same as removeAppById, but the class name must match too, so only that one activity entry of
     * a package is removed.
     */
    public void removeAppByIdAndPackage(String packageName, String packageAction) {
        ArrayList<AppItem> items = ((FolderItem) getApps()).getItems();
        boolean removed = false;
        for (int i = 0; i < items.size(); i++) {
            if (packageName.equals(items.get(i).getPackageName()) && packageAction.equals(items.get(i).getClassName())) {
                items.remove(i);
                removed = true;
                break;
            }
        }
        if (removed) {
            if (items.size() > 1) {
                refreshFolder((FolderItem) getApps());
            } else if (items.size() == 1) {
                final boolean isSystem = items.get(0).isSystem();
                bind(items.get(0), this.app);
                playEntryAnimation();
                if (isSystem && state == RingType.RING) {
                    hideDeleteAnimated();
                }
            }
        }
    }

    /**
     * Replaces the first entry with the same package at the same index, keeping the folder's
     * order. The grid is redrawn even when no entry matched.
     */
    public void replaceApp(AppItem item) {
        ArrayList<AppItem> items = ((FolderItem) getApps()).getItems();
        for (int i = 0; i < items.size(); i++) {
            if (item.getPackageName().equals(items.get(i).getPackageName())) {
                items.remove(i);
                items.add(i, item);
                break;
            }
        }
        refreshFolder((FolderItem) getApps());
    }

    /**
     * Applies the same collapse rule as the removal methods to the tile's current folder.
     */
    public void checkFolderSize() {
        FolderItem folder = (FolderItem) data;
        if (folder.getItems().size() > 1) {
            refreshFolder((FolderItem) data);
        } else if (folder.getItems().size() == 1) {
            final boolean isSystem = folder.getItems().get(0).isSystem();
            bind(folder.getItems().get(0), app);
            playEntryAnimation();
            if (isSystem && state == RingType.RING) {
                hideDeleteAnimated();
            }
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        if (data instanceof FolderItem) {
            // A folder redraws its grid and, when a listener is set, asks for a new background. A
            // single app reloads its image at the icon size saved in preferences. The ring's
            // background is rebuilt either way.
            refreshFolder((FolderItem) data);
            if (listener != null) {
                listener.onRequestBackground(this);
            }

        } else if (data instanceof AppItem) {
            int size = (int) ((getResources().getDisplayMetrics().widthPixels * PrefsStore.getIconSize(getContext())) / 100);
            LauncherUtils.loadWeatherImageWithFallback(icon, (AppItem) data, size, app);
        }
        ringView.setBackground(createBackgroundDrawable(Color.parseColor("#99ffffff")));
    }

    /**
     * Zeroes the count of the app, or of every app in the folder, then lets refreshBadge shrink
     * the badge away.
     */
    public void clearNewMarks() {
        if (data instanceof AppItem) {
            ((AppItem) data).resetNotificationCount();
        } else if (data instanceof FolderItem) {
            for (AppItem item : ((FolderItem) data).getItems()) {
                item.resetNotificationCount();
            }
        }
        refreshBadge();
    }

    /**
     * Shows the sum of notification counts, capped at 99: counts 50, 40 and 30 show "99". A total
     * of zero or less shrinks the badge over 200 ms and then sets it GONE.
     */
    public void refreshBadge() {
        int size = 0;

        if (data instanceof AppItem) {
            size = ((AppItem) data).getNotificationCount();
        } else {
            for (AppItem item : ((FolderItem) data).getItems()) {
                size += item.getNotificationCount();
            }
        }
        if (size <= 0) {
            badgeText.animate().scaleX(0).scaleY(0).setDuration(200).withEndAction(this::hideBadge).start();
        } else {
            if (size > 99) {
                size = 99;
            }
            badgeText.setText("" + size);
            badgeText.setVisibility(VISIBLE);
            badgeText.animate().scaleX(1).scaleY(1).setDuration(200).start();
        }
    }

    private void hideBadge() {
        badgeText.setVisibility(GONE);
    }

    /**
     * Uses the same size and top-margin formula as the constructor, so a new icon size stays
     * centred.
     */
    public void resizeFolder(float scale) {
        int width = getResources().getDisplayMetrics().widthPixels;

        int newSize = (int) ((width * scale) / 100);
        RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) icon.getLayoutParams();
        iconParams.width = newSize;
        iconParams.height = newSize;
        iconParams.setMargins(0, (int) ((width * (2.7f - (scale - 15) / 2f)) / 100), 0, 0);
        icon.setLayoutParams(iconParams);
    }

    /**
     * Small sizes from preferences, reloaded on every bind; sizes[1] is the reference height in
     * updateTintFromBitmap.
     */
    public int[] sizes;

    /**
     * In a folder, every entry with this package is updated because the loop does not stop at the
     * first match. The badge is redrawn only if something matched.
     */
    public void setBadgeCount(String packageName, int count) {
        boolean change = false;
        if (data instanceof AppItem) {
            if (((AppItem) data).getPackageName().equals(packageName)) {
                ((AppItem) data).setNotificationCount(count);
                change = true;
            }
        } else if (data instanceof FolderItem) {
            for (AppItem item : ((FolderItem) data).getItems()) {
                if (item.getPackageName().equals(packageName)) {
                    item.setNotificationCount(count);
                    change = true;
                }
            }
        }

        if (change) {
            refreshBadge();
        }
    }

    /**
     * Only a folder tile takes the new list; a single-app tile ignores it.
     */
    public void setAppList(ArrayList<AppItem> apps) {
        if (data instanceof FolderItem) {
            FolderItem folder = (FolderItem) data;
            folder.setItems(apps);
            refreshFolder(folder);

        }
    }

    /**
     * Draws the grid of the folder's apps onto the icon, then updates the badge because the
     * folder's total may have changed.
     */
    public final void refreshFolder(FolderItem folder) {
        LauncherUtils.drawFolderGrid(app, icon, folder);
        refreshBadge();
    }

    public void clearDragListener() {
        icon.setOnDragListener(null);
    }

    public final void setDragListener() {
        icon.setOnDragListener(this::onDragEvent);
    }

    /**
     * Hiding the label also stops drag handling, and showLabel restores it, so the two must stay
     * paired.
     */
    @Override
    public void hideLabel() {
        super.hideLabel();
        clearDragListener();
    }

    @Override
    public void showLabel() {
        super.showLabel();
        setDragListener();
    }

    @Override
    public void bind(LauncherItem apps, MyApp app) {
        // A null item clears the badge, image and background. An app loads its image at a fixed
        // 15% of width. A folder draws its grid. The badge is updated and refresh() reloads both
        // again, this time at the preference icon size for apps.
        super.bind(apps, app);
        sizes = PrefsStore.getSmallSizes(getContext());
        if (apps == null) {
            badgeText.setVisibility(GONE);
            icon.setImageResource(0);
            icon.setBackgroundColor(Color.TRANSPARENT);
        } else {
            if (apps instanceof AppItem) {
                int iconSize = (getResources().getDisplayMetrics().widthPixels * 15) / 100;
                LauncherUtils.loadWeatherImageWithFallback(icon, (AppItem) apps, iconSize, app);
            } else if (apps instanceof FolderItem) {
                refreshFolder((FolderItem) apps);
            }
            refreshBadge();
            refresh();
        }
    }

    @Override
    public void onDeleted() {
        super.onDeleted();
        // The listener is told about the deletion only when one is set and an item is bound.
        if (listener != null && data != null) {
            listener.onRemoveItem(this, data);
        }
    }

    @Override
    public void setHighlighted(boolean on) {
        // Only the first nine folder entries are checked, and the on flag is not read. If any of
        // them is flagged as a calendar, the grid is redrawn once so the date it shows can update.
        if (data instanceof FolderItem) {
            for (int i = 0; i < ((FolderItem) data).getItems().size(); i++) {
                if (i < 9) {
                    if (((FolderItem) data).getItems().get(i).getAppIconChange() == AppItem.FLAG_CALENDAR) {
                        refreshFolder((FolderItem) data);
                        return;
                    }
                }
            }
        }
    }

    /**
     * A theme folder colour keeps the default colour's alpha and takes only its RGB from the
     * theme.
     */
    public void applyFolderBackground() {
        int folderColor = Color.parseColor("#80bbbbbb");
        int alpha = Color.alpha(folderColor);
        if (app != null && app.theme != null && app.theme.folder != null && app.theme.folder.color != null) {
            int themeColor = Color.parseColor(app.theme.folder.color);
            folderColor = Color.argb(alpha, Color.red(themeColor), Color.green(themeColor), Color.blue(themeColor));
        }
        icon.setBackground(createBackgroundDrawable(folderColor));
    }

    /**
     * Uses the theme folder colour at full strength, then lays tintColor over it with SRC_ATOP.
     */
    public Drawable getBgFolder() {
        int folderColor = Color.parseColor("#aaaaaa");
        if (app != null && app.theme != null && app.theme.folder != null && app.theme.folder.color != null) {
            folderColor = Color.parseColor(app.theme.folder.color);
        }
        Drawable d = createBackgroundDrawable(folderColor);
        d.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
        return d;
    }

    /**
     * Shapes a colour using a mask image whose path is stored in preferences. Asset URLs lose
     * their prefix and load from assets, and other paths decode from files. With no path, or a
     * mask that fails to load, a plain circle is returned. Otherwise a square of 15% of the
     * smaller screen dimension (162 px at 1080) is filled with the colour and masked with DST_IN,
     * which keeps the colour only where the mask is opaque.
     */
    public final Drawable createBackgroundDrawable(int color) {
        String path = PrefsStore.getMarkPath(getContext());
        Bitmap circleMask = null;
        if (path != null && !path.isEmpty()) {
            if (path.contains("file:///android_asset")) {
                circleMask = LauncherUtils.loadAssetBitmap(getContext(), path.replace("file:///android_asset/", ""));
            } else {
                circleMask = BitmapFactory.decodeFile(path);
            }
        }
        if (circleMask == null) {
            return LauncherUtils.createCircleDrawable(color);
        }
        int folderSize = LauncherUtils.getMinScreenDimension(getContext()) * 15 / 100;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        Bitmap roundedBitmap = Bitmap.createBitmap(folderSize, folderSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundedBitmap);
        canvas.drawColor(color); // tô màu background

        Rect rect = new Rect(0, 0, folderSize, folderSize);
        canvas.drawBitmap(circleMask, null, rect, paint);
        return new BitmapDrawable(getResources(), roundedBitmap);
    }

    /**
     * Runs when a drag has hovered over a folder for 500 ms; hides the ring and asks the listener
     * to open the folder.
     */
    private void dismissDragHover() {
        hideRing();
        listener.onDragOpenFolder(this);
    }

    /**
     * Created in the constructor, so delayed tasks run on the looper of the thread that built the
     * view.
     */
    public final Handler handler;

    public final void handleDrag(DragEvent event) {
        // Hidden tiles ignore drags. Other actions, such as location updates, are ignored too.
        if (getVisibility() != VISIBLE) {
            return;
        }
        int action = event.getAction();
        switch (action) {
            case DragEvent.ACTION_DRAG_ENTERED -> {
                listener.onDragEnter(FolderIconView.this);
                // Delay dismiss sau 500ms
                if (data instanceof FolderItem) {
                    // Only folders schedule the open; dropping onto an app tile is left to
                    // onDropOnItem.
                    handler.postDelayed(dragHoverTask, 500);
                }
            }
            case DragEvent.ACTION_DRAG_EXITED, DragEvent.ACTION_DRAG_ENDED -> {
                // Cancelling the pending open stops a folder from opening after the drag has left
                // or finished.
                handler.removeCallbacks(dragHoverTask);
                if (listener != null) {
                    listener.onDragExit(this);
                }
            }
            case DragEvent.ACTION_DROP -> {
                handler.removeCallbacks(dragHoverTask);
                listener.onDropOnItem(this);
            }
        }
    }
}
