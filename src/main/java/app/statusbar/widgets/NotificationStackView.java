/*
 * Groups one app's status-bar notifications into a stack of card views, with a header and a clear
 * button revealed by swiping. addNotification and removeNotification keep the notifications list
 * and the cards list in step. relayout then either piles the newest three cards on top of each
 * other (collapsed) or chains every card below the header (expanded). Touches on the collapsed
 * stack are sorted into a tap, a horizontal swipe or a vertical move; swipes slide the cards and
 * button by revealWidth through dragCards, settle, reveal and animateShut. Clear and tap events go
 * out through notificationListener to groupListener, which must be set with
 * setGroupNotificationResult before any of them fire.
 */
package app.statusbar.widgets;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.service.notification.StatusBarNotification;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.AppLoader;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.NinePatchUtils;

import java.util.ArrayList;

import app.data.NotificationStyle;

import app.notification.ClearAppListener;
import app.notification.NotificationListener;
import app.notification.NotificationPanel;

import app.launcher.model.AppItem;

import app.widget2.LockableScrollView;

import lockscreen.NotificationCallback;

public class NotificationStackView extends RelativeLayout {

    /**
     * Sbns in arrival order; a repost with a known id is moved to the end, so index 0 is the one
     * held longest.
     */
    public final ArrayList<StatusBarNotification> notifications;
    /**
     * Card views, newest first; cards.get(0) is the front card that the collapsed layout and the
     * clear button anchor to.
     */
    public final ArrayList<NotificationItemView> cards;
    public NotificationCallback groupListener;
    public final NotificationPanel headerView;
    public final TextM clearButton;
    public LockableScrollView scrollView;
    public AppItem appItem;

    public boolean expanded;
    public boolean revealed;

    public float touchDownX;
    public float touchDownY;
    /**
     * 0 until the finger moves past 30 px, then 1 for a horizontal swipe or 2 for a vertical one;
     * reset on each ACTION_DOWN.
     */
    public int gestureState;
    /**
     * How far the cards and clear button slide left when revealed: the button width plus 2.8% of
     * the smaller screen side, e.g. 245 + 30.24 = 275.24 px for 1080.
     */
    public final float revealWidth;

    /**
     * Handed to every card and used by the clear paths; each call is forwarded to groupListener.
     * The clear button and the header's clear-all both end in onDisconnected, which reports the
     * current list through onNotificationsChanged, then slides the cards back and collapses the
     * stack.
     */
    public final NotificationListener notificationListener = new NotificationListener() {
        @Override
        public void onDisconnected() {
            groupListener.onNotificationsChanged(notifications);
            if (revealed) {
                animateShut();
            }
            if (expanded) {
                collapse();
            }
        }

        @Override
        public void onConnected() {
            groupListener.onConnected();
        }

        @Override
        public void onNotificationPosted(StatusBarNotification sbn) {
            groupListener.onNotificationPosted(sbn);
        }

        @Override
        public void onNotificationRemoved(StatusBarNotification sbn) {
            groupListener.onNotificationRemoved(sbn);
        }
    };

    @SuppressLint("ResourceType")
    public NotificationStackView(@NonNull Context context) {
        super(context);
        LayoutTransition layoutTransition = new LayoutTransition();
        // CHANGING is off by default. Enabling it animates the
        // cards when relayout moves them.
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        layoutTransition.setInterpolator(LayoutTransition.CHANGING, new DecelerateInterpolator(3));
        layoutTransition.setDuration(400L);
        setLayoutTransition(layoutTransition);

        // All sizes below are percentages of the smaller screen side i, so the stack scales with
        // the device.
        int i = LauncherUtils.getMinScreenDimension(context);
        headerView = new NotificationPanel(context);
        // Fixed ids let RelativeLayout rules refer to these views; cards take ids from 9086 up.
        headerView.setId(9080);
        headerView.setClearAppResult(new ClearAppListener() {
            @Override
            public void onCollapse() {
                collapse();
            }

            @Override
            public void onClearAll() {
                notificationListener.onDisconnected();
            }
        });
        addView(headerView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // At i = 1080: clearWidth = (int) 245.16 = 245 px, corner radius 70.2 px, text size 39.96
        // px.
        int clearWidth = (int) (22.7f * i / 100);
        revealWidth = clearWidth + 2.8f * i / 100;

        clearButton = new TextM(context);
        clearButton.setId(125);
        clearButton.setBackground(LauncherUtils.createRoundedRect(Color.parseColor("#dcefefef"), 6.5f * i / 100));
        clearButton.setTextColor(Color.parseColor("#90272011"));
        clearButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.7f * i / 100);
        clearButton.setText(R.string.clear);
        clearButton.setGravity(Gravity.CENTER);
        clearButton.setOnClickListener(this::onClearClick);
        // Added before any card, so every card draws over the button and hides it until the cards
        // slide left.
        addView(clearButton, clearWidth, LayoutParams.WRAP_CONTENT);

        cards = new ArrayList<>();
        notifications = new ArrayList<>();
    }

    private void onClearClick(View view) {
        notificationListener.onDisconnected();
    }

    @SuppressLint("ResourceType")
    public void addNotification(StatusBarNotification sbn, LockableScrollView scrollView, MyApp myApp) {
        // Kept so onTouchEvent can call setTouchDis on it, and handed to each new card as well.
        this.scrollView = scrollView;
        // The app is looked up once, from the first notification's package, and reused as label
        // and app for every later card.
        if (appItem == null) {
            appItem = AppLoader.findAppOrDefault(
                    getContext().getApplicationContext(), sbn.getPackageName());
        }
        headerView.setName(appItem.getLabel());

        // A repost with an id already held replaces the old sbn and its card; the break right
        // after each remove ends the for-each before its iterator can throw
        // ConcurrentModificationException.
        for (StatusBarNotification existingSbn : notifications) {
            if (existingSbn.getId() == sbn.getId()) {
                notifications.remove(existingSbn);
                for (NotificationItemView notificationItemView : cards) {
                    if (notificationItemView.getI().getId() == sbn.getId()) {
                        if (indexOfChild(notificationItemView) != -1) removeView(notificationItemView);
                        cards.remove(notificationItemView);
                        break;
                    }
                }
                break;
            }
        }

        notifications.add(sbn);

        // The button shows only if at least one held notification is clearable.
        clearButton.setVisibility(View.GONE);
        for (StatusBarNotification statusBarNotification : notifications) {
            if (statusBarNotification.isClearable()) {
                clearButton.setVisibility(View.VISIBLE);
                break;
            }
        }

        // Card ids start above 9085 so they don't clash with the header and button ids.
        int id = 9085;
        // The new card id is one above the highest card id, and at least 9086, so ids stay unique
        // even after cards are removed.
        for (NotificationItemView cardInfoView : cards) {
            if (cardInfoView.getId() > id) {
                id = cardInfoView.getId();
            }
        }

        NotificationItemView card = new NotificationItemView(getContext());
        card.setId(id + 1);
        card.setNotificationResult(notificationListener);
        card.setMyScrollView(scrollView);
        card.bind(myApp, appItem, sbn);
        // Prepended so the newest card is cards.get(0); it is also the last child added, so it
        // draws above the older cards.
        cards.add(0, card);

        addView(card, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Colors are themed only when the stack gets its first notification; refresh reapplies
        // them later.
        if (notifications.size() == 1) {
            applyColors(myApp);
        }

        // Must follow the insert, since layoutClearButton reads cards.get(0).
        layoutClearButton();
        relayout();
    }

    /**
     * Returns null for an empty stack, else the notification held longest.
     */
    public StatusBarNotification getSbn() {
        if (notifications.size() <= 0) return null;
        else return notifications.get(0);
    }

    public void animateShut() {
        revealed = false;
        for (NotificationItemView card : cards) {
            card.animate()
                    .translationX(0)
                    .setDuration(220)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .start();
        }
        clearButton.animate()
                .translationX(0)
                .setDuration(220)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
    }

    /**
     * Does nothing when collapsed; closes any card left open before relayout piles the cards up
     * again.
     */
    public void collapse() {
        if (expanded) {
            for (NotificationItemView cardRowView : cards) {
                cardRowView.closeIfOpen();
            }
            expanded = false;
            relayout();
        }
    }

    public void refresh(MyApp myApp) {
        applyColors(myApp);
        for (NotificationItemView card : cards) {
            card.applyTheme(myApp);
        }
    }

    public final void applyColors(MyApp myApp) {
        headerView.applyTheme(myApp);

        clearButton.applyAppTypeface(myApp);
        // Default with 0xEE alpha, the same alpha forced onto a theme colorBg below.
        int clearButtonBg = Color.parseColor("#eeefefef");
        Drawable npBg = null;

        if (myApp != null && myApp.theme != null && myApp.theme.notification != null) {
            NotificationStyle style = myApp.theme.notification;

            // Color.parseColor throws on a null or malformed colorText, so a theme style must
            // supply it.
            int clearButtonText = Color.parseColor(style.colorText);

            String imgBg = style.imgBg;
            String chunk = style.chunk;
            // A nine-patch background is built only when both the image path and the chunk are
            // non-empty; it takes priority over any colorBg.
            if (imgBg != null && !imgBg.isEmpty() && chunk != null && !chunk.isEmpty()) {
                npBg = NinePatchUtils.createNinePatchDrawable(getContext(), myApp.resolveThemePath(imgBg), chunk);
            }

            String colorBg = style.colorBg;
            if (colorBg != null && !colorBg.isEmpty()) {
                clearButtonBg = LauncherUtils.parseColorWithAlpha(colorBg, 238);
            }

            clearButton.setTextColor(clearButtonText);
        }

        if (npBg != null) {
            clearButton.setBackground(npBg);
        } else {
            clearButton.setBackground(LauncherUtils.createRoundedRect(clearButtonBg, 6.5f * LauncherUtils.getMinScreenDimension(getContext()) / 100));
            // Without a theme style the text goes black; with one, the style's colorText set above
            // stays.
            if (myApp == null || myApp.theme == null || myApp.theme.notification == null) {
                clearButton.setTextColor(Color.BLACK);
            }
        }
    }

    /**
     * A tap on a revealed stack only slides it shut. With one notification the tap is forwarded as
     * a posted event; with more it expands the stack, and a tap while already expanded does
     * nothing here.
     */
    public final void onTap() {
        if (revealed) {
            animateShut();
        } else if (notifications.size() == 1) {
            notificationListener.onNotificationPosted(notifications.get(0));
        } else {
            if (!expanded) {
                expanded = true;
                relayout();
            }
        }
    }

    /**
     * While revealed, the cards stay where reveal put them and settle decides on release. A right
     * drag holds everything at 0. A left drag moves the button with the finger up to revealWidth,
     * after which the cards slow down: with revealWidth 275 and dx -425, the button sits at -275
     * and the cards at -275 + (-150) / 3 = -325.
     */
    public final void dragCards(float dx) {
        if (revealed) return;
        if (dx > 0) {
            clearButton.setTranslationX(0);
            for (NotificationItemView card : cards) {
                card.setTranslationX(0);
            }
        } else {
            float buttonX = dx < -revealWidth ? -revealWidth : dx;
            clearButton.setTranslationX(buttonX);

            // Past the reveal width the cards follow the finger at a third of its speed.
            if (dx < -revealWidth) {
                dx = -revealWidth + (dx - -revealWidth) / 3;
            }
            for (NotificationItemView card : cards) {
                card.setTranslationX(dx);
            }
        }
    }

    /**
     * Decides on release, using a third of revealWidth as the threshold (about 91.7 px for 275).
     * From revealed, a move past it in either direction shuts and a shorter one re-reveals. From
     * closed, a right swipe is ignored because dragCards already held the cards at 0; dx -80 shuts
     * and dx -100 reveals.
     */
    public final void settle(float dx) {
        if (revealed) {
            if (Math.abs(dx) > revealWidth / 3) {
                animateShut();
            } else {
                reveal();
            }
            return;
        }

        if (dx > 0) return;
        if (Math.abs(dx) < revealWidth / 3) {
            animateShut();
        } else {
            reveal();
        }
    }

    /**
     * Raw screen coordinates are used, which do not shift when this view scrolls or its cards
     * translate. Returning false on ACTION_DOWN while expanded means the rest of that gesture is
     * not sent here, so swipes and taps are handled only on the collapsed stack.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // gestureState: 0 undecided, 1 horizontal drag, 2 vertical drag
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                gestureState = 0;
                touchDownX = event.getRawX();
                touchDownY = event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                if (gestureState == 0) {
                    float _dx = Math.abs(event.getRawX() - touchDownX);
                    float _dy = Math.abs(event.getRawY() - touchDownY);
                    // 30 px of slop before a direction is chosen; ties go to horizontal.
                    if (_dx > 30 || _dy > 30) {
                        if (_dx >= _dy) {
                            gestureState = 1;
                            // Horizontal: setTouchDis(true) on the scroll view for the rest of the
                            // gesture; the vertical, up and cancel paths set it back to false.
                            if (scrollView != null) scrollView.setTouchDis(true);
                        } else {
                            gestureState = 2;
                            if (scrollView != null) scrollView.setTouchDis(false);
                            // Vertical: snap to the nearest resting state for the horizontal
                            // offset so far and give the move back.
                            settle(event.getRawX() - touchDownX);
                            return false;
                        }
                    }
                } else if (gestureState == 1) {
                    dragCards(event.getRawX() - touchDownX);
                }
                break;

            case MotionEvent.ACTION_UP:
                if (scrollView != null) scrollView.setTouchDis(false);
                // No direction chosen means the finger stayed within 30 px, so the gesture counts
                // as a tap.
                if (gestureState == 0) {
                    onTap();
                } else if (gestureState == 1) {
                    settle(event.getRawX() - touchDownX);
                } else if (gestureState == 2) {
                    // A vertical gesture that ended lower than it began also calls
                    // groupListener.onConnected.
                    if (event.getRawY() - touchDownY > 0) {
                        groupListener.onConnected();
                    }
                    if (revealed) {
                        animateShut();
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                if (scrollView != null) scrollView.setTouchDis(false);
                // Cancel drops a horizontal drag back to closed; a stack already revealed stays
                // open.
                if (gestureState == 1 && !revealed) {
                    animateShut();
                }
                break;
        }

        return !expanded;
    }

    /**
     * With no clearable card the stack slides shut instead of opening.
     */
    public void reveal() {
        boolean hasClearable = false;
        for (NotificationItemView card : cards) {
            if (card.getI().isClearable()) {
                hasClearable = true;
                break;
            }
        }
        if (!hasClearable) {
            animateShut();
            return;
        }
        revealed = true;
        for (NotificationItemView card : cards) {
            card.animate().
                    translationX(-revealWidth)
                    .setDuration(220)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .start();
        }
        clearButton.animate()
                .translationX(-revealWidth)
                .setDuration(220)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
    }

    /**
     * Same id-based removal as in addNotification. Returns true when no card is left, so the
     * caller can drop the whole stack; layout is skipped then because layoutClearButton would fail
     * on cards.get(0).
     */
    public boolean removeNotification(StatusBarNotification sbn) {
        for (StatusBarNotification existingSbn : notifications) {
            if (existingSbn.getId() == sbn.getId()) {
                notifications.remove(existingSbn);
                for (NotificationItemView notificationItemView : cards) {
                    if (notificationItemView.getI().getId() == sbn.getId()) {
                        if (indexOfChild(notificationItemView) != -1) removeView(notificationItemView);
                        cards.remove(notificationItemView);
                        break;
                    }
                }
                break;
            }
        }

        boolean isEmpty = cards.size() == 0;
        if (!isEmpty) {
            layoutClearButton();
            relayout();
        }
        return isEmpty;
    }

    /**
     * Margins scale with the smaller screen side h: at 1080, h/120 = 9, h/50 = 21 and h/25 = 43
     * px. Both anchor rules are removed from each card first because its LayoutParams are reused
     * between modes and a stale rule would still apply.
     */
    public final void relayout() {
        if (cards.size() == 0) return;

        int h = LauncherUtils.getMinScreenDimension(getContext());
        int headerId = headerView.getId();

        // Expanded: the header is shown and the cards are chained, the first below the header and
        // each next one below the previous card, whose id headerId now holds.
        if (expanded) {
            headerView.setVisibility(View.VISIBLE);
            for (NotificationItemView card : cards) {
                card.setVisibility(View.VISIBLE);
                card.setShow(true);
                card.updateVisibility(true);
                card.getRlContent().animate()
                        .setDuration(500)
                        .alpha(1f)
                        .scaleX(1f)
                        .scaleY(1f)
                        .start();

                LayoutParams lp = (LayoutParams) card.getLayoutParams();
                lp.removeRule(RelativeLayout.BELOW);
                lp.removeRule(RelativeLayout.ALIGN_BOTTOM);
                lp.addRule(RelativeLayout.BELOW, headerId);
                lp.setMargins(0, h / 120, 0, 0);
                card.setLayoutParams(lp);

                headerId = card.getId();
            }
        } else {
            // Collapsed: the header is hidden and only the front card shows full content. Cards 1
            // and 2 are aligned to its bottom with negative bottom margins so they peek out 21 and
            // 43 px below it, faded and shrunk; the rest are gone.
            headerView.setVisibility(View.GONE);
            for (int i = 0; i < cards.size(); i++) {
                NotificationItemView card = cards.get(i);
                card.setShow(false);
                card.updateVisibility(i == 0);

                LayoutParams lp = (LayoutParams) card.getLayoutParams();
                lp.removeRule(RelativeLayout.BELOW);
                lp.removeRule(RelativeLayout.ALIGN_BOTTOM);

                if (i == 0) {
                    card.setVisibility(View.VISIBLE);
                    card.getRlContent().setAlpha(1f);
                    card.getRlContent().setScaleX(1f);
                    card.getRlContent().setScaleY(1f);
                    lp.addRule(RelativeLayout.BELOW, headerView.getId());
                    // The 43 px bottom margin leaves room in the parent for the two cards peeking
                    // out below.
                    lp.setMargins(0, h / 120, 0, h / 25);
                } else if (i == 1) {
                    card.setVisibility(View.VISIBLE);
                    card.getRlContent().animate()
                            .setDuration(500)
                            .alpha(0.7f)
                            .scaleX(0.97f)
                            .scaleY(0.97f)
                            .start();

                    lp.addRule(RelativeLayout.ALIGN_BOTTOM, cards.get(0).getId());
                    lp.setMargins(0, 0, 0, -h / 50);
                } else if (i == 2) {
                    card.setVisibility(View.VISIBLE);
                    card.getRlContent().animate()
                            .setDuration(500)
                            .alpha(0.5f)
                            .scaleX(0.94f)
                            .scaleY(0.94f)
                            .start();

                    lp.addRule(RelativeLayout.ALIGN_BOTTOM, cards.get(0).getId());
                    lp.setMargins(0, 0, 0, -h / 25);
                } else {
                    card.setVisibility(View.GONE);
                }

                card.setLayoutParams(lp);
            }
        }
    }

    /**
     * The button is aligned vertically with the front card and pinned to the parent end. Its right
     * margin of -revealWidth plus 2.7% of the screen side (e.g. -275.24 + 29.16, about -246 px)
     * pushes it past the right edge until reveal slides it in by revealWidth, ending about 29 px
     * from the edge.
     */
    public final void layoutClearButton() {
        int trailId = cards.get(0).getId();
        LayoutParams layoutParams = (LayoutParams) clearButton.getLayoutParams();
        layoutParams.addRule(ALIGN_TOP, trailId);
        layoutParams.addRule(ALIGN_BOTTOM, trailId);
        layoutParams.addRule(ALIGN_PARENT_END);
        layoutParams.setMargins(0, 0, (int) (-revealWidth + 2.7f * LauncherUtils.getMinScreenDimension(getContext()) / 100), 0);
        clearButton.setLayoutParams(layoutParams);
    }

    /**
     * Passes the lock state on to every card.
     */
    public void setLockPass(boolean pass) {
        for (NotificationItemView card : cards) {
            card.setLockPass(pass);
        }
    }

    /**
     * Calls refreshTime on every card.
     */
    public void pauseCards() {
        for (NotificationItemView card : cards) {
            card.refreshTime();
        }
    }

    public void setGroupNotificationResult(NotificationCallback notificationResult) {
        this.groupListener = notificationResult;
    }
}
