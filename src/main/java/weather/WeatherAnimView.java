/*
 * Draws an animated weather scene: a gradient background plus a particle list chosen from the
 * current condition code and a day or night flag. setDataWeather checks the data, bumps version,
 * stops the animator, crossfades the background and fades the view out; rebuild then reads the
 * code and flag and fills the list on a worker thread through buildParticles. When a build ends,
 * the handler fades the view back in and starts the animator, or builds again if newer data
 * arrived meanwhile. While building is set, neither the animator tick nor onDraw touches the list.
 */
package weather;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.view.lockscreen.newcustom.anim.item.AnimItem;
import com.welnotix.launcher.view.lockscreen.newcustom.anim.item.BitmapScrollItem;
import com.welnotix.launcher.view.lockscreen.newcustom.anim.item.GlowDotItem;
import com.welnotix.launcher.view.lockscreen.newcustom.anim.item.MoonItem;
import com.welnotix.launcher.view.lockscreen.newcustom.anim.item.RainStreakItem;
import com.welnotix.launcher.view.lockscreen.newcustom.anim.item.ShapeSparkleItem;
import com.welnotix.launcher.view.lockscreen.newcustom.anim.item.SunClockItem;
import com.welnotix.launcher.view.lockscreen.newcustom.anim.item.SunCloudAnimItem;
import com.welnotix.launcher.view.lockscreen.newcustom.anim.item.ThunderAnimItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import weather.WeatherData;
import weather.WeatherCondition;

public class WeatherAnimView extends View {
    public WeatherData weatherData;

    public final ArrayList<AnimItem> particles = new ArrayList<>();

    public final ValueAnimator animator;

    /**
     * version counts accepted data sets; requestedVersion records which one the running build
     * serves, so the handler can tell whether its result is stale.
     */
    public int version;
    public int requestedVersion;
    /**
     * True from rebuild until the handler runs; the tick and onDraw skip the list while set, since
     * the worker thread is clearing and refilling it.
     */
    public boolean building;
    public final Handler handler;
    public int weatherCode;
    public boolean night;

    public WeatherAnimView(Context context) {
        super(context);
        // Created on the constructing thread's looper, so the message sent at the end of
        // buildParticles is handled on that thread.
        handler = new Handler(message -> {
            building = false;
            // Example: data arrives twice during one build, version 1 then 2; the build started
            // with requestedVersion 1 finishes, 1 differs from 2, and rebuild starts over with the
            // newest weatherData instead of showing the stale scene.
            if (requestedVersion == version) {
                invalidate();
                animate().alpha(1).setDuration(500).withEndAction(null).start();
                startAnimation();
            } else {
                rebuild();
            }
            return true;
        });

        // The animated value is never read; the endless 1 s linear loop only serves as a per-frame
        // tick that advances every particle and redraws.
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1000);
        animator.addUpdateListener(animation -> {
            if (!building) {
                for (AnimItem particle : particles) particle.update();
                invalidate();
            }
        });
    }

    private void buildParticles() {
        // Old particles are released before the list is emptied.
        if (particles.size() > 0) {
            for (AnimItem particle : particles) particle.release();
        }
        particles.clear();
        // Branch order matters: 800, then 801 and 802, then any other 8xx code together with 601,
        // which is why 601 never reaches the 6xx branch.
        if (weatherCode == 800) {
            if (night) {
                // Night adds 200 GlowDotItem particles here and 140 in the next branch.
                for (int i = 0; i < 200; i++) {
                    particles.add(new GlowDotItem(getContext(), null));
                }

                // the moon is shown only inside the forecast's time window
                if (weatherData.getDaily().get(0).getMoonrise() * 1000L < System.currentTimeMillis() && System.currentTimeMillis() < weatherData.getDaily().get(0).getMoonset() * 1000L) {
                    particles.add(new MoonItem(getContext(), weatherData));
                }
            } else {
                particles.add(new SunCloudAnimItem(getContext(), weatherData));
            }
        } else if (weatherCode == 801 || weatherCode == 802) {
            if (night) {
                for (int i = 0; i < 140; i++) {
                    particles.add(new GlowDotItem(getContext(), null));
                }

                // Same moon window as the 800 branch; moonrise and moonset are multiplied by 1000
                // to compare with the millisecond clock.
                if (weatherData.getDaily().get(0).getMoonrise() * 1000L < System.currentTimeMillis() && System.currentTimeMillis() < weatherData.getDaily().get(0).getMoonset() * 1000L) {
                    particles.add(new MoonItem(getContext(), weatherData));
                }
            } else {
                particles.add(new SunClockItem(getContext(), weatherData));
            }

            // Day and night both get the scrolling bitmap layers, using three of the five shuffled
            // ids.
            addFixedParticles(shuffledResIds());
        } else if (weatherCode / 100 == 8 || weatherCode == 601) {
            addRainParticles(30);
        } else if (weatherCode / 100 == 2) {
            particles.add(new ThunderAnimItem(getContext(), weatherData));
            addRainParticles(30);
        } else if (weatherCode / 100 == 3) {
            // 3xx codes get 15 bitmap particles plus 150 RainStreakItem built with arguments 110
            // and 60.
            addRainParticles(15);
            for (int i = 0; i < 150; i++) {
                particles.add(new RainStreakItem(getContext(), 110, 60, weatherData));
            }
        } else if (weatherCode / 100 == 5) {
            // Codes 500 to 502 get fewer bitmaps and streaks (13 and 200) than codes above 502 (27
            // and 250).
            if (weatherCode <= 502) {
                addRainParticles(13);
                for (int i = 0; i < 200; i++) {
                    particles.add(new RainStreakItem(getContext(), 92, 50, weatherData));
                }
            } else {
                addRainParticles(27);
                for (int i = 0; i < 250; i++) {
                    particles.add(new RainStreakItem(getContext(), 85, 40, weatherData));
                }
            }
        } else if (weatherCode / 100 == 6) {
            // 6xx counts: 140 ShapeSparkleItem for 600, 612 and 620; 615 and 616 also add
            // RainStreakItem; 622 gets 300; any other 6xx code except 601 gets 220.
            if (weatherCode == 600 || weatherCode == 620 || weatherCode == 612) {
                for (int i = 0; i < 140; i++) {
                    particles.add(new ShapeSparkleItem(getContext(), weatherData));
                }
            } else if (weatherCode == 615) {
                for (int i = 0; i < 110; i++) {
                    particles.add(new ShapeSparkleItem(getContext(), weatherData));
                }

                for (int i = 0; i < 100; i++) {
                    particles.add(new RainStreakItem(getContext(), 110, 60, weatherData));
                }
            } else if (weatherCode == 616) {
                for (int i = 0; i < 150; i++) {
                    particles.add(new ShapeSparkleItem(getContext(), weatherData));
                }

                for (int i = 0; i < 130; i++) {
                    particles.add(new RainStreakItem(getContext(), 95, 45, weatherData));
                }
            } else if (weatherCode == 622) {
                for (int i = 0; i < 300; i++) {
                    particles.add(new ShapeSparkleItem(getContext(), weatherData));
                }
            } else {
                for (int i = 0; i < 220; i++) {
                    particles.add(new ShapeSparkleItem(getContext(), weatherData));
                }
            }
        } else if (weatherCode / 100 == 7) {
            // 7xx codes use the same grey palette as rain at night, whatever the night flag.
            addParticles(30, new int[]{Color.parseColor("#aaaaaa"), Color.parseColor("#aeaeae"), Color.parseColor("#999999"), Color.parseColor("#909090"), Color.parseColor("#a0a0a0"), Color.parseColor("#acacac"), Color.parseColor("#afafaf"), Color.parseColor("#929292")});
        }

        // Sent for every code, including codes no branch matches, which leave the list empty; this
        // ends the build on the handler's thread.
        handler.sendEmptyMessage(1);
    }

    public void stopAnimation() {
        // Cancels only when running, so repeated calls do nothing more.
        if (animator.isRunning()) {
            animator.cancel();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skipped during a build, so a frame drawn then shows only the background.
        if (!building) {
            for (AnimItem particle : particles) {
                particle.draw(canvas);
            }
        }
    }

    public void startAnimation() {
        // Guarded so a later handler call doesn't restart a loop already running.
        if (!animator.isRunning()) {
            this.animator.start();
        }
    }

    public WeatherCondition lastItem;

    public final void updateBackground(WeatherData data) {
        WeatherCondition condition = null;
        if (data != null && data.getCurrent() != null && data.getCurrent().getConditions() != null && data.getCurrent().getConditions().size() > 0) {
            condition = data.getCurrent().getConditions().get(0);
        }
        // The starting gradient comes from the previously shown condition; on the first call
        // lastItem is null and createWeatherGradient receives null.
        GradientDrawable fromGradient = LauncherUtils.createWeatherGradient(getContext(), false, lastItem);
        if (condition != null) {
            GradientDrawable toGradient = LauncherUtils.createWeatherGradient(getContext(), false, condition);
            TransitionDrawable td = new TransitionDrawable(new Drawable[]{fromGradient, toGradient});
            td.setCrossFadeEnabled(true);
            setBackground(td);
            // 1 s crossfade; lastItem changes only when a condition exists, so the next call fades
            // from this one.
            td.startTransition(1000);
            lastItem = condition;
        } else {
            // Without a condition the previous gradient is set with no transition.
            setBackground(fromGradient);
        }
    }

    public void setDataWeather(WeatherData data) {
        // Invalid data is neither stored nor rebuilt, since a pending rebuild and buildParticles
        // read conditions and daily entry 0 without checks.
        if (data == null || data.getCurrent() == null || data.getCurrent().getConditions() == null || data.getCurrent().getConditions().size() == 0 || data.getDaily() == null || data.getDaily().size() == 0) {
            return;
        }
        this.weatherData = data;

        // Bumped before the fade so a build already running sees a newer version when it finishes
        // and is repeated.
        version++;
        stopAnimation();
        updateBackground(data);
        // rebuild runs only after the 500 ms fade-out; if a build is still running it returns at
        // once and the handler's version check starts the new build instead.
        animate().alpha(0.0f).setDuration(500).withEndAction(() ->
                rebuild()).start();
    }

    public final void addFixedParticles(ArrayList<Integer> resIds) {
        // Four c111 to c114 layers with the first float argument rising 0.02 to 0.05, then three
        // shuffled ids; resIds needs at least three entries, and shuffledResIds supplies five.
        particles.add(new BitmapScrollItem(getContext(), 0.02f, R.drawable.c111, 200, -1, weatherData));
        particles.add(new BitmapScrollItem(getContext(), 0.03f, R.drawable.c112, 200, -1, weatherData));
        particles.add(new BitmapScrollItem(getContext(), 0.04f, R.drawable.c113, 200, -1, weatherData));
        particles.add(new BitmapScrollItem(getContext(), 0.05f, R.drawable.c114, 200, -1, weatherData));

        particles.add(new BitmapScrollItem(getContext(), 0.1f, resIds.get(0), 240, -1, weatherData));
        particles.add(new BitmapScrollItem(getContext(), 0.1f, resIds.get(1), 240, -1, weatherData));
        particles.add(new BitmapScrollItem(getContext(), 0.2f, resIds.get(2), 240, -1, weatherData));

    }

    public final void rebuild() {
        if (!building) {
            // Code and night flag are read once per build; night is set when condition 0's icon
            // string contains "n".
            weatherCode = this.weatherData.getCurrent().getConditions().get(0).getId();
            night = this.weatherData.getCurrent().getConditions().get(0).getIcon().contains("n");
            // Records which data set this build serves before the worker thread starts.
            this.requestedVersion = version;
            building = true;
            new Thread(this::buildParticles).start();
        }
    }

    public final ArrayList<Integer> shuffledResIds() {

        // A new list on each call, so callers may add to it without affecting others.
        ArrayList<Integer> resIds = new ArrayList<>();
        resIds.add(R.drawable.c10);
        resIds.add(R.drawable.c11);
        resIds.add(R.drawable.c12);
        resIds.add(R.drawable.c13);
        resIds.add(R.drawable.c14);
        Collections.shuffle(resIds);
        return resIds;
    }

    public void resetParticles() {
        // Releases every particle but leaves them in the list; buildParticles clears it on the
        // next build.
        for (AnimItem particle : particles) {
            particle.release();
        }
    }

    public final void addRainParticles(int count) {
        // Night picks the darker grey palette, day the lighter one.
        addParticles(count, night ? new int[]{Color.parseColor("#aaaaaa"), Color.parseColor("#aeaeae"), Color.parseColor("#999999"), Color.parseColor("#909090"), Color.parseColor("#a0a0a0"), Color.parseColor("#acacac"), Color.parseColor("#afafaf"), Color.parseColor("#929292")} : new int[]{Color.parseColor("#f0f0f0"), Color.parseColor("#aaaaaa"), Color.parseColor("#bbbbbb"), Color.parseColor("#c0c0c0"), Color.parseColor("#d0d0d0"), Color.parseColor("#e0e0e0"), Color.parseColor("#afafaf"), Color.parseColor("#dfdfdf")});
    }

    public final void addParticles(int count, int[] color) {
        Random random = new Random();
        ArrayList<Integer> resIds = shuffledResIds();
        // Twelve inserts put c114, c113, c112, c111 three times at the front; with the five
        // shuffled ids and c2 and c21 the pool holds 19 entries, so each of c111 to c114 is picked
        // with chance 3/19 and every other id 1/19.
        resIds.add(0, R.drawable.c111);
        resIds.add(0, R.drawable.c112);
        resIds.add(0, R.drawable.c113);
        resIds.add(0, R.drawable.c114);
        resIds.add(0, R.drawable.c111);
        resIds.add(0, R.drawable.c112);
        resIds.add(0, R.drawable.c113);
        resIds.add(0, R.drawable.c114);
        resIds.add(0, R.drawable.c111);
        resIds.add(0, R.drawable.c112);
        resIds.add(0, R.drawable.c113);
        resIds.add(0, R.drawable.c114);
        resIds.add(R.drawable.c2);
        resIds.add(R.drawable.c21);
        for (int i = 0; i < count; i++) {
            // Per particle: a float argument of 0.01 plus 0 to 0.11 in steps of 0.01, an id from
            // the pool, an int from 100 to 255, and a colour picked uniformly from the palette.
            particles.add(new BitmapScrollItem(getContext(), 0.01f + random.nextInt(12) / 100.0f, resIds.get(random.nextInt(resIds.size())), random.nextInt(156) + 100, color[random.nextInt(color.length)], weatherData));
        }
    }
}
