/*
 * A centered container that alternates between a search button (icon plus label) and a row of page
 * dots, both in the same slot. Page updates show the dots, and toggleRunnable swaps back to the
 * search button one second later unless status is RING, which keeps the dots showing. Every
 * reschedule first removes the pending toggleRunnable, so only the latest one-second delay
 * applies. updateBackground styles the container from the app theme. Clicks on the search button
 * go to the listener set with setOnDotPagerClick.
 */
package app.widget2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.data.LibraryStyle;
import app.data.SearchStyle;
import app.home2.RingType;

import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.NinePatchUtils;

import java.util.ArrayList;

public class SearchBarLayout extends RelativeLayout {

    /**
     * Created on the constructing thread, so toggleRunnable runs on that thread's looper.
     */
    public final Handler handler;
    public final RelativeLayout searchContainer;
    public final LinearLayout searchButton;
    public final LinearLayout dotContainer;
    public final TextM searchText;
    public final ArrayList<View> dots = new ArrayList<>();
    /**
     * RING keeps the dots visible. Any other value lets toggleRunnable bring back the search
     * button.
     */
    public RingType status;
    public OnPagerClickListener listener;

    public SearchBarLayout(Context context) {
        super(context);

        // Sizes are percentages of the short screen side. For example, 1000 gives a height of 70,
        // a minimum width of 212 and padding of 10.
        int screenWidth = LauncherUtils.getMinScreenDimension(context);
        int h = screenWidth * 7 / 100;
        int w = (int) ((screenWidth * 21.2F) / 100);
        int p = screenWidth / 100;
        searchContainer = new RelativeLayout(context);
        searchContainer.setLayoutTransition(LauncherUtils.createFadeAccelerateTransition());
        LayoutParams relativeLayout = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        relativeLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(searchContainer, relativeLayout);

        // Dots and search button are both centered in searchContainer. The dots start hidden, so
        // the search button shows first.
        dotContainer = new LinearLayout(context);
        dotContainer.setOrientation(LinearLayout.HORIZONTAL);
        dotContainer.setGravity(Gravity.CENTER);
        dotContainer.setMinimumWidth(w);
        dotContainer.setVisibility(GONE);
        LayoutParams pager = new LayoutParams(
                LayoutParams.WRAP_CONTENT, h
        );
        pager.addRule(RelativeLayout.CENTER_IN_PARENT);
        searchContainer.addView(dotContainer, pager);

        searchButton = new LinearLayout(context);
        searchButton.setOrientation(LinearLayout.HORIZONTAL);
        searchButton.setGravity(Gravity.CENTER);
        searchButton.setMinimumWidth(w);
        searchButton.setPadding(p, 0, p, 0);
        LayoutParams search = new LayoutParams(
                LayoutParams.WRAP_CONTENT, h
        );
        search.addRule(RelativeLayout.CENTER_IN_PARENT);
        searchContainer.addView(searchButton, search);

        ImageView iconSearch = new ImageView(getContext());
        iconSearch.setAlpha(0.88F);
        iconSearch.setImageResource(R.drawable.ic_search);
        iconSearch.setPadding(p, 0, p, 0);
        int iconW = (int) ((screenWidth * 4.2F) / 100);
        int iconH = (int) ((screenWidth * 2.2F) / 100);
        searchButton.addView(iconSearch, iconW, iconH);

        searchText = new TextM(context);
        searchText.setAlpha(0.88F);
        searchText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 2.75F / 100);
        searchText.setTextColor(Color.WHITE);
        searchText.setText(R.string.search);
        searchText.setPadding(p / 4, 0, p, 0);

        searchButton.addView(searchText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        searchButton.setOnClickListener(this::onSearchClick);

        status = RingType.DEFAULT;
        handler = new Handler();
    }

    private void onSearchClick(View v) {
        if (listener != null) listener.onClick();
    }

    /**
     * Backgrounds are chosen in priority order: a non-zero dock color; then the default background
     * color if there is no search style; then a nine-patch built from the search style; then the
     * search color, or the default. Rounded backgrounds use a radius of 4/25 of the display width,
     * for example 172.8 at 1080.
     */
    public void updateBackground(MyApp app) {
        searchText.applyAppTypeface(app);
        SearchStyle search = null;
        LibraryStyle dock = null;
        if (app != null && app.theme != null) {
            search = app.theme.search;
            dock = app.theme.dock;
        }
        if (dock != null) {
            int bgColor = 0;
            if (dock.color != null && !dock.color.isEmpty()) {
                bgColor = LauncherUtils.parseColorWithAlpha(dock.color, 100);
            }
            // A parsed color of 0 is treated as unset, and the search style is used instead.
            if (bgColor != 0) {
                searchContainer.setBackground(LauncherUtils.createRoundedDrawable(bgColor, getResources().getDisplayMetrics().widthPixels * 4F / 25F));
                return;
            }
        }
        if (search == null) {
            searchContainer.setBackground(LauncherUtils.createRoundedDrawable(getResources().getColor(R.color.bg_layout), getResources().getDisplayMetrics().widthPixels * 4F / 25F));
            return;
        }
        Drawable dr = null;
        // Both the image path and the chunk must be non-empty before a nine-patch is attempted. A
        // null result falls back to a plain color.
        if(search.other != null && !search.other.isEmpty() && search.chunk != null && !search.chunk.isEmpty()) {
            dr = NinePatchUtils.createNinePatchDrawable(getContext(), app.resolveThemePath(search.other), search.chunk);
        }

        if (dr != null) {
            searchContainer.setBackground(dr);
        } else {
            int c = getResources().getColor(R.color.bg_layout);
            if (search.color != null && !search.color.isEmpty()) {
                c = LauncherUtils.parseColorWithAlpha(search.color, 100);
            }
            searchContainer.setBackground(LauncherUtils.createRoundedDrawable(c, getResources().getDisplayMetrics().widthPixels * 4F / 25F));
        }
    }

    /**
     * Any pending toggle is cancelled, so repeated page changes keep the dots visible until one
     * second after the last one.
     */
    public final void showDots() {
        handler.removeCallbacks(toggleRunnable);
        handler.postDelayed(toggleRunnable, 1000);
        dotContainer.setVisibility(VISIBLE);
        searchButton.setVisibility(GONE);
    }

    /**
     * Creates a dot only for pages 1 through pageCount − 2, so the first and last pages get none.
     * For example, pageCount 5 gives dots for pages 1, 2 and 3, stored at indexes 0 to 2. Sizes
     * use the display width, not the short side.
     */
    public void setPageCount(int pageCurrent, int pageCount) {
        dotContainer.removeAllViews();
        dots.clear();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int w = (int) ((screenWidth * 0.85F) / 100);
        for (int i = 1; i < pageCount - 1; i++) {
            View v = new View(getContext());
            v.setAlpha(0.80F);
            if (i == pageCurrent) {
                v.setBackgroundResource(R.drawable.dot_choose);
            } else {
                v.setBackgroundResource(R.drawable.dot_default);
            }
            int s = (int) ((screenWidth * 1.55F) / 100);
            LayoutParams p = new LayoutParams(s, s);
            p.setMargins(w, 0, w, 0);
            dotContainer.addView(v, p);
            dots.add(v);
        }
    }

    public void setPageShow(int position) {
        // The position is shifted by one to match setPageCount's numbering. Positions without a
        // dot, such as 0 or the last page, change nothing and do not show the dots.
        int pos = position - 1;
        if (pos >= 0 && pos < dots.size()) {
            for (int i = 0; i < dots.size(); i++) {
                if (i == pos) {
                    dots.get(i).setBackgroundResource(R.drawable.dot_choose);
                } else {
                    dots.get(i).setBackgroundResource(R.drawable.dot_default);
                }
            }
            showDots();
        }
    }

    /**
     * RING shows the dots right away and cancels any pending swap. Any other status schedules the
     * swap back to the search button one second later.
     */
    public void setStatusView(RingType status) {
        this.status = status;
        handler.removeCallbacks(toggleRunnable);
        if (RingType.RING == status) {
            dotContainer.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.GONE);
        } else {
            handler.postDelayed(toggleRunnable, 1000);
        }
    }

    /**
     * The status is checked again when the runnable runs, so a switch to RING in the meantime
     * keeps the dots showing.
     */
    public final Runnable toggleRunnable = new Runnable() {
        @Override
        public void run() {
            if (RingType.RING == status) {
                return;
            }
            dotContainer.setVisibility(View.GONE);
            searchButton.setVisibility(View.VISIBLE);
        }
    };

    /**
     * The listener is called when the search button is clicked. It may be null, in which case
     * clicks do nothing.
     */
    public void setOnDotPagerClick(OnPagerClickListener listener) {
        this.listener = listener;
    }

    public interface OnPagerClickListener {
        void onClick();
    }
}
