package app.transition;

import com.bumptech.glide.load.DataSource;

/**
 * A factory that produces {@link ViewTransition}s.
 *
 * @see ViewTransition
 */
public interface TransitionFactory<R> {
    /**
     * dataSource and isFirstResource let implementations skip animation. The returned transition
     * may be shared.
     */
    ViewTransition<R> build(DataSource dataSource, boolean isFirstResource);
}
