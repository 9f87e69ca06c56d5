package app.transition;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public class BitmapTransitionFactory extends BitmapTransitionBase<Bitmap> {
  /**
   * @param factory Factory for Drawables to apply to Bitmaps wrapped in BitmapDrawables
   */
  public BitmapTransitionFactory(@NonNull TransitionFactory<Drawable> factory) {
    super(factory);
  }

  @Override
  @NonNull
  public Bitmap toBitmap(@NonNull Bitmap current) {
    // Bitmaps pass through unchanged. The base class wraps them in a BitmapDrawable before the
    // drawable transition runs.
    return current;
  }
}
