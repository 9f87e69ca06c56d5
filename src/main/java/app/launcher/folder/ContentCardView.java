/*
 * Hosts a ClockView for a circle theme inside the card that can carry the ad overlay, and sets the
 * card's shadow from the theme. bind creates the clock view and sets a first elevation from shape
 * and style alone. refreshItem later redraws the clock and applies elevation again, now also
 * checking colors. setHighlighted starts or stops the clock running.
 */
package app.launcher.folder;

import android.content.Context;

import android.view.ViewGroup;
import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.utils.LauncherUtils;

import app.launcher.model.LauncherItem;
import app.theme2.CircleTheme;
import clock.ClockView;

public class ContentCardView extends AdsCardView
{
    public ClockView contentView;

    public ContentCardView(Context context) {
        super(context);
    }

    @Override
    public void onPrepared()
    {
        super.onPrepared();
        updateAdsVisibility();
    }

    public final void updateElevation(CircleTheme theme)
    {
        // Elevation is 3% of screen width (32.4 px at 1080 px) only for a non-circle theme whose
        // style is neither 13 nor 14 and whose three colors are all non-transparent. If any one of
        // these fails, the card is flat.
        if (!theme.isCircle() && theme.getStyle() != 13 && theme.getStyle() != 14 &&
                !LauncherUtils.isTransparentColor(theme.getFirstColor()) &&
            !LauncherUtils.isTransparentColor(theme.getSecondColor()) &&
                !LauncherUtils.isTransparentColor(theme.getThirdColor()))
        {
            int width = getResources().getDisplayMetrics().widthPixels;
            cardView.setCardElevation(3 * width/100f);
        }
        else
        {
            cardView.setCardElevation(0);
        }
    }
    public void refreshItem()
    {
        contentView.refresh();
        contentView.reloadContent();
        // data must be the CircleTheme given to bind.
        updateElevation((CircleTheme) data);
    }

    @Override
    public void setHighlighted(boolean active) {
        super.setHighlighted(active);
        contentView.setRunning(active);
    }

    @Override
    public void bind(LauncherItem item, MyApp app)
    {
        super.bind(item, app);
        CircleTheme theme = (CircleTheme) item;
        contentView = new ClockView(getContext());
        contentView.bind(icon, theme);
        container.addView(contentView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        // Unlike updateElevation, this first setting ignores the theme colors; integer division
        // gives 32 px on a 1080 px screen.
        if (theme.isCircle() || theme.getStyle() == 13 || theme.getStyle() == 14)
        {
            cardView.setCardElevation(0);
        }
        else
        {
            int width = getResources().getDisplayMetrics().widthPixels;
            cardView.setCardElevation(3 * width/100);
        }
    }

    @Override
    public void onReset() {
        super.onReset();
        // Inactive cards skip the clock refresh.
        if (isActive){
            contentView.refresh();
        }
    }
}
