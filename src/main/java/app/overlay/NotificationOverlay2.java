/*
 * Keeps up to three status bar notifications, at most one per package, and shows them in a
 * BarLayout as a primary icon on the left and up to two icons on the right. A NotificationWidget
 * panel in its own system window shows the details of one of them. addNotification and
 * removeNotification edit the list and tell the listener through onUpdate or onEmpty; updateViews
 * then redraws the icons from the list. A tap sends a notification's content intent and a long
 * press opens the panel for it. A handler timer removes the entry at the end of the list every ten
 * seconds until the list is empty.
 */
package app.overlay;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.service.notification.StatusBarNotification;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;

import app.overlay2.BarLayout;
import app.ui.card.NotificationWidget;
import app.widget.CustomViewHelper;

import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.launcher.utils.SystemUtils;
import com.welnotix.launcher.utils.ViewUtils;

import java.util.ArrayList;

public class NotificationOverlay2 {

    /**
     * onEmpty fires when a removal empties the list; onUpdate fires after a change while the
     * primary icon sits in a bar.
     */
    public interface NotificationListener {
        void onEmpty();
        void onUpdate();
    }

    public final ImageView primaryIcon;
    public final ImageView secondaryIcon;
    public final ImageView tertiaryIcon;

    /**
     * Holds 100 until setIconSize runs; updateViews uses it for the right-hand icon slots and for
     * icon loading.
     */
    public int iconSize = 100;

    /**
     * Index 0 feeds the primary icon, 1 the secondary and 2 the tertiary; addNotification never
     * lets the list grow past three.
     */
    public final ArrayList<StatusBarNotification> notifications;
    /**
     * Created without a looper argument, so it binds to the constructing thread's looper and
     * hideRunnable runs on that thread.
     */
    public final Handler handler;

    public boolean enabled;

    public final WindowManager windowManager;

    public final WindowManager.LayoutParams layoutParams;

    public boolean attached;

    public final NotificationListener listener;

    public final NotificationWidget panel;

    /**
     * The runnable reposts itself before removing an entry, so the countdown goes on; when that
     * removal empties the list, removeNotification cancels the repost. With three entries the list
     * loses its last entry every ten seconds.
     */
    public final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops the chain without reposting once nothing is left.
            if(notifications.size() == 0)
                return;
            handler.postDelayed(hideRunnable, 10000);
            removeNotification(notifications.get(notifications.size() - 1));
        }
    };

    @SuppressLint("WrongConstant")
    public NotificationOverlay2(Context context, WindowManager windowManager, NotificationListener listener) {
        this.windowManager = windowManager;
        this.listener = listener;
        notifications = new ArrayList<>();
        handler = new Handler();

        primaryIcon = new ImageView(context);
        secondaryIcon = new ImageView(context);
        tertiaryIcon = new ImageView(context);

        primaryIcon.setAdjustViewBounds(true);
        secondaryIcon.setAdjustViewBounds(true);
        tertiaryIcon.setAdjustViewBounds(true);


        int width = ViewUtils.getMinScreenDimension(context);

        layoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        layoutParams.format = PixelFormat.TRANSLUCENT;

        Point size = new Point();
        windowManager.getDefaultDisplay().getRealSize(size);
        layoutParams.y = PrefsStore.getYDynamic(context);
        // Same margin rule as the other overlays: with 1080, 28 px per side gives a width of 1024.
        layoutParams.width = width - (int) (width * 2.6f / 100f) * 2;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;


        panel = new NotificationWidget(context);
        panel.setViewHideResult(this::detach);
        // Only the secondary and tertiary icons get listeners here; the primary actions are public
        // methods for the caller to wire up.
        tertiaryIcon.setOnClickListener(this::clickTertiary);
        tertiaryIcon.setOnLongClickListener(this::longClickTertiary);
        secondaryIcon.setOnClickListener(this::clickSecondary);
        secondaryIcon.setOnLongClickListener(this::longClickSecondary);
    }

    /**
     * Acts only when a third notification exists; a cancelled PendingIntent is just logged.
     */
    private void clickTertiary(View view) {
        if (notifications.size() > 2) {
            PendingIntent intent = notifications.get(2).getNotification().contentIntent;
            if (intent != null) {
                try {
                    intent.send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private boolean longClickTertiary(View view) {
        if (notifications.size() > 2) {
            panel.setNotification(notifications.get(2));
            panel.setShow(true);
            attach();
        }
        return true;
    }

    /**
     * With fewer than two entries the secondary icon shows an action glyph for the primary
     * notification rather than another notification, so a tap falls through to clickPrimary.
     */
    private void clickSecondary(View view) {
        if (notifications.size() >= 2) {
            PendingIntent intent = notifications.get(1).getNotification().contentIntent;
            if (intent != null) {
                try {
                    intent.send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
            }
        }else{
            clickPrimary();
        }
    }

    /**
     * Returns true so the long press is consumed and no click follows it.
     */
    private boolean longClickSecondary(View view) {
        if (notifications.size() >= 2) {
            panel.setNotification(notifications.get(1));
            panel.setShow(true);
            attach();
        }else{
            longClickPrimary();
        }
        return true;
    }

    /**
     * The flag is set before addView and rolled back if addView throws, so a later call can retry.
     */
    public final void attach() {
        if (!attached) {
            attached = true;
            try {
                windowManager.addView(panel, layoutParams);
            } catch (Exception e) {
                attached = false;
            }
        }
    }

    /**
     * Padding is an eighth of the size on every side, e.g. 96 gives 12 px.
     */
    public void setIconSize(int size) {
        iconSize = size;
        primaryIcon.setPadding(size / 8, size / 8, size / 8, size / 8);
        secondaryIcon.setPadding(size / 8, size / 8, size / 8, size / 8);
        tertiaryIcon.setPadding(size / 8, size / 8, size / 8, size / 8);
    }

    public void clickPrimary() {
        if (notifications.size() > 0) {
            PendingIntent intent = notifications.get(0).getNotification().contentIntent;
            if (intent != null) {
                try {
                    intent.send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void longClickPrimary() {
        if (notifications.size() > 0) {
            panel.setNotification(notifications.get(0));
            panel.setShow(true);
            attach();
        }
    }
    /**
     * A failing removeView is ignored once the flag has been cleared.
     */
    public final void detach() {
        if (attached) {
            attached = false;
            try {
                windowManager.removeView(panel);
            } catch (Exception e) {
                // View not attached? Do nothing.
            }
        }
    }
    /**
     * A notification whose package is already listed replaces that entry in its slot and restarts
     * the ten-second timer. Otherwise it goes to the front, or just behind a leading clock entry,
     * but only while fewer than three are held, so a fourth package is dropped. Example: with
     * [clock, A], adding B gives [clock, B, A], and adding a newer A gives [clock, A'].
     */
    public void addNotification(StatusBarNotification notification) {
        if (notification == null) {
            return;
        }
        boolean append = true;
        for (StatusBarNotification oldNotification : notifications) {
            if (oldNotification.getPackageName().equals(notification.getPackageName())) {
                // The index is read before removal so the replacement lands in the same slot; the
                // break right after is needed because the for-each iterator would throw
                // ConcurrentModificationException on its next step.
                int index = notifications.indexOf(oldNotification);
                notifications.remove(oldNotification);
                notifications.add(index, notification);
                append = false;

                handler.removeCallbacks(hideRunnable);
                handler.postDelayed(hideRunnable, 10000);
                break;
            }
        }
        if (append) {
            // Always put the clock first
            int index = notifications.size() > 0 && notifications.get(0).getPackageName().equals("com.google.android.deskclock") ? 1 : 0;

            if (notifications.size() < 3) {
                notifications.add(index, notification);
                handler.removeCallbacks(hideRunnable);
                handler.postDelayed(hideRunnable, 10000);
            }
        }

        // The listener is told only when the icons are already in a bar; otherwise the next
        // updateViews call picks up the change.
        if (primaryIcon.getParent() != null) {
            listener.onUpdate();
        }
    }

    /**
     * Matches by package name only and removes the first entry from that package. Emptying the
     * list cancels the timer and calls onEmpty whether or not the icons are shown.
     */
    public void removeNotification(StatusBarNotification notification) {
        if (notification == null) {
            return;
        }

        boolean delete = false;
        for (StatusBarNotification newNotification : notifications) {
            if (newNotification.getPackageName().equals(notification.getPackageName())) {
                // Breaking right after the removal keeps the for-each iterator from throwing
                // ConcurrentModificationException.
                notifications.remove(newNotification);
                delete = true;
                break;
            }
        }

        if (delete) {
            if (notifications.size() == 0) {
                handler.removeCallbacks(hideRunnable);
                listener.onEmpty();
            } else if (primaryIcon.getParent() != null) {
                listener.onUpdate();
            }
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Disabling hides the panel only when it is attached; enabling changes nothing but the flag.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled && attached) {
            panel.setShow(false);
        }
    }

    /**
     * Does nothing on an empty list, so the icons keep what they last showed. Otherwise it adds
     * the three icons to the bar once, loads the primary icon, inflates a clock custom layout into
     * the center when there is one, then picks the right-hand layout by the number of entries.
     */
    public void updateViews(BarLayout layout, CustomViewHelper customViewHelper) {
        if(notifications.size() == 0)
            return;

        if(primaryIcon.getParent() == null)
            layout.addLeftViews(primaryIcon);
        ViewUtils.loadNotificationIcon(notifications.get(0), primaryIcon, iconSize);

        if (secondaryIcon.getParent() == null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconSize, iconSize);
            // The left margin is a fiftieth of the smaller screen dimension, e.g. 1080 / 50 = 21
            // px.
            int margin = ViewUtils.getMinScreenDimension(tertiaryIcon.getContext()) / 50;
            params.setMargins(margin, 0, 0, 0);
            layout.addRightView(secondaryIcon, params);
        }

        if (tertiaryIcon.getParent() == null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconSize, iconSize);
            int margin = ViewUtils.getMinScreenDimension(tertiaryIcon.getContext()) / 50;
            params.setMargins(margin, 0, 0, 0);
            layout.addRightView(tertiaryIcon, params);
        }

        if (notifications.get(0).getPackageName().equals("com.google.android.deskclock")) {
            // clock notification with a custom layout
            Boolean visible = (Boolean) notifications.get(0).getNotification().extras.get(Notification.EXTRA_CONTAINS_CUSTOM_VIEW);
            String templateName = (String) notifications.get(0).getNotification().extras.get(Notification.EXTRA_TEMPLATE);

            // && binds tighter than ||, so the layout counts as custom if the template name
            // contains customview, or else if the custom-view extra is true.
            boolean is_Custom = templateName != null && templateName.toLowerCase().contains("customview") || visible != null && visible;

            if (is_Custom) {
                RemoteViews rv = notifications.get(0).getNotification().contentView;
                if (rv != null) {
                    layout.getViewCenter().setBlend(true);
                    // RemoteViews.apply inflates a new view against the center container but does
                    // not add it, hence the addView below.
                    View view = rv.apply(primaryIcon.getContext(), layout.getViewCenter());

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, iconSize / 8, 0);
                    // Hides the second child of the inflated layout when it has more than one.
                    if(view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 1){
                        ((ViewGroup) view).getChildAt(1).setVisibility(View.GONE);
                    }
                    layout.getViewCenter().addView(view, params);

                }
            }
        }

        // With one entry the bar is centered, the tertiary icon is hidden and the secondary icon
        // shows a glyph: a call icon for the dialer with no template, nothing for a clock custom
        // layout with a content view, a message icon for messaging style, and the down arrow
        // otherwise.
        if (notifications.size() == 1) {
            layout.centerBetween();
            tertiaryIcon.setVisibility(View.GONE);
            secondaryIcon.setBackgroundColor(Color.TRANSPARENT);

            String templateName = (String) notifications.get(0).getNotification().extras.get(Notification.EXTRA_TEMPLATE);

            if (templateName == null && notifications.get(0).getPackageName().equals(SystemUtils.getDialerPackage(secondaryIcon.getContext()))) {
                secondaryIcon.setImageResource(R.drawable.ic_call_phone);
            } else if (notifications.get(0).getPackageName().equals("com.google.android.deskclock")) {
                // clock notification with a custom layout
                Boolean visible = (Boolean) notifications.get(0).getNotification().extras.get(Notification.EXTRA_CONTAINS_CUSTOM_VIEW);
                boolean is_Custom = templateName != null && templateName.toLowerCase().contains("customview") || visible != null && visible;

                if (is_Custom) {
                    if (notifications.get(0).getNotification().contentView != null) {
                        customViewHelper.reset();
                        // Cancelling the timer keeps the clock's custom layout from being removed
                        // after ten seconds.
                        handler.removeCallbacks(hideRunnable);
                        secondaryIcon.setImageResource(0);
                    } else {
                        secondaryIcon.setImageResource(R.drawable.ic_down_notification);
                    }
                } else {
                    secondaryIcon.setImageResource(R.drawable.ic_down_notification);
                }
            } else {
                if (templateName != null && templateName.toLowerCase().contains("messagingstyle")) {
                    secondaryIcon.setImageResource(R.drawable.ic_message);
                } else {
                    secondaryIcon.setImageResource(R.drawable.ic_down_notification);
                }
            }
        } else if (notifications.size() == 2) {
            tertiaryIcon.setVisibility(View.GONE);
            secondaryIcon.setBackground(ViewUtils.createCircleDrawable256(Color.BLACK));
            layout.alignLeftOfRight();
            ViewUtils.loadNotificationIcon(notifications.get(1), secondaryIcon, iconSize);
        } else {
            tertiaryIcon.setVisibility(View.VISIBLE);
            tertiaryIcon.setBackground(ViewUtils.createCircleDrawable256(Color.BLACK));
            secondaryIcon.setBackground(ViewUtils.createCircleDrawable256(Color.BLACK));
            layout.alignLeftOfRight();
            ViewUtils.loadNotificationIcon(notifications.get(1), secondaryIcon, iconSize);
            ViewUtils.loadNotificationIcon(notifications.get(2), tertiaryIcon, iconSize);
        }
    }

    /**
     * Only the stored offset changes; it is used the next time attach adds the panel.
     */
    public void setYOffset(int offsetTop) {
        layoutParams.y = offsetTop;
    }
}
