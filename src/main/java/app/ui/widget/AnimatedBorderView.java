/*
 * Draws an animated outline of a widget shape, sized from the stored small widget dimensions.
 * setMyItem stores a WidgetConfig and runs prepare, which picks the fill (either a plain stroke or
 * a pattern bitmap) and then builds the shape path, the gradient shader and its first matrix. The
 * ValueAnimator's value itself is ignored: each frame only calls updateShaderMatrix, which
 * advances progress, rotates or shifts the shader, and invalidates the view. onDraw either strokes
 * the path with the shaded paint, or stamps the pattern bitmap at fixed steps along the path, with
 * each stamp masked so the paint shows only where the bitmap is opaque. startAnimation and
 * stopAnimation control the frame loop. stopAnimation also resets the offset.
 */
package app.ui.widget;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.view.View;

import com.welnotix.launcher.utils.BitmapUtils;
import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.launcher.utils.ViewUtils;

import app.widget.config2.WidgetConfig;

import androidx.core.content.PermissionChecker;

public class AnimatedBorderView extends View {

    /**
     * Fixed at construction from PrefsStore. The path, the shader centers and the linear step all
     * use these values, not the measured view size.
     */
    public final int width, height;
    public final ValueAnimator animator;
    /**
     * Running shader offset. Sweep styles read it as degrees of rotation; linear styles read it as
     * pixels of horizontal shift.
     */
    public float progress;
    /**
     * position and tangent are reused buffers that PathMeasure.getPosTan fills for each stamp, so
     * onDraw allocates nothing per stamp.
     */
    public final float[] position;
    public final float[] tangent;
    public final RectF rect;
    public final Paint paint;
    public final Paint maskPaint;
    public final Path path;
    public WidgetConfig item;
    public boolean prepared;
    public Bitmap patternBitmap;
    /**
     * Rebuilt with every path. onDraw uses it only for bitmap stamping.
     */
    public PathMeasure pathMeasure;
    public final Matrix matrix;
    public SweepGradient sweepShader;
    public LinearGradient linearShader;

    public AnimatedBorderView(Context context) {
        super(context);
        int[] smallSizes = PrefsStore.getSmallSizes(context);
        width = smallSizes[0];
        height = smallSizes[1];
        animator = ValueAnimator.ofFloat(0f, 1f);
        // The animator runs 0 to 1 forever and restarts each cycle. Only its update callbacks
        // matter; the offset grows in progress instead.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(this::onAnimationUpdate);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps what is already in the layer only where the bitmap drawn over it has alpha,
        // which cuts the painted square to the pattern's shape.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        path = new Path();
        position = new float[2];
        tangent = new float[2];
        rect = new RectF();
        matrix = new Matrix();
    }

    /**
     * Runs on the calling (UI) thread from setMyItem. prepared is set last, so onDraw draws
     * nothing until the fill and path exist.
     */
    private void prepare() {
        loadFill();
        rebuildPath();
        prepared = true;
    }

    public final void updateShaderMatrix() {
        // A null or empty color list leaves the paint and matrix untouched and skips invalidate.
        if (item == null || item.getArrColor() == null || item.getArrColor().size() == 0)
            return;

        if (item.getArrColor().size() == 1) {
            // A single color needs no shader, so the paint is set to that color and the method
            // returns before invalidate.
            paint.setShader(null);
            paint.setColor(item.getArrColor().get(0));
            return;
        } else {
            // The current style's shader does not exist until createShader has run for it.
            if (item.getStyle() == 0 ? sweepShader == null : linearShader == null)
                return;
            if (item.getStyle() == 0) {
                sweepShader.getLocalMatrix(matrix);
                // Each frame adds getAnim degrees. isReverse flips the sign, so the sweep turns
                // the other way around the view center.
                progress += item.getAnim();
                if (!item.isReverse())
                    matrix.setRotate(progress, width / 2f, height / 2f);
                else
                    matrix.setRotate(-progress, width / 2f, height / 2f);
                sweepShader.setLocalMatrix(matrix);
            } else {
                // Linear styles move five times getAnim pixels per frame.
                progress += (item.getAnim() * 5);
                linearShader.getLocalMatrix(matrix);
                switch (item.getLinearStyle()) {
                    case 0:
                        // The y shift is scaled by height / width, so a diagonal move follows the
                        // view's own diagonal. With width 200, height 100 and progress 50, case 0
                        // translates by (50, 25).
                        matrix.setTranslate(progress, progress * height / width);
                        break;
                    case 1:
                        matrix.setTranslate(-progress, progress * height / width);
                        break;
                    case 2:
                        matrix.setTranslate(-progress, -progress * height / width);
                        break;
                    case 3:
                        matrix.setTranslate(progress, -progress * height / width);
                        break;
                    case 4:
                        matrix.setTranslate(0, progress * height / width);
                        break;
                    case 5:
                        matrix.setTranslate(0, -progress * height / width);
                        break;
                    case 6:
                        matrix.setTranslate(progress, 0);
                        break;
                    case 7:
                        matrix.setTranslate(-progress, 0);
                        break;
                }
                linearShader.setLocalMatrix(matrix);
                // After the shift reaches the width, progress restarts at 0. The REPEAT tile mode
                // keeps the gradient filling the view throughout.
                if (progress >= width) {
                    progress = 0f;
                }
            }
        }

        invalidate();
    }

    public int[] buildColors() {
        // The first entry is the last color so the gradient wraps around.
        int[] result = new int[item.getArrColor().size() * 2];
        for (int i = 1; i < result.length; i++) {
            result[i] = item.getArrColor().get(i / 2);
        }
        result[0] = item.getArrColor().get(item.getArrColor().size() - 1);
        return result;
    }

    public void createShader() {
        if (item == null)
            return;
        // Zero or one color clears both shaders. updateShaderMatrix then uses the plain color, or
        // does nothing when there is no color at all.
        if (item.getArrColor() == null || item.getArrColor().size() <= 1) {
            sweepShader = null;
            linearShader = null;
        } else {
            int[] colors = buildColors();
            if (item.getStyle() == 0) {
                // Only the shader for the current style is kept non-null, so the null check in
                // updateShaderMatrix matches whichever style is active.
                linearShader = null;
                // Null positions spread the colors evenly around the view center.
                sweepShader = new SweepGradient(width / 2f, height / 2f, colors, null);
                paint.setShader(sweepShader);
            } else {
                sweepShader = null;
                switch (item.getLinearStyle()) {
                    case 0:
                        // Each linear style fixes the gradient's start and end corners or edges,
                        // and updateShaderMatrix shifts in a matching direction for styles 0 to 7.
                        // Values above 6 all use the right-to-left line.
                        linearShader = new LinearGradient(0f, 0f, width, height, colors, null, Shader.TileMode.REPEAT);
                        break;
                    case 1:
                        linearShader = new LinearGradient(width, 0f, 0f, height, colors, null, Shader.TileMode.REPEAT);
                        break;
                    case 2:
                        linearShader = new LinearGradient(width, height, 0f, 0f, colors, null, Shader.TileMode.REPEAT);
                        break;
                    case 3:
                        linearShader = new LinearGradient(0f, height, width, 0f, colors, null, Shader.TileMode.REPEAT);
                        break;
                    case 4:
                        linearShader = new LinearGradient(0f, 0f, 0f, height, colors, null, Shader.TileMode.REPEAT);
                        break;
                    case 5:
                        linearShader = new LinearGradient(0f, height, 0f, 0f, colors, null, Shader.TileMode.REPEAT);
                        break;
                    case 6:
                        linearShader = new LinearGradient(0f, 0f, width, 0f, colors, null, Shader.TileMode.REPEAT);
                        break;
                    default:
                        linearShader = new LinearGradient(width, 0f, 0f, 0f, colors, null, Shader.TileMode.REPEAT);
                }
                paint.setShader(linearShader);
            }
        }
    }

    public void startAnimation() {
        // Calling start again while the animator runs would restart it, so an animator that is
        // already running is left alone.
        if (animator.isRunning())
            return;
        animator.start();
    }

    public void stopAnimation() {
        // Resetting progress means the next start begins from an unrotated, unshifted shader.
        progress = 0f;
        if (animator.isRunning())
            animator.cancel();
    }

    public void loadFill() {
        if (item == null)
            return;
        // The item icon wins over the custom image path. In both cases the paint is switched to
        // FILL, because onDraw paints filled squares and masks them with the bitmap.
        if (item.getItemIcon() != null) {
            paint.setStyle(Paint.Style.FILL);
            // The bitmap is sized to the stroke width, so every stamp is about one stroke across.
            patternBitmap = ViewUtils.createSizedBitmap(BitmapUtils.getFillBitmap(getContext(), item),
                    (int) item.getStroke());
        } else if (item.getCusRound() != null && !item.getCusRound().isEmpty()
                && PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {

            paint.setStyle(Paint.Style.FILL);
            // Reading the image path needs storage permission. If the file cannot be decoded, the
            // paint goes back to STROKE and onDraw, finding no bitmap, simply strokes the path.
            patternBitmap = BitmapFactory.decodeFile(item.getCusRound());
            if (patternBitmap == null)
                paint.setStyle(Paint.Style.STROKE);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            patternBitmap = null;
        }
    }

    public void rebuildPath() {
        ViewUtils.buildShapePath(width, height, path, item);
        // forceClosed is false, so the measured length follows the path exactly as ViewUtils built
        // it.
        pathMeasure = new PathMeasure(path, false);

        // The shader has to exist before updateShaderMatrix runs, because that method returns
        // early when the current style's shader is null.
        createShader();
        updateShaderMatrix();

        if (item != null)
            paint.setStrokeWidth(item.getStroke());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!prepared)
            return;
        if (patternBitmap == null) {
            // A leftover FILL style from a bitmap fill would fill the shape instead of outlining
            // it, so STROKE is forced here.
            if (paint.getStyle() != Paint.Style.STROKE) {
                paint.setStyle(Paint.Style.STROKE);
            }
            canvas.drawPath(path, paint);
        } else {
            if (pathMeasure == null)
                return;
            // Stamps the pattern bitmap along the path, masked by the paint.
            float halfStroke = 0.5f * item.getStroke(), stroke = 1.0f * item.getStroke(),
                    doubleStroke = 2.0f * item.getStroke();
            // With stroke 20, stamps are centered at distances 10, 50, 90 and so on. Each one is
            // an 18 px square, shrunk by 1 px per side and truncated to whole pixels, and a
            // stroke-wide gap is left between neighbors.
            for (float distance = stroke / 2f; distance < pathMeasure.getLength(); distance += doubleStroke) {
                pathMeasure.getPosTan(distance, position, tangent);
                rect.set((int) (position[0] - halfStroke + 1), (int) (position[1] - halfStroke + 1),
                        (int) (position[0] + stroke / 2f - 1), (int) (position[1] + stroke / 2f - 1));
                // Each stamp gets its own layer, so DST_IN masks only that square and not what is
                // already on the canvas.
                canvas.saveLayer(rect, paint);
                canvas.drawRect(rect, paint);
                canvas.drawBitmap(patternBitmap, null, rect, maskPaint);
                canvas.restore();
            }
        }
    }

    /**
     * Clears prepared, which prepare sets again once the fill and path exist for the new item.
     */
    public void setMyItem(WidgetConfig theme) {
        this.item = theme;
        prepared = false;
        prepare();
    }

    private void onAnimationUpdate(ValueAnimator animation) {
        updateShaderMatrix();
    }

    public int getH() {
        return height;
    }

    public int getW() {
        return width;
    }

    public WidgetConfig getMyItem() {
        return item;
    }
}
