/*
 * Shows four city rows stacked in a rounded panel, lets the user reorder them by dragging, and
 * reports the resulting order to an OrderListener. Each row is placed by translationY at
 * (rowHeight + 1) * index, so the order of the rows list, not the child order, decides which slot
 * a row occupies. A touch on a row's handle calls onDragStart, which sets dragging. This view's
 * onTouchEvent then moves that row to the slot under the finger and, on release, reports the four
 * cities in list order. setViewFourCitiesResult must run before any touch or name click, because
 * orderListener is used without a null check.
 */
package app.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.welnotix.launcher.utils.LauncherUtils;

import java.util.ArrayList;

import app.timezone.CountryTimezone;

import app.theme2.WorldClockTheme;

public class CityListView extends RelativeLayout implements CityRow.DragListener {
    /**
     * Slot order: index 0 is the top row, and the order reported to the listener follows this
     * list.
     */
    public final ArrayList<CityRow> rows;
    /**
     * Row height is 12.4% of the screen width, for example 133 px on a 1080 px screen.
     */
    public final int rowHeight;
    /**
     * Set both by a handle touch and by a name click, and cleared by setCities, so updateCities
     * works only after a name click that has not been followed by setCities.
     */
    public CityRow draggedRow;
    public boolean dragging;
    public OrderListener orderListener;

    public CityListView(Context context) {
        super(context);
        int width = getResources().getDisplayMetrics().widthPixels;
        int color = Color.parseColor("#2c2c2e");
        // The corner radius equals the row height, so the panel's corners are as round as a row is
        // tall.
        setBackground(LauncherUtils.createRoundedDrawable(color, width * 12.4f / 100));
        rowHeight = (int) (width * 12.4f / 100);
        rows = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            CityRow header = new CityRow(context);
            header.setActionDrag(this);
            // The extra pixel per slot leaves room for a divider, so on a 1080 px screen the rows
            // start at 0, 134, 268 and 402.
            header.setTranslationY((rowHeight + 1) * i);
            rows.add(header);
            addView(header, ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
            // The dividers go only between rows, three of them, at multiples of rowHeight.
            if (i < 3) addDivider((i + 1) * rowHeight);
        }
    }

    @Override
    public void onDragStart(CityRow row) {
        // Runs on every handle touch, because the row reports onDragStart for each touch event it
        // receives.
        performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        draggedRow = row;
        dragging = true;
    }

    @Override
    public void onDragEnd(CityRow row) {
        // A name click reuses the drag field to remember which row the listener should refill
        // through updateCities.
        draggedRow = row;
        orderListener.onRowsReleased();
    }

    public final void addDivider(float y) {
        View divider = new View(getContext());
        divider.setTranslationY(y);
        divider.setBackgroundColor(Color.parseColor("#444447"));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        // Indents each divider from the left by 4.5% of the screen width, which lines it up
        // roughly with the row labels.
        params.setMargins((int) (getResources().getDisplayMetrics().widthPixels * 4.5f / 100), 0, 0, 0);
        addView(divider, params);
    }

    /**
     * Animates every row, not only the dragged one, to the translation for its list index, so the
     * rows that were shifted slide into place as well.
     */
    public final void repositionRows() {
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).animate()
                    .translationY((rowHeight + 1) * i)
                    .setDuration(300)
                    .setInterpolator(new DecelerateInterpolator(1.3f))
                    .start();
        }
    }

    /**
     * Gives the row last clicked a new city, then reports all four cities in slot order.
     * draggedRow must be non-null here.
     */
    public void updateCities(CountryTimezone cities) {
        draggedRow.setNameCity(cities);
        orderListener.onCitiesOrdered(rows.get(0).getItemTimeShow(), rows.get(1).getItemTimeShow(), rows.get(2).getItemTimeShow(), rows.get(3).getItemTimeShow());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragging) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // move the dragged row into the slot under the finger
                    int height = getHeight() / 4;
                    // Picks the slot from the finger's height in quarters of the view. With a
                    // height of 536 and y = 300, the slot is 300 / 134 = 2. The clamp keeps a
                    // finger above or below the panel on slot 0 or 3.
                    int position = (int) (event.getY() / height);
                    if (position > 3) {
                        position = 3;
                    } else if (position < 0) {
                        position = 0;
                    }
                    // Skips the work while the finger stays in the dragged row's own slot, so the
                    // animations are not restarted on every move event.
                    if (rows.get(position) == draggedRow) break;
                    // Removing and then inserting at the new index shifts the rows in between by
                    // one slot each. Moving the row from 0 to 2 turns A B C D into B C A D.
                    rows.remove(draggedRow);
                    rows.add(position, draggedRow);
                    repositionRows();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Ends the drag so later gestures on the panel are ignored until another
                    // handle touch.
                    dragging = false;
                    // Reports the new order once, when the finger lifts or the gesture is
                    // cancelled.
                    orderListener.onCitiesOrdered(rows.get(0).getItemTimeShow(), rows.get(1).getItemTimeShow(), rows.get(2).getItemTimeShow(), rows.get(3).getItemTimeShow());
                    break;
            }
        }
        // Consuming every event lets this view keep receiving the move and up events of a gesture
        // whose down event fell through from a row's handle.
        return true;
    }

    /**
     * Fills the rows in their current list order from the theme's four zones and forgets any row
     * picked by a name click.
     */
    public void setCities(WorldClockTheme worldClockTheme) {
        rows.get(0).setNameCity(worldClockTheme.getFirstTimeZone());
        rows.get(1).setNameCity(worldClockTheme.getSecondTimeZone());
        rows.get(2).setNameCity(worldClockTheme.getThirdTimeZone());
        rows.get(3).setNameCity(worldClockTheme.getFourthTimeZone());
        if (draggedRow != null) {
            draggedRow = null;
        }
    }

    public void setViewFourCitiesResult(OrderListener orderListener) {
        this.orderListener = orderListener;
    }

    /**
     * Receives the full order after a drag or a city change, and a release signal when a row's
     * name is clicked.
     */
    public interface OrderListener {
        void onCitiesOrdered(CountryTimezone city1, CountryTimezone city2, CountryTimezone city3, CountryTimezone city4);

        void onRowsReleased();
    }
}
