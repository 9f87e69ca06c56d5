/*
 * Base class for full-screen pages that slide sideways. Each page knows its slot (pageIndex) among
 * pageCount and places itself with translationX at -width (left of the screen), 0 (on screen) or
 * +width (right of it). layoutPosition sets the first position relative to a home page,
 * onPageScroll follows a drag frame by frame, and scrollToPage animates to the settled position.
 * Zoom and fade helpers handle entering and leaving. The empty methods are hooks that subclasses
 * override, as LibraryPage does for removeApp and reload.
 */
package app.grid;

import android.content.Context;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welnotix.launcher.MyApp;

import app.anim.Interpolators;

import app.launcher.folder.AppIconView;

import app.home2.RingType;
import app.home2.SwipeListener;

public class PageLayout extends RelativeLayout {
    /**
     * pageIndex is this page's slot, marTop is the top inset saved by layoutPosition, and
     * targetPage is the last page asked for.
     */
    public int pageIndex, pageCount, marTop, targetPage;
    public SwipeListener listener;
    /**
     * Written by setLocked and setLockedBy.
     */
    public boolean locked;
    public RingType status;
    public MyApp app;

    public int getMarTop() {
        return marTop;
    }

    public void scrollToPage(final int page, final int duration) {
        targetPage = page;
        // Reads as (page 0 from page 1) or (last page from second to last). In those moves this
        // page animates back to 0 and stays on screen instead of sliding away.
        if (page == 0 && pageIndex == 1 || pageIndex == pageCount - 2 && page == pageCount - 1) {
            if (getTranslationX() != 0) {
                animate().translationX(0)
                        .setDuration(duration)
                        .setInterpolator(Interpolators.cubicBezierFromDoubles(0.35, 0.525, 0.45, 0.875))
                        .start();
            }
            return;
        }
        final int minimum = 200;
        // Durations below 200 ms are raised to 200, so a 0 request still animates.
        int duration2 = duration < minimum ? minimum : duration;

        ViewPropertyAnimator bc;
        bc = animate();
        int w = getResources().getDisplayMetrics().widthPixels;
        // On a jump of more than one page, the page slides off toward the far side only if it is
        // not already off screen.
        if (Math.abs(pageIndex - page) > 1) {
            if (Math.abs(getTranslationX()) < w - 1) {
                if (pageIndex < page) {
                    bc.translationX(-w);
                } else {
                    bc.translationX(w);
                }
            }
        } else if (pageIndex == page - 1) {
            bc.translationX(-w);
        } else if (pageIndex == page) {
            bc.translationX(0);
        } else if (pageIndex == page + 1) {
            bc.translationX(w);
        }
        bc.setDuration(duration2)
                .setInterpolator(Interpolators.cubicBezierFromDoubles(0.35, 0.525, 0.45, 0.875))
                .start();
        // Clears any half-finished entry pose at once, since that pose leaves alpha at 0.
        normalizeView();
    }

    public void zoomOut(ImageView backgroundWidget) {
        // Shrinks the page to 0.86 over 350 ms, while a visible background widget grows to 1.3.
        animate().scaleX(0.86f).scaleY(0.86f).setDuration(350).withEndAction(PageLayout::onZoomOutEnd).start();

        if (backgroundWidget.getVisibility() == View.VISIBLE) {
            backgroundWidget.animate().scaleX(1.3f).scaleY(1.3f).setDuration(350).start();
        }
    }

    /**
     * Starting pose for restoreScale: double size, transparent, and raised by a fifth of the width
     * (for example -216 at width 1080).
     */
    public void resetPose() {
        setScaleX(2f);
        setScaleY(2f);
        setAlpha(0);
        setTranslationY(-(float) getResources().getDisplayMetrics().widthPixels / 5);
    }

    public void restoreScale(ImageView backgroundWidget) {
        if (backgroundWidget.getVisibility() == VISIBLE) {
            if (backgroundWidget.getScaleX() != 1) {
                backgroundWidget.animate().scaleX(1).scaleY(1).setDuration(550)
                        .setInterpolator(Interpolators.cubicBezierFromDoubles(0, 0.025, 0.14, 0.985)).start();
            }
        }
        // Brings scale, alpha and vertical offset back to normal over 550 ms.
        animate().scaleX(1).scaleY(1).alpha(1).translationY(0).setDuration(550)
                .setInterpolator(Interpolators.cubicBezierFromDoubles(0, 0.025, 0.14, 0.985)).start();
    }

    /**
     * Only restores scale, using 550 ms for the page and 650 ms for the background. Alpha and
     * translationY are left as they are.
     */
    public void scaleDown(ImageView backgroundWidget) {
        animate().scaleX(1).scaleY(1).setDuration(550)
                .setInterpolator(Interpolators.cubicBezierFromDoubles(0, 0.025, 0.14, 0.985)).start();

        if (backgroundWidget.getVisibility() == View.VISIBLE) {
            backgroundWidget.animate().scaleX(1).scaleY(1).setDuration(650)
                    .setInterpolator(Interpolators.cubicBezierFromDoubles(0, 0.025, 0.14, 0.985)).start();
        }
    }

    public static void onZoomOutEnd() {

    }

    public void normalizeView() {
        // Alpha other than 1 is taken as a sign of a pose left by resetPose, so every value is
        // reset at once without animation.
        if (getAlpha() != 1) {
            setScaleX(1);
            setScaleY(1);
            setAlpha(1);
            setTranslationY(0);
        }
    }

    public void onPageScroll(float positionOffset, int position) {
        // Page 1 ignores drags at position 0 and drags with positive offsets at its own position.
        // The second to last page mirrors this at the other end.
        if (pageIndex == 1) {
            if (position == 0) return;
            if (position == pageIndex && positionOffset > 0) return;
        }
        if (pageIndex == pageCount - 2) {
            if (position == pageCount - 1) return;
            if (position == pageIndex && positionOffset < 0) return;
        }
        // Left neighbour of the dragged page: with width 1080 and offset 300 it sits at -780. A
        // non-positive offset keeps it fully off screen.
        if (pageIndex == position - 1) {
            if (positionOffset > 0) {
                setTranslationX(positionOffset
                        - getResources().getDisplayMetrics().widthPixels);
            } else {
                setTranslationX(-getResources().getDisplayMetrics().widthPixels);
            }
        } else if (pageIndex == position) {
            // The dragged page follows the offset. Past the first or last page it moves only a
            // third as far, for example 300 becomes 100.
            if (pageIndex == 0) {
                if (positionOffset > 0) {
                    setTranslationX(positionOffset / 3);
                } else {
                    setTranslationX(positionOffset);
                }
            } else if (pageIndex == pageCount - 1) {
                if (positionOffset < 0) {
                    setTranslationX(positionOffset / 3);
                } else {
                    setTranslationX(positionOffset);
                }
            } else {
                setTranslationX(positionOffset);
            }
        } else if (pageIndex == position + 1) {
            if (positionOffset < 0) {
                setTranslationX(getResources().getDisplayMetrics().widthPixels
                        + positionOffset);
            } else {
                setTranslationX(+getResources().getDisplayMetrics().widthPixels);
            }
        }
    }

    public void setPageState(int current, int all) {
        pageIndex = current;
        this.pageCount = all;
    }

    public PageLayout(Context c) {
        super(c);
    }

    public void setEnvironment(SwipeListener event, MyApp myapp) {
        this.listener = event;
        this.app = myapp;
    }

    /**
     * Places the page relative to the home page. For example, position 0 with home 1 goes to
     * -width, and position 2 goes to +width.
     */
    public void layoutPosition(int pad, int position, int pageCount, int home) {
        marTop = pad;
        pageIndex = position;
        this.pageCount = pageCount;
        targetPage = home;
        if (position < home) {
            setTranslationX(-getResources().getDisplayMetrics().widthPixels);
        } else if (position > home) {
            setTranslationX(getResources().getDisplayMetrics().widthPixels);
        } else {
            setTranslationX(0);
        }
    }

    public void reload() {

    }

    public void removeApp(String pkg, String className) {

    }

    public void onCountChanged(int cc) {

    }

    public void setLocked(boolean isLocked) {
        locked = isLocked;
    }

    public void setLockedBy(boolean lock, String packageName) {
        locked = lock;
    }

    public void removeAppsByPackage(String pkg) {

    }

    public void selectItem(AppIconView item) {

    }

    public void removeItemView(AppIconView item) {

    }

    public void onRefresh() {

    }

    public void setAllPage(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setStatus(RingType status) {
        this.status = status;
    }

    public void onPause() {

    }

    public void onDestroy() {

    }
}
