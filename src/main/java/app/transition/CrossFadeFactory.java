/*
 * Supplies a fade-in transition for loaded drawables and skips it for images served from the
 * memory cache.
 */
package app.transition;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;

/**
 * A factory that produces loads that fade in an image once it is loaded unless it came
 * from the memory cache.
 */
public class CrossFadeFactory implements TransitionFactory<Drawable> {
    public final int duration;
    public final boolean crossFade;
    public CrossFadeTransition transition;
    public CrossFadeFactory(int duration, boolean crossFade) {
        this.duration = duration;
        this.crossFade = crossFade;
    }

    /**
     * isFirstResource is ignored, so every load that is not from the memory cache fades.
     */
    @Override
    public ViewTransition<Drawable> build(DataSource dataSource, boolean isFirstResource) {
        return dataSource == DataSource.MEMORY_CACHE ? NoTransition.noTransition() : getCrossFade();
    }

    /**
     * Creates one CrossFadeTransition on first use and returns it from then on.
     */
    public final ViewTransition<Drawable> getCrossFade() {
        if (transition == null) {
            transition = new CrossFadeTransition(duration, crossFade);
        }
        return transition;
    }

    public static class CrossFadeBuilder {
        /**
         * Default fade length in milliseconds; crossFade stays false unless setCrossFade is
         * called.
         */
        public static final int DEFAULT_DURATION = 300;
        public final int duration;
        public boolean crossFade;

        public CrossFadeBuilder() {
            this(DEFAULT_DURATION);
        }

        public CrossFadeBuilder(int durationMillis) {
            this.duration = durationMillis;
        }

        public CrossFadeBuilder setCrossFade(boolean crossFadeEnabled) {
            this.crossFade = crossFadeEnabled;
            return this;
        }

        public CrossFadeFactory build() {
            return new CrossFadeFactory(duration, crossFade);
        }
    }
}
