/*
 * Shows a world clock theme inside the card that can carry the ad overlay, choosing one of three
 * clock views from the theme's style. bind creates and sizes clockView, and setHighlighted and
 * onReset then drive its animation and redraw, so both rely on bind having run first.
 */
package app.launcher.folder;

import android.content.Context;
import android.graphics.Color;

import android.view.ViewGroup;
import com.welnotix.launcher.MyApp;

import app.launcher.model.LauncherItem;
import app.theme2.WorldClockTheme;

import clockview.CenteredClockView;
import clockview.ChainedClockView;
import clockview.SingleClockView;

public class ClockItemView extends AdsCardView {
    public clockview.ClockItemView clockView;

    public ClockItemView(Context context) {
        super(context);
    }

    public clockview.ClockItemView getViewClock() {
        return clockView;
    }

    @Override
    public void setHighlighted(boolean active) {
        super.setHighlighted(active);
        clockView.updateAnimation(active);
    }

    @Override
    public void bind(LauncherItem item, MyApp app) {
        super.bind(item, app);
        WorldClockTheme theme = (WorldClockTheme) item;

        // On a 1080 px wide screen the wide size is 920 x 425 px, that is 85.2% and 39.4% of
        // width, truncated.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 85.2f / 100);
        int height = (int) (getResources().getDisplayMetrics().widthPixels * 39.4f / 100);
        // Style 0 and style 1 both get a square of the smaller size, 425 x 425 at 1080 px. Every
        // other style value gets the wide chained layout.
        if (theme.getStyle() == 0) {
            clockView = new SingleClockView(getContext());
            width = height;
        } else if (theme.getStyle() != 1) {
            clockView = new ChainedClockView(getContext());
        } else {
            clockView = new CenteredClockView(getContext());
            width = height;
        }
        clockView.bind(icon, width, height);
        clockView.setItemWidgetClock(theme);
        container.addView(clockView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // This fixed dark color replaces the transparent card background set by
        // DraggableCardView.bind.
        cardView.setCardBackgroundColor(Color.parseColor("#1c1c1e"));
    }

    @Override
    public void onReset() {
        super.onReset();
        // Only a highlighted card redraws its clock image; an inactive card keeps its last image.
        if (isActive) {
            clockView.refreshImage();
        }
    }
}
