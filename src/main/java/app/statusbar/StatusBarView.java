/*
 * Draws a transparent status strip with signal bars, a second bar set, carrier text, a wifi icon,
 * a stretching spacer, battery percent and a battery icon. updateStatus reads the operator name
 * and cell signal levels through PermissionUtils and fills the text and bars. When wifi is off and
 * the device is connected, it adds the network type, and it updates the battery only when given a
 * state. setWifiVisible stores the wifi flag and reruns updateStatus with the last connected value
 * and no battery state, so the battery display is left unchanged. Sizes scale from the value
 * LauncherUtils.getMinScreenDimension returns.
 */
package app.statusbar;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PermissionUtils;

import app.battery.BatteryState;
import app.card.BaseCardView;
import app.info.CellSignalInfo;
import app.widget2.BatteryView;
import app.widget2.SignalBarsView;

public class StatusBarView extends BaseCardView {

    public final SignalBarsView signalIcon;
    public final SignalBarsView dataIcon;
    public final TextM statusText;
    public final ImageView wifiIcon;
    public final TextM percentText;
    public final BatteryView batteryView;
    /**
     * Set only by setWifiVisible and read by updateStatus.
     */
    public boolean wifiOn;
    /**
     * Kept so setWifiVisible can rerun updateStatus without the caller's connection state.
     */
    public boolean connected;

    public StatusBarView(Context context) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);

        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(LinearLayout.HORIZONTAL);
        mainLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(mainLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // With a value of 1080, the signal icons are 47 by 30 px and the start margin is 1080 / 80
        // = 13 px.
        int margin = LauncherUtils.getMinScreenDimension(context);
        // SIGNAL
        signalIcon = new SignalBarsView(context);
        LinearLayout.LayoutParams signalLp =
                new LinearLayout.LayoutParams(
                        (int) (margin * 4.4f / 100),
                        (int) (margin * 2.8f / 100)
                );
        signalLp.setMargins((int) (margin / 80), 0, 0, 0);
        mainLayout.addView(signalIcon, signalLp);

        // DATA
        dataIcon = new SignalBarsView(context);
        // Starts hidden; updateStatus shows it only when the second signal entry has a level other
        // than -1.
        dataIcon.setVisibility(GONE);
        LinearLayout.LayoutParams dataLp =
                new LinearLayout.LayoutParams(
                        (int) (margin * 4.4f / 100),
                        (int) (margin * 2.8f / 100)
                );
        dataLp.setMargins((int) (margin / 90), 0, 0, 0);
        mainLayout.addView(dataIcon, dataLp);

        // CARRIER TEXT
        statusText = new TextM(context);
        statusText.setTextColor(Color.WHITE);
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, margin * 3.3f / 100);
        RelativeLayout.LayoutParams statusLp =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                );
        statusLp.setMargins((int) (margin / 90), 0, 0, 0);
        mainLayout.addView(statusText, statusLp);

        // WIFI ICON
        wifiIcon = new ImageView(context);
        wifiIcon.setImageResource(R.drawable.ic_wifi_small);
        wifiIcon.setVisibility(GONE);
        LinearLayout.LayoutParams wifiLp =
                new LinearLayout.LayoutParams(
                        (int) (margin * 4.1f / 100),
                        (int) (margin * 4.1f / 100)
                );
        wifiLp.setMargins((int) (margin / 90), 0, 0, 0);
        mainLayout.addView(wifiIcon, wifiLp);

        // Weight 1 on a zero-width view takes the spare width, pushing percent text and battery to
        // the end.
        View space = new View(context);
        mainLayout.addView(space,
                new LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        1f
                ));

// PERCENT TEXT
        percentText = new TextM(context);
        percentText.setTextColor(Color.WHITE);
        percentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, margin * 3.3f / 100);
        RelativeLayout.LayoutParams percentLp =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                );
        percentLp.setMargins(0, 0, (int) (margin / 90), 0);
        mainLayout.addView(percentText, percentLp);

// BATTERY
        batteryView = new BatteryView(context);
        LinearLayout.LayoutParams batteryLp =
                new LinearLayout.LayoutParams(
                        (int) (margin * 6.6f / 100),
                        (int) (margin * 3.2f / 100)
                );
        batteryLp.setMargins(0, 0, (int) (margin / 80), 0);
        mainLayout.addView(batteryView, batteryLp);

    }

    public void updateStatus(boolean connected, BatteryState state) {

        this.connected = connected;

        // Carrier text is set first and may be replaced below by the operator plus the network
        // type.
        String operator = PermissionUtils.getNetworkOperatorName2(getContext());

        // ===== CARRIER TEXT =====
        if (operator != null && !operator.isEmpty()) {
            statusText.setVisibility(VISIBLE);
            statusText.setText(operator);
        } else {
            statusText.setVisibility(GONE);
        }

        // ===== SIGNAL =====
        CellSignalInfo[] signals = PermissionUtils.getCellSignalLevels(getContext());

        // The second entry drives the second bar set; a level of -1 hides it.
        CellSignalInfo voice = signals[1];
        if (voice.getLevel() == -1) {
            dataIcon.setVisibility(GONE);
        } else {
            dataIcon.setVisibility(VISIBLE);
            dataIcon.setStatus(voice.getLevel());
        }

        // The first entry drives the main bars, and its type is used for the network name below.
        signalIcon.setStatus(signals[0].getLevel());

        // ===== NETWORK TYPE + WIFI =====
        if (wifiOn) {

            wifiIcon.setVisibility(VISIBLE);

        } else {

            wifiIcon.setVisibility(GONE);

            // Without WiFi, append the network type while connected
            if (connected) {

                // A null type name leaves the carrier text as set above.
                String type = PermissionUtils.getNetworkTypeName(signals[0].getType());

                if (type != null) {
                    statusText.setVisibility(VISIBLE);

                    // The operator and the type are joined by a space; without an operator, only
                    // the type is shown.
                    if (operator != null && !operator.isEmpty()) {
                        statusText.setText(operator + " " + type);
                    } else {
                        statusText.setText(type);
                    }
                }
            }
        }

        // ===== BATTERY =====
        if (state != null) {
            // The percent is followed by the R.string.per text.
            percentText.setText(state.getPercent() + getContext().getString(R.string.per));
            batteryView.update(state.getPercent(), state.isCharging());
        }
    }

    /**
     * Rerenders with the new wifi flag; the null state skips the battery part.
     */
    public void setWifiVisible(boolean visible) {
        wifiOn = visible;
        updateStatus(connected, null);
    }


    /**
     * Empty override; this view keeps nothing that needs clearing, since updateStatus redraws
     * everything.
     */
    @Override
    public void reset() {
    }
}
