/*
 * Edits the hole cutout of the border: its center position, its size, and whether it is a circle
 * or a rounded shape. Four sliders and four arrow buttons write into the shared WidgetConfig and
 * then ask the host to rebuild its path. Slider ranges and positions depend on the host's width
 * and height. They are filled in once the host reports a non-zero width, polling every 100 ms
 * until then. refreshPosition keeps the position sliders and their text labels in step with the
 * stored center.
 */
package app.shape.panel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.MyRadioButton;
import com.welnotix.launcher.custom.ViewSeeBar;

import app.ui.widget.AnimatedBorderView;

import app.widget.config2.WidgetConfig;

public class HolePanel extends BasePanel {
    public ViewSeeBar leftSeekBar;
    public ViewSeeBar topSeekBar;
    public ViewSeeBar radiusSeekBar;
    public ViewSeeBar heightSeekBar;
    public TextView posLeftText;
    public TextView posTopText;

    public HolePanel(Activity activity, WidgetConfig settings, AnimatedBorderView widget) {
        super(activity, settings, widget);
        initViews();
    }

    public final void initViews() {
        leftSeekBar = activity.findViewById(R.id.sb_hole_pos_left);
        leftSeekBar.setValueResult((view, valueResult) -> onSeekChanged(view, valueResult));
        topSeekBar = activity.findViewById(R.id.sb_hole_pos_top);
        topSeekBar.setValueResult((view, valueResult) -> onSeekChanged(view, valueResult));
        posLeftText = activity.findViewById(R.id.tv_pos_left);
        posTopText = activity.findViewById(R.id.tv_pos_top);

        activity.findViewById(R.id.im_down_left).setOnClickListener(v -> onClick(v));
        activity.findViewById(R.id.im_down_top).setOnClickListener(v -> onClick(v));
        activity.findViewById(R.id.im_up_left).setOnClickListener(v -> onClick(v));
        activity.findViewById(R.id.im_up_top).setOnClickListener(v -> onClick(v));

        radiusSeekBar = activity.findViewById(R.id.sb_hole_radius);
        radiusSeekBar.setValueResult((view, valueResult) -> onSeekChanged(view, valueResult));
        heightSeekBar = activity.findViewById(R.id.sb_hole_height);
        heightSeekBar.setValueResult((view, valueResult) -> onSeekChanged(view, valueResult));
        RadioGroup radioGroup = activity.findViewById(R.id.rg_hole);
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> onHoleShapeChanged(group, checkedId));
        // The stored hole type picks the checked button: true means circle, false means the
        // rounded shape.
        if (settings.isHoleType()) {
            MyRadioButton circle = activity.findViewById(R.id.rb_circle);
            circle.setChecked(true);
        } else {
            MyRadioButton round = activity.findViewById(R.id.rb_round);
            round.setChecked(true);
        }

        // A zero width means the host has not been laid out yet, and the ranges below divide by a
        // fraction of it.
        if (host.getW() != 0) {
            refreshRanges();
        } else {
            // poll until the border view has been measured
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (host.getW() != 0) {
                        refreshWhenReady(HolePanel.this);
                    } else {
                        // Re-post the same runnable, so the check repeats every 100 ms until a
                        // width appears.
                        handler.postDelayed(this, 100);
                    }
                }
            }, 100);
        }

    }

    @SuppressLint("NonConstantResourceId")
    public final void onSeekChanged(View view, int valueResult) {
        // Position sliders store their value directly. Size sliders store a percentage of a
        // host-derived span plus 10.
        switch (view.getId()) {
            case R.id.sb_hole_pos_left:
                settings.setXCenter(valueResult);
                refreshPosition();
                break;
            case R.id.sb_hole_pos_top:
                settings.setYCenter(valueResult);
                refreshPosition();
                break;
            case R.id.sb_hole_radius:
                // Radius maps 0–100 onto a quarter of the host width plus 10, e.g. width 1080 and
                // value 50 give 270 * 50 / 100 + 10 = 145.
                float delta = (host.getW() / 4 * valueResult) / 100F;
                settings.setWidthCenter(delta + 10);
                break;
            case R.id.sb_hole_height:
                // Height uses a tenth of the host height, e.g. height 2000 and value 50 give 200 *
                // 50 / 100 + 10 = 110.
                delta = ((host.getH() / 10) * valueResult) / 100F;
                settings.setHeightCenter(delta + 10);
                break;
        }
        host.rebuildPath();
    }

    /**
     * Position maxima equal the host size, so the center can range over the whole view.
     */
    public final void refreshRanges() {
        leftSeekBar.setMax(host.getW());
        topSeekBar.setMax(host.getH());
        refreshPosition();

        float delta = host.getW() / 4;
        // Inverse of the slider mapping in onSeekChanged: a stored width of 145 on a 1080-wide
        // host gives (145 - 10) * 100 / 270 = 50.
        radiusSeekBar.setValue((int) ((settings.getWidthCenter() - 10) * 100 / delta));
        delta = host.getH() / 10;
        heightSeekBar.setValue((int) ((settings.getHeightCenter() - 10) * 100 / delta));
    }

    public final void refreshPosition() {
        leftSeekBar.setValue(settings.getXCenter());
        topSeekBar.setValue(settings.getYCenter());
        posLeftText.setText("" + settings.getXCenter());
        posTopText.setText("" + settings.getYCenter());
    }

    /**
     * Arrow buttons move the center by one and clamp it to 0..width and 0..height of the host
     * before storing both coordinates.
     */
    @SuppressLint("NonConstantResourceId")
    private void onClick(View v) {
        int tempX = settings.getXCenter();
        int tempY = settings.getYCenter();

        switch (v.getId()) {
            case R.id.im_down_left:
                tempX--;
                break;
            case R.id.im_down_top:
                tempY--;
                break;
            case R.id.im_up_left:
                tempX++;
                break;
            case R.id.im_up_top:
                tempY++;
                break;
        }
        if (tempX < 0) {
            tempX = 0;
        } else if (tempX > host.getW()) {
            tempX = host.getW();
        }
        if (tempY < 0) {
            tempY = 0;
        } else if (tempY > host.getH()) {
            tempY = host.getH();
        }
        settings.setXCenter(tempX);
        settings.setYCenter(tempY);
        refreshPosition();

        host.rebuildPath();
    }

    private void onHoleShapeChanged(RadioGroup group, int checkedId) {
        // A circle needs only one size, so the height slider is hidden and the other slider is
        // relabeled as the radius.
        if (checkedId == R.id.rb_circle) {
            settings.setHoleType(true);

            heightSeekBar.setVisibility(View.GONE);
            radiusSeekBar.setText(R.string.hole_radius);
        } else {
            settings.setHoleType(false);

            heightSeekBar.setVisibility(View.VISIBLE);
            radiusSeekBar.setText(R.string.hole_width);
        }
        host.rebuildPath();
    }

    public static void refreshWhenReady(HolePanel holePanel) {
    holePanel.refreshRanges();
}

}
