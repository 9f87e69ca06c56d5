/*
 * Draws a vertical level bar into an offscreen bitmap, then copies that bitmap to the view canvas.
 * The part below the level uses the back colour or back bitmap, and the part above uses the fill
 * colour or front bitmap. loadTheme picks the bitmaps and colours from the app theme, setColors
 * overrides the colours, and setProgress and setRa change what onDraw draws. onDraw builds its
 * buffer on first use through updateBitmaps, so no setup call is needed before the view is shown.
 */
package app.ui.volume;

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
import android.view.View;

import app.data.ControlCenterStyle;
import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.utils.LauncherUtils;

public class LevelBarView extends View {
   public int backColor;
   public Bitmap backBitmap;
   public final Rect destRect;
   public int fillColor;
   public Bitmap frontBitmap;
   public int progress;
   public final Paint paint;
   public final Rect srcRect;
   public final PorterDuffXfermode srcInMode;
   public Bitmap buffer;
   public Canvas bufferCanvas;
   public RectF bounds;
   public float cornerRadius;
   public final int maxProgress;

   public LevelBarView(Context _context) {
      super(_context);
      int size = LauncherUtils.getMinScreenDimension(_context);
      // The radius scales with the shorter screen side; for 1080 px it is 1080 * 9.24 / 180 =
      // 55.44 px.
      this.cornerRadius = (size * 9.24f) / 180f;
      this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      this.paint.setStyle(Paint.Style.FILL);
      this.destRect = new Rect();
      this.srcRect = new Rect();
      this.srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
      this.maxProgress = 100;
      this.progress = 40;
   }

   /**
    * Sizes the buffer to the view's current size and centres the pivot, so any scaling of this
    * view grows from the middle. onDraw calls it once the view has its laid-out size.
    */
   public void updateBitmaps() {
      setPivotX(getWidth() / 2f);
      setPivotY(getHeight() / 2f);
      this.bounds = new RectF(0.0f, 0.0f, getWidth(), getHeight());
      this.buffer = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
      this.bufferCanvas = new Canvas(this.buffer);
   }

   public void loadTheme(MyApp _app) {
      // Old bitmaps are recycled before new ones load, so nothing else may keep using them after
      // this call.
      if (this.frontBitmap != null) {
         this.frontBitmap.recycle();
         this.frontBitmap = null;
      }
      if (this.backBitmap != null) {
         this.backBitmap.recycle();
         this.backBitmap = null;
      }
      ControlCenterStyle car = null;
      if (_app != null && _app.theme != null) {
         car = _app.theme.controlCenter;
      }

      // Without a control-centre style the bar uses only the default colours and keeps no bitmaps.
      if (car == null) {
         this.fillColor = Color.parseColor("#70000000");
         this.backColor = Color.parseColor("#e0ffffff");
         invalidate();
         return;
      }
      
      String bmp_path = car.imgVer;
      if (bmp_path != null && !bmp_path.isEmpty()) {
         try {
            // If the file is missing or unreadable, the bitmap stays null and onDraw uses the
            // matching colour instead.
            this.frontBitmap = BitmapFactory.decodeFile(_app.resolveThemePath(car.imgVer));
         } catch (Exception e) {

         }
      }
      bmp_path = car.imgVerPro;
      if (bmp_path != null && !bmp_path.isEmpty()) {
         try {
            this.backBitmap = BitmapFactory.decodeFile(_app.resolveThemePath(car.imgVerPro));
         } catch (Exception e2) {

         }
      }
      String color = car.color;
      if (color != null && !color.isEmpty()) {
         // The alpha argument 112 is 0x70, the same alpha as the default fill colour; 224 below is
         // 0xE0, matching the default back colour.
         this.fillColor = LauncherUtils.parseColorWithAlpha(car.color, 112);
      } else {
         this.fillColor = Color.parseColor("#70000000");
      }
      String color2 = car.colorPro;
      if (color2 != null && !color2.isEmpty()) {
         this.backColor = LauncherUtils.parseColorWithAlpha(car.colorPro, 224);
      } else {
         this.backColor = Color.parseColor("#e0ffffff");
      }
      invalidate();
   }

   public void setColors(int _bg_color, int _fill_color) {
      this.backColor = _bg_color;
      this.fillColor = _fill_color;
      invalidate();
   }

   @Override
   public void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      // The buffer is rebuilt on the first draw and whenever the height changes; a change of width
      // alone keeps the old buffer.
      if (this.bounds == null || (this.buffer != null && this.buffer.getHeight() != getHeight())) {
         updateBitmaps();
      }

      // The buffer is cleared every frame because the SRC_IN draws below depend on the alpha
      // already in it.
      this.bufferCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

      this.paint.setXfermode(null);
      this.paint.setColor(this.backColor);
      // Without a front bitmap, this rounded rectangle in the back colour becomes the shape that
      // the later SRC_IN draws are clipped to.
      if (this.frontBitmap == null) {
         this.bufferCanvas.drawRoundRect(this.bounds, this.cornerRadius, this.cornerRadius, this.paint);
      }

      // lower part: the level that is reached
      int yFill = (int) ((1.0f - ((float) this.progress / (float) this.maxProgress)) * getHeight());
      // For progress 50 in a 200 px tall view, yFill = (1 - 0.5) * 200 = 100, so rows 100 to 200
      // form the lower part.
      this.destRect.set(0, yFill, getWidth(), getHeight());
      if (this.backBitmap == null) {
         // SRC_IN keeps the rounded corners when the rounded rectangle was drawn; with a front
         // bitmap nothing was drawn first, so a plain draw is used.
         this.paint.setXfermode(this.frontBitmap == null ? this.srcInMode : null);
         this.bufferCanvas.drawRect(this.destRect, this.paint);
      } else {
         // The same fraction of the back bitmap, counted from its bottom, is stretched into the
         // lower part.
         int src = (int) ((1.0f - ((float) this.progress / (float) this.maxProgress)) * this.backBitmap.getHeight());
         this.srcRect.set(0, src, this.backBitmap.getWidth(), this.backBitmap.getHeight());
         this.bufferCanvas.drawBitmap(this.backBitmap, this.srcRect, this.destRect, null);
      }

      // upper part: the rest of the bar
      this.paint.setColor(this.fillColor);
      this.destRect.set(0, 0, getWidth(), yFill);
   
      if (this.frontBitmap == null) {
         this.paint.setXfermode(this.srcInMode);
         this.bufferCanvas.drawRect(destRect, paint);
      } else {
         // With progress 50 and a 400 px tall front bitmap, src2 is 200, so the top half of the
         // bitmap fills rows 0 to yFill.
         int src2 = (int) ((1.0f - ((float) this.progress / (float) this.maxProgress)) * this.frontBitmap.getHeight());
         this.srcRect.set(0, 0, this.frontBitmap.getWidth(), src2);
         this.bufferCanvas.drawBitmap(this.frontBitmap, this.srcRect, this.destRect, null);
  
      }
      canvas.drawBitmap(this.buffer, 0f, 0f, null);
   }

   public void setProgress(int _progress) {
      // Values of 99 and above snap to the full 100; lower values, negatives included, are stored
      // unchanged.
      if (_progress >= 99) {
         this.progress = 100;
      } else {
         this.progress = _progress;
      }
      invalidate();
   }

   /**
    * The radius only matters when no front bitmap is set.
    */
   public void setRa(float _ra) {
      this.cornerRadius = _ra;
      invalidate();
   }

   public int getProgress() {
      return this.progress;
   }
}
