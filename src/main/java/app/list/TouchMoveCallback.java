/*
 * Lets the user reorder ContactAdapter rows by long-press dragging up or down, with swiping turned
 * off. Each drag step calls moveItem. A touch listener on the RecyclerView calls flushMoves when a
 * finger lifts, so rows are rebound once after the drag.
 */
package app.list;

import android.annotation.SuppressLint;
import android.view.MotionEvent;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

public class TouchMoveCallback extends ItemTouchHelper.Callback {
    public final ContactAdapter adapter;

    @SuppressLint("ClickableViewAccessibility")
    public TouchMoveCallback(ContactAdapter adapter, RecyclerView view) {
        this.adapter = adapter;
        // Returns false so the touch still reaches the RecyclerView and the item touch helper; it
        // replaces any touch listener already set on that view.
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                adapter.flushMoves();
            }
            return false;
        });
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // Swipe directions are declared, but isItemViewSwipeEnabled returns false, so the user
        // cannot start a swipe.
        final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        adapter.moveItem(viewHolder.getLayoutPosition(), target.getLayoutPosition());
        // Returning true tells ItemTouchHelper the move was applied, so dragging continues from
        // the target position.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }
}
