/*
 * Draws a day-counter widget into a bitmap 800 pixels wide. renderWidget sizes the canvas (800x377
 * when menId is 8, otherwise 800x800), paints a background image or gradient, and sets the theme
 * font and text color on one shared Paint. It then dispatches on styleId to one of twelve layout
 * methods and finally clips the result to rounded corners. The layouts share helpers for labelled
 * counts, centered drawables, scaled bitmaps and circular avatars, and each has a compact branch
 * for menId 8. Helpers change the shared Paint's size, alignment, alpha and style and leave it
 * changed, so later draws inherit that state until renderWidget resets it before masking. Elapsed
 * time comes from daysSince for whole days, or from setToDifference for a split into years, months
 * and days.
 */
package app.widget3;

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
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.BitmapUtils;

import app.theme2.MessageTheme;

import countdown2.CountdownRenderer;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Holds only static drawing routines and no fields; the hardcoded coordinates assume a canvas 800
 * pixels wide.
 */
public class WidgetRenderer {



    /**
     * Stacks the icon, the count with its Day(s) label and the message down the horizontal center;
     * menId 8 switches to coordinates that fit the 377-pixel-tall canvas.
     */
    public static void drawIconAndTitle(Canvas canvas, Paint paint, Drawable drawable, String message, String daysAgoText,int menid) {

        if (menid!=8) {
            CountdownRenderer.drawIconWithRules(canvas, paint, drawable, 400, 85);
            // Passing true lifts the label toward the top of the number instead of setting it on
            // the baseline.
            drawTextWithDaysLabel(canvas, paint, daysAgoText, 400, 330, 90, true, Paint.Align.CENTER);
            // drawCenteredText shifts its baseline down by twice the last argument plus the text
            // height, so here it lands at 340 + 120 + that height.
            drawCenteredText(canvas, paint, message, 340, 85, 60);
        }else {
            CountdownRenderer.drawIconWithRules(canvas, paint, drawable, 189, 75);
            drawTextWithDaysLabel(canvas, paint, daysAgoText, 400, 140, 60, true, Paint.Align.CENTER);
            drawCenteredText(canvas, paint, message, 149, 60, 40);
        }
    }

    /**
     * Draws the count as one large centered glowing number; it ignores menId and uses the canvas
     * size for placement.
     */
    public static void drawGradientText(MessageTheme theme,String daysAgoText, Canvas canvas, Paint paint) {
        // Set up the gradient
        int[] gradientColors = new int[]{theme.getTextColor(), theme.getTextColor()};
        // Get the text bounds
        Rect textBounds = new Rect();
        paint.setTextSize(250);
        // Measures at size 250 first so the vertical offset below matches the glyphs that are
        // actually drawn.
        paint.getTextBounds(daysAgoText, 0, daysAgoText.length(), textBounds);
        // Both gradient stops are the theme text color, so the shader paints a flat color, and the
        // radius-15 shadow in that same color forms the glow.
        paint.setShadowLayer(15, 0, 0, gradientColors[0]);
        Shader gradient = new LinearGradient(0, 0, 800, 800, gradientColors, null, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        paint.setTextAlign(Paint.Align.CENTER);
        // A baseline at mid-height plus half the glyph height roughly centers the digits
        // vertically; for a bounds height of 180 on the 800 canvas the baseline is 490.
        canvas.drawText(daysAgoText, canvas.getWidth() / 2, canvas.getHeight() / 2 + textBounds.height() / 2, paint);
        // The second pass draws white glyphs with no shader or shadow exactly over the first, so
        // only the colored glow shows around them.
        paint.setColor(Color.WHITE);
        paint.setShader(null);
        paint.clearShadowLayer();
        canvas.drawText(daysAgoText, canvas.getWidth() / 2, canvas.getHeight() / 2 + textBounds.height() / 2, paint);
    }
    /**
     * Puts a 240-size glowing count along the bottom edge and a small glowing message at the top
     * left, using the same two-pass glow as drawGradientText.
     */
    public static void drawGradientTitleAndSubtitle(MessageTheme theme,String daysAgoText,String message, Canvas canvas, Paint paint,int menId) {
        // Set up the gradient

        int[] gradientColors = new int[]{theme.getTextColor(), theme.getTextColor()};
        paint.setTextSize(240);
        paint.setShadowLayer(15, 0, 0, gradientColors[0]);
        Shader gradient = new LinearGradient(0, 0, 800, 800, gradientColors, null, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        paint.setTextAlign(Paint.Align.CENTER);
        // The baseline sits 30 pixels above the bottom edge, so the large digits fill the lower
        // part of the canvas.
        canvas.drawText(daysAgoText, canvas.getWidth() / 2, canvas.getHeight() - 30, paint);
        paint.setColor(Color.WHITE);
        paint.setShader(null);
        paint.clearShadowLayer();
        canvas.drawText(daysAgoText, canvas.getWidth() / 2, canvas.getHeight() - 30, paint);
        // Set up the paint for message
        paint.setTextSize(40);

        int shadowRadius = 7;
        int messageY = 75;

        // The compact canvas gets a smaller font, a tighter shadow and a higher baseline for the
        // message.
        if(menId==8) {
            paint.setTextSize(30);
            shadowRadius = 5;
            messageY = 60;
        }
        // The message repeats the glow-then-white sequence, left-aligned at x 40.
        paint.setShadowLayer(shadowRadius, 0, 0, gradientColors[0]);
        paint.setShader(new LinearGradient(0, 0, 800, 800, gradientColors, null, Shader.TileMode.CLAMP));
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(message, 40, messageY, paint);
        paint.setColor(Color.WHITE);
        paint.setShader(null);
        paint.clearShadowLayer();
        canvas.drawText(message, 40, messageY, paint);

    }
    /**
     * Spreads four elements to the corners: the icon at top right, the message at top left, the
     * formatted date at bottom right and the labelled count at bottom left.
     */
    public static void drawFooterLayout(
            Context context,
            MessageTheme theme,
            String daysAgoText,
            String message,
            Canvas canvas,
            Paint paint,
            int menId,
            Drawable drawable
    ) {
        paint.setTextSize(40f);

        int yMessage = 60;
        int daysTextSize;
        // Vẽ icon (góc phải trên)
        if(menId==8) {
            paint.setTextSize(30f);
            // With centerY 50, x 750 and size 50, the icon's bounds are 725..775 across and 25..75
            // down.
            drawCenteredDrawable(canvas,drawable,50,750,50);
            daysTextSize = 60;
        }else {
            // Size 75 halves to 37 by integer division, so the icon's bounds are 703..777, 74
            // pixels wide.
            drawCenteredDrawable(canvas,drawable,60,740,75);
            yMessage = 75;
            daysTextSize = 120;
        }


        paint.setTextAlign(Paint.Align.LEFT);
        // Vẽ message (góc trái trên)
        canvas.drawText(message, 40f, yMessage, paint);

        // Vẽ ngày (góc phải dưới)
        paint.setTextAlign(Paint.Align.RIGHT);
        // The date reuses the text size of 40 or 30 chosen above, because nothing changes it in
        // between.
        String dateText = LauncherUtils.formatMonthDayYear(context, theme.getTime());
        // Right alignment at 760 ends the date 40 pixels from the right edge, on a baseline 40
        // above the bottom.
        canvas.drawText(dateText, 760f, canvas.getHeight() - 40, paint);

        // Vẽ daysAgoText (góc trái dưới)
        drawTextWithDaysLabel(canvas, paint, daysAgoText, 40, canvas.getHeight() - 40, daysTextSize, false, Paint.Align.LEFT);   }


    /**
     * Draws the icon, message and labelled count, plus two circular avatars with stroked rings;
     * the compact branch puts the avatars above the text block.
     */
    public static void drawDualAvatarCircles(
            Context context,
            Canvas canvas,
            Paint paint,
            Drawable drawable,
            String message,
            String daysAgoText,
            int menId,
            MessageTheme theme
    ) {
        // Both avatars are loaded before the branch; a missing or unreadable path falls back to
        // the bundled asset image.
        Bitmap bitmap1 = loadCircleAvatar(context, theme.getAvatar1());
        Bitmap bitmap2 = loadCircleAvatar(context, theme.getAvatar2());

        if(menId==8) {
            // Vẽ drawable icon
            drawCenteredDrawable(canvas, drawable, 125, 400, 75);
            // Nội dung rút gọn (dòng đầu tiên)
            drawCenteredText(canvas, paint, message, 200, 60, 40);

            // Days ago
            drawTextWithDaysLabel(canvas, paint, daysAgoText, 400, 248, 60, false, Paint.Align.CENTER);

            // Each avatar is scaled into a 180-pixel square centered at y 125, and the ring radius
            // of 90 traces that square's inscribed circle.
            drawBitmapSquare(canvas, 180, 180, 125, bitmap1);
            drawBitmapSquare(canvas, 180, 620, 125, bitmap2);
            // The stroke style stays on the paint after this method returns; renderWidget sets it
            // back to fill before masking.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(5f);
            canvas.drawCircle(180, 125, 90, paint);
            canvas.drawCircle(620, 125, 90, paint);

        }else {

            // The icon is centered at y 450 and the message is measured from 540, below avatars
            // that are centered at y 225.
            int dYMessage = 450;
            int yMessage = 540;
            // Vẽ drawable icon
            drawCenteredDrawable(canvas, drawable, dYMessage, 400, 95);
            // Nội dung rút gọn (dòng đầu tiên)
            drawCenteredText(canvas, paint, message, yMessage, 85, 60);

            // Dòng văn bản cuối (daysAgoText)
            drawTextWithDaysLabel(canvas, paint, daysAgoText, 400, 608, 90, false, Paint.Align.CENTER);
            int yImage = 225;
            // The avatar squares of side 300 sit at x 216 and 584, symmetric about the center (216
            // + 584 = 800), and their rings have radius 150.
            drawBitmapSquare(canvas, 300, 216, yImage, bitmap1);
            drawBitmapSquare(canvas, 300, 584, yImage, bitmap2);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(7f);
            canvas.drawCircle(216, yImage , 150, paint);
            canvas.drawCircle(584, yImage, 150, paint);
        }
    }
    /**
     * Writes the elapsed time since the target as three left-aligned lines: years, months and
     * days.
     */
    public static void drawElapsedYearsMonthsDays(Canvas canvas, Paint paint, long targetTimeInMillis, int menId) {
        // Lấy ngày hiện tại
        Calendar currentCalendar = Calendar.getInstance();
        // Today's calendar date is read in the device zone.
        int currentYear = currentCalendar.get(Calendar.YEAR);
        int currentMonth = currentCalendar.get(Calendar.MONTH);
        int currentDay = currentCalendar.get(Calendar.DATE);

        // Lấy ngày của targetTime
        Calendar targetCalendar = Calendar.getInstance();
        // Moving the target's time of day onto today's date makes the difference whole calendar
        // days; for a target on Mar 1 at 18:00 read on Mar 3 at 09:00, the moved value is Mar 3
        // 18:00, which gives 2 days.
        targetCalendar.setTimeInMillis(targetTimeInMillis);

        // Đưa targetTime về cùng năm, tháng, ngày với hiện tại, nhưng giữ giờ của targetTime
        targetCalendar.set(currentYear, currentMonth, currentDay);

        // Tính toán chênh lệch giữa hiện tại và targetTime
        setToDifference(targetCalendar, targetTimeInMillis);

        // Lấy số năm, tháng và ngày chênh lệch
        int years = targetCalendar.get(Calendar.YEAR) - 1970; // 1970 là năm gốc
        // MONTH is zero-based, so a difference still in January gives 0 whole months. A target
        // not yet reached sets all three to zero below.
        int months = targetCalendar.get(Calendar.MONTH);
        // Worked example: a target 400 days back gives a difference that reads 1971-02-05 in UTC,
        // so years 1, months 1 and days 4.
        int days = targetCalendar.get(Calendar.DATE) - 1; // Ngày trong tháng bắt đầu từ 1

        // Đảm bảo không có số âm trong trường hợp targetTime chưa đến
        if (years < 0) { years = 0; months = 0; days = 0; }

        // Only values above 1 take the plural, so 0 and 1 both read as singular; the three lines
        // shrink from top to bottom (80, 55, 35 compact; 105, 80, 60 otherwise).
        if(menId==8) {
            // Vẽ số năm ở dòng 1
            if(years>1)
                drawLeftText(canvas, paint, years + " years", 35, 98, 80);
            else  drawLeftText(canvas, paint, years + " year", 35, 98, 80);
            // Vẽ số tháng ở dòng 2
            if(months>1)
                drawLeftText(canvas, paint, months + " months", 42, 176, 55);
            else drawLeftText(canvas, paint, months + " month", 42, 176, 55);
            // Vẽ số ngày ở dòng 3
            if(days>1)
                drawLeftText(canvas, paint, days + " days", 47, 240, 35);
            else  drawLeftText(canvas, paint, days + " day", 47, 240, 35);
        }else {
            // Vẽ số năm ở dòng 1
            if(years>1)
                drawLeftText(canvas, paint, years + " years", 40, 120, 105);
            else  drawLeftText(canvas, paint, years + " year", 40, 120, 105);
            // Vẽ số tháng ở dòng 2
            if(months>1)
                drawLeftText(canvas, paint, months + " months", 43, 232, 80);
            else drawLeftText(canvas, paint, months + " month", 43, 232, 80);
            // Vẽ số ngày ở dòng 3
            if(days>1)
                drawLeftText(canvas, paint, days + " days", 48, 330, 60);
            else  drawLeftText(canvas, paint, days + " day", 48, 330, 60);
        }


    }
    /**
     * Works like drawElapsedYearsMonthsDays but folds the years into a month total and draws two
     * lines.
     */
    public static void drawElapsedMonthsDays(Canvas canvas, Paint paint, long targetTimeInMillis, int menId) {
        // Lấy ngày hiện tại
        Calendar currentCalendar = Calendar.getInstance();
        int currentYear = currentCalendar.get(Calendar.YEAR);
        int currentMonth = currentCalendar.get(Calendar.MONTH);
        int currentDay = currentCalendar.get(Calendar.DATE);

        // Lấy ngày của targetTime
        Calendar targetCalendar = Calendar.getInstance();
        // Uses the same same-date normalization, so the count reflects calendar days rather than
        // the hour of the current call.
        targetCalendar.setTimeInMillis(targetTimeInMillis);

        // Đưa targetTime về cùng năm, tháng, ngày với hiện tại, nhưng giữ giờ của targetTime
        targetCalendar.set(currentYear, currentMonth, currentDay);

        // Tính toán chênh lệch giữa hiện tại và targetTime
        setToDifference(targetCalendar, targetTimeInMillis);

        // Lấy số năm, tháng và ngày chênh lệch
        int years = targetCalendar.get(Calendar.YEAR) - 1970; // 1970 là năm gốc
        // Đảm bảo không có số âm trong trường hợp targetTime chưa đến
        if (years < 0) years = 0;
        // For the 400-day example this gives 12 + 1 = 13 months and 4 days.
        int months = targetCalendar.get(Calendar.MONTH) + years*12; // Tính tổng số tháng
        int days = targetCalendar.get(Calendar.DATE) - 1; // Ngày trong tháng bắt đầu từ 1
        // A negative difference (a target still ahead) reads as 1969; years has already been
        // clamped, so this zeroes the remaining fields.
        if (targetCalendar.getTimeInMillis() < 0) { months = 0; days = 0; }

        // The compact layout reuses the first two line positions and sizes of the three-line
        // style.
        if(menId==8) {
            // Vẽ số tháng ở dòng 1
            if(months>1)
                drawLeftText(canvas, paint, months + " months", 35, 98, 80);
            else drawLeftText(canvas, paint, months + " month", 35, 98, 80);

            // Vẽ số ngày ở dòng 2
            if(days>1)
                drawLeftText(canvas, paint, days + " days", 42, 176, 55);
            else  drawLeftText(canvas, paint, days + " day", 42, 176, 55);
        }else {
            // Vẽ số tháng ở dòng 1
            if(months>1)
                drawLeftText(canvas, paint, months + " months", 40, 120, 105);
            else drawLeftText(canvas, paint, months + " month", 40, 120, 105);

            // Vẽ số ngày ở dòng 2
            if(days>1)
                drawLeftText(canvas, paint, days + " days", 43, 232, 80);
            else  drawLeftText(canvas, paint, days + " day", 43, 232, 80);
        }
    }

    /**
     * Draws a heart with a soft colored glow behind it and the labelled count over it, everything
     * centered on the canvas.
     */
    public static void drawHeartCounter(Context context, MessageTheme theme, String daysAgoText, Canvas canvas, Paint paint,int menId) {
        // Tạo bitmap nhỏ để vẽ icon trái tim
        int mLagerHalf, mLager;
        // The heart square is 320 on the compact canvas and 640 otherwise.
        if (menId==8) {
            mLager = 320;
        } else {
            mLager = 640;
        }
        mLagerHalf = mLager / 2;
        // Rendering the heart alone into its own bitmap, filling it edge to edge, gives the alpha
        // shape that the glow is extracted from.
        Bitmap heartBitmap = Bitmap.createBitmap(mLager, mLager, Bitmap.Config.ARGB_8888);
        Canvas heartCanvas = new Canvas(heartBitmap);
        Drawable heartDrawable = context.getDrawable(R.drawable.ic_heart);
        drawCenteredDrawable(heartCanvas, heartDrawable, mLagerHalf, mLagerHalf,mLager);

        // Set up the gradient
        int[] gradientColors = new int[]{theme.getTextColor(), theme.getTextColor()};
        paint.setShadowLayer(15, 0, 0, gradientColors[0]); // Tạo bóng

        // Tạo gradient cho viền
        Shader gradient = new LinearGradient(0, 0, mLager, mLager, gradientColors, null, Shader.TileMode.CLAMP);
        // The shader spans 0..mLager, the same extent as the heart bitmap, and it also colors the
        // text drawn later in the first pass.
        paint.setShader(gradient);
        // OUTER blur keeps only the blurred fringe outside the shape, so the glow does not cover
        // the heart's interior.
        BlurMaskFilter blurMaskFilter = new BlurMaskFilter(15, BlurMaskFilter.Blur.OUTER);
        Paint blurPaint = new Paint();
        blurPaint.setMaskFilter(blurMaskFilter);

        // extractAlpha with a blur can return a bitmap larger than the source; passing no offset
        // array is why it is centered by its own size below.
        Bitmap blurredBitmap = heartBitmap.extractAlpha(blurPaint, null); // Tạo bitmap viền mờ từ alpha

        int resultHeightLager = blurredBitmap.getHeight();
        int resultWidthLager = blurredBitmap.getWidth();

        // Vẽ viền mờ
        canvas.drawBitmap(blurredBitmap, (canvas.getWidth()-resultWidthLager)/2, (canvas.getHeight()-resultHeightLager)/2, paint);


        // Vẽ lại viền mờ với độ trong suốt thấp
        paint.setAlpha(50);
        // A second copy at alpha 50 is laid over the first to thicken the glow slightly.
        canvas.drawBitmap(blurredBitmap, (canvas.getWidth()-resultWidthLager)/2, (canvas.getHeight()-resultHeightLager)/2, paint);

        // Alpha goes back to full before the text so the count is not drawn at 50.
        paint.setAlpha(255);

        paint.setTextAlign(Paint.Align.CENTER);
        // The defaults fit the 800 canvas; the compact values place the count at 174 with its
        // label 66 lower.
        int yText = 366;
        int textSize = 160;
        int textDay=120;
        if(menId==8) {
            yText = 174;
            textSize = 90;
            textDay=66;
        }
        paint.setTextSize(textSize);
        canvas.drawText(daysAgoText, canvas.getWidth() / 2, yText, paint);
// Vẽ văn bản
        paint.setTextSize(textSize*5/8);
        // The label is drawn at 5/8 of the count size (160 gives 100, 90 gives 56); only the exact
        // strings "0" and "1" take the singular.
        if(!daysAgoText.equals("0")&&!daysAgoText.equals("1"))
            canvas.drawText("Days", canvas.getWidth() / 2,  yText+textDay, paint);
        else canvas.drawText("Day", canvas.getWidth() / 2,  yText+textDay, paint);

        // The second pass repeats the count and label in plain white, with no shader or shadow,
        // over the glowing first pass.
        paint.setShader(null);
        paint.clearShadowLayer();

        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        canvas.drawText(daysAgoText, canvas.getWidth() / 2,  yText, paint);
        paint.setTextSize(textSize*5/8);
        if(!daysAgoText.equals("0")&&!daysAgoText.equals("1"))
            canvas.drawText("Days", canvas.getWidth() / 2,  yText+textDay, paint);
        else canvas.drawText("Day", canvas.getWidth() / 2,  yText+textDay, paint);
        // The heart is drawn last, on top of the glow and text, at the canvas center; the
        // arguments are ordered centerY first, then x.
        drawCenteredDrawable(canvas, heartDrawable, canvas.getHeight()/2, canvas.getWidth()/2,mLager);
    }



    /**
     * Shows the labelled count between two circular avatars.
     */
    public static void drawDualCircleCounter(Context context, MessageTheme theme, String daysAgoText, Canvas canvas, Paint paint,int menId) {
        // Tải hai ảnh avatar
        Bitmap avatar1 = loadCircleAvatar(context, theme.getAvatar1());
        Bitmap avatar2 = loadCircleAvatar(context, theme.getAvatar2());
        paint.setTextAlign(Paint.Align.CENTER);
        // Compact: the count and label are centered at 200 and 270, and the avatars sit at
        // mid-height at x 180 and 620.
        if(menId==8) {
            paint.setTextSize(70);
            canvas.drawText(daysAgoText, canvas.getWidth() / 2, 200, paint);
            paint.setTextSize(40);
            if(!daysAgoText.equals("0")&&!daysAgoText.equals("1"))
                canvas.drawText("Days", canvas.getWidth() / 2, 270, paint);
            else  canvas.drawText("Day", canvas.getWidth() / 2, 270, paint);
            drawBitmapSquare(canvas, 180, 180, canvas.getHeight()/2, avatar1);
            drawBitmapSquare(canvas, 180, 620, canvas.getHeight()/2, avatar2);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(5f);
            canvas.drawCircle(180, canvas.getHeight()/2, 90, paint);
            canvas.drawCircle(620, canvas.getHeight()/2, 90, paint);
        }else {
            paint.setTextSize(105);
            // Full size places the items diagonally: the count near the top right, the label near
            // the bottom left, avatar1 at the upper left (216, 225) and avatar2 at the lower right
            // (584, 575).
            canvas.drawText(daysAgoText, 600, 250, paint);
            paint.setTextSize(85);
            if(!daysAgoText.equals("0")&&!daysAgoText.equals("1"))
                canvas.drawText("Days", 200, 610, paint);
            else  canvas.drawText("Day", 200, 610, paint);
            drawBitmapSquare(canvas, 300, 216, 225, avatar1);
            // 225 + 350 = 575 puts the second avatar in the lower half of the 800 canvas.
            drawBitmapSquare(canvas, 300, 584, 225+350, avatar2);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(7f);
            canvas.drawCircle(216, 225, 150, paint);
            canvas.drawCircle(584, 225+350, 150, paint);
        }
    }

    /**
     * Places a circular avatar at the top left with the message, the formatted date and the
     * labelled count below it, all left-aligned.
     */
    public static void drawAvatarTitle(Context context,MessageTheme theme,String daysAgoText,String message, Canvas canvas, Paint paint,int menId
    ) {

        Bitmap avatar = loadCircleAvatar(context, theme.getAvatar1());
        String dateText = LauncherUtils.formatDateWithSuffix(context, theme.getTime());
        paint.setTextAlign(Paint.Align.LEFT);

        // The avatar side is a third of the canvas height: 125 when compact, 266 otherwise.
        int largeAvartar = (canvas.getHeight()/3);
        int xF;
        if(menId==8) {
            // Compact: xF = 62 + 31 = 93, so the avatar's left edge is 93 - 62 = 31, which equals
            // the text's x of 125/4.
            xF=largeAvartar/2+largeAvartar/4;
            paint.setTextSize(33);
            paint.setAlpha(255);
            // The text x of side/4 (or side/5 in the other branch) lines up the text's left edge
            // with the avatar's left edge.
            canvas.drawText(message, largeAvartar/4, 200, paint);
            // The helper leaves the paint left-aligned with alpha 130, so the date drawn next is
            // dimmed.
            drawTextWithDaysLabel(canvas, paint, daysAgoText, largeAvartar/4, 345, 90, false, Paint.Align.LEFT);
            paint.setTextSize(29);
            canvas.drawText(dateText, largeAvartar/4, 236, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(5f);
        }else {
            // Full size: xF = 133 + 53 = 186, which puts the avatar's left edge at 53, equal to
            // 266/5.
            xF=largeAvartar/2+largeAvartar/5;
            paint.setTextSize(67);
            paint.setAlpha(255);
            canvas.drawText(message, largeAvartar/5, 400, paint);
            drawTextWithDaysLabel(canvas, paint, daysAgoText, largeAvartar/5, 736, 160, false, Paint.Align.LEFT);
            paint.setTextSize(59);
            canvas.drawText(dateText, largeAvartar/5, 400+75, paint);

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(7f);
        }
        // drawBitmapSquare draws with a null paint, so this alpha of 200 affects only the ring and
        // not the avatar.
        paint.setAlpha(200);
        drawBitmapSquare(canvas, largeAvartar, xF, xF, avatar);
        // A ring radius of half the side traces the avatar square's inscribed circle.
        canvas.drawCircle(xF, xF, largeAvartar/2, paint);
    }
    /**
     * Right-aligns the message and date at the top right and puts a large labelled count at the
     * bottom left.
     */
    public static void drawRightAlignedText(Context context, MessageTheme theme,String daysAgoText,String message, Canvas canvas, Paint paint,int menId) {

        String dateText = LauncherUtils.formatDateWithSuffix(context, theme.getTime());
        paint.setTextAlign(Paint.Align.RIGHT);
        if(menId==8) {
            paint.setTextSize(33);
            paint.setAlpha(255);
            canvas.drawText(message, 760, 60, paint);
            // The count goes at the bottom left; the helper switches the alignment to left, which
            // is why right alignment is set again before the date.
            drawTextWithDaysLabel(canvas, paint, daysAgoText,30, 345, 90, false, Paint.Align.LEFT);
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setTextSize(29);
            // The date inherits the alpha of 130 that the helper left on the paint.
            canvas.drawText(dateText, 760, 105, paint);
        }else {
            paint.setTextSize(67);
            paint.setAlpha(255);
            canvas.drawText(message, 750, 100, paint);
            drawTextWithDaysLabel(canvas, paint, daysAgoText,50, 736, 160, false, Paint.Align.LEFT);
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setTextSize(59);
            canvas.drawText(dateText, 750, 183, paint);
        }
    }

    /**
     * Shows an avatar with the message and date above a band in the theme color that holds columns
     * for years, months and days, plus a "N days since" line.
     */
    public static void drawElapsedTimeBanner(Context context,MessageTheme theme,String daysAgoText,String message, Canvas canvas, Paint paint,int menId) {
        int xF;
        Bitmap avatar = loadCircleAvatar(context, theme.getAvatar1());
        String dateText = LauncherUtils.formatDateWithSuffix(context, theme.getTime());

        paint.setTextAlign(Paint.Align.CENTER);
        // Stroke style is set first because the avatar ring is the first shape drawn with the
        // paint.
        paint.setStyle(Paint.Style.STROKE);

        // Lấy ngày hiện tại
        Calendar currentCalendar = Calendar.getInstance();
        int currentYear = currentCalendar.get(Calendar.YEAR);
        int currentMonth = currentCalendar.get(Calendar.MONTH);
        int currentDay = currentCalendar.get(Calendar.DATE);

        // Lấy ngày của targetTime
        Calendar targetCalendar = Calendar.getInstance();
        // Uses the same same-date normalization and UTC difference as drawElapsedYearsMonthsDays,
        // here reading the theme's time.
        targetCalendar.setTimeInMillis(theme.getTime());

        // Đưa targetTime về cùng năm, tháng, ngày với hiện tại, nhưng giữ giờ của targetTime
        targetCalendar.set(currentYear, currentMonth, currentDay);

        // Tính toán chênh lệch giữa hiện tại và targetTime
        setToDifference(targetCalendar, theme.getTime());

        // Lấy số năm, tháng và ngày chênh lệch
        int years = targetCalendar.get(Calendar.YEAR) - 1970; // 1970 là năm gốc
        int months = targetCalendar.get(Calendar.MONTH);
        int days = targetCalendar.get(Calendar.DATE) - 1; // Ngày trong tháng bắt đầu từ 1

        // Đảm bảo không có số âm trong trường hợp targetTime chưa đến
        if (years < 0) { years = 0; months = 0; days = 0; }




        if(menId==8) {
            paint.setStrokeWidth(4f);
            xF=82;
            // The avatar is a 120-pixel square centered at (400, 82), and the ring radius of 60
            // matches half its side.
            drawBitmapSquare(canvas, 120, 400, xF, avatar);
            canvas.drawCircle(400, xF, 60, paint);
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(25);
            canvas.drawText(message, 400, 178, paint);
            // Alpha 190 dims the date below the message; alpha returns to 255 before the band is
            // drawn.
            paint.setAlpha(190);
            paint.setTextSize(22);
            // xF + 4 + 124 places the date baseline at 210.
            canvas.drawText(dateText, 400, xF+4+124, paint);
            paint.setAlpha(255);
            paint.setColor(theme.getTextColor());
            // The band runs from y 225 to 377, the bottom edge of the compact canvas.
            canvas.drawRect(0, 225, 800, 225+152, paint);

            // Black is used for the values and labels drawn on the colored band.
            paint.setColor(Color.BLACK);

            // result keeps the unit baseline that the years column returns, so the divider lines
            // can end on it.
            int result;
            // The three columns are centered at x 200, 400 and 600, with values at size 65 and
            // units at 65/3 = 21.
            if(months>1)
                drawValueWithUnit(canvas, months+"", "months", 65, 400, 288, 5, paint);
            else drawValueWithUnit(canvas, months+"", "month", 65, 400, 288, 5, paint);
            if(years>1)
                result =  drawValueWithUnit(canvas, years+"", "years", 65, 200, 288, 5, paint);
            else result =  drawValueWithUnit(canvas, years+"", "year", 65, 200, 288, 5, paint);
            if(days>1)
                drawValueWithUnit(canvas, days+"", "days", 65, 600, 288, 5, paint);
            else drawValueWithUnit(canvas, days+"", "day", 65, 600, 288, 5, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2f);
            // Dividers at x 300 and 500 fall between the columns, 16 pixels tall and ending at the
            // unit baseline.
            canvas.drawLine(300, result-16, 300, result, paint);
            canvas.drawLine(500, result-16, 500, result, paint);
            paint.setStyle(Paint.Style.FILL);
            // The text is center-aligned because drawValueWithUnit left the paint that way.
            if(!daysAgoText.equals("0")&&!daysAgoText.equals("1"))
                canvas.drawText(daysAgoText+" days since", 400, 360, paint);
            else canvas.drawText(daysAgoText+" day since", 400, 360, paint);

        }else {

            paint.setStrokeWidth(7f);

            xF=170;
            // The avatar is a 260-pixel square centered at (400, 170), ringed at radius 130.
            drawBitmapSquare(canvas, 260, 400, xF, avatar);
            canvas.drawCircle(400, xF, 130, paint);
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(50);
            canvas.drawText(message, 400, 370, paint);
            paint.setAlpha(190);
            paint.setTextSize(40);
            canvas.drawText(dateText, 400, 430, paint);
            paint.setAlpha(255);
            paint.setColor(theme.getTextColor());
            // The band fills the canvas from y 455 down to the bottom edge at 800.
            canvas.drawRect(0, 455, 800, 800, paint);
            paint.setColor(Color.BLACK);
            int result;
            // The columns are centered at x 170, 400 and 630, with values at size 150 and units at
            // 50.
            if(months>1)
                drawValueWithUnit(canvas, months+"", "months", 150, 400, 600, 10, paint);
            else drawValueWithUnit(canvas, months+"", "month", 150, 400, 600, 10, paint);
            if(years>1)
                result =  drawValueWithUnit(canvas, years+"", "years", 150, 170, 600, 10, paint);
            else result =  drawValueWithUnit(canvas, years+"", "year", 150, 170, 600, 10, paint);
            if(days>1)
                drawValueWithUnit(canvas, days+"", "days", 150, 630, 600, 10, paint);
            else drawValueWithUnit(canvas, days+"", "day", 150, 630, 600, 10, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4f);
            // Dividers at x 275 and 525 separate the three columns.
            canvas.drawLine(275, result-16, 275, result, paint);
            canvas.drawLine(525, result-16, 525, result, paint);
            paint.setStyle(Paint.Style.FILL);
            if(!daysAgoText.equals("0")&&!daysAgoText.equals("1"))
                canvas.drawText(daysAgoText+" days since", 400, 760, paint);
            else canvas.drawText(daysAgoText+" day since", 400, 760, paint);
        }

    }
    /**
     * Draws a value with a unit caption centered under it and returns the caption's baseline y;
     * the paint is left center-aligned at a third of the text size.
     */
    public static  int drawValueWithUnit(Canvas canvas, String value, String unit, int textSize, int x, int y, int extraSpacing, Paint paint) {
        // Set text size for value and unit
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        Rect textBounds = new Rect();
        // The value is measured at full size, before the size is cut for the unit.
        paint.getTextBounds(value, 0, value.length(), textBounds);
        // Calculate positions

        int valueY = y;
        canvas.drawText(value, x, y, paint);
        paint.setTextSize(textSize/3);
        // For text size 150, y 600, a value height of 110 and spacing 10, the unit baseline is 600
        // + 55 + 10 = 665.
        int unitY = valueY + (textBounds.height() / 2) + extraSpacing;
        canvas.drawText(unit, x, unitY, paint);
        return unitY;
    }
    /**
     * Draws text at (x, y) with the given alignment, then a smaller "Day" or "Days" label starting
     * just right of it; it only handles CENTER or any other alignment treated as LEFT.
     */
    public static void drawTextWithDaysLabel(Canvas canvas, Paint paint, String text, int x, int y, int textSize, boolean mAlpha, Paint.Align align) {

        paint.setTextSize(textSize);
        paint.setTextAlign(align);
        Rect bounds = new Rect();
        // The bounds are taken at the number's size so the label offset below matches the drawn
        // number.
        paint.getTextBounds(text, 0, text.length(), bounds);
        canvas.drawText(text, x, y, paint);
        int xF;
        // The label is always left-aligned at xF so it grows rightward from the number.
        paint.setTextAlign(Paint.Align.LEFT);
        if(align==Paint.Align.CENTER) {
            // A centered number ends at x + width/2; for a width of 120 at x 400 the label starts
            // at 480, at half size.
            xF=bounds.width()/2+x+20;
            paint.setTextSize(textSize/2);
        }else {
            // A left-aligned number ends at x + width; the label starts 40 past it at 2/5 of the
            // size (160 gives 64), and the alpha of 130 stays on the paint after return.
            xF=bounds.width()+x+40;
            paint.setAlpha(130);
            paint.setTextSize(textSize*2/5);
        }

        // bounds.bottom is the glyph extent below the baseline, which keeps the label near the
        // number's baseline; bounds.top is negative, so top + 10 lifts the label toward the
        // number's top.
        int yD = bounds.bottom;
        if(mAlpha)
            yD= bounds.top +10;
        // Only the exact strings "0" and "1" take "Day"; any other text takes "Days".
        if(!text.equals("0")&&!text.equals("1"))
            canvas.drawText("Days", xF, y+yD, paint);
        else  canvas.drawText("Day", xF, y+yD, paint);
    }

    /**
     * Sets the drawable's bounds to a size x size square centered at (xF, centerY); note that y
     * comes before x in the parameters, and an odd size loses a pixel to integer halving.
     */
    public static void drawCenteredDrawable(Canvas canvas, Drawable drawable, int centerY,int xF, int size) {
        drawable.setBounds(new Rect(xF - size / 2, centerY - size / 2, xF + size / 2, centerY + size / 2));
        drawable.draw(canvas);
    }
    /**
     * Scales the whole bitmap into a square of side alphaPx centered at (x, centerY), ignoring its
     * aspect ratio; the null paint means the shared paint's alpha and style do not apply.
     */
    public static void drawBitmapSquare(Canvas canvas,int alphaPx, int x, int centerY, Bitmap bitmap) {
        canvas.drawBitmap(
                bitmap,
                null, // Lấy toàn bộ bitmap
                new Rect(x - alphaPx / 2, centerY - alphaPx / 2, x + alphaPx / 2, centerY + alphaPx / 2), // Vẽ tại khung hình vuông
                null
        );
    }
    /**
     * Draws text centered at x 400, the middle of the 800-wide canvas, with its baseline lowered
     * by twice luiTextSize plus the measured text height.
     */
    public static void drawCenteredText(Canvas canvas, Paint paint, String text, int y,int textSize,int luiTextSize) {
       paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        int heightText = bounds.height();
        // save and restore keep the vertical translation from leaking into later draws on the same
        // canvas.
        canvas.save();
        canvas.translate(0,luiTextSize*2+heightText);
        canvas.drawText(text, 400, y, paint);
        canvas.restore();
    }
    /**
     * Sets the size and left alignment on the shared paint and draws; both settings stay on the
     * paint.
     */
    public static void drawLeftText(Canvas canvas, Paint paint, String text, int x, int y,int textSize) {
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(text, x, y, paint);
    }

    /**
     * Builds the whole widget bitmap: a background, the shared paint setup, one style layout, then
     * a rounded-corner mask.
     */
    public static Bitmap renderWidget(Context context, int menId, int styleId, MessageTheme theme) {
        // menId 8 selects the compact 800x377 canvas; any other value gives 800x800.
        int mHeight=800;
        if(menId==8) {
            mHeight=377;
        }
        Bitmap bitmap = Bitmap.createBitmap(800, mHeight, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Canvas canvas = new Canvas(bitmap);

        Bitmap background = null;
        // A null or empty path, or a file BitmapFactory cannot decode, leaves background null and
        // falls through to the gradient.
        if(theme.getImageBackground()!=null&&!theme.getImageBackground().isEmpty())
            background = BitmapFactory.decodeFile(theme.getImageBackground());

        if (background == null) {
            LauncherUtils.drawMirrorGradient(canvas, 800, mHeight, theme.getFirstColor() , theme.getSecondColor(), theme.getThirdColor(), paint);
        } else {
            // The image is stretched to fill the full canvas, whatever its aspect ratio.
            canvas.drawBitmap(background, null, new Rect(0, 0, 800, mHeight), null);
        }

        // Layouts draw text and rings in this color unless they change it, so it must be set
        // before the switch.
        paint.setColor(theme.getTextColor());
        if(theme.getFontName()!=null&&!theme.getFontName().isEmpty()) {
            // The font is loaded from assets/fonts/ using the theme's file name.
            Typeface typeFont = Typeface.createFromAsset(context.getAssets(), "fonts/" + theme.getFontName());
            paint.setTypeface(typeFont);
        }

        // Load icon
        Drawable drawable = null;
        // If the themed icon is absent or cannot be built, the default icon tinted with the text
        // color is used instead.
        if(theme.getIcons()!=null)
            drawable = BitmapUtils.getIconDrawable(context, theme.getIcons(),theme.getTextColor());
        if(drawable==null)
            drawable = BitmapUtils.getDefaultIconDrawable(context,theme.getTextColor());

        String message = theme.getContent();
        // Only null content is replaced; an empty string is drawn as it is.
        if(message==null)
            message = context.getString(R.string.day_counter);
        // The count is passed as a decimal string, and the label helpers compare it with "0" and
        // "1" to pick singular or plural.
        String daysAgoText = daysSince(theme.getTime())+"";


        // Render nội dung theo style

        switch (styleId) {
            // Style ids 0 through 11 map to layouts; any other id leaves only the background under
            // the mask.
            case 0: drawIconAndTitle(canvas, paint, drawable, message, daysAgoText,menId); break;
            case 1: drawDualAvatarCircles(context, canvas,paint, drawable, message, daysAgoText,menId,theme); break;
            case 2: drawElapsedYearsMonthsDays(canvas, paint,theme.getTime(),menId);  break;
            case 3: drawElapsedMonthsDays(canvas, paint,theme.getTime(),menId);  break;
            case 4: drawHeartCounter(context,theme,daysAgoText, canvas, paint,menId); break;
            case 5: drawDualCircleCounter(context, theme,daysAgoText, canvas, paint,menId); break;
            case 6:
               drawAvatarTitle(context,theme,daysAgoText,message, canvas, paint,menId);
                break;
            case 7: drawRightAlignedText(context,theme,daysAgoText,message, canvas, paint,menId); break;
            case 8:  drawElapsedTimeBanner(context, theme,daysAgoText,message, canvas,paint,menId);  break;
            case 9:  drawGradientText(theme,daysAgoText, canvas,paint);  break;
            case 10:  drawGradientTitleAndSubtitle(theme,daysAgoText,message, canvas,paint,menId);  break;
            case 11:  drawFooterLayout(context,theme,daysAgoText,message, canvas,paint,menId,drawable);  break;
        }

        // Reset style, xfermode và alpha
        paint.setStyle(Paint.Style.FILL);
        // Resetting to fill style, no xfermode and full alpha matters because a stroke style would
        // draw only the mask's outline and a leftover alpha (such as 130 or 200) would make the
        // whole widget translucent.
        paint.setXfermode(null);
        paint.setAlpha(255);

        // Tạo mask bo tròn
        Bitmap outputBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        // Only the alpha of this mask bitmap is used, so the lighter 4444 config is enough.
        Canvas outputCanvas = new Canvas(outputBitmap);
        // The radius is 51.2 on the 800 square; compact gives 377/10 = 37 by integer division
        // before conversion to float.
        float cornerX = 51.2f;
        if(menId==8)
            cornerX = outputBitmap.getHeight()/10;
        outputCanvas.drawRoundRect(0, 0, outputBitmap.getWidth(), outputBitmap.getHeight(), cornerX, cornerX, paint);

        // Áp dụng mask bo tròn lên ảnh
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // DST_IN keeps widget pixels only where the mask is opaque, so the corners outside the
        // rounded rectangle become transparent.
        canvas.drawBitmap(outputBitmap, 0, 0, paint);
        paint.setXfermode(null);

        return bitmap;
    }
    /**
     * Returns the image at imagePath cropped to a circle, or the bundled asset avatar when the
     * path is null, empty or undecodable; the fallback is returned without the circle crop.
     */
    public static Bitmap loadCircleAvatar(Context context,String imagePath) {
        Bitmap mAvatar = null;
        if(imagePath!=null&&!imagePath.isEmpty())
            mAvatar = BitmapFactory.decodeFile(imagePath);
        if (mAvatar == null)
            return LauncherUtils.loadAssetBitmap(context, "image/im_avatar.png");

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Only the alpha of this fill matters, because SRC_IN below keeps the avatar's own colors.
        paint.setColor(Color.BLACK);

        Bitmap outputBitmap = Bitmap.createBitmap(mAvatar.getWidth(),
                mAvatar.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(outputBitmap);
        // The circle is centered with a radius of half the width, so in an image wider than it is
        // tall the circle runs past the top and bottom edges.
        canvas.drawCircle(outputBitmap.getWidth() / 2,
                outputBitmap.getHeight() / 2,
                outputBitmap.getWidth() / 2,
                paint);

        // SRC_IN keeps the avatar's pixels only where the circle was painted, which leaves the
        // corners transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(mAvatar, 0, 0, paint);

        return outputBitmap;
    }

    /**
     * Renders using the style id stored in the theme.
     */
    public static Bitmap renderWidgetWithStyle(Context context, int menId,MessageTheme theme) {

        return renderWidget(context, menId,theme.getStyle(), theme);

    }


    /**
     * Counts whole 24-hour periods elapsed since the target, truncating toward zero; 36 hours
     * gives 1, and a future target or less than a day gives 0.
     */
    public static int daysSince(long targetTimeInMillis) {
        long currentTimeInMillis = System.currentTimeMillis();
        long differenceInMillis = currentTimeInMillis - targetTimeInMillis;
        // 1000 * 60 * 60 * 24 = 86,400,000, which fits in an int before the long division.
        long daysSince = differenceInMillis / (1000 * 60 * 60 * 24);
        if(daysSince<=0)
            return 0;
        return (int) daysSince;
    }

    /**
     * Sets calendar to its own time less startMillis, read in UTC, so YEAR - 1970, MONTH and
     * DATE - 1 are the whole years, months and days between them in any device zone.
     */
    private static void setToDifference(Calendar calendar, long startMillis) {
        long differenceInMillis = calendar.getTimeInMillis() - startMillis;
        // The zone is switched before setting the time so that the fields are computed in UTC,
        // where a difference of 0 reads exactly 1970-01-01 00:00 and a negative one falls in 1969.
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        calendar.setTimeInMillis(differenceInMillis);
    }
}
