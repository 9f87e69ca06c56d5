package app.ui;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.github.mmin18.widget.RealtimeBlurView;
import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.launcher.utils.LauncherUtils;

import java.util.ArrayList;

import weather.WeatherData;

import weather.WeatherAnimView;

import app.model3.BackgroundStyle;

/**
 * WIDGET: WallpaperView
 * ─────────────────────
 * Layer hình nền phía sau launcher.
 *
 * Cấu trúc children (index tăng dần = z-order tăng dần):
 *   [0] WeatherAnimView  — hiệu ứng thời tiết
 *   [1] backgroundView   — wallpaper hệ thống / ảnh / gradient / bitmap pattern
 *   [2] blurView         — RealtimeBlurView overlay làm mờ nền (trên cùng)
 *
 * ── Các kiểu nền (type) ──────────────────────────────────────────────────
 *   0 : wallpaper hệ thống
 *   2 : hiệu ứng thời tiết từ PrefsStore.getDataWeather()
 *   4 : bitmap từ emoji pattern + gradient nền (config emojis+colors)
 *
 * ── Kiểu tạo pattern bitmap (emojiType) ─────────────────────────────────
 *   0 – Grid thường (drawGrid)
 *   1 – Vòng tròn (drawCircles)
 *   2 – Lưới chéo 45° (drawDiagonalGrid)
 *   3 – Lưới hẹp (drawNarrowGrid)
 *   4 – Lưới chéo hẹp (drawDiagonalNarrowGrid)
 *   5 – Zigzag (drawZigzag)
 *   6 – Nan hoa (drawSpokes)
 *   7 – Grid ngắn gọn (drawCompactGrid)
 */
public class WallpaperView extends RelativeLayout {

    // Chế độ hiện tại: 0=wallpaper hệ thống, 2=thời tiết, 4=bitmap pattern
    public int type;

    /**
     * Settings from the last applyConfig call. loadCurrentImage and advancePhoto read them.
     */
    public BackgroundStyle config;
    /**
     * Pattern target for type 4. It is allocated on the first render at PrefsStore.getSmallSizes
     * and reused afterwards. applyConfig recycles it when the emoji list is empty.
     */
    public Bitmap bitmap;
    public final Handler handler;
    /**
     * Position in config.paths. loadCurrentImage wraps it back to 0 when it runs past the end.
     */
    public int photoIndex = 0;

    public final WeatherAnimView weatherView;
    public final ImageView backgroundView;
    public final RealtimeBlurView blurView;

    @SuppressLint("InflateParams")
    public WallpaperView(Context context) {
        super(context);
        setPadding(0, 1, 0, 1);
        weatherView = new WeatherAnimView(context);
        weatherView.setVisibility(GONE);
        // Each layer fills the view.
        addView(weatherView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        backgroundView = new ImageView(context);
        backgroundView.setImageResource(R.drawable.im_bg_def);
        backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(backgroundView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        blurView = (RealtimeBlurView) LayoutInflater.from(context).inflate(R.layout.layout_blur, null);
        // Alpha 0x1F puts roughly 12% of near-black over the blurred content.
        blurView.setOverlayColor(Color.parseColor("#1f121212"));
        blurView.setvRoot(this);
        addView(blurView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // A Handler without an explicit Looper binds to the thread that constructs the view.
        // renderBitmap's message is therefore handled there, not on its worker thread.
        handler = new Handler(this::handleRenderMessage);
    }

    /**
     * Tạo bitmap pattern emoji (dùng cho type=4).
     * Vẽ gradient nền (nếu có) → vẽ pattern emoji → gửi message để hiện lên backgroundView.
     * Được gọi trên background thread.
     */
    private synchronized void renderBitmap(BackgroundStyle config) {
        // Only the first render allocates. Later renders draw into the same pixels at the size
        // chosen then.
        if (bitmap == null) {
            int[] sizes = PrefsStore.getSmallSizes(getContext());
            bitmap = Bitmap.createBitmap(sizes[0], sizes[1], Bitmap.Config.ARGB_8888);
        }
        // The reused pixels still hold the last pattern.
        bitmap.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(bitmap);
        // The gradient is drawn first so the pattern lies on top of it.
        if (config.colors != null) {
            Drawable drawable = LauncherUtils.createColorGradient(config.colors, config.useRadian, config.angle);
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawable.draw(canvas);
        }

        // A new Paint per render, because the pattern methods change its text size and alignment.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        switch (config.emojiType) {
            case 0: // drawGrid thường
                WallpaperPatterns.drawGrid(config.emojis, canvas, paint);
                break;

            case 1: // drawCircles – xếp theo vòng tròn đồng tâm
                WallpaperPatterns.drawCircles(config.emojis, canvas, paint);
                break;

            case 2: // drawDiagonalGrid – lưới xoay 45°
                WallpaperPatterns.drawDiagonalGrid(config.emojis, canvas, paint);
                break;

            case 3: // drawNarrowGrid – lưới hẹp (ít cột)
                WallpaperPatterns.drawNarrowGrid(config.emojis, canvas, paint);
                break;

            case 4: // drawDiagonalNarrowGrid – lưới chéo hẹp
                WallpaperPatterns.drawDiagonalNarrowGrid(config.emojis, canvas, paint);
                break;

            case 5: // drawZigzag – xen kẽ lớn-nhỏ theo zigzag
                WallpaperPatterns.drawZigzag(config.emojis, canvas, paint);
                break;

            case 6: // drawSpokes – xếp theo 12 tia
                WallpaperPatterns.drawSpokes(config.emojis, canvas, paint);
                break;

            case 7: // drawCompactGrid – lưới dày
                WallpaperPatterns.drawCompactGrid(config.emojis, canvas, paint);
                break;
        }

        // Views must not be touched from the worker thread, so the bitmap is handed over through
        // the handler.
        handler.sendEmptyMessage(1000);
    }

    private boolean handleRenderMessage(Message msg) {
        if (msg.what == 1000) {
            // applyConfig can recycle and drop the bitmap after this message was queued. A
            // recycled bitmap must not be set on the view.
            if (bitmap != null && !bitmap.isRecycled()) {
                backgroundView.setImageBitmap(bitmap);
            }
        }
        // Returning true consumes every message, so Handler.handleMessage is never reached.
        return true;
    }

    /**
     * Lấy hình nền hiện tại của hệ thống (WallpaperManager).
     * Cần READ_EXTERNAL_STORAGE; nếu không được → dùng drawable mặc định.
     * Luôn ẩn weatherView, hiện cả backgroundView lẫn blurView.
     */
    private void getWallpaper() {
        blurView.setVisibility(VISIBLE);
        backgroundView.setVisibility(VISIBLE);
        weatherView.setVisibility(GONE);
        weatherView.resetParticles();
        // A picture chosen on the lock-screen settings screen takes the system wallpaper's place.
        String lockWallpaper = PrefsStore.getWallpaperLock(getContext());
        if (!lockWallpaper.equals("wallpaper_default")) {
            Glide.with(getContext()).load(lockWallpaper).into(backgroundView);
            return;
        }
        Drawable drawable = null;
        if (androidx.core.content.ContextCompat.checkSelfPermission(getContext(), "android.permission.READ_EXTERNAL_STORAGE") == 0) {
            drawable = WallpaperManager.getInstance(getContext()).getDrawable();
        }

        if (drawable != null) {
            backgroundView.setImageDrawable(drawable);
        } else {
            backgroundView.setImageResource(R.drawable.im_bg_def);
        }
    }

    /**
     * Áp dụng cấu hình nền mới — tuỳ theo type, hiện đúng view.
     *
     * Bảng logic:
     *   type=0 → getWallpaper()
     *   type=2 → hiện weatherView, ẩn backgroundView
     *   type=4 → renderBitmap() trên background thread
     *   khác   → loadCurrentImage() nếu có cấu hình, không thì ảnh mặc định
     *
     * blurView luôn VISIBLE.
     */
    public void applyConfig(int type, BackgroundStyle s) {
        this.type = type;
        this.config = s;

        if (type == 0) {
            // Wallpaper hệ thống
            getWallpaper();
        } else if (type == 2) {
            // Ẩn backgroundView, hiện WeatherAnimView với dữ liệu thời tiết
            blurView.setVisibility(VISIBLE);
            weatherView.setVisibility(VISIBLE);
            backgroundView.setVisibility(GONE);
            // When no weather data is stored, weatherView keeps whatever data it already had.
            WeatherData dataWeather = PrefsStore.getDataWeather(getContext());
            if (dataWeather != null) weatherView.setDataWeather(dataWeather);

        } else if (type == 4) {
            // Tạo bitmap pattern emoji trên background thread
            weatherView.setVisibility(GONE);
            backgroundView.setVisibility(VISIBLE);
            blurView.setVisibility(VISIBLE);
            // Every pattern method reads emojis.get(0), so an empty list must not reach
            // renderBitmap.
            if (s != null && s.emojis != null && s.emojis.size() > 0) {
                // Rendering runs off the UI thread, with one new thread per call.
                new Thread(() -> renderBitmap(s)).start();
            } else {
                // The next non-empty type 4 render allocates a fresh bitmap. The view lets go of
                // the old one first, and a render still running finishes before it is recycled.
                backgroundView.setImageResource(R.drawable.im_bg_def);
                synchronized (this) {
                    if (bitmap != null) bitmap.recycle();
                    bitmap = null;
                }
            }

        } else {
            // Ảnh hoặc gradient theo cấu hình
            if (s != null) {
                blurView.setVisibility(VISIBLE);
                backgroundView.setVisibility(VISIBLE);
                weatherView.setVisibility(GONE);
                weatherView.resetParticles();
                // loadCurrentImage dereferences config, so it is only called here when s is
                // non-null.
                loadCurrentImage();
            } else {
                blurView.setVisibility(VISIBLE);
                backgroundView.setVisibility(VISIBLE);
                weatherView.setVisibility(GONE);
                weatherView.resetParticles();

                backgroundView.setImageResource(R.drawable.im_bg_def);
            }
        }
    }

    /**
     * Tạm dừng weatherView khi nó đang hiện.
     */
    public void pauseWeather() {
        if (weatherView.getVisibility() == VISIBLE) {
            weatherView.resetParticles();
        }
    }

    /**
     * Tiếp tục weatherView khi nó đang hiện.
     */
    public void resumeWeather() {
        if (weatherView.getVisibility() == VISIBLE) {
            weatherView.stopAnimation();
        }
    }

    public void stopWeather() {
        if (weatherView.getVisibility() == VISIBLE) {
            weatherView.startAnimation();
        }
    }

    /**
     * Chuyển sang ảnh tiếp theo khi type=5 và có ít nhất 2 ảnh.
     */
    public void advancePhoto() {
        // photoIndex is advanced before loading. loadCurrentImage wraps it past the last path.
        if(type == 5 && config != null && config.paths != null && config.paths.size() >= 2) {
            photoIndex++;
            loadCurrentImage();
        }
    }

    // ════════════════════════════════════════════════════
    // Effects
    // ════════════════════════════════════════════════════

    /**
     * Hiệu ứng mở app: đưa layer nền về translationY = 0,
     * đồng thời blurView về translationY = 0 và fade ra (alpha = 0).
     */
    public void animateIn() {

        // Only the visible layer moves: weatherView in type 2, backgroundView otherwise. blurView
        // always moves.
        if(weatherView.getVisibility() != GONE) {
            weatherView.animate().translationY(0).setDuration(400).start();
        } else {
            backgroundView.animate().translationY(0).setDuration(400).start();
        }

        blurView.animate().translationY(0).alpha(0.f).setDuration(400).start();
    }

    /**
     * Hiệu ứng đóng app: khi !open, đẩy layer nền và blurView xuống đúng bằng chiều cao view (getHeight()),
     * đồng thời blurView fade vào (alpha = 1).
     */
    public void animateSlide(boolean open){
        if(!open) {
            if(weatherView.getVisibility() != GONE) {
                weatherView.animate().translationY(getHeight()).setDuration(400).start();
            } else {
                backgroundView.animate().translationY(getHeight()).setDuration(400).start();
            }

            // Slides by the full view height, so the layers end just below the view.
            blurView.animate().alpha(1f).translationY(getHeight()).setDuration(400).start();
        } else {
            if(weatherView.getVisibility() != GONE) {
                weatherView.animate().setDuration(400).start();
            } else {
                backgroundView.animate().setDuration(400).start();
            }

            blurView.animate().alpha(1.f).setDuration(400).start();
        }
    }

    /**
     * Dịch layer nền và blurView theo chiều dọc ngược dấu với offset.
     */
    public void setParallaxOffset(float offset){
        // A positive offset moves the layers up.
        if(weatherView.getVisibility() != GONE) {
            weatherView.setTranslationY(-offset);
        } else {
            backgroundView.setTranslationY(-offset);
        }
        blurView.setTranslationY(-offset);
    }

    /**
     * Also clears the blur alpha, matching the end state of animateIn.
     */
    public void resetParallaxOffset(){
        if(weatherView.getVisibility() != GONE) {
            weatherView.setTranslationY(0f);
        } else {
            backgroundView.setTranslationY(0f);
        }
        blurView.setTranslationY(0f);
        blurView.setAlpha(0f);
    }

    /**
     * Tải ảnh hiện tại vào backgroundView dựa trên cấu hình:
     *   - Nếu có paths → load ảnh tại photoIndex bằng Glide
     *   - Nếu có colors → vẽ gradient từ màu
     *   - Còn lại     → ảnh mặc định R.drawable.im_bg_def
     */
    public final void loadCurrentImage() {
        if(config.paths != null && !config.paths.isEmpty()) {
            // Example: with 3 paths, photoIndex 3 becomes 0, so advancePhoto loops.
            if(photoIndex >= config.paths.size()) {
                photoIndex = 0;
            }
            Glide.with(getContext()).load(config.paths.get(photoIndex)).into(backgroundView);
        } else if(config.colors != null && !config.colors.isEmpty()) {
            backgroundView.setImageDrawable(LauncherUtils.createColorGradient(config.colors, config.useRadian, config.angle));
        }  else {
            backgroundView.setImageResource(R.drawable.im_bg_def);
        }
    }

    public void setBlurAlpha(float alpha) {
        blurView.setAlpha(alpha);
    }
}
