/*
 * Builds a bottom sheet with two switch rows, one for night shift and one for its schedule. Each
 * switch starts from and writes to PrefsStore and then calls the listener. refreshState reads both
 * stored values back into the switches for when they change elsewhere.
 */
package app.ui.widgets;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.PrefsStore;

/**
 * Night-shift sheet of the control-center screen: one switch turns night shift on now, the other
 * lets it follow its schedule. Each change is stored and then reported through the listener, which
 * tells the service.
 */
public class NightShiftSettingView extends SwipeTouchListener {
    private final SettingsItemView nightShiftItem;
    private final SettingsItemView scheduledItem;
    private NightShiftListener listener;

    public interface NightShiftListener {
        void onNightShiftChanged();
    }

    public NightShiftSettingView(Context context) {
        super(context);
        // Row height is 14% of the screen width, e.g. 151 px on a 1080-px screen.
        int h = getResources().getDisplayMetrics().widthPixels * 14 / 100;
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A downward swipe that starts on the list drags and hides the sheet.
        registerTouchView(list);

        nightShiftItem = new SettingsItemView(context);
        nightShiftItem.bindItem(R.drawable.ic_nightshift_setting, R.string.night_shift);
        // The listener is called directly, so setNightShiftSettingResult must be called before a
        // switch can be flipped.
        nightShiftItem.addStatusSwitch((item, on) -> {
            PrefsStore.setNightShift(getContext(), on);
            listener.onNightShiftChanged();
        }, PrefsStore.isNightShift(context));
        list.addView(nightShiftItem, ViewGroup.LayoutParams.MATCH_PARENT, h);

        scheduledItem = new SettingsItemView(context);
        scheduledItem.bindItem(R.drawable.ic_clock, R.string.scheduled);
        scheduledItem.addStatusSwitch((item, on) -> {
            PrefsStore.setScheduled(getContext(), on);
            listener.onNightShiftChanged();
        }, PrefsStore.isScheduled(context));
        list.addView(scheduledItem, ViewGroup.LayoutParams.MATCH_PARENT, h);
        // An empty spacer of the navigation size keeps the rows above the navigation bar.
        list.addView(new android.view.View(context), ViewGroup.LayoutParams.MATCH_PARENT, PrefsStore.getNavigationSize(context));
    }

    public void setNightShiftSettingResult(NightShiftListener listener) {
        this.listener = listener;
    }

    /** Re-reads both switches from the stored values. */
    public void refreshState() {
        nightShiftItem.setStatus(PrefsStore.isNightShift(getContext()));
        scheduledItem.setStatus(PrefsStore.isScheduled(getContext()));
    }
}
