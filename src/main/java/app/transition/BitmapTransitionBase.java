/*
 * Adapts a Drawable transition factory so it can animate other resource types. Each load converts
 * the resource to a bitmap and wraps it in a BitmapDrawable before handing it to the Drawable
 * transition.
 */
package app.transition;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;

/**
 * Base factory for producing transition animations for {@link Bitmap}s.
 */
public abstract class BitmapTransitionBase<R> implements TransitionFactory<R> {
  public final TransitionFactory<Drawable> factory;

  /**
   * @param factory TransitionFactory for Drawables
   */
  public BitmapTransitionBase(
      TransitionFactory<Drawable> factory) {
    this.factory = factory;
  }

  @Override
  public ViewTransition<R> build(DataSource dataSource, boolean isFirstResource) {
    // A new wrapper is made on each build, while the Drawable factory decides whether anything
    // animates for this data source.
    ViewTransition<Drawable> transition = factory.build(dataSource, isFirstResource);
    return new BitmapViewTransition(transition);
  }

  /**
   * Subclasses supply the bitmap for a loaded resource.
   */
  public abstract Bitmap toBitmap(R data);

  public final class BitmapViewTransition implements ViewTransition<R> {
    public final ViewTransition<Drawable> drawableFactory;
    /**
     * @param drawableFactory Resource transition to convert to a Bitmap transition
     */
    public BitmapViewTransition(ViewTransition<Drawable> drawableFactory) {
      this.drawableFactory = drawableFactory;
    }

    @Override
    public boolean transition(R current, ViewTransitionAdapter adapter) {
      // The BitmapDrawable uses the target view's resources so it scales for that display, and the
      // result is whatever the wrapped transition returns.
      final Resources resources = adapter.getView().getResources();
      final Drawable drawable = new BitmapDrawable(resources, toBitmap(current));
      return drawableFactory.transition(drawable, adapter);
    }
  }
}
