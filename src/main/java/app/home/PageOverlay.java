/*
 * A full-screen overlay that opens a workspace card into a larger page with a flip-and-zoom
 * animation and closes it again. init must supply the workspace, the page indicator and the
 * CardListener before show is called. show records the card's position and size, builds a page
 * matched to the card, and places the page over the card scaled down and turned away. It then
 * animates the card out and the page to the centre while fading in the shade and, when the
 * workspace reports a nonzero page, the indicator. hide, also triggered by a click on the overlay,
 * runs these animations in reverse. When the page's animation ends, it detaches the overlay and
 * the page and calls dismiss on the listener.
 */
package app.home;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import app.launcher.folder.ClockItemView;
import app.launcher.folder.ContactItemView;
import app.launcher.folder.DraggableCardView;
import app.launcher.folder.HeaderItemView;
import app.launcher.folder.PhotoItemView;

import app.home2.WorkspaceLayout;

import app.theme2.PhotoWidgetItem;

import app.widget2.FolderActions;

import clockview.SingleClockView;

public class PageOverlay extends RelativeLayout {
    /**
     * Every animation here uses this duration, so the card, page, shade and indicator finish
     * together.
     */
    public static final int ANIMATION_DURATION = 600;
    public final View shadeView;
    public final int cardSize;
    /**
     * The card's size and on-screen position, captured in show and reused by hide so the page
     * shrinks back onto the same rectangle.
     */
    public final int[] sourceSize;
    public final int[] sourcePos;
    public CardListener removeListener;
    public WorkspaceLayout parent;
    public FolderActions pageIndicator;
    public WidgetCard pageView;
    public DraggableCardView pageModel;

    public PageOverlay(Context context) {
        super(context);

        shadeView = new View(context);
        // Translucent black that starts invisible and fades in behind the page.
        shadeView.setBackgroundColor(Color.parseColor("#60000000"));
        shadeView.setAlpha(0.0f);
        addView(shadeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The page is a square 87.8% of the screen width, 948 px on a 1080 px screen.
        this.cardSize = (int) (getResources().getDisplayMetrics().widthPixels * 87.8f / 100.0f);
        sourceSize = new int[2];
        sourcePos = new int[2];

        setOnClickListener(this::onShadeClick);
    }

    /**
     * Runs as the end action of the page's closing animation. The child checks let it run without
     * error when the overlay or page has already been detached.
     */
    private void removeFromParent() {
        if (parent.getRlAll().indexOfChild(this) != -1) {
            parent.getRlAll().removeView(this);
        }
        removeListener.dismiss();
        // The indicator is hidden only in the same case in which show made it visible.
        if (parent.getPageShow() != 0) {
            pageIndicator.setVisibility(View.GONE);
        }
        if (pageView != null && indexOfChild(pageView) != -1) {
            removeView(pageView);
        }
    }

    /**
     * Calls the page's onResume first. In the photo and settings pages this writes edits back to
     * the card and refreshes it, before the card animates back into view.
     */
    public void hide() {
        if (pageView != null) {
            pageView.onResume();
        }

        shadeView.animate()
                .alpha(0.0f)
                .setDuration(ANIMATION_DURATION)
                .start();
        int pageShow = parent.getPageShow();
        if (pageShow != 0) {
            pageIndicator.animate()
                    .alpha(0.0f)
                    .setDuration(ANIMATION_DURATION)
                    .start();
        }
        // Returns the card to the translation it keeps for itself, at full scale, unflipped and
        // opaque.
        if (pageModel != null) {
            pageModel.animate()
                    .translationX(pageModel.getTranX())
                    .translationY(pageModel.getTranY())
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .rotationY(0.0f)
                    .alpha(1.0f)
                    .setDuration(ANIMATION_DURATION)
                    .setInterpolator(new DecelerateInterpolator(1.5f))
                    .start();
        }

        if (pageView != null) {
            // The page is scaled about its centre, so shifting by half the size difference lines
            // it up with the card. For a 948 px page and a 300 px card at x = 100, translationX is
            // 100 - 324 = -224, the centre lands at 250, and the scaled width of 300 spans 100 to
            // 400.
            pageView.animate()
                    .translationX((sourcePos[0] - ((cardSize - sourceSize[0]) / 2)))
                    .translationY((sourcePos[1] - ((cardSize - sourceSize[1]) / 2)))
                    .rotationY(-180.0f)
                    .scaleX((float) sourceSize[0] / (float) this.cardSize)
                    .scaleY((float) sourceSize[1] / (float) this.cardSize)
                    .alpha(0.0f)
                    .setDuration(ANIMATION_DURATION)
                    .withEndAction(this::removeFromParent)
                    .setInterpolator(new DecelerateInterpolator(1.5f))
                    .start();
        }
    }

    /**
     * Chooses the page class from the card type. A clock whose view is a SingleClockView gets a
     * ClockCard and any other clock a CitiesCard. Any card matched by no branch gets a
     * SettingsPage. A photo card whose item is not a PhotoWidgetItem leaves pageView as it was.
     */
    public final void createPage(DraggableCardView model) {
        if (model instanceof ClockItemView) {
            ClockItemView clock = (ClockItemView) model;
            if (clock.getViewClock() instanceof SingleClockView) {
                pageView = new ClockCard(getContext());
            } else {
                pageView = new CitiesCard(getContext());
            }
        } else if (model instanceof PhotoItemView) {
            if (model.getApps() instanceof PhotoWidgetItem) {
                pageView = new PhotoPage(getContext());
            }
        } else if (model instanceof HeaderItemView) {
            pageView = new WeatherCard(getContext());
        } else if (model instanceof ContactItemView) {
            pageView = new ContactsCard(getContext());
        } else {
            pageView = new SettingsPage(getContext());
        }
        // Hands the workspace and the dismiss listener to the page before setViewWidget, which
        // lets the pages read the listener while binding content.
        pageView.setListeners(parent, removeListener);
    }

    public void init(WorkspaceLayout parent, FolderActions pageIndicator, CardListener removeListener) {
        this.parent = parent;
        this.pageIndicator = pageIndicator;
        this.removeListener = removeListener;
    }

    public void show(DraggableCardView model) {
        this.pageModel = model;
        model.setTranslation(model.getTranslationX(), model.getTranslationY(), false);
        // Both arrays must be filled before the page's start transform below is computed from
        // them.
        model.getIconLocation(sourcePos);
        model.getCardSize(sourceSize);
        int height = parent.getHeight();
        int width = getResources().getDisplayMetrics().widthPixels;
        createPage(model);
        //for reload content
        pageView.setViewWidget(model);
        // The page is added at the full card size and only scaled down, so its layout is done at
        // its final size.
        addView(pageView, cardSize, cardSize);
        // Pivots at the centre, which the start and end translations assume.
        pageView.setPivotX(cardSize / 2);
        pageView.setPivotY(cardSize / 2);
        pageView.setScaleX((float) sourceSize[0] / (float) this.cardSize);
        pageView.setScaleY((float) sourceSize[1] / (float) this.cardSize);
        pageView.setTranslationX((sourcePos[0] - ((this.cardSize - sourceSize[0]) / 2)));
        pageView.setTranslationY((sourcePos[1] - ((this.cardSize - sourceSize[1]) / 2)));
        pageView.setRotationY(-180.0f);
        pageView.setAlpha(0.0f);
        // The card grows by the same ratio the page is shrunk by while it flips to 180 degrees and
        // fades out, so the two appear to be one object turning over.
        model.animate()
                .translationX(((width - model.getWidth() / 2) / 2))
                .translationY(((height - model.getHeight() / 2) / 2))
                .rotationY(180.0f)
                .alpha(0.0f)
                .setDuration(ANIMATION_DURATION)
                .scaleX(cardSize / (float) sourceSize[0])
                .scaleY(cardSize / (float) sourceSize[1])
                .setInterpolator(new DecelerateInterpolator(1.5f))
                .start();
        // Centres the page. On a 1080 px screen it moves to x = (1080 - 948) / 2 = 66.
        pageView.animate()
                .translationX((width - cardSize) / 2)
                .translationY((height - cardSize) / 2)
                .rotationY(0)
                .scaleX(1.0f)
                .scaleY(1.0f)
                .alpha(1.0f)
                .setDuration(ANIMATION_DURATION)
                .setInterpolator(new DecelerateInterpolator(1.5f))
                .start();
        int pageShow = parent.getPageShow();
        if (pageShow != 0) {
            // removeFromParent sets the indicator to GONE when it closes a page, so it is restored
            // here before fading in.
            if (pageIndicator.getVisibility() == View.GONE) {
                pageIndicator.setVisibility(View.VISIBLE);
            }
            pageIndicator.setAlpha(0.0f);
            pageIndicator.animate()
                    .alpha(1.0f)
                    .setDuration(ANIMATION_DURATION)
                    .start();
        }
        shadeView.animate()
                .alpha(1.0f)
                .setDuration(ANIMATION_DURATION)
                .start();
    }

    /**
     * The click listener of the overlay, and so of the shade around the page. A
     * NullPointerException from hide, for example before init has run, is ignored and the click
     * has no effect.
     */
    private void onShadeClick(View view) {
        try {
            hide();
        } catch (NullPointerException ignore) {
        }
    }
}
