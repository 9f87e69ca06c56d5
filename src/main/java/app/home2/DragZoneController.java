/*
 * Turns Android drag events over a grid of hidden slot views and two edge strips into DragCallback
 * calls. layoutSlots adds four slots per row, plus prevZone and nextZone, to the container, and
 * showZones and hideZones toggle them. Entering a slot records its index and posts dropTask, which
 * calls onDrop 200 ms later. Entering a strip posts hoverTask, which pages through onPrevZone or
 * onNextZone, and both listeners pass window coordinates to onMove. One Handler holds both timers,
 * and every handler calls the callback directly, so setCallback has to run before a drag reaches
 * these views.
 */
package app.home2;

import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.DragEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.welnotix.launcher.utils.PrefsStore;

import java.util.ArrayList;

public class DragZoneController {
    public final RelativeLayout container;
    /**
     * Slot views in row-major order; a slot's position in this list is the index passed to onDrop.
     */
    public final ArrayList<View> slots;
    public final View prevZone;
    public final View nextZone;
    public final Handler handler;
    /**
     * Set each time a strip is entered, and read by hoverTask to choose the direction.
     */
    public boolean overPrevZone;
    /**
     * Index of the slot entered last; dropTask reads it when it fires, not when it is posted.
     */
    public int dragIndex;
    /**
     * Container child index of the first slot added, or -1 until layoutSlots adds one, so a rows
     * value of 0 leaves it at -1.
     */
    public int firstSlot;
    public DragCallback callback;

    public DragZoneController(RelativeLayout container) {
        this.container = container;
        this.firstSlot = -1;
        this.slots = new ArrayList<>();
        this.prevZone = new View(container.getContext());
        nextZone = new View(container.getContext());
        this.handler = new Handler();
    }

    /**
     * Its first run comes 650 ms after a strip is entered, when onZoneDrag posts it.
     */
    public final Runnable hoverTask = new Runnable() {
        @Override
        public void run() {
            if (!overPrevZone) {
                callback.onNextZone();
            } else {
                callback.onPrevZone();
            }
            // Reposts itself every 700 ms until an exit or end event removes it, so onPrevZone or
            // onNextZone keeps firing while the drag hovers. Only prevZone sets overPrevZone, so
            // hovering nextZone repeats onNextZone.
            handler.postDelayed(this, 700);
        }
    };

    public final Runnable dropTask = new Runnable() {
        @Override
        public void run() {
            callback.onDrop(dragIndex);
        }
    };

    /**
     * Returns true for every action, so the strip keeps receiving the later events of the drag.
     */
    public boolean onZoneDrag(View view, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_ENTERED:
                overPrevZone = view == prevZone;
                handler.postDelayed(hoverTask, 650);
                return true;
            case DragEvent.ACTION_DRAG_LOCATION:
                // getX and getY are local to the strip, and adding its window position gives
                // window coordinates; a strip at (1000, 300) with an event at (12, 40) gives
                // onMove(1012, 340).
                int[] location = new int[2];
                view.getLocationInWindow(location);
                float x = event.getX();
                float y = event.getY();
                callback.onMove(x + location[0], y + location[1]);
                return true;
            case DragEvent.ACTION_DRAG_ENDED:
            case DragEvent.ACTION_DRAG_EXITED:
                // Clearing dropTask here as well cancels any slot drop still pending once the drag
                // leaves a strip or ends.
                handler.removeCallbacks(dropTask);
                handler.removeCallbacks(hoverTask);
                // Only prevZone handles ENDED by hiding, so onCancel runs once rather than once
                // per listening view.
                if (view == prevZone && event.getAction() == DragEvent.ACTION_DRAG_ENDED) {
                    hideZones();
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * EXITED is not handled for slots, so a posted drop still fires 200 ms after entry unless
     * another slot is entered, cancelDrop runs or a strip event clears it.
     */
    public boolean onSlotDrag(View view, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DRAG_ENTERED) {
            // Removing the earlier drop first leaves only the newest slot's drop pending.
            cancelDrop();
            // Searches by identity; a view that is not in slots schedules nothing.
            for (int i = 0; i < slots.size(); i ++) {
                if (view == slots.get(i)) {
                    dragIndex = i;
                    handler.postDelayed(dropTask, 200);
                    break;
                }
            }
        } else if (event.getAction() == DragEvent.ACTION_DRAG_LOCATION) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            float x = event.getX();
            float y = event.getY();
            callback.onMove(x + location[0], y + location[1]);
        }
        return true;
    }

    /**
     * onCancel runs before the views are hidden.
     */
    public void hideZones() {
        callback.onCancel();
        prevZone.setVisibility(View.GONE);
        nextZone.setVisibility(View.GONE);
        for (View slot : slots) {
            slot.setVisibility(View.GONE);
        }
    }

    public void showZones() {
        prevZone.setVisibility(View.VISIBLE);
        nextZone.setVisibility(View.VISIBLE);
        for (View slot : slots) {
            slot.setVisibility(View.VISIBLE);
        }
    }

    public void layoutSlots(int slotStart, int rows) {
        DisplayMetrics metrics = container.getContext().getResources().getDisplayMetrics();
        // With a 1080 px wide screen, totalWidth is 3240, spacing is 162 (integer division before
        // the float), slotWidth is 86 and slotHeight is 263.52, so the columns sit at x 0, 248,
        // 496 and 744.
        int totalWidth = metrics.widthPixels * 3;
        float spacing = totalWidth / 20;
        int[] smallSizes = PrefsStore.getSmallSizes(container.getContext());
        // A stored second value of 0 falls back to the display height, so the ratio below never
        // uses a zero divisor.
        if(smallSizes[1] == 0) {
            smallSizes[1] = container.getResources().getDisplayMetrics().heightPixels;
        }
        // For example, 1080 / 2400 = 0.45 counts as long and moves the grid down by 7.4% of the
        // screen width instead of 6.4%.
        boolean longPhone = (float) smallSizes[0] / smallSizes[1] < 0.465f;
        float offsetY = longPhone ?  metrics.widthPixels * 7.4f/100f: metrics.widthPixels * 6.4f/100f;
        int slotWidth = metrics.widthPixels * 2/25;
        float slotHeight = metrics.widthPixels * 24.4f/100f;
        // four slot columns per row, hidden until a drag starts
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < 4; x++) {
                View slot = new View(container.getContext());
                slot.setOnDragListener(this::onSlotDrag);
                // The height is truncated and then raised by one, so rows placed at y * slotHeight
                // overlap slightly instead of leaving a gap.
                container.addView(slot, slotWidth, ((int) slotHeight) + 1);
                slot.setTranslationX((slotWidth + spacing) * x);
                slot.setTranslationY(slotStart + offsetY + y * slotHeight);
                slots.add(slot);
                slot.setVisibility(View.GONE);
                if (firstSlot == -1) {
                    firstSlot = container.indexOfChild(slot);
                }
            }
        }
        // Both strips start at the top of the first slot row.
        prevZone.setTranslationY(slotStart + offsetY);
        nextZone.setTranslationY(slotStart + offsetY);
        // Both zones span the full height of all rows. prevZone has no rule and stays at the left,
        // while nextZone aligns to the end edge. Call this method only once, because a second call
        // would add these same zone views to the container again.
        container.addView(prevZone, totalWidth/50, (int) (slotHeight*rows));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(totalWidth/50, (int) (slotHeight*rows));
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        container.addView(nextZone, params);
        prevZone.setOnDragListener(this::onZoneDrag);
        nextZone.setOnDragListener(this::onZoneDrag);
        prevZone.setVisibility(View.GONE);
        nextZone.setVisibility(View.GONE);
    }

    public int getFirstSlot() {
        return firstSlot;
    }

    public void setCallback(DragCallback callback) {
        this.callback = callback;
    }

    /**
     * onSlotDrag also calls this before it posts each new drop.
     */
    public void cancelDrop() {
        handler.removeCallbacks(dropTask);
    }

    /**
     * onDrop receives the position in slots, and onMove receives window coordinates.
     */
    public interface DragCallback {
        void onNextZone();
        void onPrevZone();
        void onMove(float globalX, float globalY);
        void onDrop(int slot);
        void onCancel();
    }
}
