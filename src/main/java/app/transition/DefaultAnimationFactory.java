/*
 * Works like the Android animation factory but builds a view-animation transition from the given
 * resource.
 */
package app.transition;

import com.bumptech.glide.load.DataSource;

/**
 * A factory that produces Default view animations for any resource.
 */
public class DefaultAnimationFactory<R> implements TransitionFactory<R> {
  public final AnimationViewTransition.AnimationResource animationFactory;
  public AnimationViewTransition<R> transition;

  public DefaultAnimationFactory(AnimationViewTransition.AnimationResource animationFactory) {
    this.animationFactory = animationFactory;
  }

  @Override
  public ViewTransition<R> build(DataSource dataSource, boolean isFirstResource) {
    // Only a first load that is not from the memory cache animates; the created transition is
    // cached for reuse.
    if (dataSource == DataSource.MEMORY_CACHE || !isFirstResource) {
      return NoTransition.noTransition();
    }
    if (transition == null) {
      transition = new AnimationViewTransition<>(animationFactory);
    }
    return transition;
  }
}
