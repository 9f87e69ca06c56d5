/*
 * Shows a notification card in a floating overlay window and supplies a map icon, a notification
 * icon and a short title label for a BarLayout. The constructor builds top-centered translucent
 * window parameters, with the width inset on both sides and y taken from stored preferences. It
 * also creates the card, whose hide callback detaches the window. bindNotification pushes one
 * notification into the card and the bar views. show attaches the window. Turning keepVisible off
 * while the window is shown asks the card to hide. The shown flag guards against adding or
 * removing the window twice.
 */
package app.overlay;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import app.overlay2.BarLayout;
import app.ui.card.NotificationCardView;
import app.weather.AppTextView;

import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PrefsStore;

public class NotificationOverlay {
    public final NotificationCardView view;
    public final WindowManager.LayoutParams layoutParams;
    public final WindowManager windowManager;
    public boolean shown;
    /**
     * Set through setKeepVisible. Clearing it while shown triggers the card's hide request.
     */
    public boolean keepVisible;

    public final ImageView notifIcon;
    public final ImageView mapIcon;
    public final AppTextView titleText;

    @SuppressLint("WrongConstant")
    public NotificationOverlay(Context context, WindowManager windowManager) {
        this.windowManager = windowManager;

        int screenWidth = LauncherUtils.getMinScreenDimension(context);

        mapIcon = new ImageView(context);
        mapIcon.setImageResource(R.drawable.ic_google_map);
        mapIcon.setAdjustViewBounds(true);

        notifIcon = new ImageView(context);
        notifIcon.setAdjustViewBounds(true);

        titleText = new AppTextView(context);
        titleText.setTextColor(Color.WHITE);
        titleText.setFont(400, 3.5f);
        titleText.setGravity(Gravity.CENTER_VERTICAL);

        layoutParams = new WindowManager.LayoutParams();
        // API 22 and later use the accessibility overlay type. Older versions use a system error
        // window that cannot take focus.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
            layoutParams.flags = 808;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        // Outside-touch reporting is added on top of either flag set.
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        layoutParams.format = PixelFormat.TRANSLUCENT;

        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        layoutParams.y = PrefsStore.getYDynamic(context);
        // The margin on each side is 2.6% of the short side, truncated before it is doubled. For
        // example, 720 gives 18 per side, so the width is 684.
        layoutParams.width = screenWidth - (int) (screenWidth * 2.6F / 100) * 2;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        view = new NotificationCardView(context);
        // When the card hides itself, the window is removed and shown is reset.
        view.setViewHideResult(this::removeWindow);
    }

    /**
     * shown is set first and rolled back if addView throws, so a later call can retry.
     */
    public final void addWindow() {
        if (!shown) {
            shown = true;
            try {
                windowManager.addView(view, layoutParams);
            } catch (Exception e) {
                shown = false;
            }
        }
    }

    /**
     * Both icons get uniform padding of an eighth of the width on every side, for example 10 px at
     * width 80. The title size is the smaller of 4% of the short side and half the width.
     */
    public void applySize(int width) {
        int p = width / 8;
        notifIcon.setPadding(p, p, p, p);
        mapIcon.setPadding(p, p, p, p);

        float screenWidth = LauncherUtils.getMinScreenDimension(titleText.getContext());
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.min(screenWidth * 4f / 100F, width / 2F));
    }

    public void show() {
        view.setShow(true);
        addWindow();
    }

    /**
     * Any exception from removeView is ignored. shown is already false, so the next addWindow
     * tries again.
     */
    public final void removeWindow() {
        if (shown) {
            shown = false;
            try {
                windowManager.removeView(view);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * A null notification changes nothing. The card gets the notification before the bar views are
     * updated.
     */
    public void bindNotification(Notification notification) {
        if (notification == null) return;

        view.setDataNotification(notification);
        // On API 23 and later the large icon is read as an Icon and loaded into a drawable. Older
        // versions use the bitmap field. If no icon is found, the previous image stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Icon icon = notification.getLargeIcon();
            if (icon != null) {
                Drawable drawable = icon.loadDrawable(notifIcon.getContext());
                if (drawable != null) {
                    notifIcon.setImageDrawable(drawable);
                }
            }
        } else if (notification.largeIcon != null) {
            notifIcon.setImageBitmap(notification.largeIcon);
        }

        CharSequence title = notification.extras.getCharSequence(Notification.EXTRA_TITLE);
        // Only titles shorter than 7 characters are shown. A missing or longer title clears the
        // label: for example, "Home" (4) appears and "Directions" (10) does not.
        if (title != null && title.length() < 7) {
            titleText.setText(title.toString());
        } else {
            titleText.setText("");
        }
    }

    public void setKeepVisible(boolean keepVisible) {
        this.keepVisible = keepVisible;
        // The card is only told to hide when the window is attached. Setting the flag true never
        // shows anything by itself.
        if (!keepVisible && shown) {
            view.setShow(false);
        }
    }

    /**
     * The right pair is added only when both views are detached, with the title placed before the
     * icon.
     */
    public void attachTo(BarLayout barLayout) {
        if (mapIcon.getParent() == null) {
            barLayout.addLeftViews(mapIcon);
        }
        if (notifIcon.getParent() == null && titleText.getParent() == null) {
            barLayout.addRightViews(titleText, notifIcon);
        }
    }

    public boolean isKeepVisible() {
        return keepVisible;
    }

    /**
     * This edits the stored params only, so it takes effect the next time the window is added.
     */
    public void setYPosition(int y) {
        layoutParams.y = y;
    }
}
