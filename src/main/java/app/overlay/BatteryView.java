/*
 * Builds the battery views shown in a bar: a charging label, a green percentage label and a
 * battery icon. updateBattery reads the current battery broadcast to refresh level and charging,
 * then redraws the label and icon. applySize scales text and padding to a given width. show places
 * the views on the left and right sides of a BarLayout, adding each only once, and schedules the
 * caller's dismiss callback two seconds later.
 */
package app.overlay;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;

import app.overlay2.BarLayout;
import app.weather.AppTextView;

import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.LauncherUtils;

public class BatteryView {
    public final AppTextView levelText;
    public final AppTextView chargingText;
    public final ImageView iconView;

    /**
     * Percentage computed in updateBattery. It keeps its previous value when no battery broadcast
     * is returned.
     */
    public int level;
    /**
     * True for both the charging and the full status.
     */
    public boolean charging;

    public BatteryView(Context context) {
        chargingText = new AppTextView(context);
        chargingText.setTextColor(Color.WHITE);
        chargingText.setFont(400, 3.2f);
        chargingText.setText(R.string.charging);
        chargingText.setGravity(Gravity.CENTER_VERTICAL);

        levelText = new AppTextView(context);
        levelText.setTextColor(Color.parseColor("#89f57e"));
        levelText.setFont(400, 3.2f);
        levelText.setGravity(Gravity.CENTER_VERTICAL);

        iconView = new ImageView(context);
        iconView.setAdjustViewBounds(true);
    }

    /**
     * Text size is the smaller of 3.2% of the short screen side and half the width. For example, a
     * short side of 1080 and a width of 40 give min(34.56, 20) = 20 px. Horizontal padding is a
     * quarter of the width.
     */
    public void applySize(int width) {
        float screenWidth = LauncherUtils.getMinScreenDimension(chargingText.getContext());
        float s = Math.min(screenWidth * 3.2F / 100, width / 2F);

        chargingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, s);
        levelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, s);

        int p = width / 4;
        iconView.setPadding(p, 0, p, 0);
        chargingText.setPadding(p, 0, p, 0);
    }

    public void updateBattery(Context context) {
        // A null receiver registers nothing and only returns the current sticky battery intent, or
        // null if there is none.
        Intent intentBattery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intentBattery != null) {
            int status = intentBattery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            charging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                    status == BatteryManager.BATTERY_STATUS_FULL;

            // This local level shadows the field, which is assigned below. For example, level 45
            // on scale 50 gives 4500 / 50.0 = 90.
            int level = intentBattery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intentBattery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            this.level = (int) ((level * 100 / (float) scale));
        }
        // This reads the field, so a missing broadcast re-renders the last known percentage.
        levelText.setText(level + "%");
        iconView.setImageBitmap(LauncherUtils.createBatteryBitmap(context, level));
    }

    /**
     * Parent checks stop repeated calls from adding the same views twice. The right pair is added
     * only when neither view has a parent. The dismiss runnable runs 2000 ms later on the calling
     * thread's looper.
     */
    public void show(BarLayout barLayout, Runnable dismiss) {
        if (chargingText.getParent() == null) {
            barLayout.addLeftViews(chargingText);
        }
        if (levelText.getParent() == null && iconView.getParent() == null) {
            barLayout.addRightViews(levelText, iconView);
        }

        Handler handler = new Handler();
        handler.postDelayed(dismiss, 2000);
    }

    public boolean isCharging() {
        return charging;
    }
}
