package com.welnotix.launcher.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.service.notification.StatusBarNotification;
import android.widget.ImageView;

import app.widget.config2.WidgetConfig;

/**
 * Drawing helpers of the widget views and the edge-light border. The members shared with
 * LauncherUtils hand over to it.
 */
public class ViewUtils {

    /**
     * Border shader: style 0 is a sweep around the centre of the box, any other style a linear
     * gradient from (x0, y0) to (x1, y1) that repeats beyond it.
     */
    public static void applyGradientPaint(int x0, int y0, int x1, int y1, Paint paint, int style, int[] colors) {
        if (style == 0) {
            paint.setShader(new SweepGradient((x0 + x1) / 2f, (y0 + y1) / 2f, colors, null));
        } else {
            paint.setShader(new LinearGradient(x0, y0, x1, y1, colors, null, Shader.TileMode.REPEAT));
        }
    }

    /**
     * Outline of the screen for the edge light, inset by half the stroke: corners of roundTop and
     * roundBottom, plus the cutout of typeScreen 201 (notch), 202 (hole, a separate contour) or
     * 203 (infinity, U or V). A null config leaves the path empty.
     */
    public static void buildShapePath(int width, int height, Path path, WidgetConfig config) {
        path.reset();
        if (config == null) {
            return;
        }
        float half = config.getStroke() / 2f;
        float left = half, top = half, right = width - half, bottom = height - half;
        float rTop = config.getRoundTop(), rBottom = config.getRoundBottom();
        float cx = width / 2f;

        path.moveTo(left + rTop, top);
        if (config.getTypeScreen() == 201) {
            addNotch(path, cx, top, config.getXTop(), config.getXBottom(), config.getHeight(),
                    config.getRoundAngleTop(), config.getRoundAngleBottom());
        } else if (config.getTypeScreen() == 203) {
            float w = config.getWidthInfinity() / 2f;
            if (config.isInfinityType()) {
                float r = config.getRoundTopInfinity();
                float depth = Math.max(config.getHeightInfinity(), r + w);
                path.lineTo(cx - w - r, top);
                path.quadTo(cx - w, top, cx - w, top + r);
                path.lineTo(cx - w, top + depth - w);
                path.arcTo(new RectF(cx - w, top + depth - 2 * w, cx + w, top + depth), 180, -180);
                path.lineTo(cx + w, top + r);
                path.quadTo(cx + w, top, cx + w + r, top);
            } else {
                path.lineTo(cx - w, top);
                path.lineTo(cx, top + w);
                path.lineTo(cx + w, top);
            }
        }
        path.lineTo(right - rTop, top);
        path.quadTo(right, top, right, top + rTop);
        path.lineTo(right, bottom - rBottom);
        path.quadTo(right, bottom, right - rBottom, bottom);
        path.lineTo(left + rBottom, bottom);
        path.quadTo(left, bottom, left, bottom - rBottom);
        path.lineTo(left, top + rTop);
        path.quadTo(left, top, left + rTop, top);
        path.close();

        if (config.getTypeScreen() == 202) {
            if (config.isHoleType()) {
                path.addCircle(config.getXCenter(), config.getYCenter(), config.getWidthCenter(), Path.Direction.CW);
            } else {
                float w = config.getWidthCenter() / 2f, h = config.getHeightCenter() / 2f;
                float r = Math.min(w, h);
                path.addRoundRect(config.getXCenter() - w, config.getYCenter() - h,
                        config.getXCenter() + w, config.getYCenter() + h, r, r, Path.Direction.CW);
            }
        }
    }

    /**
     * Trapezoid notch hanging from the top edge at cx: topWidth wide at the edge, bottomWidth wide
     * at depth, with the edge corners rounded by rTop and the lower corners by rBottom.
     */
    private static void addNotch(Path path, float cx, float top, float topWidth, float bottomWidth, float depth, float rTop, float rBottom) {
        float ax = cx - topWidth / 2, bx = cx - bottomWidth / 2, by = top + depth;
        float length = (float) Math.hypot(bx - ax, depth);
        float ux = length == 0 ? 0 : (bx - ax) / length, uy = length == 0 ? 0 : depth / length;
        path.lineTo(ax - rTop, top);
        path.quadTo(ax, top, ax + ux * rTop, top + uy * rTop);
        path.lineTo(bx - ux * rBottom, by - uy * rBottom);
        path.quadTo(bx, by, bx + rBottom, by);
        path.lineTo(2 * cx - bx - rBottom, by);
        path.quadTo(2 * cx - bx, by, 2 * cx - bx + ux * rBottom, by - uy * rBottom);
        path.lineTo(2 * cx - ax - ux * rTop, top + uy * rTop);
        path.quadTo(2 * cx - ax, top, 2 * cx - ax + rTop, top);
    }

    /**
     * The bitmap scaled to size x size (at least 1 px).
     */
    public static Bitmap createSizedBitmap(Bitmap bitmap, int size) {
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, size), Math.max(1, size), true);
    }

    /**
     * Draws text centred vertically in bounds, at its left edge, centre or right edge as align
     * says.
     */
    public static void drawAlignedText(Canvas canvas, Paint paint, Paint.Align align, String text, Rect bounds) {
        paint.setTextAlign(align);
        float x = align == Paint.Align.LEFT ? bounds.left : align == Paint.Align.RIGHT ? bounds.right : bounds.exactCenterX();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        canvas.drawText(text, x, bounds.exactCenterY() - (metrics.ascent + metrics.descent) / 2, paint);
    }

    public static void drawCenteredText(Canvas canvas, Paint paint, String text, Rect bounds) {
        drawAlignedText(canvas, paint, Paint.Align.CENTER, text, bounds);
    }

    public static Drawable createCircleDrawable256(int color) {
        return LauncherUtils.createCircleDrawable256(color);
    }

    public static Drawable createGradientFromColors(int[] colors) {
        return LauncherUtils.createGradientFromColors(colors);
    }

    public static String formatDurationText(Context context, long ms) {
        return LauncherUtils.formatDuration(context, ms);
    }

    public static String getAbbreviatedMonth(Context context, int month) {
        return LauncherUtils.getAbbreviatedMonth(context, month);
    }

    public static int getMaxScreenDimension(Context context) {
        return LauncherUtils.getMaxScreenDimension(context);
    }

    public static int getMinScreenDimension(Context context) {
        return LauncherUtils.getMinScreenDimension(context);
    }

    public static String getShortWeekdayName(int dayOfWeek, Context context) {
        return LauncherUtils.getShortWeekdayName(dayOfWeek, context);
    }

    public static String getWindUnit(int unit) {
        return PrefsStore.getWindSpeedUnit(unit);
    }

    public static Bitmap loadAssetBitmap(Context context, String path) {
        return LauncherUtils.loadAssetBitmap(context, path);
    }

    public static void loadNotificationIcon(StatusBarNotification sbn, ImageView imageView, int size) {
        LauncherUtils.loadNotificationIcon(sbn, imageView, size);
    }

    public static String padTwoDigits(int value) {
        return LauncherUtils.padTwoDigits(value);
    }

    public static void showToast(Context context, int resId) {
        LauncherUtils.showToast(context, resId);
    }
}
