/*
 * Holds a colour, a paint and a 0 to 100 progress for a dot view, and briefly scales the whole
 * view up when progress reaches 100. It draws nothing itself; TickRingView reads paint and
 * progress to draw. setColorIcon sets the paint colour from the theme or from a grey default.
 */
package app.ui.volume;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.utils.LauncherUtils;

public class PulseDotView extends View {
   public int color = Color.parseColor("#e0888888");
   public final Paint paint;
   public int progress;
   public final AnimatorSet animatorSet;

   public PulseDotView(Context _context) {
      super(_context);
      // Scales from 1.0 to 1.17 in 200 ms, then reverses once, so a pulse lasts 400 ms and ends at
      // normal size.
      ObjectAnimator obj_anim = ObjectAnimator.ofPropertyValuesHolder(
            this,
            PropertyValuesHolder.ofFloat(SCALE_X, 1.0f, 1.17f),
            PropertyValuesHolder.ofFloat(SCALE_Y, 1.0f, 1.17f));
      obj_anim.setDuration(200);
      obj_anim.setRepeatCount(1);
      obj_anim.setRepeatMode(ObjectAnimator.REVERSE);
      obj_anim.setInterpolator(new DecelerateInterpolator());
      this.animatorSet = new AnimatorSet();
      this.animatorSet.play(obj_anim);
      int size = LauncherUtils.getMinScreenDimension(_context);
      this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      this.paint.setStyle(Paint.Style.FILL);
      this.paint.setStrokeCap(Paint.Cap.ROUND);
      this.paint.setStrokeJoin(Paint.Join.ROUND);
      // The stroke width is 1/200 of the shorter screen side, for example 5 px for 1000 px.
      this.paint.setStrokeWidth(size / 200f);
   }

   public void setColorIcon(MyApp _app) {
      String color_icon = null;
      if (_app != null && _app.theme != null && _app.theme.controlCenter != null) {
         color_icon = _app.theme.controlCenter.colorIcon;
      }
      if (color_icon != null && !color_icon.isEmpty()) {
         // 224 is alpha 0xE0, the same alpha as the default colour.
         this.color = LauncherUtils.parseColorWithAlpha(color_icon, 224);
      } else {
         this.color = Color.parseColor("#e0888888");
      }
      paint.setColor(this.color);
      invalidate();
   }

   public void setProgress(int _progress) {
      // Passing the same value again causes no redraw and no new pulse.
      if (this.progress != _progress) {
         this.progress = _progress;
         // The pulse check uses the argument, not the clamped value: 150 is stored as 100 but does
         // not pulse, and a later 150 passes the equality test again because 100 differs from 150.
         if (_progress > 100) {
            this.progress = 100;
         }
         invalidate();
         // pulse once when the maximum is reached
         if (_progress == 100 && !this.animatorSet.isRunning()) {
            this.animatorSet.start();
         }

      }
   }
}
