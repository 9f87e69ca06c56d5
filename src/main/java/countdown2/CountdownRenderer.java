/*
 * Renders a countdown widget toward the theme's target time as an ARGB bitmap. renderWidget
 * creates an 800-pixel-wide canvas, 377 pixels tall for size code 8 and 800 otherwise, and paints
 * a background image or gradient. It then calls one of twelve layout methods chosen by layoutId
 * and finally cuts the corners round with an alpha mask. All layouts share one Paint and change
 * its typeface, size, alignment, alpha, color, style and mask filter as they go, so each drawing
 * step inherits whatever the previous step left. Remaining time is read from the system clock at
 * draw time, either as whole days or split by calcElapsedParts into years, months, days, hours and
 * minutes.
 */
package countdown2;

import static android.graphics.BlurMaskFilter.Blur.SOLID;
import static android.graphics.Paint.Align.CENTER;
import static android.graphics.Paint.Align.LEFT;
import static android.graphics.Paint.Align.RIGHT;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;

import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.BitmapUtils;

import app.theme2.IconMessageTheme;

import app.widget3.WidgetRenderer;

import java.util.Calendar;

/**
 * Only static methods. Every layout draws in the 800-pixel-wide space set up by renderWidget, with
 * coordinates hard-coded for the 377-tall canvas when the size code is 8 and for the 800-tall
 * canvas otherwise.
 */
public class CountdownRenderer {

    /**
     * Draws the title, an icon between two horizontal rules, and five labeled two-digit values:
     * years, months and days on one row, hours and minutes on the row below. The values use the
     * second font and the single-letter labels use the primary font.
     */
    public static void drawDigitLayout(Context context, Canvas canvas, Paint paint, int widgetSize, IconMessageTheme data) {
        // Size code 8 selects the short 377-pixel canvas, so every coordinate below is chosen per
        // branch.
        boolean isMedium = widgetSize == 8;

        String secondFont = data.getSecondFontName();

        // loadIconDrawable is only tried when the theme lists icons. A null from either path falls
        // through to the default icon, so icon is non-null from here on.
        Drawable icon;
        if (data.getIcons() != null) {
            icon = BitmapUtils.loadIconDrawable(context, data.getIcons(), data.getTextColor());
        } else {
            icon = null;
        }

        if (icon == null) {
            icon = BitmapUtils.getDefaultIcon(context, data.getTextColor());
        }

        // A theme with no content falls back to a string resource, so the text-measuring helpers
        // never receive null.
        String text = data.getContent();
        if (text == null) {
            text = context.getString(R.string.app_name);
        }

        // Parts come back in the order years, months, days, hours, minutes, and are all zero once
        // the target has passed.
        int[] part = calcElapsedParts(data.getTime());

        if (!isMedium) {
            // On the tall canvas the title is fitted into a 720 by 200 box at the top, and the
            // icon row sits at y 520. On the short canvas the title goes to the lower-left box and
            // the rules cross at y 188.
            drawFittedText(context, canvas, paint, text, data.getFontName(), 100, new Rect(40, 40, 760, 240));
            drawIconWithRules(canvas, paint, icon, 520, 100);
        } else {
            drawFittedText(context, canvas, paint, text, data.getFontName(), 60, new Rect(20, 210, 460, 365));
            drawIconWithRules(canvas, paint, icon, 188, 80);
        }

        if (!isMedium) {
            drawLabeledValue(context, canvas, paint,
                    LauncherUtils.padTwoDigits(part[0]), "Y", secondFont, data.getFontName(), 170, 430);

            drawLabeledValue(context, canvas, paint,
                    LauncherUtils.padTwoDigits(part[1]), "M", secondFont, data.getFontName(), 400, 430);

            drawLabeledValue(context, canvas, paint,
                    LauncherUtils.padTwoDigits(part[2]), "D", secondFont, data.getFontName(), 630, 430);

            // The translation shifts the hours and minutes row down without new coordinates: here
            // y 430 becomes 680 on screen, and in the short branch 130 becomes 330.
            canvas.save();
            canvas.translate(0, 250);
            drawLabeledValue(context, canvas, paint,
                    LauncherUtils.padTwoDigits(part[3]), "h", secondFont, data.getFontName(), 300, 430);

            drawLabeledValue(context, canvas, paint,
                    LauncherUtils.padTwoDigits(part[4]), "m", secondFont, data.getFontName(), 500, 430);
        } else {
            drawLabeledValue(context, canvas, paint,
                    LauncherUtils.padTwoDigits(part[0]), "Y", secondFont, data.getFontName(), 170, 130);

            drawLabeledValue(context, canvas, paint,
                    LauncherUtils.padTwoDigits(part[1]), "M", secondFont, data.getFontName(), 400, 130);

            drawLabeledValue(context, canvas, paint,
                    LauncherUtils.padTwoDigits(part[2]), "D", secondFont, data.getFontName(), 630, 130);

            canvas.save();
            canvas.translate(0, 200);
            drawLabeledValue(context, canvas, paint,
                    LauncherUtils.padTwoDigits(part[3]), "h", secondFont, data.getFontName(), 520, 130);

            drawLabeledValue(context, canvas, paint,
                    LauncherUtils.padTwoDigits(part[4]), "m", secondFont, data.getFontName(), 690, 130);
        }
        // One restore serves both branches, because each branch makes exactly one save before its
        // translate. It undoes the row shift before anything else draws on the canvas.
        canvas.restore();
    }

    /**
     * Draws a right-aligned title, the number of days left through the days-label helper, and the
     * formatted target date under the title.
     */
    public static void drawDateLayout(Context context, Canvas canvas, Paint paint, int widgetSize, IconMessageTheme theme) {
        String title = theme.getContent();
        if (title == null) {
            title = context.getString(R.string.app_name);
        }

        String dateStr = LauncherUtils.formatDateWithSuffix(context, theme.getTime());

        paint.setTextAlign(RIGHT);

        // Java long division truncates toward zero, so a target 36 hours ahead gives 1 + 1 = 2 and
        // one 10 hours ahead gives 0 + 1 = 1. Results of zero or less are shown as "0".
        long daysLeft = (theme.getTime() - System.currentTimeMillis()) / DateUtils.DAY_IN_MILLIS + 1;
        String daysStr;

        if (daysLeft <= 0) {
            daysStr = "0";
        } else {
            daysStr = "" + daysLeft;
        }

        // The short canvas uses text sizes about half those of the tall canvas: 33 against 67 for
        // the title and 29 against 59 for the date.
        if (widgetSize == 8) {
            paint.setTextSize(33);
            paint.setAlpha(255);
            canvas.drawText(title, 760, 60, paint);
            // The second font is loaded only after the title is drawn. The title therefore keeps
            // the primary font set by renderWidget, while the day count and the date line use the
            // second font.
            if (theme.getSecondFontName() != null && !theme.getSecondFontName().isEmpty())
                paint.setTypeface(
                        Typeface.createFromAsset(context.getAssets(), "fonts/" + theme.getSecondFontName()));

            WidgetRenderer.drawTextWithDaysLabel(canvas, paint, daysStr, 30, 345, 90, false, Paint.Align.LEFT);

            // Alignment is set again after the days helper, so the date line stays right-aligned
            // at x 760 whatever that helper left on the shared paint.
            paint.setTextAlign(RIGHT);
            paint.setTextSize(29);
            canvas.drawText(dateStr, 760, 45 + 60, paint);

        } else {
            paint.setTextSize(67);
            paint.setAlpha(255);
            canvas.drawText(title, 750, 100, paint);
            if (theme.getSecondFontName() != null && !theme.getSecondFontName().isEmpty())
                paint.setTypeface(
                        Typeface.createFromAsset(context.getAssets(), "fonts/" + theme.getSecondFontName()));

            // On the tall canvas the day count's baseline is at y 736 with size argument 160,
            // compared with 345 and 90 on the short canvas.
            WidgetRenderer.drawTextWithDaysLabel(canvas, paint, daysStr, 50, 91 + 645, 160, false, Paint.Align.LEFT);

            paint.setTextAlign(RIGHT);
            paint.setTextSize(59);
            canvas.drawText(dateStr, 750, 83 + 100, paint);
        }
    }

    /**
     * Draws the title, the date, a two-digit day count with a Day/Days label, and a horizontal bar
     * whose filled length grows with the number of days left, out of 100.
     */
    public static void drawProgressBarLayout(Context context, Canvas canvas, Paint paint, int widgetSize, IconMessageTheme theme) {
        long daysLeft = (theme.getTime() - System.currentTimeMillis()) / DateUtils.DAY_IN_MILLIS + 1;

        int daysLeftInt;
        if (daysLeft <= 0) {
            daysLeftInt = 0;
        } else {
            daysLeftInt = (int) daysLeft;
        }

        // The count is clamped to 0..99. This keeps it at two digits and keeps the fill below the
        // 440-pixel track: 99 days fills 435 pixels.
        if (daysLeftInt > 99) {
            daysLeftInt = 99;
        }

        String title = theme.getContent();
        if (title == null) {
            title = context.getString(R.string.app_name);
        }

        String dateStr = LauncherUtils.formatDateWithSuffix(context, theme.getTime());

        if (widgetSize == 8) {
            // drawTextInRect sets the paint to LEFT alignment and to a size fitted to the box. The
            // date line then changes the size again but keeps that alignment.
            drawTextInRect(canvas, paint, title, LEFT, new Rect(35, 25, 765, 25 + 55));
            paint.setAlpha(200);
            paint.setTextSize(24);
            canvas.drawText(dateStr, 35, 65 + 55, paint);

            // The singular check uses the unclamped value, so 0, 1 and any past target show "Day".
            if (daysLeft > 1) {
                drawTextInRect(canvas, paint, "Days", LEFT,
                        new Rect(170, canvas.getHeight() - 85, 240, canvas.getHeight() - 35));
            } else {
                drawTextInRect(canvas, paint, "Day", LEFT,
                        new Rect(170, canvas.getHeight() - 85, 240, canvas.getHeight() - 35));
            }

            // The label above is drawn in the primary font at alpha 200. The number below switches
            // to full opacity and the second font.
            paint.setAlpha(255);
            if (theme.getSecondFontName() != null && !theme.getSecondFontName().isEmpty())
                paint.setTypeface(
                        Typeface.createFromAsset(context.getAssets(), "fonts/" + theme.getSecondFontName()));
            drawTextInRect(canvas, paint, LauncherUtils.padTwoDigits(daysLeftInt), LEFT,
                    new Rect(35, canvas.getHeight() - 135, 135, canvas.getHeight() - 35));

            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStyle(Paint.Style.FILL);

            paint.setAlpha(100);
            // The track spans x 300 to 740 at alpha 100. The fill is drawn over it, from the same
            // left edge, at full alpha.
            canvas.drawRoundRect(new RectF(300, canvas.getHeight() - 55, 740, canvas.getHeight() - 35), 20, 20, paint);

            if (daysLeftInt > 0) {
                // Fill width is proportional to the clamped count: 30 days gives 440 * 30 / 100 =
                // 132 pixels. One day gives 4, which the floor below raises to 20 so the rounded
                // end stays visible.
                int fillWidth = 440 * daysLeftInt / 100;
                if (fillWidth < 20) {
                    fillWidth = 20;
                }

                paint.setAlpha(255);
                canvas.drawRoundRect(new RectF(300, canvas.getHeight() - 55, 300 + fillWidth, canvas.getHeight() - 35), 20, 20, paint);
            }

        } else {
            // The tall canvas uses the same structure with a 30-pixel bar at height minus 210 and
            // larger text boxes.
            drawTextInRect(canvas, paint, title, LEFT, new Rect(50, 30, 750, 140));
            paint.setAlpha(200);
            paint.setTextSize(40);
            canvas.drawText(dateStr, 50, 200 + 10, paint);

            if (daysLeft > 1) {
                drawTextInRect(canvas, paint, "Days", LEFT,
                        new Rect(320, canvas.getHeight() - 150, 480, canvas.getHeight() - 50));
            } else {
                drawTextInRect(canvas, paint, "Day", LEFT,
                        new Rect(320, canvas.getHeight() - 150, 480, canvas.getHeight() - 50));
            }

            paint.setAlpha(255);
            if (theme.getSecondFontName() != null && !theme.getSecondFontName().isEmpty())
                paint.setTypeface(
                        Typeface.createFromAsset(context.getAssets(), "fonts/" + theme.getSecondFontName()));
            drawTextInRect(canvas, paint, LauncherUtils.padTwoDigits(daysLeftInt), LEFT,
                    new Rect(50, canvas.getHeight() - 250, 250, canvas.getHeight() - 50));

            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStyle(Paint.Style.FILL);

            paint.setAlpha(100);
            canvas.drawRoundRect(new RectF(300, canvas.getHeight() - 210, 740, canvas.getHeight() - 180), 30, 30, paint);

            if (daysLeftInt > 0) {
                int fillWidth = 440 * daysLeftInt / 100;
                if (fillWidth < 20) {
                    fillWidth = 20;
                }

                paint.setAlpha(255);
                canvas.drawRoundRect(new RectF(300, canvas.getHeight() - 210, 300 + fillWidth, canvas.getHeight() - 180), 30, 30, paint);
            }
        }
    }

    /**
     * Draws the five time parts as a vertical column of value-and-unit rows at the left, the title
     * right-aligned near the bottom, and the icon in the top-right corner.
     */
    public static void drawUnitsWithIcon(Context context, Canvas canvas, Paint paint, int style, IconMessageTheme theme) {
        boolean isMedium = style == 8;

        String fontPrimary = theme.getFontName();
        String fontSecond = theme.getSecondFontName();

        Drawable icon;
        if (theme.getIcons() != null) {
            icon = BitmapUtils.loadIconDrawable(context, theme.getIcons(), theme.getTextColor());
        } else {
            icon = null;
        }
        if (icon == null) {
            icon = BitmapUtils.getDefaultIcon(context, theme.getTextColor());
        }
        String title = theme.getContent();
        if (title == null) {
            title = context.getString(R.string.app_name);
        }

        int[] part = calcElapsedParts(theme.getTime());
        // The labels are indexed in step with the parts array, which always has five entries.
        String[] labels = {"Y", "M", "D", "h", "m"};

        // Rows are spaced evenly from start by gap. On the short canvas the rows are centred at y
        // 65, 120, 175, 230 and 285; on the tall canvas at 100, 220, 340, 460 and 580.
        int start = isMedium ? 65 : 100;
        int gap = isMedium ? 55 : 120;
        int pos = start;

        if (isMedium) {
            for (int i = 0; i < part.length; i++) {
                drawUnitColumn(context, canvas, paint,
                        LauncherUtils.padTwoDigits(part[i]),
                        labels[i],
                        fontPrimary, fontSecond,
                        35, pos,
                        50, 25);
                pos += gap;
            }
            // The title is fitted into a wide box at the bottom and aligned to its right edge.
            // This leaves the paint RIGHT-aligned.
            drawTextInRect(canvas, paint, title, RIGHT,
                    new Rect(100, canvas.getHeight() - 85, 765, canvas.getHeight() - 35));
            // Only the bounds are set in each branch; the single draw after the branches paints
            // the icon for either size.
            icon.setBounds(new Rect(740, 20, 775, 55));

        } else {
            for (int i = 0; i < part.length; i++) {
                drawUnitColumn(context, canvas, paint,
                        LauncherUtils.padTwoDigits(part[i]),
                        labels[i],
                        fontPrimary, fontSecond,
                        50, pos,
                        100, 35);
                pos += gap;
            }
            drawTextInRect(canvas, paint, title, RIGHT,
                    new Rect(100, canvas.getHeight() - 115, 750, canvas.getHeight() - 50));
            icon.setBounds(new Rect(670, 45, 735, 110));
        }

        icon.draw(canvas);
    }

    /**
     * Draws the title, the day count, the date, and a circular avatar with a ring around it in the
     * upper-left area.
     */
    public static void drawCircleLayout(Context context, Canvas canvas, Paint paint, int style, IconMessageTheme theme) {
        boolean isMedium = style == 8;

        // The day count is computed as in the other day layouts: 10 hours ahead gives 1, and
        // anything at or below zero shows "0".
        long left = (theme.getTime() - System.currentTimeMillis()) / DateUtils.DAY_IN_MILLIS + 1;
        String leftText = left <= 0 ? "0" : "" + left;

        String title = theme.getContent();
        if (title == null) {
            title = context.getString(R.string.app_name);
        }

        Bitmap img = WidgetRenderer.loadCircleAvatar(context, theme.getAvatar1());
        String dateStr = LauncherUtils.formatDateWithSuffix(context, theme.getTime());
        paint.setTextAlign(LEFT);

        // Circle geometry is derived from the canvas height. On the short canvas, edge = 377 / 3 =
        // 125, inset = 62 + 31 = 93 and xPos = 31, so a ring of radius 62 spans x 31..155 and its
        // left edge lines up with the text at x 31. On the tall canvas, edge 266, inset 186 and
        // xPos 53 give the same alignment.
        int edge = canvas.getHeight() / 3;
        int inset = isMedium ? edge / 2 + edge / 4 : edge / 2 + edge / 5;
        int xPos = isMedium ? edge / 4 : edge / 5;

        if (isMedium) {
            paint.setTextSize(33);
        } else {
            paint.setTextSize(67);
        }

        paint.setAlpha(255);
        // The title is drawn in the primary font before the second font is loaded, so only the
        // count and the date use the second font.
        canvas.drawText(title, xPos, isMedium ? 200 : 400, paint);

        if (theme.getSecondFontName() != null && !theme.getSecondFontName().isEmpty())
            paint.setTypeface(
                    Typeface.createFromAsset(context.getAssets(), "fonts/" + theme.getSecondFontName()));

        WidgetRenderer.drawTextWithDaysLabel(canvas, paint, leftText,
                xPos, isMedium ? 345 : 91 + 645, isMedium ? 90 : 160, false, Paint.Align.LEFT);

        if (isMedium) {
            paint.setTextSize(29);
        } else {
            paint.setTextSize(59);
        }
        canvas.drawText(dateStr, xPos, isMedium ? 236 : 475, paint);

        // Stroke style and width are set only for the ring. The avatar is drawn through
        // drawBitmapSquare with the same edge and inset before the ring is stroked around the same
        // centre.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(isMedium ? 5 : 7);

        paint.setAlpha(200);
        WidgetRenderer.drawBitmapSquare(canvas, edge, inset, inset, img);
        canvas.drawCircle(inset, inset, edge / 2, paint);

        // Fill style is restored because renderWidget later draws its rounded corner mask with
        // this paint, and a stroked mask would keep only an outline of the widget.
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Draws the title centred above a white card, with the day count and "day" or "days" centred
     * on the card in black.
     */
    public static void drawDaysCard(Context context, Canvas canvas, Paint paint, int widgetLayout, IconMessageTheme theme) {
        long daysLeft = (theme.getTime() - System.currentTimeMillis()) / DateUtils.DAY_IN_MILLIS + 1;
        String daysLeftText;
        if (daysLeft <= 0) {
            daysLeftText = "0";
        } else {
            daysLeftText = "" + daysLeft;
        }
        String title = theme.getContent();
        if (title == null) {
            title = context.getString(R.string.app_name);
        }

        paint.setTextAlign(CENTER);

        if (widgetLayout == 8) {
            paint.setTextSize(33);
            canvas.drawText(title, 400, 47, paint);

            // Two translucent rounded rects ending 20 and 10 pixels below the white card are drawn
            // first. Where they overlap, between 330 and 340 on the short canvas, the shade is
            // doubled, and a single layer shows from 340 to 350, giving a stepped edge under the
            // card.
            paint.setColor(Color.parseColor("#a0eeeeee"));
            canvas.drawRoundRect(new RectF(47, 73, 753, 350), 30, 30, paint);
            canvas.drawRoundRect(new RectF(47, 73, 753, 340), 30, 30, paint);
            paint.setColor(Color.WHITE);
            canvas.drawRoundRect(new RectF(47, 73, 753, 330), 30, 30, paint);
            // The color stays black after this method returns. renderWidget only needs the paint's
            // alpha for its mask, so the color change does not matter there.
            paint.setColor(Color.BLACK);

            if (theme.getSecondFontName() != null && !theme.getSecondFontName().isEmpty())
                paint.setTypeface(
                        Typeface.createFromAsset(context.getAssets(), "fonts/" + theme.getSecondFontName()));

            paint.setTextSize(100);
            canvas.drawText(daysLeftText, 400, 208, paint);
            paint.setTextSize(50);

            // The singular form is chosen by comparing the already-clamped text, so a passed
            // target reads "0 day".
            if (daysLeftText.equals("0") || daysLeftText.equals("1")) {
                canvas.drawText("day", 400, 288, paint);
            } else {
                canvas.drawText("days", 400, 288, paint);
            }
        } else {
            paint.setTextSize(67);
            canvas.drawText(title, 400, 90, paint);

            paint.setColor(Color.parseColor("#a0eeeeee"));
            canvas.drawRoundRect(new RectF(90, 140, 710, 730), 50, 50, paint);
            canvas.drawRoundRect(new RectF(90, 140, 710, 720), 50, 50, paint);
            paint.setColor(Color.WHITE);
            canvas.drawRoundRect(new RectF(90, 140, 710, 710), 50, 50, paint);
            paint.setColor(Color.BLACK);

            if (theme.getSecondFontName() != null && !theme.getSecondFontName().isEmpty())
                paint.setTypeface(
                        Typeface.createFromAsset(context.getAssets(), "fonts/" + theme.getSecondFontName()));

            paint.setTextSize(180);
            canvas.drawText(daysLeftText, 400, 440, paint);
            paint.setTextSize(80);

            if (daysLeftText.equals("0") || daysLeftText.equals("1")) {
                canvas.drawText("day", 400, 600, paint);
            } else {
                canvas.drawText("days", 400, 600, paint);
            }
        }
    }

    /**
     * Draws the title and three stacked lines of days, hours and minutes left, each with a unit
     * word, plus the icon in the top-right corner.
     */
    public static void drawBreakdownLayout(Context context, Canvas canvas, Paint paint, int style, IconMessageTheme theme) {
        boolean isMedium = style == 8;

        // Remaining time is taken in whole seconds. Days, hours and minutes are then split off
        // with fixed 86400-second and 3600-second units, not calendar dates.
        long left = (theme.getTime() - System.currentTimeMillis()) / 1000;
        String dTxt, hTxt, mTxt;

        if (left <= 0) {
            dTxt = "0 Day";
            hTxt = "0 Hour";
            mTxt = "0 Minute";
        } else {
            // Example: 90061 seconds gives 1 day, a remainder of 3661, then 1 hour and 1 minute.
            // Seconds left over are dropped.
            long day = left / 86400;
            long rem = left % 86400;
            long hrs = rem / 3600;
            long min = rem % 3600 / 60;

            // Only values above 1 take the plural, so 0 reads "0 Day" just like the passed-target
            // case.
            dTxt = day > 1 ? day + " Days" : day + " Day";
            hTxt = hrs > 1 ? hrs + " Hours" : hrs + " Hour";
            mTxt = min > 1 ? min + " Minutes" : min + " Minute";
        }

        String title = theme.getContent();
        if (title == null) {
            title = context.getString(R.string.app_name);
        }

        Drawable icon = null;
        if (theme.getIcons() != null) {
            icon = BitmapUtils.loadIconDrawable(context, theme.getIcons(), theme.getTextColor());
        }
        if (icon == null) {
            icon = BitmapUtils.getDefaultIcon(context, theme.getTextColor());
        }

        paint.setTextAlign(LEFT);

        if (isMedium) {
            paint.setTextSize(30);
        } else {
            paint.setTextSize(57);
        }
        canvas.drawText(title, isMedium ? 35 : 65, isMedium ? 50 : 94, paint);

        if (theme.getSecondFontName() != null && !theme.getSecondFontName().isEmpty())
            paint.setTypeface(
                    Typeface.createFromAsset(context.getAssets(), "fonts/" + theme.getSecondFontName()));

        if (isMedium) {
            paint.setTextSize(60);
        } else {
            paint.setTextSize(110);
        }

        // The three lines are positioned by fixed baselines, so drawing them from the bottom up
        // has no effect on the layout.
        if (isMedium) {
            canvas.drawText(mTxt, 35, 344, paint);
            canvas.drawText(hTxt, 35, 269, paint);
            canvas.drawText(dTxt, 35, 192, paint);
            icon.setBounds(new Rect(740, 20, 775, 55));
        } else {
            canvas.drawText(mTxt, 65, 736, paint);
            canvas.drawText(hTxt, 65, 598, paint);
            canvas.drawText(dTxt, 65, 456, paint);
            icon.setBounds(new Rect(670, 45, 735, 110));
        }

        icon.draw(canvas);
    }

    /**
     * Draws a photo tilted three degrees with a white rounded frame, the title and the day count
     * beside or below it, and the icon.
     */
    public static void drawRotatedPhoto(Context context, Canvas canvas, Paint paint, int style, IconMessageTheme theme) {
        boolean isMedium = style == 8;

        // Same truncating day count as the other day layouts. Exactly 1 reads "1 Day", and zero or
        // less reads "0 Day".
        long diff = (theme.getTime() - System.currentTimeMillis()) / DateUtils.DAY_IN_MILLIS + 1;
        String diffStr;

        if (diff <= 0) {
            diffStr = "0 Day";
        } else if (diff == 1) {
            diffStr = diff + " Day";
        } else {
            diffStr = diff + " Days";
        }

        String title = theme.getContent();

        if (title == null) {
            title = context.getString(R.string.app_name);
        }

        Drawable icon = null;
        if (theme.getIcons() != null) {
            icon = BitmapUtils.loadIconDrawable(context, theme.getIcons(), theme.getTextColor());
        }
        if (icon == null) {
            icon = BitmapUtils.getDefaultIcon(context, theme.getTextColor());
        }

        // loadRoundedPhoto always returns a bitmap, substituting a plain grey square when the path
        // is missing or fails to decode.
        Bitmap photo = loadRoundedPhoto(theme.getAvatar1());
        paint.setTextAlign(LEFT);

        if (isMedium) {
            paint.setTextSize(30);
            paint.setAlpha(190);
            canvas.drawText(title, 430, 280, paint);

            if (theme.getSecondFontName() != null && !theme.getSecondFontName().isEmpty())
                paint.setTypeface(
                        Typeface.createFromAsset(context.getAssets(), "fonts/" + theme.getSecondFontName()));
            paint.setTextSize(50);

            paint.setAlpha(255);
            canvas.drawText(diffStr, 430, 344, paint);

            icon.setBounds(new Rect(730, 20, 775, 65));

            // The rotation is applied only between save and restore, so only the photo and its
            // frame are tilted. On the short canvas the pivot is the top-left origin.
            canvas.save();
            canvas.rotate(-3, 0, 0);

            paint.setStyle(Paint.Style.FILL);
            // The photo uses its own filtering paint, so scaling into the destination rect is
            // smoothed and the shared paint's alpha and style do not apply to it.
            canvas.drawBitmap(photo, null, new Rect(35, 43, 342, 350), new Paint(Paint.FILTER_BITMAP_FLAG));
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(10);
            // The white stroke frames the same rect the photo was scaled into. The shared paint
            // keeps the white color after this method.
            canvas.drawRoundRect(new RectF(35, 43, 342, 350), 60, 60, paint);

            canvas.restore();

        } else {
            paint.setAlpha(190);
            paint.setTextSize(57);
            canvas.drawText(title, 65, 550 + 58, paint);

            if (theme.getSecondFontName() != null && !theme.getSecondFontName().isEmpty())
                paint.setTypeface(
                        Typeface.createFromAsset(context.getAssets(), "fonts/" + theme.getSecondFontName()));
            paint.setTextSize(67);

            paint.setAlpha(255);
            canvas.drawText(diffStr, 65, 608 + 96, paint);

            icon.setBounds(new Rect(60, 60, 150, 150));

            canvas.save();
            // On the tall canvas the pivot is the top-right corner (800, 0), because the photo
            // sits near the right edge there.
            canvas.rotate(-3, 800, 0);

            paint.setStyle(Paint.Style.FILL);
            canvas.drawBitmap(photo, null, new Rect(320, 50, 720, 450), new Paint(Paint.FILTER_BITMAP_FLAG));
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(15);
            canvas.drawRoundRect(new RectF(320, 50, 720, 450), 60, 60, paint);

            canvas.restore();
        }

        // The icon is drawn after the restore, so it is not tilted. Its bounds were set in
        // whichever branch ran.
        icon.draw(canvas);

        // Fill style is restored because the paint is left in stroke mode above, and renderWidget
        // draws its corner mask with the same paint.
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Draws the label, the day count in the centre of a ring, and a white arc over a faint track
     * whose sweep grows with the number of days left, out of 100.
     */
    public static void drawRingProgress(Context context, Canvas canvas, Paint paint, int layStyle, IconMessageTheme theme) {
        long daysToGo = (theme.getTime() - System.currentTimeMillis()) / DateUtils.DAY_IN_MILLIS + 1;
        int daysLeft;
        if (daysToGo <= 0) {
            daysLeft = 0;
        } else {
            daysLeft = (int) daysToGo;
        }

        String label = theme.getContent();
        if (label == null) {
            label = context.getString(R.string.app_name);
        }

        paint.setTextAlign(CENTER);

        if (layStyle == 8) {
            paint.setTextSize(33);
            canvas.drawText(label, 400, 56, paint);

            if (daysLeft > 1) {
                canvas.drawText("Days", 400, 280, paint);
            } else {
                canvas.drawText("Day", 400, 280, paint);
            }

            if (theme.getSecondFontName() != null && !theme.getSecondFontName().isEmpty())
                paint.setTypeface(
                        Typeface.createFromAsset(context.getAssets(), "fonts/" + theme.getSecondFontName()));

            drawTextInRect(canvas, paint, "" + daysLeft, CENTER,
                    new Rect(300, 158, 500, 230));

            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.parseColor("#40000000"));
            paint.setStrokeWidth(22);
            // Integer arithmetic gives (640 - 400) / 2 = 120. The arc's bounding rect, 280..520 by
            // 96..336, is the same circle centred at (400, 216) with radius 120, so the arc lies
            // exactly on the track.
            float rad = (640 - 400) / 2;
            canvas.drawCircle(400, 216, rad, paint);

            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setColor(Color.WHITE);
            // The inner blur softens the arc. It must be cleared at the end, or it would also
            // apply to renderWidget's mask draw.
            paint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.INNER));

            // From 100 days up the whole ring is drawn. Below that the sweep is 3.6 degrees per
            // day, starting at 12 o'clock (-90 degrees) and running clockwise: 25 days gives a
            // 90-degree quarter. Zero days draws nothing.
            if (daysLeft >= 100) {
                canvas.drawCircle(400, 216, rad, paint);
            } else {
                float angle = daysLeft * 360f / 100;
                if (angle > 0) {
                    canvas.drawArc(new RectF(280, 96, 520, 336), -90.0f, angle, false, paint);
                }
            }

        } else {
            paint.setTextSize(67);
            canvas.drawText(label, 400, 112, paint);

            canvas.drawText("Days", 400, 552, paint);

            if (theme.getSecondFontName() != null && !theme.getSecondFontName().isEmpty())
                paint.setTypeface(
                        Typeface.createFromAsset(context.getAssets(), "fonts/" + theme.getSecondFontName()));

            drawTextInRect(canvas, paint, "" + daysLeft, CENTER,
                    new Rect(220, 300, 580, 460));

            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.parseColor("#40000000"));
            paint.setStrokeWidth(50);
            // On the tall canvas the radius is 240 around (400, 440). The arc rect 160..640 by
            // 200..680 matches that circle.
            float rad = (680 - 200) / 2;
            canvas.drawCircle(400, 440, rad, paint);

            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setColor(Color.WHITE);
            paint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.INNER));

            if (daysLeft >= 100) {
                canvas.drawCircle(400, 440, rad, paint);
            } else {
                float angle = daysLeft * 360f / 100;
                if (angle > 0) {
                    canvas.drawArc(new RectF(160, 200, 640, 680), -90.0f, angle, false, paint);
                }
            }
        }

        paint.setMaskFilter(null);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Draws days, hours and minutes left, each with a smaller faded unit word, then the message in
     * the primary font, then the icon drawn on top.
     */
    public static void drawSegmentLayout(Context context, Canvas canvas, Paint paint, int style, IconMessageTheme theme) {
        long timeLeft = (theme.getTime() - System.currentTimeMillis()) / 1000;
        String d, h, m;
        if (timeLeft <= 0) {
            // A past or current target shows all three values as "0". Otherwise the time is split
            // into 86400-second days, 3600-second hours and whole minutes.
            d = h = m = "0";
        } else {
            d = "" + timeLeft / 86400;
            long rem = timeLeft % 86400;
            h = "" + rem / 3600;
            m = "" + rem % 3600 / 60;
        }

        String text = theme.getContent();
        String msg = text == null ? context.getString(R.string.app_name) : text;

        Drawable art = null;
        if (theme.getIcons() != null) {
            art = BitmapUtils.loadIconDrawable(context, theme.getIcons(), theme.getTextColor());
        }
        if (art == null) {
            art = BitmapUtils.getDefaultIcon(context, theme.getTextColor());
        }

        paint.setTextAlign(LEFT);

        if (style == 8) {
            // The values are strings here, so singular or plural is picked by string comparison:
            // "0" and "1" read as singular.
            if (d.equals("0") || d.equals("1")) {
                drawValueWithUnit(context, canvas, d,
                        " Day", theme.getSecondFontName(),
                        100, 40, 112, paint);
            } else {
                drawValueWithUnit(context, canvas, d,
                        " Days", theme.getSecondFontName(),
                        100, 40, 112, paint);
            }

            if (h.equals("0") || h.equals("1")) {
                drawValueWithUnit(context, canvas, h,
                        " Hour", theme.getSecondFontName(),
                        50, 40, 184, paint);
            } else {
                drawValueWithUnit(context, canvas, h,
                        " Hours", theme.getSecondFontName(),
                        50, 40, 184, paint);
            }

            if (m.equals("0") || m.equals("1")) {
                drawValueWithUnit(context, canvas, m,
                        " Minute", theme.getSecondFontName(),
                        50, 232, 184, paint);
            } else {
                drawValueWithUnit(context, canvas, m,
                        " Minutes", theme.getSecondFontName(),
                        50, 232, 184, paint);
            }

            // The primary font replaces the second font that drawValueWithUnit loaded. The text
            // size is not reset, so the message uses the last unit size: 50 * 3 / 4 = 37.5 here
            // and 60 on the tall canvas.
            if (theme.getFontName() != null && !theme.getFontName().isEmpty())
                paint.setTypeface(
                        Typeface.createFromAsset(context.getAssets(), "fonts/" + theme.getFontName()));
            canvas.drawText(msg, 40, 336, paint);

            // The icon is drawn after all the text, so it lies over it. The reduced alpha of 200
            // here and 110 in the tall layout keeps the text readable through it.
            art.setAlpha(200);
            art.setBounds(new Rect(480, 68, 720, 308));

        } else {
            if (d.equals("0") || d.equals("1")) {
                drawValueWithUnit(context, canvas, d,
                        " Day", theme.getSecondFontName(),
                        140, 50, 152, paint);
            } else {
                drawValueWithUnit(context, canvas, d,
                        " Days", theme.getSecondFontName(),
                        140, 50, 152, paint);
            }

            if (h.equals("0") || h.equals("1")) {
                drawValueWithUnit(context, canvas, h,
                        " Hour", theme.getSecondFontName(),
                        80, 50, 260, paint);
            } else {
                drawValueWithUnit(context, canvas, h,
                        " Hours", theme.getSecondFontName(),
                        80, 50, 260, paint);
            }

            if (m.equals("0") || m.equals("1")) {
                drawValueWithUnit(context, canvas, m,
                        " Minute", theme.getSecondFontName(),
                        80, 50,
                        368, paint);
            } else {
                drawValueWithUnit(context, canvas, m,
                        " Minutes", theme.getSecondFontName(),
                        80, 50,
                        368, paint);
            }

            if (theme.getFontName() != null && !theme.getFontName().isEmpty())
                paint.setTypeface(
                        Typeface.createFromAsset(context.getAssets(), "fonts/" + theme.getFontName()));

            canvas.drawText(msg, 50, 752, paint);

            art.setAlpha(110);
            art.setBounds(new Rect(200, 200, 700, 700));
        }

        art.draw(canvas);
    }

    /**
     * Draws five white badges for years, months, days, hours and minutes in one row, each with a
     * unit word below, and the title centred at the bottom.
     */
    public static void drawUnitLabels(Context context, Canvas canvas, Paint paint, int widgetStyle, IconMessageTheme theme) {
        String title = theme.getContent();
        if (title == null) {
            title = context.getString(R.string.app_name);
        }
        int[] parts = calcElapsedParts(theme.getTime());

        // Badge centres are evenly spaced around the days badge at x 400: 160, 280, 400, 520 and
        // 640 on the short canvas with 80-pixel boxes, and 100, 250, 400, 550 and 700 on the tall
        // canvas with 120-pixel boxes.
        boolean isSmall = widgetStyle == 8;
        int cy = isSmall ? 70 : 100;
        int box = isSmall ? 80 : 120;
        int labelSize = isSmall ? 26 : 36;
        int monthsX = isSmall ? 280 : 250;
        int yearsX = isSmall ? 160 : 100;
        int hoursX = isSmall ? 520 : 550;
        int minutesX = isSmall ? 640 : 700;

        // Only values above 1 take the plural unit word, so 0 and 1 both use the singular.
        if (parts[2] > 1) {
            drawUnitBadge(context, canvas, LauncherUtils.padTwoDigits(parts[2]), "days", theme.getFontName(), theme.getSecondFontName(), 400, cy, box, labelSize, paint);
        } else {
            drawUnitBadge(context, canvas, LauncherUtils.padTwoDigits(parts[2]), "day", theme.getFontName(), theme.getSecondFontName(), 400, cy, box, labelSize, paint);
        }

        if (parts[1] > 1) {
            drawUnitBadge(context, canvas, LauncherUtils.padTwoDigits(parts[1]), "months", theme.getFontName(), theme.getSecondFontName(), monthsX, cy, box, labelSize, paint);
        } else {
            drawUnitBadge(context, canvas, LauncherUtils.padTwoDigits(parts[1]), "month", theme.getFontName(), theme.getSecondFontName(), monthsX, cy, box, labelSize, paint);
        }

        if (parts[0] > 1) {
            drawUnitBadge(context, canvas, LauncherUtils.padTwoDigits(parts[0]), "years", theme.getFontName(), theme.getSecondFontName(), yearsX, cy, box, labelSize, paint);
        } else {
            drawUnitBadge(context, canvas, LauncherUtils.padTwoDigits(parts[0]), "year", theme.getFontName(), theme.getSecondFontName(), yearsX, cy, box, labelSize, paint);
        }

        if (parts[3] > 1) {
            drawUnitBadge(context, canvas, LauncherUtils.padTwoDigits(parts[3]), "hours", theme.getFontName(), theme.getSecondFontName(), hoursX, cy, box, labelSize, paint);
        } else {
            drawUnitBadge(context, canvas, LauncherUtils.padTwoDigits(parts[3]), "hour", theme.getFontName(), theme.getSecondFontName(), hoursX, cy, box, labelSize, paint);
        }

        if (parts[4] > 1) {
            drawUnitBadge(context, canvas, LauncherUtils.padTwoDigits(parts[4]), "minutes", theme.getFontName(), theme.getSecondFontName(), minutesX, cy, box, labelSize, paint);
        } else {
            drawUnitBadge(context, canvas, LauncherUtils.padTwoDigits(parts[4]), "minute", theme.getFontName(), theme.getSecondFontName(), minutesX, cy, box, labelSize, paint);
        }

        // drawUnitBadge leaves the paint CENTER-aligned, restores the original text color, and
        // leaves the primary font when one is set. So the title is centred on x 400 in the theme's
        // color.
        if (isSmall) {
            paint.setTextSize(33);
            canvas.drawText(title, 400, canvas.getHeight() - 30, paint);
        } else {
            paint.setTextSize(63);
            canvas.drawText(title, 400, canvas.getHeight() - 40, paint);
        }
    }

    /**
     * Draws the title at the top, the date and a Day/Days line at the bottom, a large glowing day
     * count fitted into a band across the middle, and the icon at the bottom right.
     */
    public static void drawBigNumber(Context context, Canvas canvas, Paint paint, int layoutStyle, IconMessageTheme theme) {
        // Same truncating day count as the other day layouts, with zero or less shown as "0".
        long diff = (theme.getTime() - System.currentTimeMillis()) / DateUtils.DAY_IN_MILLIS + 1;
        String diffStr;
        if (diff <= 0) {
            diffStr = "0";
        } else {
            diffStr = "" + (int) diff;
        }

        String title = theme.getContent();
        if (title == null) {
            title = context.getString(R.string.app_name);
        }

        String dateStr = LauncherUtils.formatDateWithSuffix(context, theme.getTime());
        paint.setTextAlign(LEFT);

        Drawable icon = null;
        if (theme.getIcons() != null) {
            icon = BitmapUtils.loadIconDrawable(context, theme.getIcons(), theme.getTextColor());
        }
        if (icon == null) {
            icon = BitmapUtils.getDefaultIcon(context, theme.getTextColor());
        }

        Rect iconBounds;

        if (layoutStyle == 8) {
            // The icon is a 50-pixel square 80 pixels up from the bottom on the short canvas, or
            // 70 pixels and 120 up on the tall one. It is drawn once, after the mask filter is
            // cleared.
            iconBounds = new Rect(720, canvas.getHeight() - 80, 720 + 50, canvas.getHeight() - 80 + 50);

            paint.setTextSize(30);
            Rect tb = new Rect();
            paint.getTextBounds(title, 0, title.length(), tb);
            // Putting the baseline at the title's measured height plus 30 places the top of its
            // glyphs about 30 pixels below the canvas top.
            canvas.drawText(title, 35, tb.height() + 30, paint);
            paint.setTextSize(25);

            paint.getTextBounds(dateStr, 0, dateStr.length(), tb);
            paint.setAlpha(190);
            canvas.drawText(dateStr, 35, canvas.getHeight() - 30, paint);
            paint.setAlpha(255);

            if (diff > 1) {
                canvas.drawText("Days", 35, canvas.getHeight() - 42 - tb.height(), paint);
            } else {
                canvas.drawText("Day", 35, canvas.getHeight() - 42 - tb.height(), paint);
            }

            if (theme.getSecondFontName() != null && !theme.getSecondFontName().isEmpty()) {
                paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + theme.getSecondFontName()));
            }

            // The SOLID blur adds a glow around the digits. It stays on the paint until it is
            // cleared just before the icon is drawn.
            paint.setMaskFilter(new BlurMaskFilter(5, SOLID));
            paint.setTextSize(100);
            Rect area = new Rect(35, 100, 700, 100 + 160);

            paint.getTextBounds(diffStr, 0, diffStr.length(), tb);
            // The count is measured at size 100 and scaled to 95 percent of whichever dimension is
            // tighter. If the digits measured 110 by 72 at size 100, the width would allow 631.75
            // / 110 * 100 = 574 and the height 152 / 72 * 100 = 211, so size 211 is used.
            float w = (area.width() * 95 / 100f) / tb.width() * 100;
            float h = (area.height() * 95 / 100f) / tb.height() * 100;
            paint.setTextSize(Math.min(w, h));

            paint.getTextBounds(diffStr, 0, diffStr.length(), tb);
            // The bounds are measured again at the new size so the baseline centres the glyphs
            // vertically in the 160-pixel band.
            canvas.drawText(diffStr, 35, area.top + area.height() / 2 + tb.height() / 2, paint);

        } else {
            iconBounds = new Rect(680, canvas.getHeight() - 120, 680 + 70, canvas.getHeight() - 120 + 70);

            paint.setTextSize(53);
            Rect tb = new Rect();
            paint.getTextBounds(title, 0, title.length(), tb);
            canvas.drawText(title, 50, tb.height() + 50, paint);
            paint.setTextSize(43);

            paint.getTextBounds(dateStr, 0, dateStr.length(), tb);
            paint.setAlpha(190);
            canvas.drawText(dateStr, 50, canvas.getHeight() - 40, paint);
            paint.setAlpha(255);

            if (diff > 1) {
                canvas.drawText("Days", 50, canvas.getHeight() - 60 - tb.height(), paint);
            } else {
                canvas.drawText("Day", 50, canvas.getHeight() - 60 - tb.height(), paint);
            }

            if (theme.getSecondFontName() != null && !theme.getSecondFontName().isEmpty()) {
                paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + theme.getSecondFontName()));
            }

            paint.setMaskFilter(new BlurMaskFilter(10, SOLID));
            paint.setTextSize(100);
            Rect area = new Rect(50, 200, 700, 200 + 350);

            paint.getTextBounds(diffStr, 0, diffStr.length(), tb);
            float w = (area.width() * 95 / 100f) / tb.width() * 100;
            float h = (area.height() * 95 / 100f) / tb.height() * 100;
            paint.setTextSize(Math.min(w, h));

            paint.getTextBounds(diffStr, 0, diffStr.length(), tb);
            canvas.drawText(diffStr, 50, area.top + area.height() / 2 + tb.height() / 2, paint);
        }

        // Clearing the mask filter keeps the glow off any later use of this paint, including
        // renderWidget's corner mask.
        paint.setMaskFilter(null);
        icon.setBounds(iconBounds);
        icon.draw(canvas);
    }

    /**
     * Centres a square icon of the given size on x 400 at centerY, then draws a 4-pixel rule on
     * each side. The stroke width stays on the paint afterwards.
     */
    public static void drawIconWithRules(Canvas canvas, Paint paint, Drawable icon, int centerY, int size) {
        int half = size / 2;
        icon.setBounds(
                new Rect(400 - half, centerY - half, 400 + half, centerY + half));
        icon.draw(canvas);

        paint.setStrokeWidth(4);

        // Each rule stops 20 pixels short of the icon. With size 100, half is 50: the icon covers
        // 350..450 and the rules run 40..330 and 470..760.
        canvas.drawLine(40, centerY, 380 - half, centerY, paint);
        canvas.drawLine(420 + half, centerY, 760, centerY, paint);
    }

    /**
     * Draws a white rounded square of side boxW centred at (cx, cy), shades its upper half, writes
     * value in black with fontSecond, then writes label below the box in the caller's color and
     * fontPrimary.
     */
    public static void drawUnitBadge(Context context, Canvas canvas, String value, String label, String fontPrimary, String fontSecond, int cx, int cy, int boxW, int labelSize, Paint paint) {

        // The caller's color is saved because the box and the value are drawn in white and black.
        // It is restored before the label so the label and any later text use the theme color.
        int oldColor = paint.getColor();

        int halfW = boxW / 2;
        int halfH = boxW / 2;

        RectF bg = new RectF(cx - halfW, cy - halfH,
                cx + halfW, cy + halfH);
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(bg, 20, 20, paint);

        int side1 = Color.parseColor("#44aaaaaa");
        int side2 = Color.parseColor("#00ffffff");

        // The gradient runs from a faint grey at the centre line to transparent at the top edge.
        // It is applied only to the upper-half rect drawn next, so the box looks lit from above.
        paint.setShader(new LinearGradient(
                cx, cy,
                cx, cy - halfH,
                new int[]{side1, side2},
                null,
                Shader.TileMode.MIRROR));

        RectF fade = new RectF(cx - halfW, cy - halfH,
                cx + halfW, cy);

        canvas.drawRect(fade, paint);
        // The shader must be removed at once, or the text and renderWidget's mask would be painted
        // with the gradient.
        paint.setShader(null);

        paint.setColor(Color.BLACK);

        if (fontSecond != null && !fontSecond.isEmpty()) {
            paint.setTypeface(
                    Typeface.createFromAsset(context.getAssets(), "fonts/" + fontSecond));
        }

        paint.setTextAlign(CENTER);
        paint.setTextSize(100);

        Rect tBounds = new Rect();
        paint.getTextBounds(value, 0, value.length(), tBounds);

        Rect cont = new Rect(cx - halfW, cy - halfH,
                cx + halfW, cy + halfH);

        // the value is sized by the box height only
        float fitSize = cont.height() * 0.6F / tBounds.height() * 100;

        // With an 80-pixel box the target glyph height is 48. If the value measured 70 pixels tall
        // at size 100, it is set to 48 / 70 * 100 ≈ 68.6.
        paint.setTextSize(fitSize);

        paint.getTextBounds(value, 0, value.length(), tBounds);
        // Re-measuring at the fitted size lets the baseline centre the glyphs vertically; CENTER
        // alignment centres them horizontally at the box centre.
        float baseY = cont.top + cont.height() / 2 + tBounds.height() / 2;

        canvas.drawText(value, cont.exactCenterX(), baseY, paint);

        paint.setColor(oldColor);

        paint.setTextSize(labelSize);
        if (fontPrimary != null && !fontPrimary.isEmpty()) {
            paint.setTypeface(
                    Typeface.createFromAsset(context.getAssets(), "fonts/" + fontPrimary));
        }

        // The label baseline sits below the box by 4/3 of the label size, using integer division:
        // on the short canvas 70 + 40 + 34 = 144, on the tall canvas 100 + 60 + 48 = 208.
        float labelY = cy + halfH + labelSize * 4 / 3;
        canvas.drawText(label, cx, labelY, paint);
    }

    /**
     * Draws text at a fixed size, centred horizontally and vertically in parent, after switching
     * to the named asset font when one is given.
     */
    public static void drawCenteredText(Context context, Canvas canvas, Paint paint, String text, String font, float textSize, Rect parent) {
        if (font != null && !font.isEmpty()) {
            paint.setTypeface(
                    Typeface.createFromAsset(context.getAssets(), "fonts/" + font));
        }

        paint.setTextSize(textSize);
        paint.setTextAlign(CENTER);

        Rect r = new Rect();
        paint.getTextBounds(text, 0, text.length(), r);

        // The baseline is half the glyph height below the parent's centre. For a parent spanning y
        // 100..200 and text 40 pixels tall, y = 100 + (100 + 40) / 2 = 170.
        float y = parent.top + (parent.height() + r.height()) / 2f;

        canvas.drawText(text, parent.exactCenterX(), y, paint);
    }

    /**
     * Draws text centred in box at baseSize, and shrinks or grows it to fit 90 percent of the box
     * only when it is longer than 10 characters.
     */
    public static void drawFittedText(Context context, Canvas canvas, Paint paint, String text, String font, int baseSize, Rect box) {
        if (font != null && !font.isEmpty()) {
            paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + font));
        }

        paint.setTextSize(baseSize);
        paint.setTextAlign(CENTER);

        Rect b = new Rect();
        paint.getTextBounds(text, 0, text.length(), b);

        // The baseline is computed from the bounds at baseSize, with integer division, before any
        // resize, so resized text keeps this baseline.
        float y = box.top + (box.height() + b.height()) / 2;

        // Text of 10 characters or fewer is drawn at baseSize whatever its measured width. The
        // one-letter unit labels from drawUnitColumn always take this path.
        if (text.length() > 10) {
            // Example: the tall title box is 720 by 200. A long title measuring 900 by 75 at size
            // 100 gives 648 / 900 * 100 = 72 by width and 180 / 75 * 100 = 240 by height, so size
            // 72 is used.
            float wFit = (box.width() * 90 / 100f) / b.width() * baseSize;
            float hFit = (box.height() * 90 / 100f) / b.height() * baseSize;
            paint.setTextSize(Math.min(wFit, hFit));
        }

        canvas.drawText(text, box.exactCenterX(), y, paint);
    }

    /**
     * Scales message to the largest size that fits 95 percent of area's width and height, centres
     * it vertically, and anchors it at the left edge, centre or right edge to match align. Size
     * and alignment stay on the paint.
     */
    public static void drawTextInRect(Canvas canvas, Paint p, String message, Paint.Align align, Rect area) {
        int max = 100;
        p.setTextSize(max);
        p.setTextAlign(align);

        Rect tb = new Rect();
        p.getTextBounds(message, 0, message.length(), tb);

        // Glyph size scales linearly with text size, so the bounds measured at 100 convert
        // directly into fitting sizes. The smaller of the two keeps the text inside both
        // dimensions.
        float wFit = (area.width() * 95 / 100f) / tb.width() * max;
        float hFit = (area.height() * 95 / 100f) / tb.height() * max;

        p.setTextSize(Math.min(wFit, hFit));
        p.getTextBounds(message, 0, message.length(), tb);
        // The baseline is half the glyph height below the area centre. This centres exactly for
        // glyphs that rest on the baseline, such as digits.
        float baseline = area.top + area.height() / 2 + tb.height() / 2;
        float x = area.exactCenterX();

        // With LEFT or RIGHT alignment the anchor must be the matching edge, because Paint aligns
        // text relative to x. CENTER keeps the exact centre.
        if (align == Paint.Align.LEFT) {
            x = area.left;
        } else if (align == Paint.Align.RIGHT) {
            x = area.right;
        }

        canvas.drawText(message, x, baseline, p);
    }

    /**
     * Draws number at size with its baseline at (x, y), then unit at three quarters of that size
     * and alpha 170 right after the number's measured width. Alpha is back to 255 at the end, and
     * the smaller size stays on the paint.
     */
    public static void drawValueWithUnit(Context context, Canvas canvas, String number, String unit, String font, int size, int x, int y, Paint paint) {
        if (font != null && !font.isEmpty()) {
            paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + font));
        }

        paint.setTextSize(size);

        Rect numRect = new Rect();
        // The bounds are measured at the full size, before the size drops for the unit, so the
        // unit starts where the number's glyphs end.
        paint.getTextBounds(number, 0, number.length(), numRect);

        canvas.drawText(number, x, y, paint);

        paint.setTextSize(size * 3 / 4f);
        paint.setAlpha(170);
        canvas.drawText(unit, x + numRect.width(), y, paint);
        paint.setAlpha(255);
    }

    /**
     * Draws val centered on x in font valueFont at size 100, then lbl at size 40 in font
     * labelFont, beside val's right edge. The paint is left LEFT-aligned at size 40, with typeface
     * labelFont, or valueFont when labelFont is empty.
     */
    public static void drawLabeledValue(Context ctx, Canvas c, Paint p, String val, String lbl, String valueFont, String labelFont, int x, int y) {
        if (valueFont != null && !valueFont.isEmpty()) {
            p.setTypeface(Typeface.createFromAsset(ctx.getAssets(), "fonts/" + valueFont));
        }

        p.setTextSize(100);
        p.setTextAlign(CENTER);

        Rect wb = new Rect();
        p.getTextBounds(val, 0, val.length(), wb);
        c.drawText(val, x, y, p);

        p.setTextAlign(LEFT);
        // The label starts 10 pixels right of the value's right edge. The value is centred on x,
        // so its right edge is half its measured width away.
        int labelX = wb.width() / 2 + x + 10;
        // wb.top is negative, the height of the glyphs above the baseline. So the label's baseline
        // falls 10 pixels below the top of the value: a value 72 pixels tall at y 430 puts the
        // label baseline at 368, beside the top of the digits.
        int labelY = wb.top + 10 + y;

        p.setTextSize(40);
        if (labelFont != null && !labelFont.isEmpty()) {
            p.setTypeface(Typeface.createFromAsset(ctx.getAssets(), "fonts/" + labelFont));
        }

        c.drawText(lbl, labelX, labelY, p);
    }

    /**
     * Draws value fitted into a width-square cell whose left edge is startX and whose centre line
     * is startY, then unit into a smaller box to its right, level with the lower half of the cell.
     */
    public static void drawUnitColumn(Context context, Canvas canvas, Paint paint, String value, String unit, String numFont, String unitFont, int startX, int startY, int width, int unitSize) {
        if (numFont != null && !numFont.isEmpty()) {
            paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + numFont));
        }

        int pad = width / 2;

        // With width 50 and startY 65, the cell spans x 35..85 and y 40..90, and drawTextInRect
        // centres the digits in it.
        Rect cell = new Rect(startX, startY - pad, startX + width, startY + pad);
        drawTextInRect(canvas, paint, value, CENTER, cell);

        if (unitFont != null && !unitFont.isEmpty()) {
            paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + unitFont));
        }

        // The unit box starts one sixth of the width past the cell and ends a full width past it.
        // For width 50 and startX 35 that is x 93..135, from the centre line down to the cell's
        // bottom.
        Rect unitBox = new Rect(
                startX + width + width / 6,
                startY,
                startX + width + width,
                startY + pad);

        // drawFittedText resets the size to unitSize, which undoes the fitted size drawTextInRect
        // left on the paint.
        drawFittedText(context, canvas, paint, unit, unitFont, unitSize, unitBox);
    }

    /**
     * Builds the widget bitmap: background, shared paint setup, one layout, then rounded corners.
     * widgetSize 8 gives 800 by 377; any other value gives 800 by 800.
     */
    public static Bitmap renderWidget(Context context, int widgetSize, int layoutId, IconMessageTheme theme) {

        int height = widgetSize == 8 ? 377 : 800;
        int width = 800;

        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Canvas canvas = new Canvas(output);

        Bitmap custom = null;

        // decodeFile returns null for a path it cannot read or decode, so a failed image falls
        // back to the three-color gradient just as an empty path does.
        if (theme.getImageBackground() != null && !theme.getImageBackground().isEmpty()) {
            custom = BitmapFactory.decodeFile(theme.getImageBackground());
        }

        // The background image is stretched to the full canvas with no paint, whatever its own
        // aspect ratio.
        if (custom == null)
            LauncherUtils.drawMirrorGradient(canvas, width, height, theme.getFirstColor(), theme.getSecondColor(), theme.getThirdColor(), paint);
        else
            canvas.drawBitmap(custom, null, new Rect(0, 0, width, height), null);

        // Text color and primary font are the starting state every layout inherits. Layouts that
        // switch to the second font do so only after drawing the text meant to use the primary
        // one.
        paint.setColor(theme.getTextColor());

        if (theme.getFontName() != null && !theme.getFontName().isEmpty()) {
            paint.setTypeface(
                    Typeface.createFromAsset(context.getAssets(), "fonts/" + theme.getFontName()));
        }

        // A layoutId outside 0..11 draws no layout, leaving just the background with rounded
        // corners.
        switch (layoutId) {
            case 0:
                drawDigitLayout(context, canvas, paint, widgetSize, theme);
                break;
            case 1:
                drawDateLayout(context, canvas, paint, widgetSize, theme);
                break;
            case 2:
                drawCircleLayout(context, canvas, paint, widgetSize, theme);
                break;
            case 3:
                drawDaysCard(context, canvas, paint, widgetSize, theme);
                break;
            case 4:
                drawBreakdownLayout(context, canvas, paint, widgetSize, theme);
                break;
            case 5:
                drawRotatedPhoto(context, canvas, paint, widgetSize, theme);
                break;
            case 6:
                drawRingProgress(context, canvas, paint, widgetSize, theme);
                break;
            case 7:
                drawSegmentLayout(context, canvas, paint, widgetSize, theme);
                break;
            case 8:
                drawUnitLabels(context, canvas, paint, widgetSize, theme);
                break;
            case 9:
                drawBigNumber(context, canvas, paint, widgetSize, theme);
                break;
            case 10:
                drawProgressBarLayout(context, canvas, paint, widgetSize, theme);
                break;
            case 11:
                drawUnitsWithIcon(context, canvas, paint, widgetSize, theme);
                break;
        }

        // Alpha is reset because layouts leave it at other values, and the mask drawn with this
        // paint must be fully opaque, or DST_IN would fade the whole widget.
        paint.setAlpha(255);

        // Only the mask's alpha is used by the DST_IN step, so the lower-precision format is
        // enough.
        Bitmap roundMask = Bitmap.createBitmap(output.getWidth(), output.getHeight(),
                Bitmap.Config.ARGB_4444);
        // corner radius: a tenth of the height for the small widget, fixed otherwise
        float corner = roundMask.getHeight() / 10;

        // On the short canvas the division is integer: 377 / 10 = 37. The 800-tall canvas uses
        // 51.2 rather than a tenth of its height.
        if (widgetSize != 8)
            corner = 51.2F;

        Canvas maskCanvas = new Canvas(roundMask);
        // The mask is filled through the shared paint. Its style must be FILL, which is why the
        // layouts that stroke restore it.
        maskCanvas.drawRoundRect(0, 0, roundMask.getWidth(), roundMask.getHeight(),
                corner, corner, paint);

        // DST_IN keeps each output pixel scaled by the mask's alpha, so everything outside the
        // rounded rect becomes transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(roundMask, 0, 0, paint);
        paint.setXfermode(null);

        return output;
    }

    /**
     * Returns the time left until targetTime as {years, months, days, hours, minutes}, with years
     * capped at 99 and all zeros when the target is not in the future.
     */
    public static int[] calcElapsedParts(long targetTime) {
        // Whole minutes left, truncated. A target less than a minute ahead counts as zero and
        // returns all zeros.
        long minutes = (targetTime - System.currentTimeMillis()) / DateUtils.MINUTE_IN_MILLIS;
        if (minutes <= 0) {
            return new int[]{0, 0, 0, 0, 0};
        }

        int[] output = new int[5];

        // minutes left within a day, after dropping 360-day and 30-day blocks
        int minuteOfDay = (int) (minutes % 518400) % 43200 % 1440;

        // 518400 and 43200 are both multiples of 1440, so minuteOfDay equals minutes % 1440. For
        // 3065 minutes that is 185, giving 3 hours and 5 minutes.
        output[3] = minuteOfDay / 60;
        output[4] = minuteOfDay % 60;

        // Whole days are turned into years, months and days by walking a real calendar, so month
        // lengths and leap years follow the default calendar and time zone.
        int daysTotal = (int) (minutes / 1440);
        Calendar cal = Calendar.getInstance();
        // The walk starts on January 1 of the current year. Month index 0 and day 1 mean the month
        // and day differences equal the end date's month index and day of month minus one, so
        // neither is negative.
        cal.set(Calendar.DAY_OF_YEAR, 1);

        int initialYear = cal.get(Calendar.YEAR);
        int initialMonth = cal.get(Calendar.MONTH);
        int initialDay = cal.get(Calendar.DAY_OF_MONTH);

        // Example: 45 days from January 1 lands on February 15, giving month difference 1 and day
        // difference 14.
        cal.add(Calendar.DAY_OF_YEAR, daysTotal);

        output[0] = cal.get(Calendar.YEAR) - initialYear;
        if (output[0] > 99) {
            output[0] = 99;
        }

        output[1] = cal.get(Calendar.MONTH) - initialMonth;
        output[2] = cal.get(Calendar.DAY_OF_MONTH) - initialDay;

        // The year slot keeps the year difference from the same January 1 walk as months and
        // days. 800 days gives 2, and anything under 365 days gives 0.
        if (daysTotal < 365) {
            output[0] = 0;
        }

        return output;
    }

    /**
     * Returns a copy of the image at path with corners rounded to a sixth of its width. A missing,
     * empty or undecodable path yields a 150-pixel light grey square instead.
     */
    public static Bitmap loadRoundedPhoto(String path) {
        Bitmap bmp = null;

        if (path != null && !path.isEmpty()) {
            bmp = BitmapFactory.decodeFile(path);
        }

        if (bmp == null) {
            bmp = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bmp);
            c.drawColor(Color.parseColor("#eeeeee"));
        }

        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.BLACK);

        Bitmap out = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mask = new Canvas(out);

        // Integer division sets the corner radius: a 150-pixel-wide image gets 25.
        float r = bmp.getWidth() / 6;
        RectF rect = new RectF(0, 0, bmp.getWidth(), bmp.getHeight());

        mask.drawRoundRect(rect, r, r, p);

        // SRC_IN draws the photo only where the black rounded rect already has alpha, so the
        // corners stay transparent and the black itself is replaced.
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        mask.drawBitmap(bmp, 0, 0, p);

        return out;
    }

    /**
     * The theme's own style value chooses the layout, so a preview matches the layout the theme is
     * set to.
     */
    public static Bitmap renderPreview(Context context, int widgetSize, IconMessageTheme theme) {
        return renderWidget(context, widgetSize, theme.getStyle(), theme);
    }
}
