/*
 * Lays out a lock-screen panel made of a lock view, a widget row, a music card, a clear-all bar
 * and one NotificationStackView per app package, kept newest first in items. Two flags, expanded
 * and lockViewsShown, pick the arrangement, and updateLayout rewrites the RelativeLayout rules of
 * the anchor, music card, clear-all bar and stacks from them. When collapsed, a full-size body
 * view takes an upward swipe that sets expanded; when expanded, the stacks hang in a chain below
 * clear-all, which sits below the music card or the anchor. Each change to items is followed by
 * sortItems, relayoutItems and updateLayout in that order, since the chain follows list order and
 * updateLayout re-places the anchor.
 */
package widget2;

import app.ui.ActionView;
import app.statusbar.widgets.MusicControlView;
import app.statusbar.widgets.NotificationStackView;
import app.widget2.LockableScrollView;
import app.widget4.ShowWidgetView;
import app.model3.WidgetConfig;
import app.notification.ClearAllView;
import app.notification.UpSwipeListener;
import lockscreen.InputCallback;
import lockscreen.NotificationCallback;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.launcher.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class NotificationPanel extends RelativeLayout {
    /**
     * Plain full-size view that carries the up-swipe listener; updateLayout makes it visible only
     * while collapsed with lock views shown.
     */
    public final View bodyView;
    public final View bottomSpacer;
    /**
     * True while the notification stacks are shown; an up-swipe sets it, and refreshItems or
     * losing the last stack clears it.
     */
    public boolean expanded;
    public final ActionView lockView;
    public final ShowWidgetView showWidgetView;
    /**
     * False selects a mode without the lock view and widget row, in which the stacks are always
     * laid out open.
     */
    public boolean lockViewsShown = true;
    public final MusicControlView musicView;
    public LockableScrollView scrollView;
    public final ClearAllView clearAllView;
    public NotificationShowResult gestureListener;
    public NotificationCallback groupResultCallback;
    /**
     * Stacks in display order, newest first after sortItems; each one is also a child of this
     * layout.
     */
    public final ArrayList<NotificationStackView> items;
    /**
     * A 1x1 marker whose position decides where the music card and clear-all bar go.
     */
    public final View anchorView;

    public SwipeHintView swipeHint;

    /**
     * Sorts newest first by comparing second against first: posts at 100 and 200 give
     * Long.compare(200, 100) = 1, so the one posted at 200 comes first. A stack with no
     * notification compares equal to any other.
     */
    public static int compareByPostTime(NotificationStackView first, NotificationStackView second) {
        if (first.getSbn() == null || second.getSbn() == null) {
            return 0;
        }
        return Long.compare(second.getSbn().getPostTime(), first.getSbn().getPostTime());
    }

    @SuppressLint({"ResourceType", "ClickableViewAccessibility"})
    public NotificationPanel(Context context) {
        super(context);
        int minScreenDimension = ViewUtils.getMinScreenDimension(context);
        // Sizes scale with the smaller screen side. At 1080, scaleBase is 3240 and musicMargin is
        // 32, so the music margins are 32 px and the guide is 648 px tall with a 324 px bottom
        // margin.
        int scaleBase = minScreenDimension * 3;
        int musicMargin = scaleBase / 100;
        // Animations are on from the start, so later rule changes slide the affected children.
        setAnimChange(true);

        this.lockView = new ActionView(context);
        // Fixed ids 58 to 63 and 96365 let RelativeLayout rules refer to these children; stack ids
        // are handed out from 65 upward.
        this.lockView.setId(58);
        this.lockView.setOnLock(true);

        // The lock view is as tall as the longer screen side and pinned to the top, 1 px in from
        // the top and the bottom.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils.getMaxScreenDimension(getContext()));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.setMargins(0, 1, 0, 1);
        addView(this.lockView, layoutParams);

        // Added after the lock view and filling the whole panel, so it lies above the lock view
        // and gets touches there first.
        this.bodyView = new View(context);
        this.bodyView.setId(59);
        addView(this.bodyView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.bottomSpacer = new View(context);
        this.bottomSpacer.setId(60);
        // Spacer as tall as the collapsed anchor's bottom margin: at 1080 px, 1080 * 14 / 50 = 302
        // px.
        addView(this.bottomSpacer, LayoutParams.MATCH_PARENT, (minScreenDimension * 14) / 50);
        this.anchorView = new View(context);
        this.anchorView.setId(61);
        addView(this.anchorView, 1, 1);

        this.showWidgetView = new ShowWidgetView(context);
        this.showWidgetView.setId(96365);
        // The widget row spans the short screen side, is 23% of it tall and sits 53.2% of it down
        // from the top, so at 1080 px it is 248 px tall with a 574 px top margin.
        RelativeLayout.LayoutParams widgetParams = new RelativeLayout.LayoutParams(minScreenDimension, (minScreenDimension * 23) / 100);
        widgetParams.setMargins(0, (int) ((((float) minScreenDimension) * 53.2f) / 100.0f), 0, 0);
        addView(this.showWidgetView, widgetParams);

        this.musicView = new MusicControlView(context);
        this.musicView.setId(62);
        // Hidden until the first music update reveals it.
        this.musicView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams musicParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        musicParams.setMargins(musicMargin, 0, musicMargin, musicMargin);
        addView(this.musicView, musicParams);

        this.clearAllView = new ClearAllView(context);
        this.clearAllView.setId(63);
        // Hidden until there is at least one stack; a click forwards to groupResultCallback, which
        // must be set through setGroupNotificationResult first.
        this.clearAllView.setVisibility(View.GONE);
        this.clearAllView.setClearAllClick(this::clearGroupResult);
        RelativeLayout.LayoutParams clearAllParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Starts below the music card; updateClearAllPosition moves it below the anchor whenever
        // the card is gone.
        clearAllParams.addRule(RelativeLayout.BELOW, this.musicView.getId());
        addView(this.clearAllView, clearAllParams);

        this.bodyView.setOnTouchListener(new UpSwipeListener(getContext(), new UpSwipeListener.UpSwipeCallback() {
            @Override
            public void onPressStart() {
                // gestureListener must be set through setNotificationShowResult before the first
                // touch.
                gestureListener.onPressStart();
            }

            @Override
            public void onSwipeUp() {
                // The first up-swipe retires the hint for good: its animation and bitmap are
                // released, it leaves the layout, and clearGuildNotification is called on the
                // store whose isGuildNotification check decides whether the constructor builds a
                // hint.
                if (swipeHint != null) {
                    swipeHint.release();
                    swipeHint.setVisibility(GONE);
                    if (indexOfChild(swipeHint) != -1) {
                        removeView(swipeHint);
                    }
                    swipeHint = null;

                    PrefsStore.clearGuildNotification(getContext());
                }
                if (!expanded) {
                    // Calls setTouchDis(false) on scrollView, so scrollView must be set by now; a
                    // repeat swipe while expanded skips this block.
                    getScrollView(NotificationPanel.this).setTouchDis(false);
                    expanded = true;
                    // Re-running the layout with expanded set shows the stacks and clear-all.
                    refreshLayout(NotificationPanel.this);
                }
            }
        }));


        items = new ArrayList<>();
        if (PrefsStore.isGuildNotification(context)) {
            // Added last, so it is drawn over every child added before it.
            swipeHint = new SwipeHintView(context);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(minScreenDimension, scaleBase / 5);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.setMargins(0, 0, 0, scaleBase / 10);
            addView(swipeHint, lp);
        }
    }


    /**
     * Passing false removes the transition entirely, so adding and removing children also stop
     * animating.
     */
    private void setAnimChange(boolean isAnim) {
        if (isAnim) {
            LayoutTransition layoutTransition = new LayoutTransition();
            // CHANGING is off by default. It animates siblings
            // that move when layout rules change.
            layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
            // A factor of 3 makes the moves start fast and ease out strongly.
            layoutTransition.setInterpolator(LayoutTransition.CHANGING, new DecelerateInterpolator(3.0f));
            setLayoutTransition(layoutTransition);
            return;
        }
        setLayoutTransition(null);
    }

    public void updateMusic(MediaMetadata mediaMetadata, MediaController mediaController) {
        this.musicView.updateMetadata(mediaMetadata, mediaController);
        // The first update reveals the card and moves clear-all below it.
        if (this.musicView.getVisibility() == View.GONE) {
            this.musicView.setVisibility(View.VISIBLE);
            updateClearAllPosition();
        }
    }

    public void updatePlayback(PlaybackState playbackState, boolean isConnectedBluetooth, boolean isConnectedPhone) {
        this.musicView.updatePlaybackState(playbackState, isConnectedBluetooth, isConnectedPhone);
        // Same first-update reveal as in updateMusic.
        if (this.musicView.getVisibility() == View.GONE) {
            this.musicView.setVisibility(View.VISIBLE);
            updateClearAllPosition();
        }
    }

    public void setItemSetting(WidgetConfig widgetConfig) {
        this.lockView.setItemSetting(widgetConfig);
        // The row is rebuilt from scratch on each call, so repeated settings never pile up
        // duplicate widgets.
        this.showWidgetView.removeAllViews();
        if (widgetConfig.getWidgetList() == null || widgetConfig.getWidgetList().isEmpty()) {
            // INVISIBLE rather than GONE, so the empty widget row still keeps its space.
            this.showWidgetView.setVisibility(View.INVISIBLE);
            return;
        }
        this.showWidgetView.setVisibility(View.VISIBLE);
        int minScreenDimension = ViewUtils.getMinScreenDimension(getContext());
        for (Integer widgetType : widgetConfig.getWidgetList()) {
            // Each entry is a widget type id, drawn in the shared colour and sized from the short
            // screen side.
            this.showWidgetView.addWidget(widgetType.intValue(), widgetConfig.getColor(), minScreenDimension);
        }
    }

    /**
     * Chains the stacks in list order: the first goes below clear-all and each later one below the
     * one before, 9 px apart at 1080 px (1080 / 120). With no items the loop is skipped and the
     * anchor goes below clear-all.
     */
    public final void relayoutItems() {
        int minScreenDimension = ViewUtils.getMinScreenDimension(getContext());
        int id = this.clearAllView.getId();
        Iterator<NotificationStackView> it = this.items.iterator();
        while (it.hasNext()) {
            NotificationStackView stack = it.next();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) stack.getLayoutParams();
            layoutParams.addRule(RelativeLayout.BELOW, id);
            layoutParams.setMargins(0, minScreenDimension / 120, 0, 0);
            stack.setLayoutParams(layoutParams);
            id = stack.getId();
        }
        RelativeLayout.LayoutParams anchorParams = (RelativeLayout.LayoutParams) this.anchorView.getLayoutParams();
        // The anchor goes below the last stack here, but updateLayout, which every caller here
        // runs next, replaces or removes that rule in each branch.
        anchorParams.addRule(RelativeLayout.BELOW, id);
        this.anchorView.setLayoutParams(anchorParams);
    }

    /**
     * Sorting only reorders the list and nothing moves on screen until relayoutItems runs; because
     * it also shows clear-all, callers skip it when the list is empty.
     */
    public final void sortItems() {
        this.clearAllView.setVisibility(View.VISIBLE);
        Collections.sort(this.items, (first, second) -> compareByPostTime(first, second));
    }

    public void hideMusic() {
        // Mirrors the reveal in updateMusic: clear-all moves back under the anchor.
        if (this.musicView.getVisibility() == View.VISIBLE) {
            this.musicView.setVisibility(View.GONE);
            updateClearAllPosition();
        }
    }

    /**
     * Returns to the collapsed arrangement if needed, then collapses each stack.
     */
    public void refreshItems() {
        if (this.expanded) {
            this.expanded = false;
            updateLayout();
        }
        Iterator<NotificationStackView> it = this.items.iterator();
        while (it.hasNext()) {
            it.next().collapse();
        }
    }

    public void setLockViewsShown(boolean shown) {
        this.lockViewsShown = shown;
        int minScreenDimension = ViewUtils.getMinScreenDimension(getContext());
        if (shown) {
            setAnimChange(true);
            // Re-added at index 0 so it is drawn beneath every other child, as in the constructor,
            // while the widget row goes back at the end. Animations are switched on before
            // re-adding and off before removing, so only showing animates.
            if (indexOfChild(this.lockView) == -1) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils.getMaxScreenDimension(getContext()));
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.setMargins(0, 1, 0, 1);
                addView(this.lockView, 0, layoutParams);
            }
            if (indexOfChild(this.showWidgetView) == -1) {
                RelativeLayout.LayoutParams widgetParams = new RelativeLayout.LayoutParams(minScreenDimension, (minScreenDimension * 23) / 100);
                widgetParams.setMargins(0, (int) ((((float) minScreenDimension) * 53.2f) / 100.0f), 0, 0);
                addView(this.showWidgetView, widgetParams);
            }
        } else {
            setAnimChange(false);
            if (indexOfChild(this.lockView) != -1) {
                removeView(this.lockView);
            }
            if (indexOfChild(this.showWidgetView) != -1) {
                removeView(this.showWidgetView);
            }
        }
        // Re-places the anchor, music card and stacks for the new mode.
        updateLayout();
    }

    public void applyAppSettings(MyApp appSettings) {
        this.musicView.applyTheme(appSettings);
        this.clearAllView.applyTheme(appSettings);
        Iterator<NotificationStackView> it = this.items.iterator();
        while (it.hasNext()) {
            it.next().refresh(appSettings);
        }
    }

    public void setLockStatus(boolean pass) {
        Iterator<NotificationStackView> it = this.items.iterator();
        while (it.hasNext()) {
            it.next().setLockPass(pass);
        }
    }

    public void releaseViews() {
        this.lockView.release();
        this.showWidgetView.release();
    }

    @SuppressLint({"ResourceType"})
    public void addNotification(StatusBarNotification statusBarNotification, MyApp appSettings) {
        boolean isNewPackage = true;
        Iterator<NotificationStackView> it = this.items.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            NotificationStackView stack = it.next();
            if (stack.getSbn() != null && stack.getSbn().getPackageName().equals(statusBarNotification.getPackageName())) {
                isNewPackage = false;
                stack.addNotification(statusBarNotification, this.scrollView, appSettings);
                break;
            }
        }
        if (isNewPackage) {
            // Stack ids are allocated above the fixed child ids
            int maxId = 64;
            Iterator<NotificationStackView> it2 = this.items.iterator();
            while (true) {
                if (!it2.hasNext()) {
                    break;
                }
                NotificationStackView stack = it2.next();
                if (stack.getId() > maxId) {
                    maxId = stack.getId();
                }
            }
            NotificationStackView notificationStackView = new NotificationStackView(getContext());
            notificationStackView.setId(maxId + 1);
            notificationStackView.setGroupNotificationResult(this.groupResultCallback);
            notificationStackView.addNotification(statusBarNotification, this.scrollView, appSettings);
            this.items.add(notificationStackView);
            addView(notificationStackView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            sortItems();
            relayoutItems();
            updateLayout();
        }
    }

    /**
     * Only the first stack with the notification's package is asked; when its removeNotification
     * returns true, the whole stack leaves both the view tree and items. A false result or no
     * matching package leaves the layout untouched.
     */
    public void removeNotification(StatusBarNotification statusBarNotification) {
        Iterator<NotificationStackView> it = this.items.iterator();
        while (true) {
            if (it.hasNext()) {
                NotificationStackView stack = it.next();
                if (stack.getSbn() != null && stack.getSbn().getPackageName().equals(statusBarNotification.getPackageName())) {
                    if (stack.removeNotification(statusBarNotification)) {
                        if (indexOfChild(stack) != -1) {
                            removeView(stack);
                        }
                        this.items.remove(stack);
                        // Removing the last stack hides clear-all, and updateLayout then drops an
                        // expanded panel back to collapsed.
                        if (this.items.size() == 0) {
                            this.clearAllView.setVisibility(View.GONE);
                        } else {
                            sortItems();
                        }
                        relayoutItems();
                        updateLayout();
                        return;
                    }
                    return;
                }
            } else {
                return;
            }
        }
    }

    /**
     * Applies one of three arrangements, chosen first by lockViewsShown and then by expanded. Each
     * branch edits the children's existing LayoutParams and reassigns them so the rule changes
     * take effect.
     */
    public final void updateLayout() {
        int minScreenDimension = ViewUtils.getMinScreenDimension(getContext());
        RelativeLayout.LayoutParams musicParams = (RelativeLayout.LayoutParams) this.musicView.getLayoutParams();
        RelativeLayout.LayoutParams anchorParams = (RelativeLayout.LayoutParams) this.anchorView.getLayoutParams();
        // Without lock views the panel is always open: there is no up-swipe area, the anchor sits
        // at the top with a margin of minScreen / 10 (108 px at 1080) and the music card below it,
        // and stacks and clear-all show whenever there are any, whatever expanded says.
        if (!this.lockViewsShown) {
            this.bodyView.setVisibility(View.GONE);
            anchorParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            anchorParams.removeRule(RelativeLayout.BELOW);
            anchorParams.setMargins(0, minScreenDimension / 10, 0, 0);
            musicParams.removeRule(RelativeLayout.ABOVE);
            musicParams.addRule(RelativeLayout.BELOW, this.anchorView.getId());
            this.anchorView.setLayoutParams(anchorParams);
            this.musicView.setLayoutParams(musicParams);
            updateClearAllPosition();
            if (this.items.size() > 0) {
                this.clearAllView.setVisibility(View.VISIBLE);
                Iterator<NotificationStackView> it = this.items.iterator();
                while (it.hasNext()) {
                    it.next().setVisibility(View.VISIBLE);
                }
                return;
            }
            this.clearAllView.setVisibility(View.GONE);
            Iterator<NotificationStackView> it2 = this.items.iterator();
            while (it2.hasNext()) {
                it2.next().setVisibility(View.GONE);
            }
            return;
        } else if (this.expanded) {
            // Expanded: the up-swipe area goes away, each stack's cards are paused, and the anchor
            // sits 10 px (1080 / 100) below the widget row with the music card under it.
            this.bodyView.setVisibility(View.GONE);
            Iterator<NotificationStackView> it3 = this.items.iterator();
            while (it3.hasNext()) {
                it3.next().pauseCards();
            }
            anchorParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            anchorParams.addRule(RelativeLayout.BELOW, this.showWidgetView.getId());
            anchorParams.setMargins(0, minScreenDimension / 100, 0, 0);
            musicParams.removeRule(RelativeLayout.ABOVE);
            musicParams.addRule(RelativeLayout.BELOW, this.anchorView.getId());
            if (this.items.size() > 0) {
                this.clearAllView.setVisibility(View.VISIBLE);
                Iterator<NotificationStackView> it4 = this.items.iterator();
                while (it4.hasNext()) {
                    it4.next().setVisibility(View.VISIBLE);
                }
            } else {
                // With nothing to show, expanded is dropped and the recursive call applies the
                // collapsed branch; it edits the same LayoutParams objects, so the assignments
                // after this if reapply the collapsed rules.
                this.expanded = false;
                updateLayout();
            }
        } else {
            // Collapsed: the body view comes back to catch the up-swipe, and a visible clear-all
            // bar is reset before it is hidden.
            this.bodyView.setVisibility(View.VISIBLE);
            if (this.clearAllView.getVisibility() == View.VISIBLE) {
                this.clearAllView.reset();
            }
            anchorParams.removeRule(RelativeLayout.BELOW);
            anchorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // The anchor is pinned to the bottom with the same 302 px margin (at 1080) as
            // bottomSpacer's height, and the music card sits just above it.
            anchorParams.setMargins(0, 0, 0, (minScreenDimension * 14) / 50);
            musicParams.removeRule(RelativeLayout.BELOW);
            musicParams.addRule(RelativeLayout.ABOVE, this.anchorView.getId());
            this.clearAllView.setVisibility(View.GONE);
            Iterator<NotificationStackView> it5 = this.items.iterator();
            while (it5.hasNext()) {
                it5.next().setVisibility(View.GONE);
            }
        }
        this.anchorView.setLayoutParams(anchorParams);
        this.musicView.setLayoutParams(musicParams);
        updateClearAllPosition();
    }

    public void setMusicCallbacks(InputCallback inputCallback, LockableScrollView lockableScrollView) {
        this.musicView.setMyScrollView(lockableScrollView);
        this.musicView.setMusicCallback(inputCallback);
    }

    @SuppressLint({"ResourceType"})
    public void setNotifications(StatusBarNotification[] statusBarNotificationArr, MyApp appSettings) {
        // Existing stacks are kept and merged into by package. maxId tracks the highest id, so each
        // new stack in this batch also gets a fresh id.
        int maxId = 64;
        Iterator<NotificationStackView> it = this.items.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            NotificationStackView stack = it.next();
            if (stack.getId() > maxId) {
                maxId = stack.getId();
            }
        }
        // Every notification in the batch is merged or given a new stack before any sorting or
        // layout, which then run once for the whole batch.
        for (StatusBarNotification statusBarNotification : statusBarNotificationArr) {
            String template = statusBarNotification.getNotification().extras.getString("android.template");
            // Media notifications are shown by the music view instead
            if (template != null && template.toLowerCase().contains("mediastyle")) {
                continue;
            }
            boolean isNewPackage = true;
            Iterator<NotificationStackView> it2 = this.items.iterator();
            while (true) {
                if (it2.hasNext()) {
                    NotificationStackView stack = it2.next();
                    if (stack.getSbn() != null && stack.getSbn().getPackageName().equals(statusBarNotification.getPackageName())) {
                        stack.addNotification(statusBarNotification, this.scrollView, appSettings);
                        isNewPackage = false;
                        break;
                    }
                } else {
                    break;
                }
            }
            if (isNewPackage) {
                NotificationStackView notificationStackView = new NotificationStackView(getContext());
                // With no stacks before, the first new stack gets 65 and the next one 66.
                maxId++;
                notificationStackView.setId(maxId);
                notificationStackView.setGroupNotificationResult(this.groupResultCallback);
                notificationStackView.addNotification(statusBarNotification, this.scrollView, appSettings);
                this.items.add(notificationStackView);
                addView(notificationStackView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
        }
        // An empty or all-media batch with no earlier stacks leaves clear-all hidden.
        if (this.items.size() == 0) {
            this.clearAllView.setVisibility(View.GONE);
        } else {
            sortItems();
        }
        relayoutItems();
        updateLayout();
    }

    /**
     * Only the BELOW rule is replaced; addRule overwrites the earlier anchor for that verb, so
     * switching back and forth never leaves two BELOW targets.
     */
    public final void updateClearAllPosition() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.clearAllView.getLayoutParams();
        if (this.musicView.getVisibility() == View.GONE) {
            layoutParams.addRule(RelativeLayout.BELOW, this.anchorView.getId());
        } else {
            layoutParams.addRule(RelativeLayout.BELOW, this.musicView.getId());
        }
        this.clearAllView.setLayoutParams(layoutParams);
    }

    /**
     * Static accessors over the panel's fields; the up-swipe callback in the constructor reaches
     * scrollView and re-runs the layout through getScrollView and refreshLayout.
     */
    public static SwipeHintView getSwipeHint(NotificationPanel notificationPanel) {
        return notificationPanel.swipeHint;
    }

    public static SwipeHintView setSwipeHint(NotificationPanel notificationPanel, SwipeHintView swipeHint) {
        notificationPanel.swipeHint = swipeHint;
        return swipeHint;
    }

    public static boolean isExpanded(NotificationPanel notificationPanel) {
        return notificationPanel.expanded;
    }

    /**
     * Sets the flag only; nothing moves until updateLayout or refreshLayout runs.
     */
    public static boolean setExpanded(NotificationPanel notificationPanel, boolean expanded) {
        notificationPanel.expanded = expanded;
        return expanded;
    }

    public static LockableScrollView getScrollView(NotificationPanel notificationPanel) {
        return notificationPanel.scrollView;
    }

    public static void refreshLayout(NotificationPanel notificationPanel) {
        notificationPanel.updateLayout();
    }

    public static NotificationShowResult getSwipeListener(NotificationPanel notificationPanel) {
        return notificationPanel.gestureListener;
    }

    private void clearGroupResult() {
        // Forwards a clear-all click; groupResultCallback must be set before the bar can be
        // clicked.
        this.groupResultCallback.onAllCleared();
    }

    public ActionView getViewContent() {
        return this.lockView;
    }

    public ShowWidgetView getViewShowWidget() {
        return this.showWidgetView;
    }

    public void setLockVisible(boolean visible) {
        this.lockView.setLockVisible(visible);
    }

    public void setGroupNotificationResult(NotificationCallback notificationCallback) {
        this.groupResultCallback = notificationCallback;
    }

    /**
     * The scroll view is handed to every stack when notifications are added and is used on
     * up-swipe, so it should be set before notifications arrive.
     */
    public void setMyScrollView(LockableScrollView lockableScrollView) {
        this.scrollView = lockableScrollView;
    }

    public void setNotificationShowResult(NotificationShowResult notificationShowResult) {
        this.gestureListener = notificationShowResult;
    }
}
