/*
 * Edits the infinity-style cutout: its width, height, top rounding, and whether it takes the U or
 * V form. Sliders give 0–100 values that are scaled against the host width and written to the
 * shared WidgetConfig, after which the host rebuilds its path. Slider positions are derived back
 * from the stored values once the host has a non-zero width, polling every 100 ms before that.
 */
package app.shape.panel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.RadioGroup;

import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.MyRadioButton;
import com.welnotix.launcher.custom.ViewSeeBar;

import app.ui.widget.AnimatedBorderView;

import app.widget.config2.WidgetConfig;

public class InfinityPanel extends BasePanel {
    public ViewSeeBar widthSeekBar;
    public ViewSeeBar heightSeekBar;
    public ViewSeeBar radiusTopSeekBar;

    public InfinityPanel(Activity activity, WidgetConfig settings, AnimatedBorderView widget) {
        super(activity, settings, widget);
        initViews();
    }


    public final void initViews() {
        widthSeekBar = activity.findViewById(R.id.sb_infinity_width);
        widthSeekBar.setValueResult((view, valueResult) -> onSeekChanged(view, valueResult));
        heightSeekBar = activity.findViewById(R.id.sb_infinity_height);
        heightSeekBar.setValueResult((view, valueResult) -> onSeekChanged(view, valueResult));
        radiusTopSeekBar = activity.findViewById(R.id.sb_infinity_ra_top);
        radiusTopSeekBar.setValueResult((view, valueResult) -> onSeekChanged(view, valueResult));
        RadioGroup radioGroup = activity.findViewById(R.id.rg_infinity);
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> onInfinityShapeChanged(group, checkedId));
        // True in isInfinityType selects the U button, false the V button.
        if (settings.isInfinityType()) {
            MyRadioButton rbU = activity.findViewById(R.id.rb_u);
            rbU.setChecked(true);
        } else {
            MyRadioButton rbV = activity.findViewById(R.id.rb_v);
            rbV.setChecked(true);
        }

        // refreshValues divides by fractions of the width, so it must wait until the host has been
        // measured.
        if (host.getW() != 0) {
            refreshValues();
        } else {
            // poll until the border view has been measured
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (host.getW() != 0) {
                        refreshWhenReady(InfinityPanel.this);
                    } else {
                        handler.postDelayed(this, 100);
                    }
                }
            }, 100);
        }
    }

    @SuppressLint("NonConstantResourceId")
    public final void onSeekChanged(View view, int valueResult) {

        // Width and height both scale by a quarter of the host width, e.g. width 1080 and value 50
        // store 270 * 50 / 100 = 135.
        float delta = host.getW() / 4;
        switch (view.getId()) {
            case R.id.sb_infinity_width:
                settings.setWidthInfinity(valueResult * delta / 100f);
                break;
            case R.id.sb_infinity_height:
                settings.setHeightInfinity(valueResult * delta / 100f);
                break;
            case R.id.sb_infinity_ra_top:
                // Top rounding uses a tenth of the width instead, so 50 on a 1080-wide host stores
                // 54.
                delta = host.getW() / 10;
                settings.setRoundTopInfinity(valueResult * delta / 100f);
                break;
        }
        host.rebuildPath();
    }

    public final void refreshValues() {
        // Inverse of onSeekChanged: a stored width of 135 on a 1080-wide host maps back to 135 *
        // 100 / 270 = 50.
        float deltaWidth = host.getW() / 4;
        float deltaRadius = host.getW() / 10;
        widthSeekBar.setValue((int) (settings.getWidthInfinity() * 100 / deltaWidth));
        heightSeekBar.setValue((int) (settings.getHeightInfinity() * 100 / deltaWidth));
        radiusTopSeekBar.setValue((int) (settings.getRoundTopInfinity() * 100 / deltaRadius));
    }

    private void onInfinityShapeChanged(RadioGroup group, int checkedId) {
        // Only the U form uses height and top rounding, so the V form hides those two sliders.
        if (checkedId == R.id.rb_u) {
            settings.setInfinityType(true);
            heightSeekBar.setVisibility(View.VISIBLE);
            radiusTopSeekBar.setVisibility(View.VISIBLE);
        } else {
            settings.setInfinityType(false);
            heightSeekBar.setVisibility(View.GONE);
            radiusTopSeekBar.setVisibility(View.GONE);
        }
        host.rebuildPath();
    }

    public static void refreshWhenReady(InfinityPanel infinityPanel) {
        infinityPanel.refreshValues();
    }

}
