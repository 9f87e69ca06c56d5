/*
 * Feeds a CurrentWeatherCard one scroll value: the normal scroll offset while scrolling, or the
 * negated drag while the view is overscrolled. The constructor hides the scroll bar, adds
 * overscroll and registers both listeners, so nothing else needs calling.
 */
package app.weather;

import android.widget.ScrollView;

import app.weather.card.CurrentWeatherCard;
import me.everything.android.ui.overscroll.IOverScrollDecor;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class ScrollTracker {
    public final CurrentWeatherCard listener;
    public int lastState;

    public ScrollTracker(ScrollView scrollView, CurrentWeatherCard listener) {
        this.listener = listener;
        scrollView.setVerticalScrollBarEnabled(false);
        OverScrollDecoratorHelper.setUpOverScroll(scrollView).setOverScrollUpdateListener(this::onDragUpdate);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(
                () -> this.onScrollChanged(scrollView));
    }

    private void onDragUpdate(IOverScrollDecor event, int state, float dragOffset) {
        // State 3 never replaces lastState, so offsets reported in it are judged by the state
        // before it.
        if (state != 3) {
            lastState = state;
        }
        if (dragOffset >= 0 && lastState == 1) {
            listener.onScroll(-dragOffset);
        }
    }

    private void onScrollChanged(ScrollView scrollView) {
        listener.onScroll(scrollView.getScrollY());
    }
}
