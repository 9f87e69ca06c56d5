/*
 * Shows a volume slider at the left edge that grows in when shown and shrinks back off to the left
 * 1.5 s after the last show or touch release. The slider's percent maps to and from the music
 * stream volume through the AudioManager passed to bind. Bind must therefore run before any volume
 * update, slider change or hide animation. A touching flag holds off both automatic hiding and
 * outside progress updates while the user drags. The listener hears onHidden once a hide animation
 * ends with no show in between.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.welnotix.launcher.utils.LauncherUtils;

import app.ui.volume.SliderView;
import app.ui.volume.VolumeIconView;
import app.ui.volume.VolumeSliderListener;

/**
 * Overlay hiển thị SliderView để chỉnh âm lượng.
 */
public class VolumeOverlayView extends RelativeLayout implements VolumeSliderListener {
    public final SliderView slider;
    public final Handler handler = new Handler();
    public boolean touching;

    /**
     * Marks the overlay hidden first, then animates back to the offset and scale the constructor
     * starts with. The end check stops a hide that finishes after show() from reporting the
     * overlay as hidden.
     */
    public final Runnable hideRunnable = new Runnable() {
        private void onAnimationEnd() {
            if (!showing)
                listener.onHidden();
        }

        @Override
        public void run() {
            showing = false;
            int width = LauncherUtils.getMinScreenDimension(getContext());
            float translateX = -(width * 25f / 100f);

            slider.animate()
                    .translationX(translateX)
                    .scaleX(0.7f)
                    .scaleY(0.7f)
                    .setDuration(300)
                    .withEndAction(this::onAnimationEnd)
                    .start();
        }
    };
    public VolumeOverlayListener listener;
    public AudioManager audioManager;
    public boolean showing;

    public VolumeOverlayView(Context context) {
        super(context);

        // Sizes come from the smaller screen side. At 1080 px the icon is 183, the slider is 151
        // by 426, the left margin is 43 and the hidden offset is -270.
        int width = LauncherUtils.getMinScreenDimension(getContext());
        int iconSize = width * 17 / 100;

        slider = new SliderView(context);
        slider.setOnProgressChange(this);
        slider.setIcon(new VolumeIconView(context), iconSize);
        slider.setAlpha(1f);

        float widthF = 14f * width / 100f;
        float heightF = width * 39.5f / 100f;

        int widthInt = (int) widthF;
        int heightInt = (int) heightF;

        LayoutParams params = new LayoutParams(widthInt, heightInt);
        params.addRule(CENTER_VERTICAL);
        params.setMargins(width / 25, 0, 0, 0);

        addView(slider, params);
        slider.setPivotX(widthInt / 2f);
        slider.setPivotY(heightInt / 2f);

        // Starts in the hidden pose, shrunk and pushed left, matching what hideRunnable animates
        // back to.
        slider.setScaleX(0.7f);
        slider.setScaleY(0.7f);

        float translateX = -(width * 25f / 100f);
        slider.setTranslationX(translateX);

        slider.setColors(Color.parseColor("#feffffff"), Color.parseColor("#70000000"));
    }





    public void bind(VolumeOverlayListener listener, AudioManager manager) {
        this.listener = listener;
        this.audioManager = manager;
    }

    public void show() {
        // Animates in only when hidden, and clears any end action left over from a hide. Repeated
        // calls while showing just push the hide back another 1.5 s.
        if (!showing) {
            slider.animate()
                    .translationX(0f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(300)
                    .withEndAction(null)
                    .start();
        }
        showing = true;
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 1_500);
    }

    /**
     * Cập nhật progress theo âm lượng thật
     */
    public void updateProgress(int currentVolume) {
        // Skipped while the user drags, so outside volume changes don't move the thumb under the
        // finger; for example, volume 7 of a max of 15 gives 700 / 15 = 46 percent.
        if (!touching) {
            int percent = currentVolume * 100 / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            slider.setProgress(percent);
        }
    }

    @Override
    public void onVolumeChange(View slider, int value) {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);


        // Converts the percent back to a stream step with integer division, so 50 percent of a max
        // of 15 gives 7. Flag 0 sets the volume without showing the system volume UI.
        int progress = value * max / 100;

        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    @Override
    public void onTouchUp() {
        touching = false;
        // Restarts the 1.5 s hide countdown once the finger lifts.
        handler.postDelayed(hideRunnable, 1_500);
    }

    @Override
    public void onTouchDown() {
        // Cancels the pending hide so the slider stays visible for the whole drag.
        touching = true;
        handler.removeCallbacks(hideRunnable);
    }

    @Override
    public void onLongClick(View v) {
    }
}
