package app.quickpanel;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.RelativeLayout;

import com.welnotix.launcher.R;
import com.welnotix.launcher.service.ServiceControl;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.SystemUtils;

import java.util.ArrayList;

import ui.dock.AppItemView;
import ui.dock.ItemLongPressListener;

/**
 * Base panel holding item views laid out in a square whose side is 72% of the smaller screen side.
 */
public class CirclePanelBase extends RelativeLayout {
    public ItemLongPressListener itemListener;
    public final ArrayList<AppItemView> items = new ArrayList<>();

    public CirclePanelBase(Context context) {
        super(context);
    }
    /**
     * The setting is in milliseconds, with 30000 used when it is unset. Seconds are bucketed
     * between icon values: 45000 ms gives 45 s and the 1m icon, and anything under 20000 ms gives
     * 15s.
     */
    public static void updateTimeoutIcon(Context context, AppItemView itemView) {
        int screenOffTimeout = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000) / 1000;
        if (screenOffTimeout < 20) {
            itemView.setImage(R.drawable.ic_a_15s);
        } else if (screenOffTimeout < 40) {
            itemView.setImage(R.drawable.ic_a_30s);
        } else if (screenOffTimeout < 70) {
            itemView.setImage(R.drawable.ic_a_1m);
        } else if (screenOffTimeout < 150) {
            itemView.setImage(R.drawable.ic_a_2m);
        } else if (screenOffTimeout < 350) {
            itemView.setImage(R.drawable.ic_a_5m);
        } else if (screenOffTimeout < 650) {
            itemView.setImage(R.drawable.ic_a_10m);
        } else {
            itemView.setImage(R.drawable.ic_a_30m);
        }
    }
    public void hide() {
        if (this.items != null && this.items.size() != 0) {
            for (AppItemView m : this.items) {
                m.animateToDefaultPosition();
            }
        }
    }

    /**
     * The listener is read here, so setItemClickResult must come before setTypes or the items
     * never receive it. The item is added as a child with sides of 24% of the smaller screen side.
     */
    public AppItemView createItem(int j) {
        int i = (LauncherUtils.getMinScreenDimension(getContext()) * 24) / 100;
        AppItemView model = new AppItemView(getContext());
        model.setListener(itemListener, this);
        model.setType(j);
        addView(model, i, i);
        return model;
    }

    /**
     * Needs at least two items. Each sits a tenth of an item in from its edge: at 1000 px, x is 24
     * and 720-264 = 456, both at y 240.
     */
    public void layoutTwo() {
        int i = (LauncherUtils.getMinScreenDimension(getContext()) * 72) / 100;
        int i2 = (LauncherUtils.getMinScreenDimension(getContext()) * 24) / 100;
        AppItemView m = items.get(0);
        float f = (float) i2;
        float i2a = (i - i2) / 2.0f;
        m.moveTo(f / 10.0f, i2a, false);
        items.get(1).moveTo(((float) i) - (f * 11.0f) / 10.0f, i2a, false);
    }

    public void layoutThree() {
        layoutTwo();
        int i = (LauncherUtils.getMinScreenDimension(getContext()) * 72) / 100;
        int i2 = (LauncherUtils.getMinScreenDimension(getContext()) * 24) / 100;
        // Needs three items; the third goes top-centre, (240, 24) at 1000 px.
        items.get(2).moveTo((i - i2) / 2.0f, ((float) i2) / 10.0f, false);
    }

    /**
     * Needs five items. At 1000 px they sit left at (0, 384) and (0, 120), top at (240, 0), and
     * right at (480, 360) and (480, 120).
     */
    public void layoutFive() {
        int i = (LauncherUtils.getMinScreenDimension(getContext()) * 72) / 100;
        int i2 = (LauncherUtils.getMinScreenDimension(getContext()) * 24) / 100;
        AppItemView m = items.get(0);
        float f = (float) i2;
        float f2 = i / 2.0f;
        m.moveTo(0.0f, (f / 10.0f) + f2, false);
        items.get(1).moveTo(0.0f, f2 - f, false);
        AppItemView m2 = items.get(2);
        float f3 = (float) (i - i2);
        m2.moveTo(f3 / 2.0f, 0.0f, false);
        AppItemView m3 = items.get(3);
        float f4 = (float) i;
        m3.moveTo(f4 - f, f2, false);
        items.get(4).moveTo(f4 - f, f2 - f, false);
    }

    public void show() {
        if (this.items != null && this.items.size() != 0) {
            // Alpha is restored only when there are items.
            if (getAlpha() != 1.0f) {
                setAlpha(1.0f);
            }
            for (AppItemView m : this.items) {
                m.returnToOrigin();
            }
        }
    }

    /**
     * Each argument is used only when an item of the matching type exists. On/off types show alpha
     * 1 when on and 0.5 when off; state types switch to the type for the current state instead.
     */
    public void refreshStates(ServiceControl serviceControl, WifiManager wifiManager, BluetoothAdapter bluetoothAdapter, AudioManager audioManager) {
        for (AppItemView m : items) {
            switch (m.getType()) {
                case 4:
                    if (SystemUtils.isAirplaneModeOn(getContext())) {
                        m.setAlpha(1.0f);
                        break;
                    } else {
                        m.setAlpha(0.5f);
                        break;
                    }
                case 5:
                    if (bluetoothAdapter.isEnabled()) {
                        m.setAlpha(1.0f);
                        break;
                    } else {
                        m.setAlpha(0.5f);
                        break;
                    }
                case 6:
                    if (SystemUtils.isAutoBrightnessEnabled(getContext())) {
                        m.setAlpha(1.0f);
                        break;
                    } else {
                        m.setAlpha(0.5f);
                        break;
                    }
                case 9:
                    if (serviceControl.getTorchController().isTorchOn()) {
                        m.setAlpha(1.0f);
                        break;
                    } else {
                        m.setAlpha(0.5f);
                        break;
                    }
                case 11:
                case 12:
                    // A missing setting reads as 0, so rotation counts as locked and type 12 is
                    // chosen.
                    int i = Settings.System.getInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) != 1 ? 1 : 0;
                    if (i != 0) {
                        m.setType(12);
                        break;
                    } else {
                        m.setType(11);
                        break;
                    }
                case 13:
                case 26:
                case 27:
                case 28:
                    // AudioManager ringer mode 0 is silent and 1 is vibrate; any other mode maps
                    // to type 13.
                    if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                        m.setType(27);
                        break;
                    } else if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
                        m.setType(28);
                        break;
                    } else {
                        m.setType(13);
                        break;
                    }
                case 16:
                    if (wifiManager.isWifiEnabled()) {
                        m.setAlpha(1.0f);
                        break;
                    } else {
                        m.setAlpha(0.5f);
                        break;
                    }
                case 17:
                    if (SystemUtils.isMobileDataEnabled(getContext())) {
                        m.setAlpha(1.0f);
                        break;
                    } else {
                        m.setAlpha(0.5f);
                        break;
                    }
                case 19:
                    updateTimeoutIcon(getContext(), m);
                    break;
                case 21:
                    if (SystemUtils.isWifiApEnabled(getContext())) {
                        m.setAlpha(1.0f);
                        break;
                    } else {
                        m.setAlpha(0.5f);
                        break;
                    }
                case 24:
                case 25:
                    if (serviceControl.isToggled()) {
                        m.setType(25);
                        break;
                    } else {
                        m.setType(24);
                        break;
                    }
                default:
                    break;
            }
        }
    }

    public void setTypes(ArrayList<Integer> apps) {
        int i = (LauncherUtils.getMinScreenDimension(getContext()) * 72) / 100;
        int i2 = (LauncherUtils.getMinScreenDimension(getContext()) * 24) / 100;
        // Removes every child view, not only items.
        removeAllViews();
        items.clear();
        for (int i4 = 0; i4 < apps.size(); i4++) {
            items.add(createItem(apps.get(i4)));
        }
        AppItemView m2;
        // Counts of 0 or above 8 get no placement.
        switch (items.size()) {
            case 1:
                m2 = items.get(0);
                float i2a = (i - i2) / 2.0f;
                m2.moveTo(i2a, i2a, false);
                break;
            case 2:
                layoutTwo();
                break;
            case 3:
                layoutThree();
                break;
            case 4:
                layoutThree();
                items.get(3).moveTo((i - i2) / 2.0f, ((float) i) - (((float) i2) * 11.0f) / 10.0f, false);
                break;
            case 5:
                layoutFive();
                break;
            case 6:
                layoutFive();
                m2 = items.get(5);
                float i2b = (i - i2) / 2.0f;
                m2.moveTo(i2b, (float) ((i - i2) / 1), false);
                break;
            case 7:
            case 8:
                // 3x3 grid, skipping the centre cell
                for (int i4a = 0; i4a < items.size(); i4a++) {
                    int i5a;
                    if (i4a >= 4) {
                        i5a = i4a + 1;
                    } else {
                        i5a = i4a;
                    }
                    // Index 4 onward skips the centre cell, so item 4 goes to (480, 240) at 1000
                    // px.
                    items.get(i4a).moveTo((float) (i2 * (i5a % 3)), (float) (i2 * (i5a / 3)), false);
                }
                break;
        }
    }

    /**
     * Only alpha animates and visibility is left as is, so a faded panel stays in the layout.
     */
    public void fadeOut() {
        animate().alpha(0.0f).setDuration(300).start();
    }

    public void fadeIn() {
        animate().alpha(1.0f).setDuration(300).start();
    }

    public void setItemClickResult(ItemLongPressListener itemListener) {
        this.itemListener = itemListener;
    }
}
