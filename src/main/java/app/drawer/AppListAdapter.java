/*
 * Builds one flat RecyclerView list out of two app lists: a header at position 0, then the visible
 * apps, then a second header, then the hidden apps. getItemViewType, onBindViewHolder and the
 * click handler all use the same index arithmetic around visibleApps.size(), so a change to this
 * order has to be made in all three. A tap on a visible row calls onHideApp and a tap on a hidden
 * row calls onShowApp. The adapter itself never moves items between the two lists.
 */
package app.drawer;

import android.os.Handler;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import app.launcher.model.AppItem;
import app.ui.widgets.AppItemView;
import app.ui.widgets.TitleView;

import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;

import java.util.ArrayList;

/**
 * RecyclerView adapter that displays visible and hidden app-drawer items.
 */
public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Both lists are stored by reference and read at bind and click time. The caller owns them and
     * must notify the adapter after changing either one.
     */
    public final ArrayList<AppItem> visibleApps;
    public final ArrayList<AppItem> hiddenApps;
    public final Handler handler;
    public final AppActionListener listener;
    public final MyApp app;

    public final int hiddenTitleRes;
    public final int showTitleRes;
    /**
     * Shared by every AppViewHolder, so one tap blocks taps on all rows until resetClickRunnable
     * clears it 210 ms later.
     */
    public boolean clickLocked;
    public final Runnable resetClickRunnable = new Runnable() {
        @Override
        public void run() {
            clickLocked = false;
        }
    };

    public AppListAdapter(ArrayList<AppItem> visibleApps,
                          ArrayList<AppItem> hiddenApps, MyApp app,
                          AppActionListener listener) {
        this(visibleApps, hiddenApps, R.string.hidden_apps, R.string.show_apps, app, listener);
    }

    public AppListAdapter(ArrayList<AppItem> visibleApps,
                          ArrayList<AppItem> hiddenApps,
                          int hiddenTitleRes, int showTitleRes,
                          MyApp app, AppActionListener listener) {
        this.visibleApps = visibleApps;
        this.hiddenApps = hiddenApps;
        this.listener = listener;
        // The no-argument Handler binds to the calling thread's Looper, so the adapter has to be
        // built on a thread that has one.
        handler = new Handler();
        this.app = app;
        this.hiddenTitleRes = hiddenTitleRes;
        this.showTitleRes = showTitleRes;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 visible apps the headers sit at positions 0 and 4; every other position is type
        // 1, an app row.
        if (position == 0 || position == visibleApps.size() + 1) {
            return 0;
        }
        return 1;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new HeaderViewHolder(new TitleView(parent.getContext()));
        } else {
            return new AppViewHolder(new AppItemView(parent.getContext()));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 0) {
            HeaderViewHolder vh = (HeaderViewHolder) holder;
            if (position == 0) {//title
                vh.header.setTitle(hiddenTitleRes);
            } else {//title
                vh.header.setTitle(showTitleRes);
            }
        } else {
            AppViewHolder vh = (AppViewHolder) holder;
            // Positions 1 to visibleApps.size() map to visible index position - 1. Later rows skip
            // both headers, so with 3 visible apps position 5 is hidden index 0.
            if (position < visibleApps.size() + 1) {
                vh.item.setImAction(false);
                vh.item.bind(visibleApps.get(position - 1), app);
            } else {
                vh.item.setImAction(true);
                vh.item.bind(hiddenApps.get(position - (visibleApps.size() + 2)), app);
            }
        }
    }

    @Override
    public int getItemCount() {
        // With both lists empty the count is still 2, so the two headers are always shown.
        int count = visibleApps.size() + hiddenApps.size();
        count += 1;//title
        count += 1;//title
        return count;
    }

    /**
     * position is the adapter position of the tapped row, not its index in visibleApps or
     * hiddenApps.
     */
    public interface AppActionListener {
        void onHideApp(int position, AppItem item);

        void onShowApp(int position, AppItem item);
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TitleView header;

        public HeaderViewHolder(TitleView itemView) {
            super(itemView);
            header = itemView;
        }
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        public AppItemView item;

        public AppViewHolder(AppItemView itemView) {
            super(itemView);
            item = itemView;
            itemView.setLayoutClick(this::onItemClick);
        }

        /**
         * Ignores taps while clickLocked is set. Otherwise it locks, reads the row's current
         * layout position and maps it to a list item the same way onBindViewHolder does.
         */
        private void onItemClick() {
            if (clickLocked) return;
            clickLocked = true;
            handler.postDelayed(resetClickRunnable, 210);
            int position = getLayoutPosition();
            if (position < visibleApps.size() + 1) {
                listener.onHideApp(position, visibleApps.get(position - 1));
            } else {
                listener.onShowApp(position, hiddenApps.get(position - (visibleApps.size() + 2)));
            }
        }
    }
}
