/*
 * Draws the dot as a filled circle in the centre with eight rays around it, whose length grows
 * with progress, using the paint and progress from PulseDotView.
 */
package app.ui.volume;

import android.content.Context;
import android.graphics.Canvas;

import com.welnotix.launcher.utils.LauncherUtils;

public class TickRingView extends PulseDotView {
   public TickRingView(Context _context) {
      super(_context);
   }

   public void setColor(int _color) {
      this.paint.setColor(_color);
   }

   @Override
   public void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      int size = LauncherUtils.getMinScreenDimension(getContext());
      float radius = (4f * size) / 200;
      // For a 1000 px screen side the circle radius is 20 px; at progress 100 each ray is 1.6 *
      // 1000 * 100 / 10000 = 16 px long, and at 0 no rays are drawn.
      float gap_height = (1.6f * (size * progress)) / 10000f;
      canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, this.paint);
      if (gap_height > 0.0f) {
         canvas.save();
         // eight rays around the dot, their length follows the progress
         for (int i = 0; i < 359; i = i + 45) {
            // The rotations add up (0, 45, 135, 270 and so on), yet their eight totals modulo 360
            // are still the eight multiples of 45.
            canvas.rotate(i, getWidth() / 2, getHeight() / 2);
            float base = (getHeight() / 2.0f) - radius - ((1.1f * size) / 100f);
            canvas.drawLine(getWidth() / 2, base, getWidth() / 2, base - gap_height, this.paint);
         }
         canvas.restore();
      }
   }
}
