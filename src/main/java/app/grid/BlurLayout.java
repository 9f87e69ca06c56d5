/*
 * Fades an overlay (blurView) in and out as this page moves between pages. The overlay is fully
 * shown on the first and last page and hidden elsewhere. While the user drags, its alpha follows
 * how much of this page is still on screen. Touches are also passed to the swipe listener before
 * normal dispatch. blurView must be set through setViewBlur before any scroll call reaches this
 * page, because the scroll paths dereference it.
 */
package app.grid;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.github.mmin18.widget.RealtimeBlurView;

import app.widget2.FolderActions;

public class BlurLayout extends PageLayout {
    public FolderActions blurView;
    public RealtimeBlurView realtimeBlurView;

    public BlurLayout(Context context) {
        super(context);

        setOnClickListener(BlurLayout::onClick);
    }

    public static void onClick(View v) {

    }

    private void hideOverlay() {
        if (blurView.getVisibility() == View.VISIBLE) {
            blurView.setVisibility(View.GONE);
        }
    }

    @Override
    public void scrollToPage(final int page, final int duration) {
        super.scrollToPage(page, duration);

        // At the first or last page the overlay fades to fully opaque; on any other page it fades
        // out and hideOverlay sets it GONE once the fade ends.
        if (page == 0 || page == pageCount - 1) {
            blurView.animate().setDuration(duration).alpha(1).start();
            blurView.setVisibility(View.VISIBLE);
        } else {
            blurView.animate().setDuration(duration).alpha(0).withEndAction(this::hideOverlay).start();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (listener != null) {
            listener.onTouch(this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onPageScroll(float ev, int w) {

        super.onPageScroll(ev, w);
        
        // ev and w are passed on as the offset and position; on inner positions the overlay is
        // dropped at once.
        if (w > 1 && w < pageCount - 2 && blurView.getVisibility() == View.VISIBLE) {
            blurView.setVisibility(View.GONE);
        }
        
        float width = getResources().getDisplayMetrics().widthPixels;

        // A page within one pixel of a full screen width away is off screen, so alpha is left
        // alone.
        if (Math.abs(getTranslationX()) >= width - 1) return;

        // Skips the rubber-band drag past the edge, where PageLayout moves the page by only a
        // third of the offset.
        if (pageIndex == w) {
            if (pageIndex == 0) {
                if (ev > 0) return;
            } else if (ev < 0) return;
        }

        // Example: width 1080, translationX -270 gives 810 / 1080 = 0.75. At -1040 it gives 0.037,
        // which snaps to 0 and sets the overlay GONE.
        float scroll = width - Math.abs(getTranslationX());
        float alpha = scroll / width;

        if (alpha < 0.05f) alpha = 0;
        else if (alpha > 0.95f) alpha = 1;
        
        blurView.setAlpha(alpha);
        
        if (alpha == 0) {
            if (blurView.getVisibility() == View.VISIBLE) {
                blurView.setVisibility(View.GONE);
            }
        } else {
            if (blurView.getVisibility() == View.GONE) {
                blurView.setVisibility(View.VISIBLE);
            }
        }
    }
    
    public void setViewBlur(FolderActions blurView) {
        this.blurView = blurView;
    }
}
