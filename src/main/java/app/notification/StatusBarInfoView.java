/*
 * Lays out one status row: a carrier title that takes the spare width, two cell-signal bar views,
 * a Wi-Fi icon and a battery view, all sized as percentages of the smaller screen side. bindApp
 * tints every part from the theme's notification color or resets it to white. updateStatus reads
 * the operator name and per-SIM signal levels from SystemUtils. It hides the second bars or the
 * Wi-Fi icon when they do not apply, and it adds the network type to the title when Wi-Fi is off.
 */
package app.notification;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.SystemUtils;

import app.widget2.BatteryView;
import app.widget2.SignalBarsView;

import model.CellSignalInfo;

import app.model3.BatteryInfo;

public class StatusBarInfoView extends LinearLayout {
    private final BatteryView batteryView;
    private final SignalBarsView secondSignalIcon;
    private final SignalBarsView signalIcon;
    private final ImageView iconView;

    public StatusBarInfoView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int screenWidth = LauncherUtils.getMinScreenDimension(context);
        // At 1080 px this gives 43 px side padding, 35.64 px title text, 47x30 px signal bars, a
        // 44 px Wi-Fi icon and a 71x34 px battery.
        int sidePadding = screenWidth / 25;


        float title = (screenWidth*3.3f)/100;
        TextM titleText = new TextM(context);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, title);
        // Zero width with weight 1 makes the title fill whatever the icons leave, which pushes the
        // icons to the right edge.
        LayoutParams titleParams = new LinearLayout.LayoutParams(
                0,
                LayoutParams.WRAP_CONTENT,
                1);
        titleParams.setMargins(sidePadding, 0, sidePadding, 0);
        addView(titleText, titleParams);
        this.titleText = titleText;

        SignalBarsView signalIcon = new SignalBarsView(context);
        LayoutParams signalParams = new LinearLayout.LayoutParams(
               (int) ((screenWidth *4.4f)/100),
                (int) ((screenWidth *2.8f)/100)
        );
        addView(signalIcon, signalParams);
        this.signalIcon = signalIcon;


        SignalBarsView secondSignalIcon = new SignalBarsView(context);
        LayoutParams secondSignalParams = new LinearLayout.LayoutParams(
                (int) ((screenWidth *4.4f)/100),
                (int) ((screenWidth *2.8f)/100)
        );
        // The gap between icons is screenWidth/90, which is 12 px at 1080 px.
        secondSignalParams.setMargins(screenWidth/90, 0, 0, 0);
        addView(secondSignalIcon, secondSignalParams);
        this.secondSignalIcon = secondSignalIcon;


        ImageView iconView = new ImageView(context);
        iconView.setImageResource(R.drawable.ic_wifi_small);
        LayoutParams iconParams = new LinearLayout.LayoutParams(
                (int) ((screenWidth *4.1f)/100),
                (int) ((screenWidth *4.1f)/100)
        );
        iconParams.setMargins(screenWidth/90, 0, 0, 0);
        addView(iconView, iconParams);
        this.iconView = iconView;

        int batW = (int) ((screenWidth *6.6f)/100);
        int batH = (int) ((screenWidth *3.2f)/100);
        BatteryView batteryView = new BatteryView(context);
        LayoutParams batParams = new LinearLayout.LayoutParams(batW, batH);
        // The battery sits screenWidth/80 from the icon before it and keeps the title's side
        // padding on the right.
        batParams.setMargins(screenWidth/80, 0, sidePadding, 0);
        addView(batteryView, batParams);
        this.batteryView = batteryView;

    }

    public void bindApp(MyApp myApp)
    {
        titleText.applyAppTypeface(myApp);
        // When a notification section is present, colorBg is parsed as it is, so it must hold a
        // string Color.parseColor accepts.
        if (myApp!= null && myApp.theme!=null && myApp.theme.notification!=null) {
            int color  = Color.parseColor(myApp.theme.notification.colorBg);
            titleText.setTextColor(color);
            iconView.setColorFilter(color);
            signalIcon.setBarColor(color);
            secondSignalIcon.setBarColor(color);
            batteryView.setColorStroke(color);
        } else {
            titleText.setTextColor(Color.WHITE);
            // The fallback clears the Wi-Fi tint instead of tinting it white, so the drawable
            // shows its own colors.
            iconView.clearColorFilter();
            signalIcon.setBarColor(Color.WHITE);
            secondSignalIcon.setBarColor(Color.WHITE);
            batteryView.setColorStroke(Color.WHITE);
        }
    }


    private final TextM titleText;

    public void updateStatus(boolean isTitleCarrier, boolean wifiConnected, BatteryInfo batteryInfo) {
        // The title starts as the operator name, or empty when there is none; the Wi-Fi-off branch
        // below may replace it.
        String operatorName = SystemUtils.getNetworkOperatorName2(getContext());
        if (operatorName != null && !operatorName.isEmpty()) {
            titleText.setText(operatorName);
        } else {
            titleText.setText("");
        }
        // Index 0 is the first SIM and index 1 the second, so the array needs at least two
        // entries.
        CellSignalInfo[] cellSignalInfos = SystemUtils.getCellSignalLevels(getContext());
        // -1 means the second SIM slot has no signal info
        if (cellSignalInfos[1].getLevel() == -1) {
            secondSignalIcon.setVisibility(GONE);
        } else {
            secondSignalIcon.setVisibility(VISIBLE);
            secondSignalIcon.setStatus(cellSignalInfos[1].getLevel());
        }
        signalIcon.setStatus(cellSignalInfos[0].getLevel());
        if (wifiConnected) {
            iconView.setVisibility(VISIBLE);
        } else {
            iconView.setVisibility(GONE);
            // Example: operator X with type name T shows "X T". With no operator name only T
            // shows, and a null type keeps the earlier title.
            if (isTitleCarrier) {
                String type = SystemUtils.getNetworkTypeName(cellSignalInfos[0].getNetworkType());
                if (type != null) {
                    if (operatorName != null && !operatorName.isEmpty()) {
                        type = operatorName + " " + type;
                    }
                    titleText.setText(type);
                }
            }
        }
        // A null batteryInfo leaves the battery view in its previous state.
        if (batteryInfo != null) {
            batteryView.setBatteryState(batteryInfo.getLevel(), batteryInfo.isCharging());
        }

    }

}
