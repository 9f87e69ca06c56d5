/*
 * Shows a horizontal row of page dots, filled for the first N and outlined for the rest. setSize
 * must run first to build the dots; until then setNumber does nothing.
 */
package app.notification;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.welnotix.launcher.utils.LauncherUtils;

public class DotIndicator extends LinearLayout {
    public View[] dots;
    public int color;

    public DotIndicator(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        color = Color.WHITE;
    }

    public void setColor(int color) {
        this.color = color;
        // Changing colour restyles every dot as an outline, so the filled count has to be set
        // again afterwards.
        setNumber(0);
    }

    public void setNumber(int number) {
        if (dots == null)
            return;

        for (int i = 0; i < dots.length; i++) {
            // With four dots, setNumber(2) fills dots 0 and 1; a number at or above the count
            // fills all, and zero or below fills none.
            if (i < number) {
                dots[i].setBackground(LauncherUtils.createCircleDrawable(color));
            } else {
                dots[i].setBackground(LauncherUtils.createStrokedCircleSmall(color));
            }
        }
    }

    public void setSize(int size) {
        this.removeAllViews();
        int dim = LauncherUtils.getMinScreenDimension(getContext());
        // At 1080 px each dot is 34 px wide with 32 px on each side.
        int dimen = (int) (dim * 3.2f / 100);
        int margin = (int) (dim * 3f / 100);

        dots = new View[size];
        for (int i = 0; i < size; i++) {
            View v = new View(getContext());
            v.setBackground(LauncherUtils.createStrokedCircleSmall(color));
            LayoutParams lp = new LayoutParams(dimen, dimen);
            lp.setMargins(margin, 0, margin, 0);
            addView(v, lp);
            dots[i] = v;
        }
    }
}
