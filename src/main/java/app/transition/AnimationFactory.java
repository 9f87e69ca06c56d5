/*
 * Builds view transitions that play an Android animation, taken either from a resource id or from
 * a ready Animation object.
 */
package app.transition;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bumptech.glide.load.DataSource;

public class AnimationFactory<R> implements TransitionFactory<R> {
  public final AnimationTransition.AnimationResource animationFactory;
  public ViewTransition<R> transition;

  public AnimationFactory(int animationId) {
    this(new AnimationResourceId(animationId));
  }

  public AnimationFactory(Animation animation) {
    this(new AnimationResourceImpl(animation));
  }

  public AnimationFactory(AnimationTransition.AnimationResource animationFactory) {
    this.animationFactory = animationFactory;
  }

  @Override
  public ViewTransition<R> build(DataSource dataSource, boolean isFirstResource) {
    // Images from the memory cache and any resource after the first one get the no-op transition,
    // so only a fresh first load animates.
    if (dataSource == DataSource.MEMORY_CACHE || !isFirstResource) {
      return NoTransition.noTransition();
    }
    // The transition is created lazily once and reused for every later build call.
    if (transition == null) {
      transition = new AnimationTransition<>(animationFactory);
    }
    return transition;
  }

  public static class AnimationResourceId implements AnimationTransition.AnimationResource {
    public final int animationId;

    public AnimationResourceId(int animationId) {
      this.animationId = animationId;
    }

    /**
     * Loads the animation from resources again on each call.
     */
    @Override
    public Animation load(Context context) {
      return AnimationUtils.loadAnimation(context, animationId);
    }
  }

  public static class AnimationResourceImpl implements AnimationTransition.AnimationResource {
    public final Animation animation;

    public AnimationResourceImpl(Animation animation) {
      this.animation = animation;
    }

    /**
     * Returns the same Animation instance on every call.
     */
    @Override
    public Animation load(Context context) {
      return animation;
    }
  }
}
