/*
 * Horizontal carousel of header cards with a page-dot row beneath, able to page itself on a timer.
 * init builds a snapping horizontal RecyclerView backed by HeaderAdapter and an eight-dot
 * indicator; whenever a scroll settles, the first fully visible position becomes currentPage and
 * the dots follow. startAutoScroll posts autoScrollTask after 3.3 seconds, and each run reposts
 * itself, so paging continues until stopAutoScroll. Manual scrolling and the timer share
 * currentPage and step.
 */
package com.welnotix.launcher.ui.theme.custom;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import app.ui.adapter.HeaderAdapter;
import app.widget2.DotIndicator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welnotix.launcher.R;

public class MyHeader extends LinearLayout {
    public Handler  handler;
    public RecyclerView.SmoothScroller scroller;
    public DotIndicator  dotIndicator;
    public LinearLayoutManager layoutManager;
    public int currentPage;
    /**
     * Direction of auto paging, +1 or -1, flipped when autoScrollTask reaches an end.
     */
    public int step;
    public MyHeader(Context context) {
        super(context);
        init();
    }

    public MyHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init(){
        this.setOrientation(LinearLayout.VERTICAL);
        // The no-argument Handler binds to the looper of the thread constructing the view, which
        // is where autoScrollTask will run.
        handler = new Handler();
        currentPage = 0;
        step = 1;
        RecyclerView recyclerView =new  RecyclerView(getContext());
        recyclerView.setAdapter(new HeaderAdapter(getContext()));
        layoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
        recyclerView.setLayoutManager(layoutManager);
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        linearSnapHelper.attachToRecyclerView(recyclerView);
        addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        dotIndicator = new DotIndicator(getContext());
        dotIndicator.setDotDrawables(R.drawable.dot_choose_header, R.drawable.dot_default_header);
        // Eight dots, matching the positions 0 to 7 that autoScrollTask cycles through.
        dotIndicator.setPages(0, 8);
        addView(dotIndicator, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scroller = new LinearSmoothScroller(getContext()) {
            @Override
            public int calculateTimeForScrolling(int dx) {
                // Every smooth scroll lasts 200 ms whatever the distance.
                return 200;
            }

            @Override
            public int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_END;
            }
        };
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Returns -1 if no item is fully visible; the next timer tick then moves from
                    // -1 by step.
                    currentPage = layoutManager.findFirstCompletelyVisibleItemPosition();
                    dotIndicator.setPageShowFolder(currentPage);
                }
            }
        });
    }
    // Advances one page every tick, bouncing back at either end
    public final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            currentPage +=  step;
            // Example: going up, 7 becomes 8, which is turned into 6 with step -1; going down, 0
            // becomes -1, turned into 1 with step 1.
            if (currentPage == 8) {
                currentPage = 6;
                step = -1;
            } else if (currentPage < 0){
                currentPage = 1;
                step = 1;
            }
            scroller.setTargetPosition(currentPage);
            layoutManager.startSmoothScroll(scroller);
            dotIndicator.setPageShowFolder(currentPage);
            // Reposting here keeps the loop going; each startAutoScroll call adds another pending
            // run, so two calls without a stop in between leave two loops.
            startAutoScroll();
        }
    };

    public void stopAutoScroll() {
        // Removes every pending run of the task, ending all loops at once.
        handler.removeCallbacks(autoScrollTask);
    }

    public void startAutoScroll() {
        handler.postDelayed(autoScrollTask, 3300);
    }
}
