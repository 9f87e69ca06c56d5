package app.widget2;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Screen-wide image of the album wallpaper. setBitmap may run on a worker thread; refresh then
 * shows the bitmap on the UI thread, and release lets it go.
 */
public class WallpaperView extends ImageView {
    public Bitmap bitmap;

    public WallpaperView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void refresh() {
        setImageBitmap(bitmap);
    }

    public void release() {
        setImageBitmap(null);
        bitmap = null;
    }
}
