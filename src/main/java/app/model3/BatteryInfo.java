/*
 * Reads the battery charge percentage and charging flag from the sticky battery-changed broadcast
 * when refresh runs, and holds them in public fields.
 */
package app.model3;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class BatteryInfo {
    public int level;
    public boolean charging;

    /**
     * With init false, level stays 0 and charging stays false until refresh is called.
     */
    public BatteryInfo(Context c, boolean init) {
        if (init) {
            refresh(c);
        }
    }

    public void refresh(Context c) {
        charging = false;
        // Khởi tạo ACTION_BATTERY_CHANGED
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // A null receiver only returns the current sticky broadcast and registers nothing.
        Intent batteryStatus = c.registerReceiver(null, ifilter);

        if (batteryStatus == null) {
            return;
        }

        // get battery status: charging or not charging
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery that is still plugged in also counts as charging.
        charging = status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL;

        // get battery remain
        int top = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100;
        int bottom = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // For example, level 45 and scale 50 give 4500 / 50.0 = 90.
        level = (int) ((top / (float) bottom));
    }

    public int getLevel() {
        return level;
    }

    public boolean isCharging() {
        return charging;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
