/*
 * Draws a static preview of a widget shape to fit a theme grid cell. setMyItem builds a
 * WidgetConfig sized for a three-column cell, copies its colors into a closed gradient array, and
 * picks either a plain stroke or a pattern bitmap. The view's size is taken on the first draw, and
 * refresh builds the path and gradient from it. After that, each setMyItem call refreshes straight
 * away. A null item shows a plus-shaped placeholder instead.
 */
package app.ui.widget;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.BitmapUtils;
import com.welnotix.launcher.utils.ViewUtils;

import app.widget.config2.WidgetConfig;

import androidx.core.content.PermissionChecker;

public class ThemePreviewView extends View {

    public final Paint paint;
    public final Paint maskPaint;
    public final Path path;
    public final RectF rect;
    public final float[] position;
    public final float[] tangent;
    public WidgetConfig item;
    public PathMeasure pathMeasure;
    /**
     * Stays 0 until the first onDraw with an item. Zero there means the path and gradient have not
     * yet been built for the measured size.
     */
    public int width, height;
    public Bitmap bitmap;
    /**
     * The item's colors with the first color repeated at the end, so the gradient closes on the
     * color it started with.
     */
    public int[] colors;

    public ThemePreviewView(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        path = new Path();
        rect = new RectF();
        position = new float[2];
        tangent = new float[2];
    }

    public void refresh() {
        ViewUtils.buildShapePath(width, height, path, item);
        // Measured without forcing closure, for the bitmap stamping in onDraw.
        pathMeasure = new PathMeasure(path, false);

        updateGradient();
        invalidate();
    }

    public final void updateGradient() {
        if (item.getStyle() == 0) {
            // The sweep style spans the whole view. Linear styles below use height for both axes,
            // so diagonals are measured on a height-sized square.
            ViewUtils.applyGradientPaint(0, 0, width, height, paint, item.getStyle(), colors);
        } else {
            switch (item.getLinearStyle()) {
                case 0:
                    // There is no animation here, so opposite directions share the same endpoints:
                    // 0 with 2, 1 with 3, 4 with 5, and 6 with 7. Any other value leaves the
                    // paint's shader as it was.
                    ViewUtils.applyGradientPaint(0, 0, height, height, paint, item.getStyle(), colors);
                    break;
                case 1:
                    ViewUtils.applyGradientPaint(height, 0, 0, height, paint, item.getStyle(), colors);
                    break;
                case 2:
                    ViewUtils.applyGradientPaint(0, 0, height, height, paint, item.getStyle(), colors);
                    break;
                case 3:
                    ViewUtils.applyGradientPaint(height, 0, 0, height, paint, item.getStyle(), colors);
                    break;
                case 4:
                case 5:
                    ViewUtils.applyGradientPaint(0, 0, 0, height, paint, item.getStyle(), colors);
                    break;
                case 6:
                case 7:
                    ViewUtils.applyGradientPaint(0, 0, height, 0, paint, item.getStyle(), colors);
                    break;
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (item == null) {
            // Placeholder: a plus sign for an empty slot.
            int width = getWidth(), height = getHeight();
            // The placeholder changes the paint's color and clears its shader. A later item gets a
            // shader back only through updateGradient in refresh.
            paint.setColor(Color.parseColor("#E3E3E3"));
            paint.setShader(null);
            // Each arm reaches one fifth of the width out from the center, and the vertical arm
            // uses width too, so the plus keeps equal arms in a non-square view.
            canvas.drawLine(width / 2 - width / 5, height / 2, width / 2 + width / 5, height / 2, paint);
            canvas.drawLine(width / 2, height / 2 - width / 5, width / 2, height / 2 + width / 5, paint);
            return;
        }

        // The size is known only once the view is laid out. The first draw with an item records it
        // and builds the path before drawing.
        if (width == 0) {
            width = getWidth();
            height = getHeight();
            refresh();
        }

        // Set on every draw because the null-item branch in setMyItem changes the stroke width for
        // the placeholder.
        paint.setStrokeWidth(item.getStroke());

        if (bitmap == null) {
            if (paint.getStyle() != Paint.Style.STROKE) {
                paint.setStyle(Paint.Style.STROKE);
            }
            canvas.drawPath(path, paint);
        } else {
            float halfStroke = 0.5f * item.getStroke(), stroke = 1.0f * item.getStroke(), doubleStroke = 2.0f * item.getStroke();
            // Stamps the bitmap every two stroke widths along the path, in stroke-sized squares
            // masked by the bitmap through DST_IN, as AnimatedBorderView does.
            for (float distance = stroke / 2f; distance < pathMeasure.getLength(); distance += doubleStroke) {
                pathMeasure.getPosTan(distance, position, tangent);
                rect.set((int) (position[0] - halfStroke + 1), (int) (position[1] - halfStroke + 1), (int) (position[0] + stroke / 2f - 1), (int) (position[1] + stroke / 2f - 1));
                canvas.saveLayer(rect, paint);
                canvas.drawRect(rect, paint);
                canvas.drawBitmap(bitmap, null, rect, maskPaint);
                canvas.restore();
            }
        }
    }

    public void setMyItem(WidgetConfig theme) {
        // A null theme shows the placeholder, drawn with a stroke of one twenty-fifth of the
        // screen width.
        float screenWidth = getResources().getDisplayMetrics().widthPixels;
        if (theme == null) {
            item = null;
            paint.setStrokeWidth(screenWidth / 25f);
            invalidate();
            return;
        }

        // The cell size is the screen width minus eight item margins, split three ways. On a 1080
        // px screen with a 15 px margin that gives (1080 − 120) / 3 = 320 px.
        float itemSize = (screenWidth - getResources().getDimension(R.dimen.mar_item_theme) * 8.0f) / 3.0f;

        this.item = new WidgetConfig(theme, itemSize, screenWidth);

        if (item.getArrColor() != null) {
            // The array is one longer than the list: A, B, C becomes A, B, C, A.
            colors = new int[item.getArrColor().size() + 1];
            int i = 0;
            for (; i < item.getArrColor().size(); i++) {
                colors[i] = item.getArrColor().get(i);
            }
            colors[i] = item.getArrColor().get(0);
        }

        if (item.getItemIcon() != null) {
            paint.setStyle(Paint.Style.FILL);
            // The pattern is sized to one stroke width, and FILL lets the masked squares in onDraw
            // come out solid.
            bitmap = ViewUtils.createSizedBitmap(BitmapUtils.getFillBitmap(getContext(), item),
                    (int) item.getStroke());
        } else if (item.getCusRound() != null && !item.getCusRound().isEmpty()
                && PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            paint.setStyle(Paint.Style.FILL);
            // A custom image is used only with storage permission. A decode failure falls back to
            // a plain stroke.
            bitmap = BitmapFactory.decodeFile(item.getCusRound());

            if (bitmap == null)
                paint.setStyle(Paint.Style.STROKE);

        } else {
            bitmap = null;
            paint.setStyle(Paint.Style.STROKE);
        }

        // Before the first draw the size is still 0, so the path and gradient are built later by
        // onDraw instead of here.
        if (width != 0)
            refresh();
    }
}
