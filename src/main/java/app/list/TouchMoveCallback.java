package app.list;

import android.annotation.SuppressLint;
import android.view.MotionEvent;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import c.o0_2;

public class TouchMoveCallback extends ItemTouchHelper.Callback {
    public final ContactAdapter adapter;

    @SuppressLint("ClickableViewAccessibility")
    public TouchMoveCallback(ContactAdapter adapter, RecyclerView view) {
        this.adapter = adapter;
        // The listener returns false so the RecyclerView still handles the touch; on release,
        // pending moves are rebound in one pass.
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                adapter.flushMoves();
            }
            return false;
        });
    }

    @Override
    public int l(@o0_2 RecyclerView recyclerView, @o0_2 RecyclerView.ViewHolder viewHolder) {
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        return ItemTouchHelper.Callback.v(dragFlags, swipeFlags);
    }

    @Override
    public boolean A(@o0_2 RecyclerView recyclerView, @o0_2 RecyclerView.ViewHolder viewHolder, @o0_2 RecyclerView.ViewHolder target) {
        // The dragged item is moved to the target's position in the adapter; returning true
        // accepts the move.
        adapter.moveItem(viewHolder.getLayoutPosition(), target.getLayoutPosition());
        return true;
    }

    @Override
    public void D(@o0_2 RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public boolean t() {
        return true;
    }

    @Override
    public boolean s() {
        return false;
    }
}
