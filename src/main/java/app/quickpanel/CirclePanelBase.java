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
            for (AppItemView item : this.items) {
                item.animateToDefaultPosition();
            }
        }
    }

    /**
     * The listener is read here, so setItemClickResult must come before setTypes or the items
     * never receive it. The item is added as a child with sides of 24% of the smaller screen side.
     */
    public AppItemView createItem(int type) {
        int itemSize = (LauncherUtils.getMinScreenDimension(getContext()) * 24) / 100;
        AppItemView item = new AppItemView(getContext());
        item.setListener(itemListener, this);
        item.setType(type);
        addView(item, itemSize, itemSize);
        return item;
    }

    /**
     * Needs at least two items. Each sits a tenth of an item in from its edge: at 1000 px, x is 24
     * and 720-264 = 456, both at y 240.
     */
    public void layoutTwo() {
        int panelSize = (LauncherUtils.getMinScreenDimension(getContext()) * 72) / 100;
        int itemSize = (LauncherUtils.getMinScreenDimension(getContext()) * 24) / 100;
        AppItemView first = items.get(0);
        float itemSizeF = (float) itemSize;
        float centreOffset = (panelSize - itemSize) / 2.0f;
        first.moveTo(itemSizeF / 10.0f, centreOffset, false);
        items.get(1).moveTo(((float) panelSize) - (itemSizeF * 11.0f) / 10.0f, centreOffset, false);
    }

    public void layoutThree() {
        layoutTwo();
        int panelSize = (LauncherUtils.getMinScreenDimension(getContext()) * 72) / 100;
        int itemSize = (LauncherUtils.getMinScreenDimension(getContext()) * 24) / 100;
        // Needs three items; the third goes top-centre, (240, 24) at 1000 px.
        items.get(2).moveTo((panelSize - itemSize) / 2.0f, ((float) itemSize) / 10.0f, false);
    }

    /**
     * Needs five items. At 1000 px they sit left at (0, 384) and (0, 120), top at (240, 0), and
     * right at (480, 360) and (480, 120).
     */
    public void layoutFive() {
        int panelSize = (LauncherUtils.getMinScreenDimension(getContext()) * 72) / 100;
        int itemSize = (LauncherUtils.getMinScreenDimension(getContext()) * 24) / 100;
        AppItemView first = items.get(0);
        float itemSizeF = (float) itemSize;
        float halfPanel = panelSize / 2.0f;
        first.moveTo(0.0f, (itemSizeF / 10.0f) + halfPanel, false);
        items.get(1).moveTo(0.0f, halfPanel - itemSizeF, false);
        AppItemView third = items.get(2);
        float spareSize = (float) (panelSize - itemSize);
        third.moveTo(spareSize / 2.0f, 0.0f, false);
        AppItemView fourth = items.get(3);
        float panelSizeF = (float) panelSize;
        fourth.moveTo(panelSizeF - itemSizeF, halfPanel, false);
        items.get(4).moveTo(panelSizeF - itemSizeF, halfPanel - itemSizeF, false);
    }

    public void show() {
        if (this.items != null && this.items.size() != 0) {
            // Alpha is restored only when there are items.
            if (getAlpha() != 1.0f) {
                setAlpha(1.0f);
            }
            for (AppItemView item : this.items) {
                item.returnToOrigin();
            }
        }
    }

    /**
     * Each argument is used only when an item of the matching type exists. On/off types show alpha
     * 1 when on and 0.5 when off; state types switch to the type for the current state instead.
     */
    public void refreshStates(ServiceControl serviceControl, WifiManager wifiManager, BluetoothAdapter bluetoothAdapter, AudioManager audioManager) {
        for (AppItemView item : items) {
            switch (item.getType()) {
                case 4:
                    if (SystemUtils.isAirplaneModeOn(getContext())) {
                        item.setAlpha(1.0f);
                        break;
                    } else {
                        item.setAlpha(0.5f);
                        break;
                    }
                case 5:
                    if (bluetoothAdapter.isEnabled()) {
                        item.setAlpha(1.0f);
                        break;
                    } else {
                        item.setAlpha(0.5f);
                        break;
                    }
                case 6:
                    if (SystemUtils.isAutoBrightnessEnabled(getContext())) {
                        item.setAlpha(1.0f);
                        break;
                    } else {
                        item.setAlpha(0.5f);
                        break;
                    }
                case 9:
                    if (serviceControl.getTorchController().isTorchOn()) {
                        item.setAlpha(1.0f);
                        break;
                    } else {
                        item.setAlpha(0.5f);
                        break;
                    }
                case 11:
                case 12:
                    // A missing setting reads as 0, so rotation counts as locked and type 12 is
                    // chosen.
                    int rotationLocked = Settings.System.getInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) != 1 ? 1 : 0;
                    if (rotationLocked != 0) {
                        item.setType(12);
                        break;
                    } else {
                        item.setType(11);
                        break;
                    }
                case 13:
                case 26:
                case 27:
                case 28:
                    // AudioManager ringer mode 0 is silent and 1 is vibrate; any other mode maps
                    // to type 13.
                    if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                        item.setType(27);
                        break;
                    } else if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
                        item.setType(28);
                        break;
                    } else {
                        item.setType(13);
                        break;
                    }
                case 16:
                    if (wifiManager.isWifiEnabled()) {
                        item.setAlpha(1.0f);
                        break;
                    } else {
                        item.setAlpha(0.5f);
                        break;
                    }
                case 17:
                    if (SystemUtils.isMobileDataEnabled(getContext())) {
                        item.setAlpha(1.0f);
                        break;
                    } else {
                        item.setAlpha(0.5f);
                        break;
                    }
                case 19:
                    updateTimeoutIcon(getContext(), item);
                    break;
                case 21:
                    if (SystemUtils.isWifiApEnabled(getContext())) {
                        item.setAlpha(1.0f);
                        break;
                    } else {
                        item.setAlpha(0.5f);
                        break;
                    }
                case 24:
                case 25:
                    if (serviceControl.isToggled()) {
                        item.setType(25);
                        break;
                    } else {
                        item.setType(24);
                        break;
                    }
                default:
                    break;
            }
        }
    }

    public void setTypes(ArrayList<Integer> apps) {
        int panelSize = (LauncherUtils.getMinScreenDimension(getContext()) * 72) / 100;
        int itemSize = (LauncherUtils.getMinScreenDimension(getContext()) * 24) / 100;
        // Removes every child view, not only items.
        removeAllViews();
        items.clear();
        for (int i = 0; i < apps.size(); i++) {
            items.add(createItem(apps.get(i)));
        }
        AppItemView lastItem;
        // Counts of 0 or above 8 get no placement.
        switch (items.size()) {
            case 1:
                lastItem = items.get(0);
                float centreOffset = (panelSize - itemSize) / 2.0f;
                lastItem.moveTo(centreOffset, centreOffset, false);
                break;
            case 2:
                layoutTwo();
                break;
            case 3:
                layoutThree();
                break;
            case 4:
                layoutThree();
                items.get(3).moveTo((panelSize - itemSize) / 2.0f, ((float) panelSize) - (((float) itemSize) * 11.0f) / 10.0f, false);
                break;
            case 5:
                layoutFive();
                break;
            case 6:
                layoutFive();
                lastItem = items.get(5);
                float centreX = (panelSize - itemSize) / 2.0f;
                lastItem.moveTo(centreX, (float) ((panelSize - itemSize) / 1), false);
                break;
            case 7:
            case 8:
                // 3x3 grid, skipping the centre cell
                for (int index = 0; index < items.size(); index++) {
                    int cell;
                    if (index >= 4) {
                        cell = index + 1;
                    } else {
                        cell = index;
                    }
                    // Index 4 onward skips the centre cell, so item 4 goes to (480, 240) at 1000
                    // px.
                    items.get(index).moveTo((float) (itemSize * (cell % 3)), (float) (itemSize * (cell / 3)), false);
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
