/*
 * Plays an animated weather background behind a rendered weather widget image. refresh draws the
 * widget bitmap into the foreground view and passes this view as the WeatherCallback. onResult
 * reacts to a weather type string by decoding that type's PNG frames on a new thread into
 * loadedAnim. A Handler then runs onFramesLoaded on the thread that called onResult to install and
 * start the animation. The loading flag, weatherType and the two AnimationDrawable fields are
 * shared between these steps, and attachForeground must be called before a result arrives because
 * both steps use foreground.
 */
package launcher.weather;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.launcher.widget.W_weather.utils.WeatherRenderer;

import java.io.File;
import java.util.Arrays;

import weather.WeatherData;

public class WeatherBackground extends RelativeLayout implements WeatherRenderer.WeatherCallback {
    public final ImageView background;
    public String weatherType;
    public AnimationDrawable currentAnim;
    public AnimationDrawable loadedAnim;
    public ImageView foreground;
    /**
     * While true, onResult ignores new weather types, so a type change during decoding is dropped.
     */
    public boolean loading;
    /**
     * Selects the widget renderer in refresh: 4 is small, 8 is medium, and any other value is
     * large.
     */
    public int mode;

    public WeatherBackground(@NonNull Context context) {
        super(context);
        background = new ImageView(getContext());
        background.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(background, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    private boolean onFramesLoaded(Message msg) {
        loading = false;

        // Cloud weather gets a translucent tint over the animation; every other type leaves the
        // foreground clear.
        if (weatherType.equals("cloud")) {
            foreground.setBackgroundColor(Color.parseColor("#20000000"));
        } else {
            foreground.setBackgroundColor(Color.TRANSPARENT);
        }

        if (loadedAnim != null) {
            currentAnim = loadedAnim;

            try {
                background.setImageDrawable(currentAnim);
                background.post(currentAnim::start);
            } catch (OutOfMemoryError e) {
                // If setting the animation runs out of memory, all animation state is cleared and
                // weatherType is nulled, so a later result for the same type loads again.
                currentAnim = null;
                loadedAnim = null;
                foreground.setBackgroundColor(Color.TRANSPARENT);
                weatherType = null;
            }
        } else {
            // With no frames decoded, weatherType is reset so the same type is not skipped next
            // time.
            weatherType = null;
        }

        return true;
    }

    // Runs off the main thread: decodes the PNG frames of the current weather type
    private void loadFrames(Handler handler) {
        // Frame time is 45 ms, or 70 ms for cloud and thunderstorm; e.g. 30 frames loop in 1.35 s
        // or 2.1 s.
        int duration = !weatherType.equals("cloud") && !weatherType.equals("thunderstorm") ? 45 : 70;
        String folderPath = LauncherUtils.getAnimDir(getContext()) + "/" + weatherType;

        File folder = new File(folderPath);
        // Every exit still sends message 1, so onFramesLoaded always runs and clears loading.
        if (!folder.exists()) {
            handler.sendEmptyMessage(1);
            return;
        }

        String[] files = folder.list();
        if (files == null || files.length == 0) {
            handler.sendEmptyMessage(1);
            return;
        }
        // Shorter names first, so unpadded frame numbers keep their numeric order.
        Arrays.sort(files, (a, b) -> a.length() != b.length()
                ? Integer.compare(a.length(), b.length()) : a.compareTo(b));

        try {
            for (String file : files) {
                // Only names containing ".png" are decoded, and files that fail to decode are
                // skipped; the AnimationDrawable is created with the first good frame.
                if (file.contains(".png")) {
                    Bitmap bmp = BitmapFactory.decodeFile(folderPath + "/" + file);
                    if (bmp != null) {
                        if (loadedAnim == null) {
                            loadedAnim = new AnimationDrawable();
                            loadedAnim.setOneShot(false);
                        }
                        loadedAnim.addFrame(new BitmapDrawable(getResources(), bmp), duration);
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            // Running out of memory mid-decode drops all frames, which onFramesLoaded treats as no
            // animation.
            loadedAnim = null;
        }

        handler.sendEmptyMessage(1);
    }

    @Override
    public void onResult(String str) {
        if (loading) return;

        if (!PrefsStore.isAnimWeather(getContext())) return;
        // Repeating the type already set does nothing, so repeated callbacks do not reload frames.
        if (weatherType != null && weatherType.equals(str)) return;

        weatherType = str;

        if (currentAnim != null && currentAnim.isRunning()) {
            currentAnim.stop();
        }

        background.setImageResource(0);
        currentAnim = null;
        loadedAnim = null;
        loading = true;

        // The Handler takes the looper of the thread calling onResult, so onFramesLoaded runs
        // there and not on the loader thread.
        Handler handler = new Handler((msg) -> onFramesLoaded(msg));
        new Thread(() -> loadFrames(handler)).start();
    }

    public void setAnimating(boolean running) {
        // Does nothing until an animation is installed; calling it twice with the same value has
        // no further effect.
        if (currentAnim == null) return;
        if (running) {
            if (!currentAnim.isRunning()) currentAnim.start();
        } else {
            if (currentAnim.isRunning()) currentAnim.stop();
        }
    }

    public void attachForeground(ImageView view, int mode) {
        this.foreground = view;
        this.mode = mode;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        refresh();
    }

    public void refresh() {
        // When animated weather is off, the image and tint are cleared before the widget is drawn
        // again.
        if (!PrefsStore.isAnimWeather(getContext())) {
            foreground.setBackgroundColor(Color.TRANSPARENT);
            background.setImageResource(0);

            if (currentAnim != null) {
                if (currentAnim.isRunning()) currentAnim.stop();
                currentAnim = null;
                weatherType = null;
            }
        }

        WeatherData weather = PrefsStore.getDataWeather(getContext());
        if (mode == 4) {
            foreground.setImageBitmap(WeatherRenderer.renderSmallWidget(getContext(), weather, background, this));
        } else if (mode == 8) {
            foreground.setImageBitmap(WeatherRenderer.renderMediumWidget(getContext(), weather, background, this));
        } else {
            foreground.setImageBitmap(WeatherRenderer.renderLargeWidget(getContext(), weather, background, this));
        }
    }

    public Drawable getBgDrawable() {
        // Returns the view's background, not the image drawable where the animation is set.
        return background.getBackground();
    }
}
