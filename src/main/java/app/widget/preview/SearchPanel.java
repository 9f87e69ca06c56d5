/*
 * Lays out a search header sized from the screen width: a centred handle bar at the top, a
 * full-width SearchBarView below it and a one-pixel line along the bottom; clearSearch and
 * setSearchResult just forward to that search bar.
 */
package app.widget.preview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.welnotix.launcher.R;

import app.widget2.SearchBarView;

public class SearchPanel extends RelativeLayout {
    public final SearchBarView searchBar;

    public SearchPanel(Context context) {
        super(context);
        // All sizes scale with screen width in pixels; at 1080 the handle is 103 by 14 px and sits
        // 25 px from the top, and the bar sits 3 * 1080 / 50 = 64 px down.
        int width=getResources().getDisplayMetrics().widthPixels;

        View bar = new View(context);
        bar.setBackgroundResource(R.drawable.bg_view_close);
        LayoutParams lp = new LayoutParams((int) (9.6f * width/100f), (int) (1.3f * width /100f));
        // The handle spans 2.4% to 3.7% of the width from the top, so the
        // bar's 6% top margin keeps them apart.
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.setMargins(0, (int)(2.4f * width/100f), 0, 0);
        addView(bar, lp);

        searchBar = new SearchBarView(context);
        searchBar.setThemeColors(getResources().getColor(R.color.tv_cancel), Color.parseColor("#e1e1de"), Color.parseColor("#7e7e81"), Color.parseColor("#7e7e81"), Color.parseColor("#7e7e81"), Color.BLACK);
        LayoutParams barLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        barLp.setMargins(0, 3 * width/50, 0, 0);
        addView(searchBar, barLp);
        View bottomLine = new View(context);
        bottomLine.setBackgroundColor(Color.parseColor("#e0adadad"));
        // Height 1 is raw pixels, not dp, so the line stays one pixel thick on every density.
        LayoutParams lineLp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lineLp.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottomLine, lineLp);
    }

    public void clearSearch() {
        searchBar.hideSearch(false);
    }

    public void setSearchResult(SearchBarView.SearchListener listener) {
        searchBar.setSearchResult(listener);
    }


}
