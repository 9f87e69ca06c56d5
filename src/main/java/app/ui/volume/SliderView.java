package app.ui.volume;

import android.content.Context;
import android.widget.RelativeLayout;

import com.welnotix.launcher.MyApp;

/**
 * Vertical level slider: a LevelBarView filling the view with an icon near its bottom. Dragging
 * up raises the level and down lowers it, by the travel over the view's height; each change goes
 * to the listener as a percentage.
 */
public class SliderView extends RelativeLayout implements SliderTouchListener.ScrollCallback {
    public final LevelBarView bar;
    public PulseDotView icon;
    public VolumeSliderListener listener;
    public int startProgress;

    public SliderView(Context context) {
        super(context);
        bar = new LevelBarView(context);
        addView(bar, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setOnTouchListener(new SliderTouchListener(context, this));
    }

    public void setOnProgressChange(VolumeSliderListener listener) {
        this.listener = listener;
    }

    /**
     * The icon sits centred near the bottom edge, size px square.
     */
    public void setIcon(PulseDotView icon, int size) {
        if (this.icon != null) removeView(this.icon);
        this.icon = icon;
        LayoutParams params = new LayoutParams(size / 2, size / 2);
        params.addRule(CENTER_HORIZONTAL);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.setMargins(0, 0, 0, size / 4);
        addView(icon, params);
        icon.setProgress(bar.getProgress());
    }

    public void setColors(int fillColor, int backColor) {
        bar.setColors(backColor, fillColor);
    }

    public void applyTheme(MyApp app) {
        bar.loadTheme(app);
        if (icon != null) icon.setColorIcon(app);
    }

    public void setProgress(int progress) {
        bar.setProgress(progress);
        if (icon != null) icon.setProgress(progress);
    }

    public int getProgress() {
        return bar.getProgress();
    }

    @Override
    public void onLongTap() {
        if (listener != null) listener.onLongClick(this);
    }

    @Override
    public void onPress() {
        startProgress = bar.getProgress();
        if (listener != null) listener.onTouchDown();
    }

    @Override
    public void onRelease() {
        if (listener != null) listener.onTouchUp();
    }

    /**
     * delta is the finger's downward travel since the press; a drag over the full height moves
     * the level by 100.
     */
    @Override
    public void onScrollDelta(float delta) {
        if (getHeight() == 0) return;
        int progress = Math.max(0, Math.min(100, startProgress - (int) (delta * 100 / getHeight())));
        setProgress(progress);
        if (listener != null) listener.onVolumeChange(this, progress);
    }
}
