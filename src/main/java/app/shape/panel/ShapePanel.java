/*
 * Drives the screen-shape section of the border editor: the animation value, stroke width, top and
 * bottom corner rounding, and the choice of cutout style. Slider changes go into the shared
 * WidgetConfig and, except for the animation value, trigger a path rebuild on the host. Picking a
 * style shows that style's settings layout and hides the others. The matching notch, hole or
 * infinity panel is created the first time it is needed and reused afterwards.
 */
package app.shape.panel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.ViewSeeBar;
import com.welnotix.launcher.custom.ViewStyleScreen;

import app.ui.widget.AnimatedBorderView;

import app.widget.config2.WidgetConfig;

public class ShapePanel extends BasePanel implements ViewStyleScreen.OnStyleChangeListener {
    public ScrollView scrollView;
    public LinearLayout notchLayout;
    public LinearLayout holeLayout;
    public LinearLayout infinityLayout;

    public NotchPanel notchPanel;
    public HolePanel holePanel;
    public InfinityPanel infinityPanel;

    /**
     * Set at the end of initViews; until then, style changes do not scroll the settings into view.
     */
    public boolean init;

    public ShapePanel(Activity activity, WidgetConfig settings, AnimatedBorderView widget) {
        super(activity, settings, widget);
        initViews();
    }

    public final void initViews() {
        scrollView = activity.findViewById(R.id.sv);

        ViewSeeBar seeBar = activity.findViewById(R.id.sb_anim);
        // The animation slider shows ten times the stored value, and onSeekChanged divides by ten
        // to go back.
        seeBar.setValue(settings.getAnim() * 10);
        seeBar.setValueResult((view, valueResult) -> onSeekChanged(view, valueResult));

        ViewSeeBar sbStrokeWidth = activity.findViewById(R.id.sb_size);
        float delta = activity.getResources().getDimension(R.dimen.max_stroke);
        // Stroke is shown as a percentage of the max_stroke dimension.
        sbStrokeWidth.setValue((int) (settings.getStroke() * 100 / delta));
        sbStrokeWidth.setValueResult((view, valueResult) -> onSeekChanged(view, valueResult));

        // Corner rounding is measured against a seventh of the screen width, e.g. 1080 / 7 = 154.
        int width = activity.getResources().getDisplayMetrics().widthPixels / 7;

        ViewSeeBar rTop = activity.findViewById(R.id.sb_r_top);
        rTop.setValue((int) (settings.getRoundTop() * 100 / (float) width));
        rTop.setValueResult((view, valueResult) -> onSeekChanged(view, valueResult));

        ViewSeeBar rBottom = activity.findViewById(R.id.sb_r_bottom);
        rBottom.setValue((int) (settings.getRoundBottom() * 100 / (float) width));
        rBottom.setValueResult((view, valueResult) -> onSeekChanged(view, valueResult));

        notchLayout = activity.findViewById(R.id.ll_notch);
        holeLayout = activity.findViewById(R.id.ll_hole);
        infinityLayout = activity.findViewById(R.id.ll_infinity);

        ViewStyleScreen viewStyleScreen = activity.findViewById(R.id.view_style_screen);
        viewStyleScreen.setStyleResult(this);
        viewStyleScreen.setStyle(settings.getTypeScreen());
        init = true;
    }

    @SuppressLint("NonConstantResourceId")
    public final void onSeekChanged(View view, int valueResult) {
        switch (view.getId()) {
            case R.id.sb_anim:
                // Integer division drops the last digit, e.g. a slider value of 37 stores 3.
                settings.setAnim(valueResult / 10);
                break;
            case R.id.sb_size:
                float size = activity.getResources().getDimension(R.dimen.max_stroke);
                float delta = size * valueResult / 100f;
                // Stroke never goes below 5, so a slider value of 0 stores 5 rather than 0.
                if (delta < 5) delta = 5;
                settings.setStroke(delta);
                host.rebuildPath();
                break;
            case R.id.sb_r_top:
            case R.id.sb_r_bottom:
                int width = activity.getResources().getDisplayMetrics().widthPixels / 7;
                // E.g. 50 on a 1080-wide screen gives 154 * 50 / 100 = 77.
                float r = width * valueResult / 100f;
                if (view.getId() == R.id.sb_r_top) {
                    settings.setRoundTop(r);
                } else settings.setRoundBottom(r);
                host.rebuildPath();
                break;
        }
    }

    @Override
    public void onStyleChanged(int style) {
        settings.setTypeScreen(style);
        // 200 hides all cutout layouts; 201, 202 and 203 show the notch, hole and infinity layouts
        // respectively.
        switch (style) {
            case 200:
                notchLayout.setVisibility(View.GONE);
                holeLayout.setVisibility(View.GONE);
                infinityLayout.setVisibility(View.GONE);
                break;
            case 201:
                // Built lazily once; later selections reuse the same panel and keep its listeners.
                if (notchPanel == null) {
                    notchPanel = new NotchPanel(activity, settings, host);
                }
                notchLayout.setVisibility(View.VISIBLE);
                holeLayout.setVisibility(View.GONE);
                infinityLayout.setVisibility(View.GONE);
                break;
            case 202:
                if (holePanel == null) {
                    holePanel = new HolePanel(activity, settings, host);
                }
                notchLayout.setVisibility(View.GONE);
                holeLayout.setVisibility(View.VISIBLE);
                infinityLayout.setVisibility(View.GONE);
                break;
            case 203:
                if (infinityPanel == null) {
                    infinityPanel = new InfinityPanel(activity, settings, host);
                }
                notchLayout.setVisibility(View.GONE);
                holeLayout.setVisibility(View.GONE);
                infinityLayout.setVisibility(View.VISIBLE);
                break;
        }
        host.rebuildPath();
        // Delayed so the newly shown layout is laid out before scrolling to the bottom.
        if (init) {
            new Handler().postDelayed(this::scrollToBottom, 100);
        }
    }

    private void scrollToBottom() {
        scrollView.fullScroll(View.FOCUS_DOWN);
    }

}
