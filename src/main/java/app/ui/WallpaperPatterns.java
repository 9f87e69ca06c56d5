/*
 * Draws repeating patterns of short strings onto a caller's Canvas in eight layouts: square grids
 * with different column counts, grids turned 45°, concentric rings, a staggered lattice of big and
 * small strings, and twelve spiral arms. Each layout first calls fitTextSize on the first string,
 * which sets the Paint's size and centered alignment, so the x given to drawText is a glyph's
 * horizontal center. Strings are taken in order through nextIndex, which wraps to the start, so a
 * short list repeats across the pattern. The list must hold at least one string, because
 * text.get(0) on an empty ArrayList throws. Layouts that rotate or translate the canvas wrap that
 * work in save/restore, but the Paint's size and alignment stay changed on return.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

public class WallpaperPatterns {
    /**
     * Fills the canvas row by row with square cells one fifth of the width wide, continuing one
     * string cursor across rows so the strings cycle in reading order.
     */
    public static void drawGrid(ArrayList<String> text, Canvas canvas, Paint paint) {
        int w = canvas.getWidth();
        int h = canvas.getHeight();

        int blockW = w / 5;

        // The glyph box is 87% of the cell, and fitTextSize then scales it to 95% of that. For
        // example, w=1080 gives blockW=216 and a target of 187.92.
        float textSize = (blockW * 87) / 100f;
        fitTextSize(paint, text.get(0), textSize);

        Rect bounds = new Rect();

        int index = 0;

        for (int i = 0; i < 1000; i++) {

            // y is the bottom edge of row i. The last row drawn is the first one whose bottom
            // reaches h, so the bottom edge is always covered.
            int y = ((i + 1) * blockW);

            for (int j = 0; j < 1000; j++) {

                // For w=1080 the column centers are 108, 324, 540, 756 and 972.
                int x = (j * blockW) + (blockW / 2);
                String c = text.get(index);
                paint.getTextBounds(c, 0, c.length(), bounds);
                // Half the space the glyph leaves in the cell. Lifting the baseline by this amount
                // centers the glyph bounds vertically, assuming the ink sits on the baseline.
                float extra = (blockW - bounds.height()) / 2f;

                float yDraw = (float) y - extra;

                canvas.drawText(c, x, yDraw, paint);

                index = nextIndex(index, text);

                // Stops after the cell whose right edge reaches w. For w=1080, 972+108=1080 ends
                // at the fifth column. For w=1081 the test fails there, and a sixth cell at x=1188
                // is drawn partly off-canvas.
                if (((x + (blockW / 2)) >= w)) {
                    break;
                }
            }

            if (y >= h) {
                break;
            }
        }

    }

    /**
     * Puts the first string at the center, then draws rings of radius blockW*i around it. Each
     * ring uses one string, because the cursor advances only once per ring.
     */
    public static void drawCircles(ArrayList<String> text, Canvas canvas, Paint paint) {
        int w = canvas.getWidth();
        int h = canvas.getHeight();

        int blockW = w / 8;
        float textSize = (blockW * 87) / 100f;

        fitTextSize(paint, text.get(0), textSize);

        Rect bounds = new Rect();

        int index = 0;

        for (int i = 0; i < 1000; i++) {
            String c = text.get(index);

            index = nextIndex(index, text);

            // Adding half the bounds height to the center y places the glyph roughly centered on
            // the canvas middle.
            if (i == 0) {
                float y = h / 2f;
                paint.getTextBounds(c, 0, c.length(), bounds);
                canvas.drawText(c, w / 2f, y + (float) bounds.height() / 2f, paint);
            } else {
                float radius = blockW * i;
                // The step angle gives ring i 6*i distinct positions, for example 60° apart on
                // ring 1 and 30° apart on ring 2. The loop count 36*i makes j*a run through six
                // full turns.
                float a = 360f / (6f * i);

                for (int j = 0; j < 6f * (6f * i); j++) {
                    float angle = a * j;

                    canvas.save();
                    canvas.rotate(angle, (float) canvas.getWidth() / 2f, (float) canvas.getHeight() / 2f);

                    float xDraw = (float) canvas.getWidth() / 2f;
                    // Before the rotation, the draw point is straight above the center at radius +
                    // blockW/2. For example, with blockW=135 on ring 1 that distance is 202.5.
                    float yDraw = canvas.getHeight() / 2f - radius - blockW / 2f;

                    paint.getTextBounds(c, 0, c.length(), bounds);
                    // The counter-rotation about the draw point keeps each glyph upright while its
                    // position stays rotated around the center.
                    canvas.rotate(-angle, xDraw, yDraw);

                    canvas.drawText(c, xDraw, yDraw + (float) bounds.height() / 2f, paint);

                    canvas.restore();
                }

                // Stops once a ring lies beyond half the larger side plus one cell. For 1080x1920,
                // blockW=135 and the limit is 1095, so ring 9 (radius 1215) is the last one drawn.
                if (radius >= (Math.max(canvas.getWidth(), canvas.getHeight()) / 2f + blockW)) {
                    break;
                }
            }

        }

    }

    /**
     * Lays the same five-column grid on a plane turned -45° and draws each glyph turned back by
     * +45°, so the strings stay upright along diagonal rows.
     */
    public static void drawDiagonalGrid(ArrayList<String> text, Canvas canvas, Paint paint) {
        int w = canvas.getWidth();
        int h = canvas.getHeight();

        int blockW = w / 5;

        float textSize = (blockW * 87) / 100f;
        fitTextSize(paint, text.get(0), textSize);

        Rect bounds = new Rect();

        canvas.save();

        // Rotating about the origin swings the plane's rows across the screen. The shift of w plus
        // two cells along the rotated x axis moves the grid's start far enough to reach the
        // top-left corner.
        canvas.rotate(-45f);
        canvas.translate(-canvas.getWidth() - blockW * 2f, 0f);

        int index = 0;

        for (int i = 0; i < 1000; i++) {

            int y = ((i + 1) * blockW);

            canvas.save();

            for (int j = 0; j < 1000; j++) {

                int x = (j * blockW) + (blockW / 2);
                String c = text.get(index);
                paint.getTextBounds(c, 0, c.length(), bounds);
                float extra = (blockW - bounds.height()) / 2f;

                float yDraw = (float) y - extra;

                float angle = 45f;

                // The pivot (x, y - blockW/2) is the cell center, so the glyph turns in place. The
                // rotate -angle two lines below returns the matrix for the next cell.
                canvas.rotate(angle, (float) x, (float) y - (float) blockW / 2f);

                canvas.drawText(c, x, yDraw, paint);

                canvas.rotate(-angle, (float) x, (float) y - (float) blockW / 2f);

                index = nextIndex(index, text);

                // The limits are twice w and h because the turned grid must span the screen's
                // diagonal, not just its width and height.
                if (x >= w * 2) {
                    break;
                }
            }

            // Pairs with the save at the start of the row and drops any drift left from the
            // per-cell rotations.
            canvas.restore();

            if (y >= h * 2) {
                break;
            }
        }

        canvas.restore();
    }

    /**
     * Same as drawGrid with cells one third of the width wide, so three columns when w divides
     * evenly.
     */
    public static void drawNarrowGrid(ArrayList<String> text, Canvas canvas, Paint paint) {
        int w = canvas.getWidth();
        int h = canvas.getHeight();

        int blockW = w / 3;

        float textSize = (blockW * 87) / 100f;
        fitTextSize(paint, text.get(0), textSize);

        Rect bounds = new Rect();

        int index = 0;

        for (int i = 0; i < 1000; i++) {

            int y = ((i + 1) * blockW);

            for (int j = 0; j < 1000; j++) {

                int x = (j * blockW) + (blockW / 2);
                String c = text.get(index);
                paint.getTextBounds(c, 0, c.length(), bounds);
                float extra = (blockW - bounds.height()) / 2f;

                float yDraw = (float) y - extra;

                canvas.drawText(c, x, yDraw, paint);

                index = nextIndex(index, text);

                if ((x + (blockW / 2)) >= w) {
                    break;
                }
            }

            if (y >= h) {
                break;
            }
        }

    }

    /**
     * Diagonal layout as in drawDiagonalGrid with four-column cells.
     */
    public static void drawDiagonalNarrowGrid(ArrayList<String> text, Canvas canvas, Paint paint) {
        int w = canvas.getWidth();
        int h = canvas.getHeight();

        int blockW = w / 4;

        float textSize = (blockW * 87) / 100f;
        fitTextSize(paint, text.get(0), textSize);

        Rect bounds = new Rect();

        canvas.save();

        canvas.rotate(-45f);
        // The shift carries an extra fifth of a cell compared with drawDiagonalGrid, which moves
        // where the larger cells start along the diagonal.
        canvas.translate(-canvas.getWidth() - blockW * 2f - blockW / 5f, 0f);

        int index = 0;

        for (int i = 0; i < 1000; i++) {

            int y = ((i + 1) * blockW);

            canvas.save();

            for (int j = 0; j < 1000; j++) {

                int x = (j * blockW) + (blockW / 2);
                String c = text.get(index);
                paint.getTextBounds(c, 0, c.length(), bounds);
                float extra = (blockW - bounds.height()) / 2f;

                float yDraw = (float) y - extra;

                float angle = 45f;

                canvas.rotate(angle, (float) x, (float) y - (float) blockW / 2f);

                canvas.drawText(c, x, yDraw, paint);

                canvas.rotate(-angle, (float) x, (float) y - (float) blockW / 2f);

                index = nextIndex(index, text);

                if (x >= w * 2) {
                    break;
                }
            }

            canvas.restore();

            if (y >= h * 2) {
                break;
            }
        }

        canvas.restore();
    }

    /**
     * Draws a staggered lattice. Even rows hold four large strings, each with four small ones
     * around it, and odd rows hold three large strings set between them. Large and small strings
     * use separate cursors.
     */
    public static void drawZigzag(ArrayList<String> text, Canvas canvas, Paint paint) {
        int w = canvas.getWidth();

        // A large glyph is fitted to 17% of the width, and the resulting size is saved before the
        // second fit overwrites it.
        float wCell = (17f * (float) w) / 100f;

        fitTextSize(paint, text.get(0), wCell);

        Rect bounds = new Rect();
        float defTextSize = paint.getTextSize();

        fitTextSize(paint, text.get(0), (6.1f * (float) w) / 100f);

        Rect bounds1 = new Rect();
        float subTextSize = paint.getTextSize();

        float x;
        float y = (19.6f * (float) w) / 100f;
        float i = w / 100f;

        // a is the column step between the four large glyphs, after a 1% margin on each side and
        // one cell width. For w=1000: wCell=170, i=10, a=270, and x = 95, 365, 635, 905, symmetric
        // about the center.
        float a = ((float) w - (i * 2f) - wCell) / 3f;
        // The row step is a*cos30°, the height of an equilateral triangle with side a. For a=270
        // it is about 233.8, so rows form a triangular lattice.
        float anpha = (float) (a * Math.cos(Math.toRadians(30f)));

        float offset = (anpha * 2f) / 3f;

        int index = 0;
        int index1 = 0;

        for (int q = 0; q < 1000; q++) {
            float defY = q * anpha + y;

            // Text size is set again before every draw, because the two sizes alternate within one
            // cell.
            if (q % 2 == 0) {
                for (int j = 0; j < 4; j++) {
                    x = i + wCell / 2f + j * a;

                    // defText
                    paint.setTextSize(defTextSize);

                    String c = text.get(index);
                    paint.getTextBounds(c, 0, c.length(), bounds);
                    canvas.drawText(c, x, defY + (float) bounds.height() / 3f, paint);
                    index = nextIndex(index, text);

                    // subText
                    paint.setTextSize(subTextSize);

                    // The four small glyphs sit above, upper-right, lower-right and below each
                    // large one, at ±2/3 and ±1/3 of the row step. index1 moves four places per
                    // large glyph.
                    c = text.get(index1);
                    paint.getTextBounds(c, 0, c.length(), bounds1);
                    canvas.drawText(c, x, defY - offset + (float) bounds1.height() / 2f, paint);
                    int index2 = nextIndex(index1, text);

                    c = text.get(index2);
                    paint.getTextBounds(c, 0, c.length(), bounds1);
                    canvas.drawText(c, x + a / 2f, defY - anpha / 3f + (float) bounds1.height() / 2f, paint);
                    int index3 = nextIndex(index2, text);

                    c = text.get(index3);
                    paint.getTextBounds(c, 0, c.length(), bounds1);
                    canvas.drawText(c, x + a / 2f, defY + anpha / 3f + (float) bounds1.height() / 2f, paint);
                    int index4 = nextIndex(index3, text);

                    c = text.get(index4);
                    paint.getTextBounds(c, 0, c.length(), bounds1);
                    canvas.drawText(c, x, defY + offset + (float) bounds1.height() / 2f, paint);
                    index1 = nextIndex(index4, text);
                }

            } else {
                // defText
                paint.setTextSize(defTextSize);

                String c = text.get(index);
                paint.getTextBounds(c, 0, c.length(), bounds);
                // w/2 - a equals the midpoint between the first two even-row columns. For w=1000
                // it is 230 = 95 + 135, so odd-row glyphs fall in the even rows' gaps.
                canvas.drawText(c, canvas.getWidth() / 2f - a, defY + (float) bounds.height() / 3f, paint);
                index = nextIndex(index, text);

                c = text.get(index);
                paint.getTextBounds(c, 0, c.length(), bounds);
                canvas.drawText(c, canvas.getWidth() / 2f, defY + (float) bounds.height() / 3f, paint);
                index = nextIndex(index, text);

                c = text.get(index);
                paint.getTextBounds(c, 0, c.length(), bounds);
                canvas.drawText(c, canvas.getWidth() / 2f + a, defY + (float) bounds.height() / 3f, paint);
                index = nextIndex(index, text);
            }

            // Rows stop after the first whose center reaches the canvas height.
            if (defY >= canvas.getHeight()) {
                break;
            }
        }
    }

    /**
     * Draws twelve arms 30° apart, each a spiral of one string that grows in size and distance
     * from the center as its angle increases.
     */
    public static void drawSpokes(ArrayList<String> text, Canvas canvas, Paint paint) {
        int w = canvas.getWidth();

        fitTextSize(paint, text.get(0), (float) w / 10f);
        float defTextSize = paint.getTextSize();

        canvas.save();
        int index = 0;
        // Each spoke rotates by i*30 and undoes it at the end, so every spoke's rotation is
        // measured from the original orientation.
        for (int i = 0; i < 12; i++) {
            canvas.rotate(i * 30, (float) canvas.getWidth() / 2f, (float) canvas.getHeight() / 2f);

            String c = text.get(index);
            canvas.save();

            for (int j = 0; j < 25; j++) {

                // a is both the extra angle and the size percentage. j=0 gives size 0, and j=24
                // gives 288° at 2.88 times the fitted size.
                float a = 12f * j;
                paint.setTextSize(a * defTextSize / 100f);

                // The distance grows linearly with a. For w=1080 and a=120 it is 1080*π*120/800,
                // about 508.9 px above the center.
                double offset = (w * (Math.PI * a)) / (800);

                canvas.rotate(a, (float) canvas.getWidth() / 2f, (float) canvas.getHeight() / 2f);

                float x = (float) canvas.getWidth() / 2f;
                float y = (canvas.getHeight() / 2f) - (float) offset;

                canvas.drawText(c, x, y, paint);

                canvas.rotate(-a, (float) canvas.getWidth() / 2f, (float) canvas.getHeight() / 2f);

            }
            canvas.restore();

            canvas.rotate(-i * 30, (float) canvas.getWidth() / 2f, (float) canvas.getHeight() / 2f);
            index = nextIndex(index, text);
        }
        canvas.restore();
    }

    /**
     * Same grid as drawGrid with cells one seventh of the width wide.
     */
    public static void drawCompactGrid(ArrayList<String> text, Canvas canvas, Paint paint) {
        int w = canvas.getWidth();
        int h = canvas.getHeight();

        int blockW = w / 7;

        float textSize = (blockW * 87) / 100f;
        fitTextSize(paint, text.get(0), textSize);

        Rect bounds = new Rect();

        int index = 0;

        for (int i = 0; i < 1000; i++) {

            int y = ((i + 1) * blockW);

            for (int j = 0; j < 1000; j++) {

                int x = (j * blockW) + (blockW / 2);
                String c = text.get(index);
                paint.getTextBounds(c, 0, c.length(), bounds);
                float extra = (blockW - bounds.height()) / 2f;

                float yDraw = (float) y - extra;

                canvas.drawText(c, x, yDraw, paint);

                index = nextIndex(index, text);

                if (((x + (blockW / 2)) >= w)) {
                    break;
                }
            }

            if (y >= h) {
                break;
            }
        }

    }

    /**
     * Measures the text at size 100, then scales the size so its bounds fit a square of 95% of
     * maxWidth. For maxWidth=200 with bounds 120x95 at size 100: ratioX≈1.583 and ratioY=2.0, so
     * the size becomes about 158.3.
     */
    public static void fitTextSize(Paint paint, String text, float maxWidth) {
        paint.setTextSize(100);
        paint.setTextAlign(Paint.Align.CENTER);

        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        float viewWidth = maxWidth * 0.95f;
        float viewHeight = viewWidth;

        float ratioX = viewWidth / bounds.width();

        float ratioY = viewHeight / bounds.height();
        // Taking the smaller ratio keeps both width and height inside the square, so tall glyphs
        // are limited by height.
        float ratio = Math.min(ratioX, ratioY);

        paint.setTextSize(100 * ratio);
    }

    /**
     * Steps to the next position and wraps to 0 after the last. With three strings the sequence is
     * 0, 1, 2, 0.
     */
    public static int nextIndex(int index, ArrayList<String> text) {
        index++;
        if (index >= text.size()) {
            index = 0;
        }

        return index;
    }

}
