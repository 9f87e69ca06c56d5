/*
 * Shows a calendar event card in a floating overlay window and supplies a day label and a time
 * label for a BarLayout. The constructor builds window parameters: top-centered, translucent,
 * width inset on both sides, and y taken from stored preferences. It also creates the card, whose
 * hide callback detaches the window. bindEvent fills the card and both labels from one event. The
 * window is attached by show, or by openCalendar when no calendar app can be launched. The shown
 * flag keeps addWindow and removeWindow from acting twice in a row.
 */
package app.overlay;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;

import app.event.CalendarEvent;
import app.overlay2.BarLayout;
import app.ui.card.CalendarEventCard;
import app.weather.AppTextView;

import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PrefsStore;

import java.util.Calendar;

@SuppressLint("WrongConstant")
public class CalendarOverlay {
    public final CalendarEventCard view;

    public final WindowManager.LayoutParams layoutParams;
    public final WindowManager windowManager;

    /**
     * Whether the card is currently attached to the window manager. addWindow and removeWindow
     * both read and flip it.
     */
    public boolean shown;

    public final Context context;

    public final AppTextView timeText;
    public final AppTextView dayText;

    public CalendarOverlay(Context context, WindowManager windowManager) {
        this.windowManager = windowManager;
        this.context = context;

        final int screenWidth = LauncherUtils.getMinScreenDimension(context);
        dayText = new AppTextView(context);
        dayText.setTextColor(Color.WHITE);
        dayText.setFont(400, 3.5f);
        dayText.setGravity(Gravity.CENTER_VERTICAL);

        timeText = new AppTextView(context);
        timeText.setTextColor(Color.WHITE);
        timeText.setFont(400, 3.5f);
        timeText.setGravity(Gravity.CENTER_VERTICAL);

        layoutParams = new WindowManager.LayoutParams();
        // API 22 and later use the accessibility overlay type. Older versions fall back to a
        // system error window that cannot take focus.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
            layoutParams.flags = 808;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        // Added on top of either flag set, so the window receives outside-touch events.
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        layoutParams.format = PixelFormat.TRANSLUCENT;

        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        layoutParams.y = PrefsStore.getYDynamic(context);
        // The margin on each side is 2.6% of the short screen side, truncated before it is
        // doubled. For example, 1080 gives 28 per side, so the width is 1024.
        layoutParams.width = screenWidth - (int) ((screenWidth * 2.6F) / 100) * 2;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        view = new CalendarEventCard(context);
        // When the card hides itself, the window is detached and shown is reset.
        view.setViewHideResult(this::removeWindow);
    }

    /**
     * The flag is set before addView and cleared if addView throws, so a failed add can be
     * retried.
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
     * Text size is the smaller of 4% of the short side and half the width. For example, a short
     * side of 1000 and a width of 100 give 40 px. Padding is a quarter of the width.
     */
    public void applySize(int width) {
        float screenWidth = LauncherUtils.getMinScreenDimension(dayText.getContext());
        float s = Math.min(screenWidth * 4F / 100, width / 2F);

        dayText.setTextSize(TypedValue.COMPLEX_UNIT_PX, s);
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, s);

        int p = width / 4;
        dayText.setPadding(p, 0, p, 0);
        timeText.setPadding(p, 0, p, 0);
    }

    /**
     * If no activity handles the calendar category, the event card is shown in the overlay
     * instead.
     */
    public void openCalendar() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_APP_CALENDAR);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            show();
        }
    }

    public void show() {
        view.setShow(true);
        addWindow();
    }

    /**
     * Exceptions from removeView are swallowed. Since shown is already false, a later addWindow
     * will try again.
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
     * A null event leaves the card and both labels unchanged.
     */
    public void bindEvent(CalendarEvent event) {
        if (event == null) return;

        view.setEvent(event);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(event.getStartDate());

        String day = "" + calendar.get(Calendar.DAY_OF_MONTH);
        dayText.setText(day);
        // The time label takes the event's color, while the day label stays white.
        timeText.setTextColor(event.getColor());

        String time;
        // An allDay value of 1 shows the localized all-day text. Otherwise the time is shown as a
        // 24-hour hour, unpadded, then a colon and the minutes passed through padTwoDigits.
        if (event.getAllDay() == 1) {
            time = context.getString(R.string.all_day);
        } else {
            time = calendar.get(Calendar.HOUR_OF_DAY) + ":" + LauncherUtils.padTwoDigits(calendar.get(Calendar.MINUTE));
        }
        timeText.setText(time);
    }

    /**
     * Each label is added only while it has no parent, so calling this again does not add it
     * twice.
     */
    public void attachTo(BarLayout barLayout) {
        if (dayText.getParent() == null) {
            barLayout.addLeftViews(dayText);
        }
        if (timeText.getParent() == null) {
            barLayout.addRightViews(timeText);
        }
    }
    /**
     * This only edits the stored params and makes no updateViewLayout call, so it takes effect on
     * the next addWindow.
     */
    public void setYPosition(int y) {
        layoutParams.y = y;
    }
}
