/*
 * Feeds a RecyclerView with two sections: a header, the installedApps rows, a second header, then
 * the otherApps rows. Every adapter position is offset by the headers, so binding and moving
 * subtract them before indexing a list. Only installed rows can be reordered. A touch on a row's
 * icon asks the callback to start a drag, moveItem rotates the list while the drag runs, and
 * finishDrag reports the end once if anything moved. Row taps go to the callback with the raw
 * adapter position.
 */
package app.grid2;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.welnotix.launcher.R;
import com.welnotix.launcher.ui.custom.LayoutCustomControl;

import app.launcher.item.LauncherItem;
import app.ui.widgets.HeaderView2;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Custom app list will show installed apps on top, then apps available to be added from more apps
 */

public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public final ArrayList<LauncherItem> installedApps;//Normal function apps
    public final ArrayList<LauncherItem> otherApps;//Available
    public final AdapterCallback callback;
    /**
     * Set by every moveItem call and cleared by finishDrag, so onDragFinished fires at most once
     * per drag that moved something.
     */
    public boolean moved;

    public AppListAdapter(ArrayList<LauncherItem> installedApps, ArrayList<LauncherItem> otherApps, AdapterCallback adapterCallback) {

        this.installedApps = installedApps;
        this.otherApps = otherApps;
        this.callback = adapterCallback;

    }


    public void moveItem(int from, int to) {

        moved = true;

        // Only positions 1 to installedApps.size() are installed rows. A move from or into a
        // header or the other section leaves the list alone and sends no notification; with 3
        // installed apps, only 1 to 3 are accepted.
        if (from > 0 && from < installedApps.size() + 1 &&
                to > 0 && to < installedApps.size() + 1) {


            // Adjacent swaps carry the dragged item to its target and keep the others in order.
            // Moving from 1 to 3 on [A,B,C] gives [B,A,C], then [B,C,A].
            if (from < to) {
                for (int i = from - 1; i < to - 1; i++)
                    Collections.swap(installedApps, i, i + 1);
            } else {
                for (int i = from - 1; i > to - 1; i--)
                    Collections.swap(installedApps, i, i - 1);
            }

            notifyItemMoved(from, to);
        }


    }

    public void finishDrag(){
        if(moved){
            moved = false;
            callback.onDragFinished();
        }
    }

    @Override
    public int getItemCount() {

        // The two extra positions are the headers; 3 installed and 2 other apps give 7 positions.
        return installedApps.size() + otherApps.size() + 2;

    }


    @Override
    public int getItemViewType(int position) {

        // View type 0 is a header and type 1 is an app row. Headers sit at 0 and just after the
        // last installed row.
        if (position == 0 || position == installedApps.size() + 1)
            return 0;
        else
            return 1;

    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        switch (holder.getItemViewType()) {

            case 0: {
                if (position == 0) ((HeaderViewHolder) holder).headerView.setTitle(R.string.include);
                else ((HeaderViewHolder) holder).headerView.setTitle(R.string.more_apps);
                break;
            }
            default: {

                // Positions 1 to size belong to installed apps, so the list index is position
                // minus 1.
                if (position < installedApps.size() + 1) {
                    //Its an installed app
                    ((AppViewHolder) holder).layoutControl.setImAction(false);
                    ((AppViewHolder) holder).layoutControl.setApp(installedApps.get(position - 1));

                } else {
                    //Its layout to be added
                    ((AppViewHolder) holder).layoutControl.setImAction(true);
                    ((AppViewHolder) holder).layoutControl.setApp(otherApps.get(position - (installedApps.size() + 2)));
                }


            }


        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == 0) {
            return new HeaderViewHolder(new HeaderView2(parent.getContext()));
        }
        // The inflated row layout must contain R.id.layout_custom, which AppViewHolder looks up.
        return new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_custom, parent, false));

    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderView2 headerView;

        public HeaderViewHolder(HeaderView2 itemView) {
            super(itemView);
            headerView = itemView;
        }
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {

        public LayoutCustomControl layoutControl;

        public AppViewHolder(View itemView) {
            super(itemView);
            layoutControl = itemView.findViewById(R.id.layout_custom);
            layoutControl.setLayoutClick(this::onItemClicked);
            // The control's icon is the row's drag handle: a touch-down on it starts the drag.
            layoutControl.iconView.setOnTouchListener(this::onHandleTouched);

        }

        private boolean onHandleTouched(View v, MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                getCallback(AppListAdapter.this).onStartDrag(this);
            }
            // Returning false leaves the touch unconsumed, so the control's own handling still
            // runs after the drag request.
            return false;
        }

        private void onItemClicked() {

            // getLayoutPosition counts the header rows, so the first installed app arrives as 1,
            // not 0.
            getCallback(AppListAdapter.this).onLayoutClicked(getLayoutPosition());
        }

    }

    public interface AdapterCallback {

        void onLayoutClicked(int pos);

        void onDragFinished();

        void onStartDrag(RecyclerView.ViewHolder holder);

    }

    /**
     * Static accessor the inner view holders use to reach the adapter's callback.
     */
    public static AdapterCallback getCallback(AppListAdapter object) {
        return object.callback;
    }
}
