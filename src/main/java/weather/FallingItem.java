/*
 * Holds a bitmap with a random start point and a size, all in units that computeBounds scales by
 * drawScale / 100 into a rectangle. The rectangle's height follows the bitmap's aspect ratio.
 */
package weather;

import android.graphics.Bitmap;
import android.graphics.RectF;

import java.util.Random;

public class FallingItem {
    public final float offsetX;
    public final float offsetY;
    public final float size;

    public final Bitmap bitmap;

    public FallingItem(int w, int h, int size, Bitmap bitmap) {
        this.bitmap = bitmap;
        // Offsets fall in [0, h) and [0, w); nextInt throws if either bound is not positive.
        offsetY = new Random().nextInt(h);
        offsetX = new Random().nextInt(w);
        this.size = size;
    }

    public void computeBounds(RectF rectF, float drawScale) {
        float width = drawScale * size / 100.0f;
        float startX = drawScale * offsetX / 100.0f;
        float startY = drawScale * offsetY / 100.0f;
        // With drawScale 1080 and size 10 the width is 108; a 200 by 100 bitmap then gives height
        // 54.
        float height = width * bitmap.getHeight() / bitmap.getWidth();
        float endX = startX + width;
        float endY = startY + height;
        rectF.set(startX, startY, endX, endY);
    }
}
