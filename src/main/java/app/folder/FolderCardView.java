/*
 * Hosts a folder's pager inside a card that grows out of the tapped folder icon and shrinks back
 * into it, with a title bar above and a separate actions view faded alongside. open records the
 * source icon, its derived window location and the mode, and close reuses them, so init and then
 * open must run before close. During a drag, onDragMove feeds FolderGestureController, whose
 * callbacks add the icon, change pages, place it or close the folder. onDrop writes the pager's
 * item list back to the source icon. The pager reports mode changes through onModeChanged, and
 * applyMode pushes a mode into it.
 */
package app.folder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.AppLauncher;
import com.welnotix.launcher.utils.LauncherUtils;

import app.launcher.folder.AppIconView;
import app.launcher.folder.FolderIconView;
import app.launcher.model.FolderItem;

import app.widget2.FolderActions;

import app.data.ThemeConfig;

import app.home2.RingType;

public class FolderCardView extends RelativeLayout implements AppPagerView.PagerListener {

    public final AppPagerView pager;
    public final FolderGestureController dragController;
    public final CardView card;
    public final int cardWidth;
    public FolderIconView dragApp;
    public SearchBar titleView;
    public FolderActions contentView;
    public AppIconView sourceView;
    /**
     * Set by the gesture controller when a drag enters the folder and cleared when it leaves. open
     * resets it to false.
     */
    public boolean open;
    public FolderListener controller;
    /**
     * Start point of the open animation and the target that close shrinks back to.
     */
    public int[] location;
    public RingType mode;
    /**
     * Last drag position from onDragMove, used by onDrop.
     */
    public float touchX, touchY;
    public int screenHeight;
    public MyApp app;

    @SuppressLint("ResourceType")
    public FolderCardView(Context context) {
        super(context);
        int width = getResources().getDisplayMetrics().widthPixels;
        // The card is 77% of screen width wide and 85.7% tall, e.g. 831 by 925 px on a 1080 px
        // screen.
        cardWidth = (int) ((77f * width) / 100f);
        int cardHeight = (int) ((width * 85.7f) / 100f);
        card = new CardView(context);
        card.setId(8889);
        card.setCardElevation(0);
        LayoutParams cardPar = new LayoutParams(cardWidth, cardHeight);
        addView(card, cardPar);

        pager = new AppPagerView(context);
        card.addView(pager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Scales around the centre. The card starts small and transparent, with the same scale
        // values close animates back to.
        card.setPivotX((float) cardWidth / 2);
        card.setPivotY((float) cardHeight / 2);
        card.setScaleX(0.19480519f);
        card.setScaleY(0.17502917f);
        card.setAlpha(0f);

        setHapticFeedbackEnabled(false);
        setOnClickListener(this::onClick3);
        setOnLongClickListener(this::onLongClick);
        // onOpenFolder scrolls back a page, and onSwipeLeftDone scrolls forward a page. A
        // highlight drops the touched icon at that slot, and onFistClosed closes the folder.
        dragController = new FolderGestureController(new FolderGestureController.FolderActions() {
            @Override
            public void onFolderIn() {
                open = true;
                pager.startAdd(dragApp);
                // startAdd ignores null, but the controller is only told about a real icon.
                if (dragApp != null) {
                    controller.onItemAdded(dragApp);
                }
            }

            @Override
            public void onOpenFolder() {
                pager.scrollToPrev();
            }

            @Override
            public void onSwipeLeftDone() {
                pager.scrollToNext();
            }

            @Override
            public void onFistClosed() {
                close();
            }

            @Override
            public void onFolderOut() {
                open = false;
            }

            @Override
            public void onAppHighlight(int i) {
                pager.dropOnPage(i);
            }

        });
    }

    /**
     * In DEFAULT mode, a long press here switches to RING through the pager, which reports back
     * via onModeChanged. The press is always consumed.
     */
    private boolean onLongClick(View view) {
        if (mode == RingType.DEFAULT)
            pager.changeMode(RingType.RING);

        return true;
    }


    private void onClick3(View view) {
        close();
    }


    @Override
    public void onTap() {
        close();
    }

    /**
     * Runs when the title fade in close ends, so the controller hears of the close only after the
     * animation. The title text goes to onPackageRemoved first.
     */
    private void onCloseFinished() {
        contentView.setVisibility(GONE);
        controller.onPackageRemoved(titleView.getTitle());
        controller.onFolderClose();
    }

    /**
     * The pager's changeMode calls this before applying the mode itself, so only local state and
     * the controller are updated here.
     */
    @Override
    public void onModeChanged(RingType mode) {
        this.mode = mode;
        titleView.setStatus(mode == RingType.RING);
        controller.onLayoutChanged(mode);
    }

    /**
     * Pushes the mode into the pager without the controller callback that onModeChanged makes.
     */
    public void applyMode(RingType type) {
        this.mode = type;
        titleView.setStatus(type == RingType.RING);
        pager.setMode(type);
    }

    /**
     * Chooses the background in order. First comes a theme image set on the pager, with the theme
     * radius as a percentage of cardWidth. Next is a theme colour passed with 84 to
     * parseColorWithAlpha, then the bg_layout colour. Both colour cases use a 16% radius, e.g.
     * 132.96 px for an 831 px card. A missing or undecodable image, or any exception while
     * decoding, falls through to the colours.
     */
    public void applyBackground() {
        if (titleView != null) titleView.applyTypeface(app);
        ThemeConfig t = app != null ? app.theme : null;
        if (t != null && t.folder != null
                && t.folder.big != null && !t.folder.big.isEmpty()) {
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(app.resolveThemePath(app.theme.folder.big));
                if (bitmap != null) {
                    pager.setBackground(new BitmapDrawable(getResources(), bitmap));
                    card.setRadius(cardWidth * t.folder.radius / 100f);
                    card.setCardBackgroundColor(Color.TRANSPARENT);
                    return;
                }
            } catch (Exception e) {
                // fall through
            }
        }
        if (t != null && t.folder != null && t.folder.colorBig != null && !t.folder.colorBig.isEmpty()) {
            card.setRadius(cardWidth * 16 / 100f);
            card.setCardBackgroundColor(LauncherUtils.parseColorWithAlpha(t.folder.colorBig, 84));
            pager.setBackgroundColor(Color.TRANSPARENT);
            return;
        }
        card.setRadius(cardWidth * 16 / 100f);
        card.setCardBackgroundColor(getResources().getColor(R.color.bg_layout));
        pager.setBackgroundColor(Color.TRANSPARENT);
    }

    public void focusTitle() {
        titleView.getEdtTitle().setSelectAllOnFocus(true);
        titleView.getEdtTitle().requestFocus();
        titleView.setSelected(true);
        AppLauncher.showKeyboard(getContext(), titleView.getEdtTitle());
    }

    /**
     * Removes the app from the pager, and closes the folder when fewer than two apps are left.
     */
    public void addApp(String packageName, String className) {
        pager.removeApp(packageName, className);
        if (pager.getArrApp().size() < 2) {
            this.close();
        }
    }

    /**
     * Keeps the last point for onDrop and passes the screen height and width along to the gesture
     * controller.
     */
    public void onDragMove(float touchX, float touchY) {
        this.touchX = touchX;
        this.touchY = touchY;
        dragController.onTouchMove(touchX, touchY, screenHeight, getResources().getDisplayMetrics().widthPixels);
    }

    /**
     * Writes the pager contents back to the source icon, which must be a FolderIconView, and stops
     * pending gesture callbacks. The window point becomes card-relative by subtracting the card's
     * window location.
     */
    public void onDrop() {
        ((FolderIconView) sourceView).setAppList(pager.getArrApp());
        dragController.cancelCallbacks();
        int[] location = new int[2];
        card.getLocationInWindow(location);
        pager.showAt(touchX - location[0], touchY - location[1]);
    }

    /**
     * Removes any pager icon matching the dragged app's package and label.
     */
    public void setViewDrag(FolderIconView v) {
        dragApp = v;
        if (dragApp != null) pager.updateApp(v);
    }

    /**
     * Reverses open over 250 ms: the card returns to location and its starting scale, the source
     * icon is restored, and onCloseFinished is chained to the title fade.
     */
    public void close() {
        AppLauncher.hideKeyboard(getContext(), titleView.getEdtTitle());
        contentView.animate().setDuration(250).alpha(0).start();
        card.animate().alpha(0f).scaleX(0.19480519f).scaleY(0.17502917f).translationX(location[0]).translationY(location[1]).setDuration(250).start();
        if (sourceView.isLabelHidden()) {
            sourceView.animate().alpha(1f).setDuration(250).start();
        } else {
            sourceView.animate().alpha(1f).scaleX(1f).scaleY(1f).translationX(sourceView.getTranX()).translationY(sourceView.getTranY()).setDuration(250).start();
        }
        Runnable r = this::onCloseFinished;
        titleView.animate().alpha(0).setDuration(250).withEndAction(r).start();
    }

    /**
     * The contentView field is taken only on the first call, while the animations below use the
     * argument.
     */
    public void open(AppIconView sourceView, RingType mode, FolderActions contentView, int screenHeight) {
        this.open = false;
        dragController.reset();
        this.screenHeight = screenHeight;
        this.mode = mode;
        this.sourceView = sourceView;
        if (this.contentView == null) {
            this.contentView = contentView;
        }

        // show title
        if (indexOfChild(titleView) == -1) {
            titleView = new SearchBar(getContext());
            titleView.applyTypeface(app);
            titleView.setAlpha(0f);
            int width = getResources().getDisplayMetrics().widthPixels;
            LayoutParams layoutParams = new LayoutParams((int) ((75f * width) / 100f), width * 3 / 20);
            layoutParams.addRule(CENTER_HORIZONTAL);
            layoutParams.setMargins(0, (screenHeight - (int) ((width * 85.7f) / 100f)) / 4, 0, 0);
            addView(titleView, layoutParams);
        }
        if (getAlpha() < 0.2f) setAlpha(1f);
        // show actions
        contentView.setAlpha(0f);
        titleView.setTextTitle(sourceView.getApps().getLabel());
        titleView.setStatus(mode == RingType.RING);
        int width = getResources().getDisplayMetrics().widthPixels;
        // The start point is the source icon's window position moved left by 24.6% and up by 7/25
        // of the screen width, e.g. 265 and 302 px at 1080 px.
        location = new int[2];
        sourceView.getLocationInWindow(location);
        location[0] -= (int) ((24.6f * width) / 100f);
        location[1] -= width * 7 / 25;
        card.setTranslationX(location[0]);
        card.setTranslationY(location[1]);
        // Requires the source icon to hold a FolderItem.
        pager.setApps(mode, ((FolderItem) sourceView.getApps()).getItems());
        if (contentView.getVisibility() == GONE) {
            contentView.setVisibility(VISIBLE);
        }
        contentView.animate().setDuration(250).alpha(1f).start();
        // The card ends centred. 11.5% is half the 23% of width beside the card, and the vertical
        // target is e.g. 707.22 px on a 2340 px screen.
        card.animate().alpha(1f).scaleX(1f).scaleY(1f).translationX((11.5f * width) / 100f).translationY((screenHeight - (width * 85.7f) / 100f) / 2f).setDuration(250).start();
        titleView.animate().alpha(1f).setDuration(250).start();
        if (sourceView.isLabelHidden()) {
            sourceView.animate().alpha(0f).setDuration(250).start();
        } else {
            sourceView.animate().alpha(0f).scaleX(5.133333f).scaleY(5.133333f).translationX((38.7f * width) / 100f).translationY(screenHeight - (width * 110.6f) / 100f).setDuration(250).start();
        }
    }

    /**
     * Must run before open, since the pager's gestures and close use the controller; this view
     * becomes the pager's PagerListener.
     */
    public void init(FolderListener controller, MyApp app) {
        this.controller = controller;
        this.app = app;
        pager.init(controller, this, app);
    }

    public FolderIconView getAppDragInFolder() {
        return pager.getViewAppTouch();
    }

    public boolean isOpen() {
        return open;
    }

    public void refresh() {
        pager.refresh();
    }

    public void clearDragApp() {
        pager.clearTouchedApp();
    }
}
