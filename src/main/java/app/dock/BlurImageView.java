/*
 * Builds the dock's background bitmap on a worker thread and shows it on the main thread.
 * setImageBm and setImageRes each start a new thread. That thread blurs the input through
 * LauncherUtils and passes the result to updateBackground. updateBackground either draws the
 * theme's dock image or crops, clips and tints the blurred bitmap. The finished bitmap goes as a
 * Message to a Handler on the main looper, and handleMessage applies it to the view.
 */
package app.dock;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PrefsStore;

import app.data.ThemeConfig;

public class BlurImageView extends ImageView {

    /**
     * Bound to the main looper so bitmaps built on worker threads are applied to the view on the
     * UI thread.
     */
    public final Handler handler;
    public final MyApp app;

    public BlurImageView(Context context) {
        super(context);
        // The context must be an Activity whose application is MyApp; any other context fails
        // these casts with a ClassCastException.
        this.app = ((MyApp) ((Activity) context).getApplication());
        this.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.setAlpha(0.98f);
        this.handler = new Handler(Looper.getMainLooper(), this::handleMessage);
    }

    /**
     * Only obj is read, so a message without a bitmap leaves the current image in place.
     */
    private boolean handleMessage(Message message) {
        if (message.obj != null) {
            this.setImageBitmap((Bitmap) message.obj);
        }
        return true;
    }

    private void blurBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            Bitmap blurred = LauncherUtils.blurBitmap(bitmap, 0.3f, 25);
            updateBackground(blurred);
        } else {
            updateBackground(null);
        }
    }

    private void blurResource(int n) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 4 decodes at a quarter of the width and height, so the blur works on a
        // sixteenth of the pixels.
        options.inSampleSize = 4;
        options.inDither = false;
        options.inPurgeable = true;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), n, options);
        Bitmap blurred = LauncherUtils.blurBitmap(bitmap, 0.3f, 25);
        updateBackground(blurred);
    }

    /**
     * Runs on the worker thread started by setImageBm or setImageRes, so it posts its result
     * instead of touching the view directly.
     */
    public final void updateBackground(Bitmap bitmap) {
        ThemeConfig theme = this.app.theme;
        int defaultColor = Color.parseColor("#bbbbbb");

        // A theme dock image that decodes wins over the blur, and the bitmap argument is ignored.
        // An empty image path switches the tint to the theme color, while a path that fails to
        // decode falls through with the default gray.
        if (theme != null && theme.dock != null) {
            String imagePath = theme.dock.image;
            if (imagePath != null && !imagePath.isEmpty()) {
                String resolvedPath = this.app.resolveThemePath(theme.dock.image);
                Bitmap dockBitmap = BitmapFactory.decodeFile(resolvedPath);
                if (dockBitmap != null) {
                    // On a 1080 px wide screen finalWidth is 1022 and finalHeight 260. A 500x100
                    // dock image gives fitHeight 204, so it is letterboxed with paddingY 28 into
                    // rows 28 to 232.
                    int finalWidth = (int) ((getResources().getDisplayMetrics().widthPixels * 94.7f) / 100.0f);
                    int finalHeight = (int) ((getResources().getDisplayMetrics().widthPixels * 24.1f) / 100.0f);
                    int fitHeight = (dockBitmap.getHeight() * finalWidth) / dockBitmap.getWidth();
                    Bitmap finalBitmap = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
                    Canvas finalCanvas = new Canvas(finalBitmap);
                    if (fitHeight < finalHeight) {
                        int paddingY = (finalHeight - fitHeight) / 2;
                        RectF rectF = new RectF(0.0f, paddingY, finalWidth, finalHeight - paddingY);
                        finalCanvas.drawBitmap(dockBitmap, null, rectF, null);
                    } else {
                        RectF rectF = new RectF(0.0f, 0.0f, finalWidth, finalHeight);
                        finalCanvas.drawBitmap(dockBitmap, null, rectF, null);
                    }
                    Message message = new Message();
                    message.what = 1;
                    message.obj = finalBitmap;
                    this.handler.sendMessage(message);
                    return;
                }
            } else {
                defaultColor = Color.parseColor(theme.dock.color);
            }
        }

        int blurHeight = 0;
        int blurX = 0;
        int blurY = 0;
        // Crops a strip along the bottom of the bitmap: for 400x800, blurHeight is 100, blurX 10
        // and blurY 690, giving source rect (10, 690, 390, 790).
        if (bitmap != null) {
            blurHeight = (int) ((bitmap.getWidth() * 25.1f) / 100.0f);
            blurX = (int) ((bitmap.getWidth() * 2.7f) / 100.0f);
            blurY = bitmap.getHeight() - blurX - blurHeight;
        }

        boolean stylePhone8 = PrefsStore.isStylePhone8(getContext());
        int finalWidth = !stylePhone8
                ? (int) ((getResources().getDisplayMetrics().widthPixels * 94.7f) / 100.0f)
                : getResources().getDisplayMetrics().widthPixels;
        int finalHeight = (int) ((getResources().getDisplayMetrics().widthPixels * 24.1f) / 100.0f);

        // Anti-aliasing gives smooth rounded corners.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(defaultColor);

        Bitmap resultBitmap = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
        Canvas resultCanvas = new Canvas(resultBitmap);

        if (!stylePhone8) {
            float radius = finalWidth / 11.0f;

            if (bitmap != null) {
                RectF bg = new RectF(0.0f, 0.0f, finalWidth, finalHeight);
                resultCanvas.drawRoundRect(bg, radius, radius, paint);

                // SRC_IN keeps bitmap pixels only where the rounded rectangle was drawn, so the
                // blur takes its rounded shape.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

                Rect source = new Rect(blurX, blurY, bitmap.getWidth() - blurX, blurHeight + blurY);
                Rect target = new Rect(0, 0, finalWidth, finalHeight);
                resultCanvas.drawBitmap(bitmap, source, target, paint);

                paint.setXfermode(null);
            }

            // Same paint, so the tint keeps the theme or default color, now at alpha 120 of 255,
            // as a translucent layer over the blur.
            paint.setAlpha(120);
            resultCanvas.drawRoundRect(new RectF(0.0f, 0.0f, finalWidth, finalHeight), radius, radius, paint);
        } else {
            if (bitmap != null) {
                // FILTER_BITMAP_FLAG replaces anti-aliasing, which the square edges
                // here don't need.
                paint.setFlags(Paint.FILTER_BITMAP_FLAG);
                Rect src = new Rect(blurX, blurY, bitmap.getWidth() - blurX, blurHeight + blurY);
                Rect dst = new Rect(0, 0, finalWidth, finalHeight);
                resultCanvas.drawBitmap(bitmap, src, dst, paint);
            }

            paint.setAlpha(120);
            // drawPaint covers the whole full-width canvas, giving square edges.
            resultCanvas.drawPaint(paint);
        }

        Message message = new Message();
        message.what = 1;
        message.obj = resultBitmap;
        this.handler.sendMessage(message);
    }

    public void setImageBm(Bitmap bitmap) {
        new Thread(() -> blurBitmap(bitmap)).start();
    }

    public void setImageRes(int id) {
        new Thread(() -> blurResource(id)).start();
    }
}
