/*
 * Renders a fixed 512-pixel square bitmap in one pass. The background goes down first, then a
 * faint full ring and a bright arc for the battery level, the circular avatar inside the ring, and
 * the percentage underneath. The level is read at call time, so each call shows the current
 * charge.
 */
package avatar;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;

import com.welnotix.launcher.utils.LauncherUtils;

import app.theme2.AvatarTheme;
import app.widget3.WidgetRenderer;

/**
 * Draws the battery widget: its background (picture or gradient), the avatar in a ring that fills
 * with the battery level, and the level in per cent.
 */
public class AvatarRenderer {
    public static Bitmap renderAvatar(Context context, AvatarTheme theme) {
        int size = 512;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Bitmap background = null;
        if (theme.getImageBackground() != null && !theme.getImageBackground().isEmpty()) {
            background = BitmapFactory.decodeFile(theme.getImageBackground());
        }
        // A missing path, or a file that fails to decode, falls back to the theme's three-colour
        // gradient.
        if (background != null) {
            canvas.drawBitmap(background, null, new Rect(0, 0, size, size), null);
        } else {
            Drawable gradient = LauncherUtils.createThreeColorGradient(theme.getFirstColor(), theme.getSecondColor(), theme.getThirdColor());
            gradient.setBounds(0, 0, size, size);
            gradient.draw(canvas);
        }
        // The sticky battery broadcast gives the level without a receiver.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = 0;
        if (battery != null) {
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // Integer division turns the level into a percentage: level 45 of scale 50 gives 90. A
            // missing broadcast or a non-positive scale leaves 0.
            level = scale > 0 ? battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / scale : 0;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A 286.7-pixel square, centred across the bitmap and placed in its upper part.
        RectF ring = new RectF(size * 0.22f, size * 0.12f, size * 0.78f, size * 0.68f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(size / 30f);
        paint.setColor(theme.getTextColor());
        // setColor also sets the alpha from the colour, so the faint track's alpha must be set
        // after it, and the level arc restores 255.
        paint.setAlpha(70);
        canvas.drawArc(ring, 0, 360, false, paint);
        paint.setAlpha(255);
        // Starting at -90° draws clockwise from the top, so 50 % sweeps 180°.
        canvas.drawArc(ring, -90, level * 3.6f, false, paint);
        Bitmap avatar = WidgetRenderer.loadCircleAvatar(context, theme.getAvatar());
        if (avatar != null) {
            float inset = size / 20f;
            canvas.drawBitmap(avatar, null, new RectF(ring.left + inset, ring.top + inset, ring.right - inset, ring.bottom - inset), null);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size / 7f);
        if (theme.getFontName() != null && !theme.getFontName().isEmpty()) {
            // The typeface is loaded from assets/fonts on every call.
            paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + theme.getFontName()));
        }
        canvas.drawText(level + "%", size / 2f, size * 0.9f, paint);
        return bitmap;
    }
}
