package app.widget2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.welnotix.launcher.R;

/**
 * Page dots: one dot a page, the current page drawn with the "chosen" drawable and the others with
 * the default one.
 */
public class DotIndicator extends LinearLayout {
    private int chosenRes = R.drawable.dot_choose;
    private int defaultRes = R.drawable.dot_default;

    public DotIndicator(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setDotDrawables(int chosenRes, int defaultRes) {
        this.chosenRes = chosenRes;
        this.defaultRes = defaultRes;
    }

    /** Rebuilds the dots for count pages with current marked. */
    public void setPages(int current, int count) {
        removeAllViews();
        int size = getResources().getDisplayMetrics().widthPixels / 60;
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        setPageShowFolder(current);
    }

    /** Marks page as the current one. */
    public void setPageShowFolder(int page) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundResource(i == page ? chosenRes : defaultRes);
        }
    }
}
