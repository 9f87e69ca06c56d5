/*
 * Edits the notch cutout through five sliders: top width, bottom width, height, and top and bottom
 * corner rounding. Each slider's 0–100 value is scaled against a fraction of the host width and
 * stored in the shared WidgetConfig, followed by a path rebuild on the host. refreshValues applies
 * the reverse scaling to place the sliders. It runs only once the host has a non-zero width,
 * polling every 100 ms until it does.
 */
package app.shape.panel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.ViewSeeBar;

import app.ui.widget.AnimatedBorderView;

import app.widget.config2.WidgetConfig;

public class NotchPanel extends BasePanel {
    public ViewSeeBar widthTopSeekBar;
    public ViewSeeBar widthBottomSeekBar;
    public ViewSeeBar heightSeekBar;
    public ViewSeeBar radiusTopSeekBar;
    public ViewSeeBar radiusBottomSeekBar;

    public NotchPanel(Activity activity, WidgetConfig settings, AnimatedBorderView widget) {
        super(activity, settings, widget);
        initViews();
    }

    public final void initViews() {
        widthTopSeekBar = activity.findViewById(R.id.sb_notch_width_top);
        widthTopSeekBar.setValueResult((view, valueResult) -> onSeekChanged(view, valueResult));
        widthBottomSeekBar = activity.findViewById(R.id.sb_notch_width_bottom);
        widthBottomSeekBar.setValueResult((view, valueResult) -> onSeekChanged(view, valueResult));
        heightSeekBar = activity.findViewById(R.id.sb_notch_height);
        heightSeekBar.setValueResult((view, valueResult) -> onSeekChanged(view, valueResult));
        radiusTopSeekBar = activity.findViewById(R.id.sb_notch_ra_top);
        radiusTopSeekBar.setValueResult((view, valueResult) -> onSeekChanged(view, valueResult));
        radiusBottomSeekBar = activity.findViewById(R.id.sb_notch_ra_bottom);
        radiusBottomSeekBar.setValueResult((view, valueResult) -> onSeekChanged(view, valueResult));

        // The scaling divides by fractions of the host width, so the sliders are set only after it
        // is measured.
        if (host.getW() != 0) {
            refreshValues();
        } else {
            // poll until the border view has been measured
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (host.getW() != 0) {
                        refreshWhenReady(NotchPanel.this);
                    } else {
                        // Retry every 100 ms with the same runnable until the width is known.
                        handler.postDelayed(this, 100);
                    }
                }
            }, 100);
        }
    }

    @SuppressLint("NonConstantResourceId")
    public final void onSeekChanged(View view, int valueResult) {

        // All three spans come from the width, even the height: on a 1080-wide host deltaW is 720,
        // deltaH 216 and deltaR 108.
        float deltaW = host.getW() * 2 / 3;
        float deltaH = host.getW() / 5;
        float deltaR = host.getW() / 10;
        switch (view.getId()) {
            case R.id.sb_notch_width_top:
                // E.g. 50 on the top-width slider stores 50 * 720 / 100 = 360.
                settings.setXTop(valueResult * deltaW / 100f);
                break;
            case R.id.sb_notch_width_bottom:
                settings.setXBottom(valueResult * deltaW / 100f);
                break;
            case R.id.sb_notch_ra_top:
                settings.setRoundAngleTop(valueResult * deltaR / 100f);
                break;
            case R.id.sb_notch_ra_bottom:
                settings.setRoundAngleBottom(valueResult * deltaR / 100f);
                break;
            case R.id.sb_notch_height:
                // E.g. height 50 stores 50 * 216 / 100 = 108.
                settings.setHeight(valueResult * deltaH / 100f);
                break;
        }
        host.rebuildPath();
    }

    public final void refreshValues() {
        float deltaW = host.getW() * 2 / 3;
        float deltaH = host.getW() / 5;
        float deltaR = host.getW() / 10;
        // Reverse of onSeekChanged: a stored top width of 360 gives 360 * 100 / 720 = 50.
        widthTopSeekBar.setValue((int) (settings.getXTop() * 100 / deltaW));
        widthBottomSeekBar.setValue((int) (settings.getXBottom() * 100 / deltaW));
        heightSeekBar.setValue((int) (settings.getHeight() * 100 / deltaH));
        radiusTopSeekBar.setValue((int) (settings.getRoundAngleTop() * 100 / deltaR));
        radiusBottomSeekBar.setValue((int) (settings.getRoundAngleBottom() * 100 / deltaR));
    }

    public static void refreshWhenReady(NotchPanel notchPanel) {
        notchPanel.refreshValues();
    }

}
