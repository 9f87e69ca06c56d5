/*
 * Provides shared do-nothing transition and factory instances. One instance serves any resource
 * type through unchecked casts, which works because transition never reads its arguments.
 */
package app.transition;

import com.bumptech.glide.load.DataSource;

/**
 * A {@link ViewTransition} that does nothing.
 */
public class NoTransition<R> implements ViewTransition<R> {
  public static final NoTransition<?> NO_TRANSITION = new NoTransition<>();
  @SuppressWarnings("rawtypes")
  public static final TransitionFactory<?> NO_TRANSITION_FACTORY = new NoTransitionFactory();

  /**
   * Returns a singleton transition that can be used to avoid running an animation.
   */
  @SuppressWarnings("unchecked")
  public static <R> ViewTransition<R> noTransition() {
    return (ViewTransition<R>) NO_TRANSITION;
  }

  @SuppressWarnings("unchecked")
  public static <R> TransitionFactory<R> noTransitionFactory() {
    return (TransitionFactory<R>) NO_TRANSITION_FACTORY;
  }

  /**
   * Returning false tells the caller nothing was set, so it applies the resource itself.
   */
  @Override
  public boolean transition(Object current, ViewTransitionAdapter adapter) {
    // Do nothing.
    return false;
  }

  public static class NoTransitionFactory<R> implements TransitionFactory<R> {
    @SuppressWarnings("unchecked")
    @Override
    public ViewTransition<R> build(DataSource dataSource, boolean isFirstResource) {
      return (ViewTransition<R>) NO_TRANSITION;
    }
  }
}
