/*
 * Connects ItemTouchHelper drag events to AppListAdapter. Each move passes the dragged and target
 * layout positions to moveItem, and any finger lift on the list calls finishDrag. Only vertical
 * drags are allowed and long press never starts one, so a drag begins only through an explicit
 * startDrag call on the helper.
 */
package app.grid2;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

public class ReorderTouchCallback extends ItemTouchHelper.Callback {


    public final AppListAdapter adapter;

    @SuppressLint("ClickableViewAccessibility")
    public ReorderTouchCallback(AppListAdapter adapter, RecyclerView recyclerLayoutEdit) {

        this.adapter = adapter;
        // This replaces any touch listener already on the RecyclerView. The listener returns
        // false, so the list still handles every touch itself.
        recyclerLayoutEdit.setOnTouchListener((v, event) -> onTouch(adapter, v, event));
    }


    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {

        adapter.moveItem(viewHolder.getLayoutPosition(), target.getLayoutPosition());
        // Reports success even when moveItem ignored a move into a header or the other section.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {

        // Drag is limited to up and down, and the swipe flags are zero.
        return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }


    public static boolean onTouch(AppListAdapter object, View v, MotionEvent event) {

        // Any lift, moved or not, goes to finishDrag, which only notifies when a move happened.
        if(event.getAction() == MotionEvent.ACTION_UP)
            object.finishDrag();
        return false;
    }

}
