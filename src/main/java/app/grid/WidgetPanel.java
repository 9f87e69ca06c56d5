/*
 * Shows a scrollable panel of launcher widget cards under a fixed search bar, with an edit button
 * and add and done buttons, and keeps the cards' order in the widgets list, which LayoutStore
 * persists. Cards come from stored or newly added items through createWidgetView. layoutWidgets
 * then places them in dropArea, pairing half-width cards side by side and stacking full-width
 * ones, and rewrites the list in that row order. During a drag, startDrag records draggingItem,
 * each onDragOver callback reorders the list and re-lays out with animation, and a drag-ended
 * event seen by the search bar shows the card again and saves. setup must supply the presenter and
 * listeners before clicks or drags reach them, and layoutPosition sizes the header, adds the blur
 * view and buttons, and then calls reload to apply theme backgrounds.
 */
package app.grid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.github.mmin18.widget.RealtimeBlurView;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextB;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.database.LayoutStore;
import com.welnotix.launcher.utils.AppLauncher;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PrefsStore;

import app.widget2.WidgetButton;

import app.launcher.folder.ClockItemView;
import app.launcher.folder.ContactItemView;
import app.launcher.folder.ContentCardView;
import app.launcher.folder.DraggableCardView;
import app.launcher.folder.HeaderItemView;
import app.launcher.folder.IconListener;
import app.launcher.folder.PhotoItemView;
import app.launcher.folder.WidgetItemView;

import app.launcher.model.WidgetItem;

import app.home2.RingType;
import app.home2.WorkspaceLayout;

import app.data.ThemeConfig;

import app.widgetpage.Callback;
import app.listener.WidgetDragListener;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import app.theme2.AvatarTheme;
import app.theme2.CircleTheme;
import app.theme2.ClockWidgetItem;
import app.theme2.ContactListData;
import app.theme2.IconMessageTheme;
import app.theme2.ItemTheme;
import app.theme2.MessageTheme;
import app.theme2.PhotoWidgetItem;
import app.theme2.TodayTheme;
import app.theme2.WorldClockTheme;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The widgets list alone decides order: layoutWidgets reads it to place cards and writes back the
 * row-paired order, and saveWidgets persists that same list. Area values 8 and 16 mark full-width
 * cards, and every other area is laid out as a half-width card.
 */
public class WidgetPanel extends BlurLayout {
    public WorkspaceLayout presenter;
    public IconListener touchResult;
    public Callback listener3;
    /**
     * Card being dragged, set by startDrag and cleared by finishDrag; while it is null the
     * drag-over callback does nothing.
     */
    public DraggableCardView draggingItem;
    public final RelativeLayout dropArea;
    /**
     * A card can be in this list before it is a child of dropArea, until the next layoutWidgets
     * call attaches it.
     */
    public final ArrayList<DraggableCardView> widgets = new ArrayList<>();
    /**
     * Last height given to dropArea by layoutWidgets; it is compared there so the layout params
     * are only replaced when the height changes.
     */
    public int contentHeight;
    public final TextB editButton;
    public final LinearLayout searchBar;
    public final TextM searchText;
    public final WidgetButton addButton;
    public final WidgetButton doneButton;
    public final View spacer;

    /**
     * RING while in edit mode, DEFAULT otherwise; returned by getStatus.
     */
    public RingType status2 = RingType.DEFAULT;
    /**
     * Set by layoutPosition to the search bar height; a reload that runs before that passes 0 as
     * the search bar radius.
     */
    public int cornerRadius;

    /**
     * Picks the dragged card's new list position from the card under it. Every path that does not
     * return falls through to moveDraggingItem, which puts the dragged card at the target's index.
     */
    public final WidgetDragListener dragListener = new WidgetDragListener() {
        @Override
        public void onDragOver(DraggableCardView cardView) {
            if (WidgetPanel.this.draggingItem != null) {
                final DraggableCardView view2 = WidgetPanel.this.draggingItem;
                final DraggableCardView view3 = cardView;
                // Hovering over a card with the same id changes nothing.
                if (((WidgetItem) view2.getApps()).getId() != ((WidgetItem) view3.getApps()).getId()) {
                    final int indexOf = WidgetPanel.this.widgets.indexOf(view3);
                    final DraggableCardView view4 = WidgetPanel.this.draggingItem;
                    // For a dragged area 4 card, an offset beyond a third of the screen width
                    // marks the right slot of a row.
                    if (view4.getApps().getArea() == 4) {
                        if (view3.getApps().getArea() != 4) {
                            // In the right slot the target is moved instead, to one below the
                            // dragged card's index. Example: with [X, D, T] and D at index 1, T is
                            // removed and reinserted at 0, giving [T, X, D].
                            if (view4.getTranX() > (float) (WidgetPanel.this.getResources().getDisplayMetrics().widthPixels / 3)) {
                                final int indexOf2 = WidgetPanel.this.widgets.indexOf(WidgetPanel.this.draggingItem);
                                WidgetPanel.this.widgets.remove(view3);
                                WidgetPanel.this.widgets.add(indexOf2 - 1, view3);
                                WidgetPanel.this.layoutWidgets(true);
                                return;
                            }
                            else {
                                DraggableCardView view5 = null;
                                final int indexOf3 = WidgetPanel.this.widgets.indexOf(WidgetPanel.this.draggingItem);
                                // The partner is only the next card, and only if it also has area
                                // 4; the bounds check keeps get(indexOf3 + 1) inside the list.
                                if (indexOf3 >= WidgetPanel.this.widgets.size() - 1 || WidgetPanel.this.widgets.get(indexOf3 + 1).getApps().getArea() != 4) {
                                    view5 = null;
                                } else {
                                    view5 = WidgetPanel.this.widgets.get(indexOf3 + 1);
                                }
                                if (view5 != null) {
                                    // Move the dragged widget together with its row neighbour
                                    WidgetPanel.this.widgets.remove(WidgetPanel.this.draggingItem);
                                    WidgetPanel.this.widgets.remove(view5);
                                    // Both cards are removed before inserting, so the pair stays
                                    // adjacent. Moving forward, [D, P, A, T] with indexOf 3
                                    // becomes [A, T] and then [A, T, D, P].
                                    if (indexOf3 < indexOf) {
                                        WidgetPanel.this.widgets.add(indexOf - 1, WidgetPanel.this.draggingItem);
                                        WidgetPanel.this.widgets.add(indexOf, view5);
                                    }
                                    else {
                                        // Moving backward, P is inserted first and D at the same
                                        // index lands before it: [T, A, D, P] with indexOf 0
                                        // becomes [P, T, A] and then [D, P, T, A].
                                        WidgetPanel.this.widgets.add(indexOf, view5);
                                        WidgetPanel.this.widgets.add(indexOf, WidgetPanel.this.draggingItem);
                                    }
                                    WidgetPanel.this.layoutWidgets(true);
                                    return;
                                }
                            }
                        }
                    }
                    else if (view3.getTranX() > (float) (WidgetPanel.this.getResources().getDisplayMetrics().widthPixels / 3) && WidgetPanel.this.widgets.indexOf(WidgetPanel.this.draggingItem) > indexOf) {
                        WidgetPanel.this.widgets.remove(WidgetPanel.this.draggingItem);
                        WidgetPanel.this.widgets.add(indexOf - 1, WidgetPanel.this.draggingItem);
                        WidgetPanel.this.layoutWidgets(true);
                        return;
                    }
                    // Reached for area 4 over area 4, for a left-slot card without a partner, and
                    // for any other non-returning case.
                    WidgetPanel.this.moveDraggingItem(indexOf);
                }
            }
        }
    };
    /**
     * Accepts every event so dropArea keeps receiving the rest of the drag; in Android's drag
     * framework, returning true on the drag start registers a view for later events.
     */
    private static boolean acceptDrag(View view, DragEvent dragEvent) {
        return true;
    }
    @SuppressLint("ResourceType")
    public WidgetPanel(Context context) {
        super(context);
        // margin is 8% of the screen width, e.g. 86 px on a 1080 px wide screen (86.4 truncated),
        // used for the edit button's spacing and padding.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int margin = screenWidth*8/100;
        var scroll = new ScrollView(context);
        scroll.setVerticalScrollBarEnabled(false);
        OverScrollDecoratorHelper.setUpOverScroll(scroll);
        // The scroll view is added before the search bar and buttons, so those later children draw
        // above the scrolling content.
        addView(scroll,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        scroll.addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Starts 2 px tall; layoutPosition later resizes it so the first cards sit below the fixed
        // search bar.
        spacer = new View(context);
        content.addView(spacer, ViewGroup.LayoutParams.MATCH_PARENT, 2);
        dropArea = new RelativeLayout(getContext());

        dropArea.setOnDragListener(WidgetPanel::acceptDrag);
        content.addView(dropArea, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));


        editButton = new TextB(context);
        editButton.setOnClickListener(this::onEditClick);
        editButton.setText(R.string.edit);
        editButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.8f * screenWidth / 100f);
        editButton.setPadding(margin/2, margin/10, margin/2, margin/10);
        // Default pill background with a radius of a fifth of the screen width; reload replaces it
        // with the themed colour.
        editButton.setBackground(  LauncherUtils.createRoundedDrawable(getResources().getColor(R.color.bg_layout), screenWidth/5));
        var paramsEdit = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT , LinearLayout.LayoutParams.WRAP_CONTENT);
        // The bottom margin is a third larger than the top, e.g. 86 and 114 px at width 1080
        // ((86*4)/3 = 114.67, truncated).
        paramsEdit.setMargins(0,margin,0,(margin*4)/3);
        content.addView(editButton, paramsEdit);


        searchBar = new LinearLayout(context);
        // A tap leaves edit mode and then calls the Callback, which must already be set through
        // setup.
        searchBar.setOnClickListener(this::onCancelClick);
        searchBar.setOrientation(LinearLayout.HORIZONTAL);
        searchBar.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(context);
        icon.setImageResource(R.drawable.ic_search);
        // The icon square is 4.9% of the screen width, e.g. 52 px at 1080 (52.92 truncated).
        int i = (int) (screenWidth * 4.9f/100);
        searchBar.addView(icon, i, i);
        searchText = new TextM(context);
        searchText.setTextColor(Color.WHITE);
        searchText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.3f * screenWidth / 100f);
        searchText.setText(R.string.search);
        var paramsSearch = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsSearch.setMargins(margin/3,0,0,0);
        searchBar.addView(searchText, paramsSearch);
        // Added to the panel itself, outside the scroll view, so it stays fixed while the cards
        // scroll; layoutPosition sets its size and position.
        addView(searchBar);

        // Create floating action buttons
        addButton = new WidgetButton(context);
        addButton.setImageDefault(R.drawable.ic_add);
        addButton.setOnClickListener(this::onAddClick);
        addButton.setVisibility(GONE);
        // Each pivot is half the button size set in layoutPosition (15% by 6.4% of the width), so
        // scale animations grow and shrink from the button centre.
        addButton.setPivotX(7.5f * screenWidth / 100f);
        addButton.setPivotY(screenWidth * 3.2f / 100f);
        // The buttons start GONE at scale 0 and are only attached to the panel in layoutPosition.
        addButton.setScaleX(0f);
        addButton.setScaleY(0f);

        doneButton = new WidgetButton(context);
        doneButton.setImageDefault(R.drawable.ic_tv_done);
        doneButton.setOnClickListener(this::onDoneClick);
        doneButton.setPivotX(7.5f * screenWidth / 100f);
        doneButton.setPivotY(screenWidth * 3.2f / 100f);
        doneButton.setScaleX(0f);
        doneButton.setScaleY(0f);
        doneButton.setVisibility(GONE);
        // The search bar listens for drags so it receives the drag-ended event that completes a
        // card drag.
        searchBar.setOnDragListener(this::onSearchBarDrag);
    }

    private void onEditClick(View v) {
        enterEditMode();
    }

    private void onAddClick(View v) {
        openWidgetPicker();
    }

    private void onDoneClick(View v) {
        exitEditMode();
    }

    private void onCancelClick(View v) {
        exitEditMode();
        listener3.onCancel();
    }

    private boolean onSearchBarDrag(View view, DragEvent dragEvent) {
        // Only ACTION_DRAG_ENDED acts; returning true for every action keeps further drag events
        // coming.
        if (dragEvent.getAction() == DragEvent.ACTION_DRAG_ENDED) {
            if (draggingItem != null) {
                // finishDrag is posted to the dragged card's queue rather than run here, and only
                // while a card is being dragged; saving follows 300 ms later.
                draggingItem.post(this::finishDrag);
            }
            new Handler().postDelayed(this::saveWidgets, 300);
        }
        return true;
    }

    /**
     * Adds a widget to the panel
     */
    public void addWidget(WidgetItem widget) {
        // Create widget view
        final DraggableCardView view = createWidgetView(widget);
        // A null view means the item's type has no matching card class, and then nothing is added
        // or saved.
        if (view != null) {
            widgets.add(view);
            // A layout without animation attaches the new card to dropArea at its computed place
            // before the ring animation and drag listener are set up.
            layoutWidgets(false);
            performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);

            // Status ring animation
            view.startRingAnimation();

            // Set drag listener
            view.setupDragListener();
            // Saved at once so the stored page includes the new card.
            saveWidgets();
        }
    }

    /**
     * Turns scrolling on in the hosted app widget of each WidgetItemView card; other card types
     * are skipped.
     */
    public void enableScroll(){
        for (DraggableCardView view : widgets) {
            if (view instanceof WidgetItemView it) {
                it.getAppWidgetHostView().setScrollEna(true);
            }
        }
    }
    public final DraggableCardView createWidgetView(WidgetItem widget) {
        final Object OBJECTR = widget;
        DraggableCardView view = null;
        // The card class is chosen from the item's runtime theme type; six types share
        // PhotoItemView, and an item of any unlisted type yields null.
        if (OBJECTR instanceof AvatarTheme || OBJECTR instanceof ItemTheme || OBJECTR instanceof IconMessageTheme || OBJECTR instanceof MessageTheme || OBJECTR instanceof PhotoWidgetItem || OBJECTR instanceof TodayTheme) {
            view = new PhotoItemView(getContext());
        } else if (OBJECTR instanceof WorldClockTheme) {
            view = new ClockItemView(getContext());
        } else if (OBJECTR instanceof ClockWidgetItem) {
            view = new HeaderItemView(getContext());
        } else if (OBJECTR instanceof ContactListData) {
            view = new ContactItemView(getContext());
        } else if (OBJECTR instanceof CircleTheme) {
            view = new ContentCardView(getContext());
        }
        if (view != null) {
            // Order used: refresh, then the touch and drag listeners, then bind with the item and
            // the inherited app object, and finally highlighting on.
            view.refresh();
            view.setItemTouchResult(touchResult);
            view.setItemWidgetDragResult(dragListener);
            view.bind(widget, app);
            view.setHighlighted(true);
        }
        return view;
    }

    /**
     * Removes a widget from the view
     */
    public final void removeWidget(DraggableCardView view) {
        // Leaves the list at once so layouts during the animation already skip it, while the view
        // stays in dropArea until the 300 ms shrink ends.
        widgets.remove(view);
        // The pivot is at the centre, so the card shrinks towards its middle.
        view.setPivotX(view.getWidth() / 2f);
        view.setPivotY(view.getHeight() / 2f);
        view.animate()
                .scaleX(0f)
                .scaleY(0f)
                .alpha(0f)
                .setDuration(300)
                .setInterpolator(new LinearInterpolator())
                .withEndAction(() -> {
                    removeWidgetView(view);
                })
                .start();
    }

    /**
     * Runs once the view leaves dropArea; the remaining cards are re-laid out with animation and
     * the list is saved.
     */
    private void removeWidgetView(DraggableCardView view) {
        dropArea.removeView(view);
        layoutWidgets(true);
        saveWidgets();
    }

    /**
     * Hides the edit button after animation
     */
    private void hideEditButton() {
        // INVISIBLE rather than GONE, so the scroll content keeps its height while the button is
        // hidden.
        editButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Exits edit mode using scale animations
     */
    public void exitEditMode() {
        // Status is set before the animations start, so getStatus reports DEFAULT at once.
        status2 = RingType.DEFAULT;
        // Show edit button
        editButton.setVisibility(View.VISIBLE);
        // Visibility must be restored first because hideEditButton left the button INVISIBLE; it
        // then scales from 0 back to 1 over 200 ms.
        editButton.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(200)
                .start();

        // Hide floating buttons
        AppLauncher.animateVisibility(addButton, false);
        AppLauncher.animateVisibility(doneButton, false);

        // Stop ring/status animation for all widgets
        for (DraggableCardView widget : widgets) {
            widget.reset();
        }

    }

    /**
     * Enters edit mode using scale animations
     */
    public void enterEditMode() {
        // Status is set before the animations start, so getStatus reports RING at once.
        status2 = RingType.RING;

        // Hide edit button
        editButton.animate()
                .scaleX(0f)
                .scaleY(0f)
                .setDuration(200)
                .withEndAction(this::hideEditButton)
                .start();

        // Show floating buttons
        AppLauncher.animateVisibility(addButton, true);
        AppLauncher.animateVisibility(doneButton, true);

        // Start ring/status animation for all widgets
        for (DraggableCardView widget : widgets) {
            // Only cards already in the list start their ring here; cards added later start it in
            // addWidget.
            widget.startRingAnimation();
        }

    }

    /**
     * Loads the saved widgets
     */
    public void loadWidgets() {
        // A null or empty result leaves the panel as it is. Cards already in the list are kept, so
        // loaded cards are appended after them.
        var widgetPage = LayoutStore.loadWidgetPage(getContext());
        if (widgetPage != null && widgetPage.size() != 0) {
            // Create views for each widget
            for (var page : widgetPage) {

                // Each stored entry yields at most one item, the first non-null field in this
                // fixed order, so an entry with several fields set loads only the first.
                WidgetItem item = null;

                //attempt to find a widget in the page
                if (page.weatherWidget != null) {
                    item = page.weatherWidget;
                } else if (page.clockWidget != null) {
                    item = page.clockWidget;
                } else if (page.batteryWidget != null) {
                    item = page.batteryWidget;
                } else if (page.colorClockWidget != null) {
                    item = page.colorClockWidget;
                } else if (page.calendarWidget != null) {
                    item = page.calendarWidget;
                } else if (page.photoWidget != null) {
                    item = page.photoWidget;
                } else if (page.contactWidget != null) {
                    item = page.contactWidget;
                } else if (page.countdownWidget != null) {
                    item = page.countdownWidget;
                } else if (page.dayCounterWidget != null) {
                    item = page.dayCounterWidget;
                }else if (page.analogWidget != null) {
                    item = page.analogWidget;
                }

                // create a widget view if found
                if (item != null) {
                    DraggableCardView view = createWidgetView(item);
                    if (view != null) {
                        // Loaded cards are not saved again here and get no ring animation.
                        widgets.add(view);
                        // Set drag listener for widget
                        view.setupDragListener();
                    }
                }
            }

            // Layout widgets if we have any
            if (widgets.size() > 0) {
                // One layout without animation after all cards are in the list attaches them and
                // sets the dropArea height.
                layoutWidgets(false);
            }
        }
    }

    @Override
    public void reload(){

        // c is null when app or its theme is missing; the early return below then also means
        // app.resolveThemePath is only reached with a non-null app.
        final ThemeConfig c = (app != null) ? app.theme : null;
        for (DraggableCardView it : widgets) {
            it.refresh();
        }
        // Button theming and typefaces are applied before the backgrounds, whichever path follows.
        addButton.applyTheme(app);
        doneButton.applyTheme(app);
        editButton.applyAppTypeface(app);
        searchText.applyAppTypeface(app);
        if (c == null) {
            searchBar.setBackground(LauncherUtils.createRoundedDrawable(getResources().getColor(R.color.bg_search), cornerRadius));
            editButton.setBackground(LauncherUtils.createRoundedDrawable(getResources().getColor(R.color.bg_layout),
                    getResources().getDisplayMetrics().widthPixels / 5f));
            return;
        }
        Drawable d = null;
        // A theme image for the search bar takes priority; a decoding exception or a null bitmap
        // leaves d null and falls back to a rounded colour.
        if (c.search != null && c.search.big != null && !c.search.big.isEmpty()) {
            try {
                Bitmap b = BitmapFactory.decodeFile(app.resolveThemePath(c.search.big));
                if (b != null)
                    d = new BitmapDrawable(getResources(), b);
            } catch (Exception ignored) {
            }
        }

        if (d != null) {
            searchBar.setBackground(d);
        } else {
            int searchColor = getResources().getColor(R.color.bg_search);
            if (c.search != null && c.search.color != null && !c.search.color.isEmpty()) {
                // The theme colour string is parsed with an alpha argument of 90 and replaces the
                // default bg_search colour.
                searchColor = LauncherUtils.parseColorWithAlpha(c.search.color, 90);
            }
            searchBar.setBackground(LauncherUtils.createRoundedDrawable(searchColor, cornerRadius));
        }

        // The edit button takes the same themed colour, or the default layout colour when none is
        // set, with a radius of a fifth of the width, e.g. 216 px at 1080.
        if (c.search != null && c.search.color != null && !c.search.color.isEmpty()) {
            int layoutColor = LauncherUtils.parseColorWithAlpha(c.search.color, 90);
            editButton.setBackground(LauncherUtils.createRoundedDrawable(layoutColor,
                    getResources().getDisplayMetrics().widthPixels / 5f));
        } else {
            editButton.setBackground(LauncherUtils.createRoundedDrawable(getResources().getColor(R.color.bg_layout),
                    getResources().getDisplayMetrics().widthPixels / 5f));
        }
    }

    /**
     * Removes the first attached widget view with the same id
     */
    public void removeWidgetForApp(WidgetItem Widget) {
        for (DraggableCardView view : widgets) {
            // Matches by id; a matching card not yet attached to dropArea is skipped, and the
            // search goes on.
            if (((WidgetItem) view.getApps()).getId() == Widget.getId()) {
                // Only remove views that are attached to the drop area
                if (dropArea.indexOfChild(view) != -1) {
                    removeWidget(view);
                    // removeWidget changes the list, and going on with this for-each loop would
                    // make the ArrayList iterator throw ConcurrentModificationException; the break
                    // also limits removal to one card.
                    break;
                }
            }
        }
    }

    /**
     * Moves draggingItem to the specified index
     */
    public final void moveDraggingItem(int targetIndex) {
        // targetIndex is read before the removal, so moving forward lands past the target card:
        // [D, A, B] with target 2 becomes [A, B] and then [A, B, D].
        widgets.remove(draggingItem);
        widgets.add(targetIndex, draggingItem);
        layoutWidgets(true);
    }

    /**
     * Must run before clicks or drags reach openWidgetPicker, onCancelClick or finishDrag, which
     * use the presenter, the Callback and the IconListener without null checks.
     */
    public void setup(WorkspaceLayout presenter, IconListener h, Callback i) {
        this.presenter = presenter;
        this.listener3 = i;
        this.touchResult = h;
    }

    /**
     * Layout widgets in the view
     */
    public final void layoutWidgets(boolean animate) {
        // At a 1080 px width, startX is 43.2, a cell is 248.4 px wide and a row 263.52 px tall;
        // the second card of a pair sits two cells further right, at x 540.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        float startX = 4.0f * screenWidth / 100f;
        float cellWidth = 23.0f * screenWidth / 100f;
        float rowHeight = 24.4f * screenWidth / 100f;
        int currentY = 0;
        // position after a half-width widget still waiting for a partner, or -1
        int lastX = -1;


        // newWidgets collects cards in row order. lastX holds the index just after a left card
        // waiting for a partner, so its right partner goes straight after it even if full-width
        // cards were placed in between: [H1, F, H2] becomes [H1, H2, F], with H2 beside H1 and F
        // still below them.
        ArrayList<DraggableCardView> newWidgets = new ArrayList<>();

        Iterator<DraggableCardView> it = widgets.iterator();
        while (it.hasNext()) {
            DraggableCardView child = it.next();

            int area = child.getApps().getArea();


            // add view to panel...
            if (dropArea.indexOfChild(child) == -1) {
                // Cards not yet in dropArea are sized from their spans, e.g. spanX 2 and spanY 2
                // at width 1080 give 496 by 527 px.
                var params = new RelativeLayout.LayoutParams((int) (child.getApps().getSpanX() * cellWidth),
                        (int) (child.getApps().getSpanY() * rowHeight));
                dropArea.addView(child, params);
            }

            // Every area other than 8 and 16 is placed as a half-width card.
            if (area != 8 && area != 16) {
                // Check if a previous half-width widget is waiting for a partner
                if (lastX == -1) {
                    // Start a new row
                    child.setTranslation(startX, currentY, animate);
                    // Y advances by the card's span height less an overlap of 1.5% of the width:
                    // spanY 2 at 1080 gives 527.04, truncated to 527, minus 16.2, so 510.
                    currentY = (int) ((int) (currentY + child.getApps().getSpanY() * rowHeight) - 1.5f * screenWidth / 100f);
                    newWidgets.add(child);
                    lastX = newWidgets.size();
                } else {
                    // Add to the same row
                    child.setTranslation(2.0f * cellWidth + startX, newWidgets.get(lastX - 1).getTranY(), animate);
                    // The right card reuses its partner's Y and leaves currentY alone, so the left
                    // card alone decides the row height.
                    newWidgets.add(lastX, child);
                    lastX = -1;
                }
            } else {
                // Full-width widget takes its own row
                child.setTranslation(startX, currentY, animate);
                // Full-width cards do not reset lastX; area 16 gives up a further 3.2% of the
                // width before the same 1.5% overlap.
                int bottom = (int) (currentY + child.getApps().getSpanY() * rowHeight);
                if (area == 16) {
                    bottom = (int) (bottom - 3.2f * screenWidth / 100f);
                }
                currentY = (int) (bottom - 1.5f * screenWidth / 100f);
                newWidgets.add(child);
            }
        }
        // A fiftieth of the width is added below the last row, e.g. 21 px at 1080.
        int h = currentY + (screenWidth / 50);
        // The list now holds the row order, which is the order saveWidgets stores.
        widgets.clear();
        widgets.addAll(newWidgets);
        // contentHeight changes at once even when the params are applied later, so a repeat call
        // with the same height posts nothing more.
        if (contentHeight != h) {
            contentHeight = h;
            final var lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h);
            if (!animate) {
                dropArea.setLayoutParams(lp);
            } else {
                // With animation, the new height is applied 350 ms later instead of at once.
                new Handler().postDelayed(() -> applyLayoutParams(lp), 350);
            }
        }
    }

    /**
     * Starts drag operation for a widget
     */
    public void startDrag(DraggableCardView view) {
        // From here until finishDrag clears draggingItem, onDragOver reorders the list around this
        // card.
        view.beginDrag();
        draggingItem = view;
    }

    @Override
    public void setLocked(boolean b) {
        // The same flag becomes each card's highlighted state.
        super.setLocked(b);
        for (DraggableCardView it : widgets) {
            it.setHighlighted(b);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        for (DraggableCardView it : widgets) {
            // After the base refresh, every card gets onPrepared.
            it.onPrepared();
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public void layoutPosition(int left, int top, int right, int bottom) {
        super.layoutPosition(left, top, right, bottom);

        // A ratio of size[0] to size[1] below 0.465 selects the larger margin; a size[1] of 0 is
        // replaced by the display height, so the division never uses zero.
        final int[] size = PrefsStore.getSmallSizes(getContext());
        if (size[1] == 0) {
            size[1] = getResources().getDisplayMetrics().heightPixels;
        }
        boolean isSmall = ((float) size[0] / (float) size[1]) < 0.465f;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // At width 1080 the margin is 90 px (90.72) or 79 px (79.92), and sh is 138 px (138.24).
        int margin = isSmall ? (int) (screenWidth * 8.4f / 100f) : (int) (screenWidth * 7.4f / 100f);
        int sh = (int) (12.8f * screenWidth / 100f);
        // The bar height is also the corner radius, and reload runs after it, so the themed
        // backgrounds use it.
        cornerRadius = sh;


        // Layout the search bar
        var searchBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, sh);
        searchBarParams.setMargins(margin, margin + top, margin, 0);
        searchBar.setLayoutParams(searchBarParams);
        reload();
        // Inserted at the search bar's current index, so the blur draws beneath the bar. With
        // margin 79 and sh 138, (79*17)/8 = 167, giving a height of 305 px plus top.
        realtimeBlurView = (RealtimeBlurView) LayoutInflater.from(getContext()).inflate(R.layout.layout_blur, null);
        realtimeBlurView.r(true, true);
        realtimeBlurView.setOverlayColor(Color.TRANSPARENT);
        addView(realtimeBlurView, this.indexOfChild(searchBar), new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (margin * 17) / 8 + sh + top));
        // With the same numbers, (79*16)/9 = 140, so the spacer is 278 px plus top, below the
        // search bar's bottom edge at 79 + 138 = 217 plus top.
        spacer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (margin * 16) / 9 + sh + top));

        // Layout the add button
        int buttonSize = (screenWidth*3)/20;
        // Buttons are 15% by 6.4% of the width, e.g. 162 by 69 px at 1080, inset a 25th of the
        // width (43 px) from their side edge at the top inset.
        int buttonHeight = (int) (screenWidth * 6.4f / 100f);
        var addButtonParams = new RelativeLayout.LayoutParams(buttonSize, buttonHeight);
        int margin2 = screenWidth/25;
        addButtonParams.setMargins(margin2, top, 0, 0);
        addView(addButton, addButtonParams);

        // Layout the done button
        var doneButtonParams = new RelativeLayout.LayoutParams(buttonSize, buttonHeight);
        // The done button is anchored to the end edge, mirroring the add button's inset.
        doneButtonParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        doneButtonParams.setMargins(0, top, margin2, 0);
        addView(doneButton, doneButtonParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The base class always runs first; cards are reset only while the panel is locked.
        if (!locked) return;
        for (DraggableCardView it : widgets) {
            it.onReset();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (DraggableCardView it : widgets) {
            // Of all card types, only HeaderItemView cards get onPrepared on pause.
            if (it instanceof HeaderItemView headerItemView) headerItemView.onPrepared();
        }
    }

    /**
     * Target of the delayed post in layoutWidgets.
     */
    private void applyLayoutParams(LinearLayout.LayoutParams lp) {
        dropArea.setLayoutParams(lp);
    }



    /**
     * Handles the add button
     */
    public final void openWidgetPicker() {
        // Uses the presenter supplied through setup.
        presenter.showWidgetList();
    }

    /**
     * Finishes drag operation
     */
    private void finishDrag() {
        // Show the dragged widget again
        draggingItem.setVisibility(View.VISIBLE);
        // Notify the touch listener
        touchResult.onItemReleased();
        // Runs from a post after the drag ends; clearing the field last stops onDragOver
        // reordering until the next startDrag.
        draggingItem = null;
    }

    public ArrayList<DraggableCardView> getArrWidget() {
        // Returns the list itself, not a copy, so a caller's changes alter both layout and save
        // order.
        return widgets;
    }

    public RingType getStatus() {
        return status2;
    }

    public void saveWidgets() {
        // Stores the cards in the current list order, which after a layout is the row order.
        LayoutStore.saveWidgetPageAsync(getContext(), widgets);
    }
}
