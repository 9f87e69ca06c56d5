/*
 * Builds a bottom sheet in which the user swipes between three widget size cards and then adds or
 * configures the widget. Swipes change currentPage, and updatePage moves all three cards, the
 * dots, the texts and pageController's spans to match. open attaches the panel to the host and
 * slides the sheet up, and when the overlay fade ends onOpened starts the tilts and may jump to
 * page 1. close slides the sheet down and detaches the panel once the slide ends. open must run
 * first, since close, addWidget and openSettings use what it stores, and pageController must be
 * set before any page update.
 */
package app.widget.picker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextB;
import com.welnotix.launcher.custom.TextL;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.launcher.utils.LauncherUtils;

import app.widget2.DotIndicator;

import app.launcher.model.WidgetItem;

import app.home2.SwipeListener;

import app.home2.WorkspaceLayout;

import app.widget.preview.WidgetSelectionListener;

public class WidgetPanel extends RelativeLayout {
    /**
     * White rounded panel holding every control; gestures and open/close move it only vertically
     * while the overlay behind it fades.
     */
    public final RelativeLayout sheet;
    public WidgetSelectionListener event;
    public WorkspaceLayout host;
    /**
     * When true, onOpened jumps straight to page 1 after the sheet appears.
     */
    public boolean autoExpand;
    /**
     * Scaled to 0.9 and lifted while the panel is open; close(false) restores it.
     */
    public View anchorView;
    public WidgetCard leftCard;
    public WidgetCard rightCard;
    public WidgetCard centerCard;
    public final DotIndicator pageDots;
    /**
     * Kept within 0 to 2 by the swipe handlers; it selects the card offsets, the dot, the texts
     * and the spans.
     */
    public int currentPage;
    public final TextM appName;
    public final LinearLayout addWidgetButton;
    public final TextB titleText;
    public final TextL descText;
    public final View overlay;
    public final ImageView appIcon;
    public final ImageView settingButton;

    /**
     * String resource ids; a single entry is shown on every page, otherwise there must be one per
     * page up to currentPage.
     */
    public int[] titleIds;
    public int[] descriptionIds;
    /**
     * Set by rebuildCards and never cleared here; it switches updatePage to the second span table.
     */
    public boolean fullMode = false;
    /**
     * Item whose spans updatePage rewrites and which addWidget and openSettings hand on;
     * updatePage uses it without a null check.
     */
    public WidgetItem pageController;


    @SuppressLint("ResourceType")
    public WidgetPanel(Context context) {
        super(context);
        overlay = new View(context);
        overlay.setBackgroundColor(Color.parseColor("#20000000"));
        overlay.setAlpha(0f);
        // Added before the sheet so it lies behind it; open fades it in and close fades it out.
        addView(overlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setOnTouchListener(new SwipeListener(context, new SwipeListener.SwipeCallback() {
            public void onSwipeLeft() {
                //noinspection DataFlowIssue
                if (getCenterCard(WidgetPanel.this).getCard().getVisibility() == GONE) return;
                // While the center card is hidden the carousel ignores horizontal gestures. At
                // page 2 the page stays put, but updatePage still runs and snaps the cards back
                // from any drag offset.
                boolean changed = false;
                if (currentPage < 2) {
                    currentPage++;
                    changed = true;
                }

                updatePage(changed);
            }

            public void onSwipeRight() {
                //noinspection DataFlowIssue
                if (getCenterCard(WidgetPanel.this).getCard().getVisibility() == GONE) return;
                // Mirror of onSwipeLeft with page 0 as the floor; a swipe there still re-snaps the
                // cards.
                boolean changed = false;
                if (currentPage > 0) {
                    currentPage--;
                    changed = true;
                }

                updatePage(changed);
            }

            public void onSwipeDown() {
                close(false);
            }

            // An upward swipe resets the sheet and cards rather than closing.
            public void onSwipeUp() {
                onCancel();
            }

            public void onVerticalScroll(float distance) {
                // Negative distances are dropped, so the sheet can be dragged down but never above
                // its resting place.
                if (distance >= 0f) {
                    sheet.setTranslationY(distance);
                }
            }

            public void onHorizontalScroll(float distance) {
                if (getCenterCard(WidgetPanel.this).getCard().getVisibility() == GONE) return;
                // All three cards get the same offset so they slide as one strip; their pageIndex
                // stays untouched until updatePage.
                getLeftCard(WidgetPanel.this).setDragOffset(distance);
                getCenterCard(WidgetPanel.this).setDragOffset(distance);
                getRightCard(WidgetPanel.this).setDragOffset(distance);
            }

            public void onLongPressEnd() {

            }

            @Override
            public void onLongPress3() {

            }


            public void onClick() {
            }

            public void onCancel() {
                // The sheet returns to rest even when the cards are locked by a hidden center
                // card.
                sheet.animate().translationY(0.0F).setDuration(300L).setInterpolator(new DecelerateInterpolator(1.3F)).start();
                //noinspection DataFlowIssue
                if (getCenterCard(WidgetPanel.this).getCard().getVisibility() == GONE) return;
                updatePage(false);
            }

            public void onDoubleClick() {
            }
        }));
        // Every size below is a share of the screen width; on a 1080 px screen the sheet's corner
        // radius is 1080 * 21 / 100 = 226 px and its top margin 280 px.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        sheet = new RelativeLayout(context);
        sheet.setBackground(LauncherUtils.createTopRoundedDrawable(Color.parseColor("#ffffff"), width * 21 / 100));
        RelativeLayout.LayoutParams sheetParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        sheetParams.setMargins(0, width * 26 / 100, 0, 0);
        addView(sheet, sheetParams);
        View indicator = new View(context);
        indicator.setBackgroundResource(R.drawable.bg_view_close);
        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(
                (int) ((float) width * 9.6F / 100.0F),
                (int) ((float) width * 1.3F / 100.0F)
        );
        indicatorParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        indicatorParams.setMargins(0, (int) ((float) width * 2.4F / 100.0F), 0, 0);
        sheet.addView(indicator, indicatorParams);
        // On a 1080 px screen the margin unit is 60 px and the icon side 86 px.
        int spacing = (int) ((float) width * 5.6F / 100.0F);
        int iconSize = width * 2 / 25;
        CardView appIconCard = new CardView(context);
        appIconCard.setCardElevation((float) width * 1.5F / 100.0F);
        // The corner radius is 42/180 of the icon side, about 20 px for an 86 px icon.
        appIconCard.setRadius((float) iconSize * 42.0F / 180.0F);
        // Gives the name label's END_OF and ALIGN rules an anchor among the sheet's children.
        appIconCard.setId(600);
        RelativeLayout.LayoutParams appIconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        appIconParams.setMargins(spacing, spacing, spacing * 3 / 4, 0);
        sheet.addView(appIconCard, appIconParams);
        appIcon = new ImageView(context);
        // The image shares id 600 with its card, but it is the card's child, so rules inside the
        // sheet only see the card.
        appIcon.setId(600);
        appIcon.setImageResource(R.drawable.icon_app_launcher);
        appIconCard.addView(appIcon, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        appName = new TextM(context);
        appName.setTextColor(Color.BLACK);
        appName.setGravity(Gravity.CENTER_VERTICAL);
        appName.setText(com.karumi.dexter.R.string.app_name);
        appName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) width * 3.5F / 100.0F);
        RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // These rules make the name span the icon's
        // height beside it.
        nameParams.addRule(RelativeLayout.END_OF, appIconCard.getId());
        nameParams.addRule(RelativeLayout.ALIGN_TOP, appIconCard.getId());
        nameParams.addRule(RelativeLayout.ALIGN_BOTTOM, appIconCard.getId());
        sheet.addView(appName, nameParams);
        ImageView closeButton = new ImageView(context);
        closeButton.setOnClickListener(this::onCloseClick);
        closeButton.setBackgroundResource(R.drawable.bg_im_close);
        closeButton.setImageResource(R.drawable.ic_close_widget);
        int closeSize = width * 3 / 50;
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(closeSize, closeSize);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        closeParams.setMargins(0, spacing, spacing, 0);
        sheet.addView(closeButton, closeParams);
        addWidgetButton = new LinearLayout(context);
        addWidgetButton.setId(601);
        addWidgetButton.setOrientation(LinearLayout.HORIZONTAL);
        addWidgetButton.setOnClickListener(this::onAddWidgetClick);
        addWidgetButton.setBackgroundResource(R.drawable.sel_add_widget_org);
        addWidgetButton.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams addParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, width * 13 / 100);
        // With the navigation bar shown the bottom margin doubles, from 60 to 120 px on a 1080 px
        // screen.
        if (PrefsStore.isNavigationBarShown(context))
            addParams.setMargins(spacing, 0, spacing, spacing * 2);
        else
            addParams.setMargins(spacing, 0, spacing, spacing);
        addParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        sheet.addView(addWidgetButton, addParams);
        ImageView widgetIcon = new ImageView(context);
        widgetIcon.setImageResource(R.drawable.ic_add_widget);
        int iconTextSize = (int) ((float) width * 4.4F / 100.0F);
        addWidgetButton.addView(widgetIcon, iconTextSize, iconTextSize);
        TextView addLabel = new TextM(context);
        addLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) width * 4.0F / 100.0F);
        addLabel.setTextColor(Color.WHITE);
        addLabel.setText(R.string.add_widget);
        int textPadding = (int) ((float) width * 1.6F / 100.0F);
        addLabel.setPadding(textPadding, 0, textPadding, 0);
        addWidgetButton.addView(addLabel, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pageDots = new DotIndicator(context);
        pageDots.setId(602);
        pageDots.setDotDrawables(R.drawable.dot_choose_widget, R.drawable.dot_default_widget);
        pageDots.setPages(0, 3);
        RelativeLayout.LayoutParams dotsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, closeSize);
        // The dots sit just over the add button.
        dotsParams.addRule(RelativeLayout.ABOVE, addWidgetButton.getId());
        int dotsMargin = width * 6 / 100;
        dotsParams.setMargins(0, 0, 0, dotsMargin);
        sheet.addView(pageDots, dotsParams);
        currentPage = 0;
        // The three cards match the three span shapes of updatePage: a small square for 2x2, a
        // wide 78% by 36% card for 4x2 and a large square for 4x4. All start at page 0, so slot 0
        // is centered and slots 1 and 2 wait one and two spacings to the right.
        int leftWidth = width * 42 / 100;
        int centerWidth = width * 78 / 100;
        leftCard = new WidgetCard(
                createCard(context, leftWidth, leftWidth),
                0,
                0,
                leftWidth
        );
        centerCard = new WidgetCard(
                createCard(context, centerWidth, width * 36 / 100),
                1,
                0,
                centerWidth
        );
        rightCard = new WidgetCard(
                createCard(context, centerWidth, centerWidth),
                2,
                0,
                centerWidth
        );
        titleText = new TextB(context);
        // Id 603 anchors the description's BELOW rule.
        titleText.setId(603);
        titleText.setTextColor(Color.BLACK);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) width * 5.6F / 100.0F);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Id 600 resolves to appIconCard.
        titleParams.addRule(RelativeLayout.BELOW, appIcon.getId());
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleParams.setMargins(dotsMargin, dotsMargin, dotsMargin, 0);
        sheet.addView(titleText, titleParams);
        descText = new TextL(context);
        descText.setGravity(Gravity.CENTER_HORIZONTAL);
        descText.setTextColor(Color.parseColor("#b4b1ab"));
        descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) width * 4.0F / 100.0F);
        RelativeLayout.LayoutParams descParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        descParams.addRule(RelativeLayout.BELOW, titleText.getId());
        descParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        int descHorizontal = width / 9;
        // The top gap is width / 200, 5 px on a 1080 px screen.
        descParams.setMargins(descHorizontal, width / 200, descHorizontal, 0);
        sheet.addView(descText, descParams);
        int settingPadding = (int) ((float) width * 4.6F / 100.0F);
        int settingSize = width * 17 / 100;
        settingButton = new ImageView(context);
        settingButton.setPadding(settingPadding, settingPadding, settingPadding, settingPadding);
        settingButton.setImageResource(R.drawable.ic_setting);
        settingButton.setOnClickListener(this::onSettingClick);
        RelativeLayout.LayoutParams settingParams = new RelativeLayout.LayoutParams(settingSize, settingSize);
        settingParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        // Together these pin the settings button to the end edge just over the add button.
        settingParams.addRule(RelativeLayout.ABOVE, addWidgetButton.getId());
        sheet.addView(settingButton, settingParams);
    }

    private void removeFromHost() {
        // The check makes removal harmless if the panel is already detached.
        if (host.getRlAll().indexOfChild(this) != -1) {
            host.getRlAll().removeView(this);
        }
    }

    /**
     * Every page change, snap-back and text refresh goes through here; it takes the page from
     * currentPage, so callers set that field first.
     */
    public void updatePage(boolean changePage) {
        leftCard.moveToPage(currentPage);
        centerCard.moveToPage(currentPage);
        rightCard.moveToPage(currentPage);
        pageDots.setPageShowFolder(currentPage);

        updateTexts();
        if (!fullMode) {
            if (currentPage == 0) {
                pageController.setSpanX(2);
                pageController.setSpanY(2);
            } else if (currentPage == 1) {
                pageController.setSpanX(4);
                pageController.setSpanY(2);
            } else {
                pageController.setSpanX(4);
                pageController.setSpanY(4);
            }
        } else {
            // Full mode matches the shapes from rebuildCards: pages 0 and 1 give 2x2 and page 2
            // gives 4x2.
            if (currentPage < 2)
                pageController.setSpanX(2);
            else
                pageController.setSpanX(4);

            pageController.setSpanY(2);
        }
    }

    public CardView getCard(int item) {
        if (item == 0) {
            return leftCard.getCard();
        } else if (item == 1) {
            return centerCard.getCard();
        }
        // Any item other than 0 or 1, negatives included, yields the right card.
        return rightCard.getCard();
    }

    public void close(boolean success) {
        // Stopping the tilts here lets onOpened restart them on the next open.
        leftCard.stopTilt();
        centerCard.stopTilt();
        rightCard.stopTilt();
        // With success true the anchor keeps its shrunken, lifted state.
        if (!success) {
            anchorView.animate().scaleX(1.0F).scaleY(1.0F).translationY(0.0F).setDuration(380L).start();
        }
        overlay.animate().alpha(0.0F).setDuration(380L).start();
        // The sheet drops by its own height over 380 ms and only then is the panel detached, so
        // the slide stays visible.
        sheet.animate().translationY(sheet.getHeight()).setDuration(380L).setInterpolator(new DecelerateInterpolator(1.3F)).withEndAction(this::removeFromHost).start();
    }

    /**
     * Adds the card to the sheet, centered, as a side effect, so callers replacing cards must
     * first remove the old ones as rebuildCards does.
     */
    public final CardView createCard(Context context, int width, int height) {
        CardView card = new CardView(context);
        card.setCardBackgroundColor(Color.WHITE);
        card.setRadius((float) getResources().getDisplayMetrics().widthPixels * 5.0F / 90.0F);
        // Elevation scales with height: a 388 px tall card gets 77.6 px.
        card.setCardElevation((float) height / 5.0F);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        sheet.addView(card, params);
        // A centered pivot makes the tilt rotate each card about its middle.
        card.setPivotX((float) width / 2.0F);
        card.setPivotY((float) height / 2.0F);
        return card;
    }

    /**
     * These read the fields at call time, so the swipe callback sees cards replaced by
     * rebuildCards.
     */
    public static WidgetCard getCenterCard(WidgetPanel panel) {
        return panel.centerCard;
    }

    public static WidgetCard getLeftCard(WidgetPanel panel) {
        return panel.leftCard;
    }

    public static WidgetCard getRightCard(WidgetPanel panel) {
        return panel.rightCard;
    }

    public void openCenterPage() {
        currentPage = 1;
        updatePage(true);
    }

    /**
     * Runs as the end action of the overlay fade in open.
     */
    public void onOpened() {
        leftCard.startTilt();
        centerCard.startTilt();
        rightCard.startTilt();
        if (autoExpand) {
            openCenterPage();
        }
    }

    /**
     * The text goes to the app name label beside the icon, not to the add button; only the
     * button's background changes.
     */
    public void setAddButton(String text, int resid) {
        appName.setText(text);
        addWidgetButton.setBackgroundResource(resid);
    }

    public final void updateTexts() {
        if (titleIds != null) {
            // A one-entry array serves every page; otherwise it is indexed by currentPage and
            // needs at least currentPage + 1 entries.
            if (titleIds.length == 1) {
                titleText.setText(titleIds[0]);
            } else {
                titleText.setText(titleIds[currentPage]);
            }
        }
        if (descriptionIds != null) {
            if (descriptionIds.length == 1) {
                descText.setText(descriptionIds[0]);
            } else {
                descText.setText(descriptionIds[currentPage]);
            }
        }

    }

    public void setTitles(int[] titleIds, int[] descriptionIds) {
        this.titleIds = titleIds;
        this.descriptionIds = descriptionIds;

        // Visibility of both texts follows titleIds alone; a null descriptionIds leaves the
        // description text unchanged.
        if (titleIds != null) {
            titleText.setVisibility(VISIBLE);
            descText.setVisibility(VISIBLE);
            updateTexts();

        } else {
            titleText.setVisibility(GONE);
            descText.setVisibility(GONE);
        }
    }

    public void onResume() {

    }


    /**
     * Switches to full mode, replacing the cards with two 42% squares and a 78% by 36% wide card.
     * The new cards sit as for page 0 and tilt at once, whatever currentPage holds, until the next
     * updatePage.
     */
    public void rebuildCards() {
        fullMode = true;
        sheet.removeView(leftCard.getCard());
        sheet.removeView(centerCard.getCard());
        sheet.removeView(rightCard.getCard());
        int width = getResources().getDisplayMetrics().widthPixels;
        int leftWidth = width * 42 / 100;
        int centerWidth = width * 78 / 100;
        leftCard = new WidgetCard(
                createCard(getContext(), leftWidth, leftWidth),
                0,
                0,
                leftWidth
        );
        centerCard = new WidgetCard(
                createCard(getContext(), leftWidth, leftWidth),
                1,
                0,
                leftWidth
        );
        rightCard = new WidgetCard(
                createCard(getContext(), centerWidth, width * 36 / 100),
                2,
                0,
                centerWidth
        );
    }

    /**
     * Hands pageController to the listener stored by open, so a prior open is required.
     */
    public void addWidget() {
        event.onWidgetDeselected(pageController);
    }

    /**
     * Passes null with pageController to the host stored by open.
     */
    public void openSettings() {
        host.editWidget(null, pageController);
    }

    /**
     * Stores its arguments for later calls and attaches the panel at full size only if it is not
     * already attached, so reopening adds no duplicate.
     */
    public void open(WorkspaceLayout host, View anchorView, boolean autoExpand, WidgetSelectionListener event) {
        this.autoExpand = autoExpand;
        this.event = event;
        this.host = host;
        this.anchorView = anchorView;
        if (host.getRlAll().indexOfChild(this) == -1) {
            host.getRlAll().addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        int width = getResources().getDisplayMetrics().widthPixels;
        // The anchor shrinks to 90% and rises by width / 25, 43 px on a 1080 px screen, over 300
        // ms.
        anchorView.animate().scaleX(0.9F).scaleY(0.9F).translationY((float) (-width / 25)).setDuration(300L).start();
        // The sheet starts pushed down by the anchor's height and slides up to rest.
        sheet.setTranslationY((float) anchorView.getHeight());
        sheet.animate().translationY(0.0F).setDuration(300L).setInterpolator(new DecelerateInterpolator(1.3F)).start();
        // onOpened waits for this fade to end, so tilts and auto-expand begin once the 300 ms
        // entry animations finish.
        overlay.animate().alpha(1.0F).setDuration(300L).withEndAction(this::onOpened).start();
    }

    private void onCloseClick(View view) {
        close(false);
    }

    private void onAddWidgetClick(View view) {
        addWidget();
    }

    private void onSettingClick(View view) {
        openSettings();
    }
}
