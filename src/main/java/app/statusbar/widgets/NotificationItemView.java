/*
 * Shows one status-bar notification as a swipeable card: an app icon, either a standard or a
 * custom content view, and a horizontally scrolling row of action buttons, with a Clear label
 * placed just past the end edge. bind stores the notification, picks the content view, rebuilds
 * the actions and then calls applyTheme. onTouchEvent sorts each gesture into a tap, a horizontal
 * drag or a vertical move; drags call dragContent and releases call settle, which calls open or
 * close to slide the card and the label together by clearWidth. isOpen and shown carry state
 * between these calls, and bind must run before updateVisibility(true), open or a tap.
 */
package app.statusbar.widgets;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.graphics.Color;
import android.service.notification.StatusBarNotification;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.data.NotificationStyle;
import app.launcher.model.AppItem;
import app.notification.NotificationListener;
import app.notification.NotificationRowView;
import app.widget2.LockableScrollView;
import app.widget2.NotificationActionButton;

import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.NinePatchUtils;

import java.util.ArrayList;

public class NotificationItemView extends RelativeLayout {
    /**
     * True while the card is slid open with Clear showing; a tap then closes it instead of opening
     * the notification.
     */
    public boolean isOpen;
    public boolean lockPass;
    public NotificationListener notificationCallback;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, used for every delta in onTouchEvent.
     */
    public float downX;
    public float downY;
    public final RelativeLayout contentLayout;
    public final ImageView iconView;
    public final LinearLayout contentColumn;
    /**
     * Fully qualified because that class shares this one's simple name.
     */
    public final app.notification.NotificationItemView standardView;
    public final NotificationRowView customView;
    public final LinearLayout actionsLayout;
    public final ArrayList<NotificationActionButton> actionViews;
    public final TextM clearText;
    /**
     * How far the card and the Clear label slide when open: the label's width plus 2.8% of the
     * base, 275 px at a 1080 px base.
     */
    public final int clearWidth;
    public StatusBarNotification notification;
    public LockableScrollView scrollParent;
    /**
     * Gates the Clear label and the action row in updateVisibility and bind, and is also what
     * onTouchEvent returns.
     */
    public boolean shown;
    /**
     * Last theme text color, given to new action buttons in bind before applyTheme runs.
     */
    public int textColor = Color.BLACK;
    /**
     * 0 until the gesture is classified, 1 for a horizontal drag, 2 for a vertical move; reset on
     * each ACTION_DOWN.
     */
    public int touchMode;

    @SuppressLint({"ResourceType", "InflateParams"})
    public NotificationItemView(Context context) {
        super(context);
        actionViews = new ArrayList<>();
        int base = LauncherUtils.getMinScreenDimension(context);
        int spacing = (4 * base) / 100;
        int iconSize = (int) ((10.5f * base) / 100);
        this.contentLayout = new RelativeLayout(context);
        this.contentLayout.setId(119);
        this.contentLayout.setBackground(LauncherUtils.createRoundedRect(Color.parseColor("#eeefefef"), (6.5f * base) / 100));
        LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentParams.setMargins(spacing, 0, spacing, 0);
        addView(this.contentLayout, contentParams);
        iconView = new ImageView(context);
        iconView.setId(120);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        iconParams.setMargins(spacing, spacing, spacing, spacing);
        contentLayout.addView(iconView, iconParams);
        contentColumn = new LinearLayout(context);
        contentColumn.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams columnParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The content column starts at the icon's end and shares its top.
        columnParams.addRule(RelativeLayout.END_OF, iconView.getId());
        columnParams.addRule(RelativeLayout.ALIGN_TOP, iconView.getId());
        contentLayout.addView(contentColumn, columnParams);
        standardView = new app.notification.NotificationItemView(context);
        contentColumn.addView(standardView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        customView = new NotificationRowView(context);
        customView.setVisibility(View.GONE);
        LinearLayout.LayoutParams customParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        customParams.setMargins(0, 0, spacing, 0);
        contentColumn.addView(customView, customParams);
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        scrollView.setFillViewport(true);
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        scrollParams.setMargins(0, spacing / 2, 0, spacing / 2);
        contentColumn.addView(scrollView, scrollParams);
        actionsLayout = new LinearLayout(context);
        actionsLayout.setOrientation(LinearLayout.HORIZONTAL);
        actionsLayout.setPadding(0, 0, spacing, 0);
        HorizontalScrollView.LayoutParams actionsParams = new HorizontalScrollView.LayoutParams(HorizontalScrollView.LayoutParams.WRAP_CONTENT, HorizontalScrollView.LayoutParams.WRAP_CONTENT);
        scrollView.addView(actionsLayout, actionsParams);
        // The label's own width, 245 px at a 1080 px base.
        int clearWidth = (int) ((22.7f * base) / 100);
        this.clearWidth = (int) (clearWidth + ((2.8f * base) / 100));
        this.clearText = new TextM(context);
        this.clearText.setId(125);
        this.clearText.setBackground(LauncherUtils.createRoundedRect(Color.parseColor("#dcefefef"), (6.5f * base) / 100));
        this.clearText.setTextColor(Color.parseColor("#90272011"));
        this.clearText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (base * 3.7f) / 100);
        this.clearText.setText(R.string.clear);
        this.clearText.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams clearParams = new RelativeLayout.LayoutParams(clearWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        clearParams.addRule(RelativeLayout.ALIGN_TOP, this.contentLayout.getId());
        clearParams.addRule(RelativeLayout.ALIGN_BOTTOM, this.contentLayout.getId());
        clearParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        // The negative end margin pushes the label past the row's end: at a 1080 px base it is
        // (int)(-275 + 29.16) = -245, the label's own width, so it sits just beyond the end edge
        // until both views are translated by -clearWidth.
        clearParams.setMargins(0, 0, (int) (((-this.clearWidth) + ((base * 2.7f) / 100))), 0);
        addView(this.clearText, clearParams);
        // The hidden branch doesn't read notification, so this can run before bind.
        updateVisibility(false);
    }

    /**
     * The visible branch reads notification.isClearable, so bind must have run first; the action
     * row shows only when it has buttons and shown is true.
     */
    public void updateVisibility(boolean visible) {
        if (visible) {
            if (notification.isClearable()){
                clearText.setVisibility(VISIBLE);
            } else {
                clearText.setVisibility(GONE);
            }
            iconView.setVisibility(View.VISIBLE);
            if (actionsLayout.getChildCount() > 0 && shown) {
                actionsLayout.setVisibility(View.VISIBLE);
            } else {
                actionsLayout.setVisibility(View.GONE);
            }
            contentColumn.setVisibility(View.VISIBLE);
        } else {

            clearText.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the icon's space, so the row still measures to the
            // icon's size and margins while the column is gone.
            iconView.setVisibility(View.INVISIBLE);
            contentColumn.setVisibility(View.GONE);

            actionsLayout.setVisibility(View.GONE);
        }
    }

    public void closeIfOpen() {
        if (isOpen) {
            close();
        }
    }

    public final void close() {
        isOpen = false;
        // Both views animate back to 0 over 220 ms with the same interpolator, so they move as
        // one.
        contentLayout.animate().translationX(0.0f).setDuration(220L).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        clearText.animate().translationX(0.0f).setDuration(220L).setInterpolator(new AccelerateDecelerateInterpolator()).start();
    }

    /**
     * Child views are themed first; then the card and the Clear label get the nine-patch or
     * rounded background, and the text color goes to the label, the standard view and every action
     * button.
     */
    public void applyTheme(MyApp appInstance) {
        customView.applyTheme(appInstance);
        clearText.applyAppTypeface(appInstance);
        standardView.applyTheme(appInstance);
        int backgroundColor = Color.parseColor("#eeefefef");
        if (appInstance != null && appInstance.theme != null && appInstance.theme.notification != null) {
            NotificationStyle style = appInstance.theme.notification;
            int mainTextColor = Color.parseColor(style.colorText);
            android.graphics.drawable.Drawable bubbleDrawable = null;
            android.graphics.drawable.Drawable cleaBubble = null;

            // 2. Nếu có Chunk (File 9-patch), tạo Drawable
            if (style.imgBg != null && !style.imgBg.isEmpty() &&
                    style.chunk != null && !style.chunk.isEmpty()) {

                // Built twice, once for the card and once for the label, rather than sharing one
                // drawable between two views.
                bubbleDrawable = NinePatchUtils.createNinePatchDrawable(getContext(), appInstance.resolveThemePath(style.imgBg), style.chunk);
                cleaBubble = NinePatchUtils.createNinePatchDrawable(getContext(), appInstance.resolveThemePath(style.imgBg), style.chunk);
            }

            if (style.colorBg != null && !style.colorBg.isEmpty()) {
                backgroundColor = LauncherUtils.parseColorWithAlpha(style.colorBg, 238);
            }

            clearText.setTextColor(mainTextColor);
            standardView.setTextColor(mainTextColor);

            // Stored so action buttons created by a later bind start in this color.
            textColor = mainTextColor;

            if (cleaBubble != null){
                clearText.setBackground(cleaBubble);
                contentLayout.setBackground(bubbleDrawable);
            } else {
                clearText.setBackground(LauncherUtils.createRoundedRect(backgroundColor, (6.5f * LauncherUtils.getMinScreenDimension(getContext())) / 100));
                contentLayout.setBackground(LauncherUtils.createRoundedRect(backgroundColor, (6.5f * LauncherUtils.getMinScreenDimension(getContext())) / 100));
            }

            if (!actionViews.isEmpty()) {
                for (NotificationActionButton actionView : actionViews) {
                    actionView.applyTheme(appInstance);
                    actionView.setTextColor(mainTextColor);
                }
            }
        } else {
            // Without a theme both views fall back to the constructor's #eeefefef background and
            // black text.
            clearText.setBackground(LauncherUtils.createRoundedRect(backgroundColor, (6.5f * LauncherUtils.getMinScreenDimension(getContext())) / 100));
            contentLayout.setBackground(LauncherUtils.createRoundedRect(backgroundColor, (6.5f * LauncherUtils.getMinScreenDimension(getContext())) / 100));
            clearText.setTextColor(Color.BLACK);
            standardView.setTextColor(Color.BLACK);

            if (!actionViews.isEmpty()) {
                for (NotificationActionButton actionView : actionViews) {
                    actionView.applyTheme(appInstance);
                    actionView.setTextColor(Color.BLACK);
                }
            }
        }
    }

    /**
     * A tap on an open card only closes it; otherwise the notification goes to
     * notificationCallback.onNotificationPosted, so that callback must be set before the first
     * tap.
     */
    public final void onContentClick() {
        if (isOpen) {
            close();
            return;
        }
        notificationCallback.onNotificationPosted(notification);
    }

    /**
     * Follows a horizontal drag only while closed; rightward deltas pin both views at 0. Leftward,
     * the label stops at -clearWidth while the card moves on at a third of the speed, so
     * clearWidth 275 and deltaX -350 give the label -275 and the card -275 + (-75)/3 = -300.
     */
    public final void dragContent(float deltaX) {
        if (!isOpen) {
            if (deltaX > 0.0f) {
                clearText.setTranslationX(0.0f);
                contentLayout.setTranslationX(0.0f);
                return;
            }
            float clearX = deltaX;
            if (deltaX < -this.clearWidth) {
                clearX = -this.clearWidth;
            }
            clearText.setTranslationX(clearX);
            float contentX = deltaX;
            if (deltaX < -this.clearWidth) {
                // Content keeps following the finger at a third of the speed past the clear button
                contentX = (-this.clearWidth) + ((deltaX + this.clearWidth) / 3.0f);
            }
            contentLayout.setTranslationX(contentX);
        }
    }

    /**
     * Snaps open or closed at a third of clearWidth, about 91.7 px when it is 275. When open, a
     * move past that threshold in either direction closes and a smaller one reopens; when closed,
     * a rightward delta does nothing because dragContent already kept the views at 0, and a
     * leftward one opens once it passes the threshold.
     */
    public final void settle(float deltaX) {
        if (isOpen) {
            if (Math.abs(deltaX) > this.clearWidth / 3.0f) {
                close();
            } else {
                open();
            }
        } else {
            if (deltaX > 0.0f) {
                return;
            }
            if (Math.abs(deltaX) < this.clearWidth / 3.0f) {
                close();
            } else {
                open();
            }
        }
    }

    public final void open() {
        // Cards for non-clearable notifications snap back closed, so the Clear label is never left
        // showing for them.
        if (!notification.isClearable()){
            close();
            return;
        }
        isOpen = true;
        // -clearWidth moves the card left far enough for the label, which starts just past the end
        // edge, to come into view beside it.
        contentLayout.animate().translationX(-this.clearWidth).setDuration(220L).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        clearText.animate().translationX(-this.clearWidth).setDuration(220L).setInterpolator(new AccelerateDecelerateInterpolator()).start();
    }

    public void bind(MyApp appInstance, AppItem appItem, StatusBarNotification statusBarNotification) {
        // The field is set first because updateVisibility, open and onContentClick read it.
        notification = statusBarNotification;
        int base = LauncherUtils.getMinScreenDimension(getContext());
        int iconSize = (int) ((base * 10.1f) / 100);
        LauncherUtils.loadAppIconWithDefault(iconView, appItem, iconSize);

        // From here on, notification is this local Notification and shadows the
        // StatusBarNotification field.
        Notification notification = statusBarNotification.getNotification();
        String template = (String) notification.extras.get("android.template");
        Boolean containsCustomView = (Boolean) notification.extras.get("android.contains.customView");

        // A template name containing customview in any letter case, or a true contains-custom-view
        // extra, marks the notification as custom; only one of the two content views is then shown
        // and bound.
        boolean isCustom = (template != null && template.toLowerCase().contains("customview")) ||
                (containsCustomView != null && containsCustomView);


        // 3. Ẩn/Hiện layout tương ứng
        if (isCustom) {
            standardView.setVisibility(GONE);
            customView.setVisibility(View.VISIBLE);

            // Bind dữ liệu cho custom view
            customView.setNotification(statusBarNotification);
        } else {
            standardView.setVisibility(View.VISIBLE);
            customView.setVisibility(GONE);

            // Bind dữ liệu cho standard view
            standardView.setNotification(statusBarNotification);
        }

        // Buttons are removed and the list cleared on every bind, so buttons from a previous
        // notification never remain.
        actionsLayout.removeAllViews();
        actionViews.clear();
        if (notification.actions == null || notification.actions.length == 0) {
            actionsLayout.setVisibility(View.GONE);
        } else {
            // The row is shown here whenever there are actions; updateVisibility later also
            // requires shown.
            actionsLayout.setVisibility(View.VISIBLE);
            for (Notification.Action action : notification.actions) {
                NotificationActionButton actionButton = new NotificationActionButton(getContext());
                actionButton.setAction(action, null);
                actionButton.setTextColor(textColor);
                actionButton.applyTheme(appInstance);
                actionsLayout.addView(actionButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                actionViews.add(actionButton);
            }
        }

        // The Clear label needs both a clearable notification and shown.
        if (statusBarNotification.isClearable() && shown) {
            clearText.setVisibility(VISIBLE);
        } else {
            clearText.setVisibility(GONE);
        }
        // Runs last so the new action buttons and the backgrounds get the current theme.
        applyTheme(appInstance);
    }

    /**
     * Both content views get the post time, whichever one is visible; before the first bind this
     * does nothing.
     */
    public void refreshTime() {
        if (notification == null) return;
        standardView.setTime(notification.getPostTime());
        customView.setTime(notification.getPostTime());
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates keep the card's own translation from shifting the deltas.
        // Movement under 30 px on both axes keeps touchMode 0, and a release then counts as a tap.
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            touchMode = 0;
            downX = event.getRawX();
            downY = event.getRawY();
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (touchMode == 0) {
                float deltaX = Math.abs(event.getRawX() - downX);
                float deltaY = Math.abs(event.getRawY() - downY);
                if (deltaX > 30.0f || deltaY > 30.0f) {
                    // A tie goes to horizontal; horizontal drags pass true to the scroll parent's
                    // setTouchDis and vertical ones pass false.
                    if (deltaX >= deltaY) {
                        touchMode = 1;
                        if (this.scrollParent != null) {
                            this.scrollParent.setTouchDis(true);
                        }
                    } else {
                        touchMode = 2;
                        if (this.scrollParent != null) {
                            this.scrollParent.setTouchDis(false);
                        }
                        // A vertical move settles the card at the horizontal offset reached so far
                        // and returns false, leaving that event unconsumed.
                        settle(event.getRawX() - downX);
                        return false;
                    }
                }
            } else if (touchMode == 1) {
                dragContent(event.getRawX() - downX);
            }
        } else if (action == MotionEvent.ACTION_UP) {
            if (this.scrollParent != null) {
                this.scrollParent.setTouchDis(false);
            }
            if (touchMode == 0) {
                onContentClick();
            } else if (touchMode == 1) {
                settle(event.getRawX() - downX);
            } else if (touchMode == 2) {
                // A downward vertical release calls notificationCallback.onConnected, and an open
                // card then closes.
                if (event.getRawY() - downY > 0.0f) {
                    notificationCallback.onConnected();
                }
                if (isOpen) {
                    close();
                }
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            if (this.scrollParent != null) {
                this.scrollParent.setTouchDis(false);
            }
            // A cancelled gesture passes false to the scroll parent and always closes the card.
            close();
        }
        // When shown is false the ACTION_DOWN is not consumed, so this view gets no further events
        // from that gesture.
        return shown;
    }

    public StatusBarNotification getI() {
        return this.notification;
    }

    public RelativeLayout getRlContent() {
        return this.contentLayout;
    }

    public void setLockPass(boolean z) {
        this.lockPass = z;
    }

    public void setMyScrollView(LockableScrollView lockableScrollView) {
        this.scrollParent = lockableScrollView;
    }

    public void setNotificationResult(NotificationListener notificationListener) {
        this.notificationCallback = notificationListener;
    }

    public void setShow(boolean z) {
        this.shown = z;
    }
}
