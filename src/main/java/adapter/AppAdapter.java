/*
 * Shows a list of AppItem in grid cells borrowed from ItemAdapter.GridCell, loading each icon at
 * that cell's iconSize through LauncherUtils.loadWeatherImageWithFallback; taps hand the listener
 * an index into the same items list.
 */
package adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.utils.LauncherUtils;

import java.util.ArrayList;

import app.dialog.ActionListener;
import app.launcher.model.AppItem;

/**
 * Grid of apps, each its icon over its label (a renamed label first). A tap reports the position.
 */
public class AppAdapter extends RecyclerView.Adapter<AppAdapter.AppHolder> {
    /**
     * Kept by reference, so the caller's later edits to the list appear only after it notifies the
     * adapter.
     */
    public final ArrayList<AppItem> items;
    public final MyApp app;
    public final ActionListener listener;

    public AppAdapter(ArrayList<AppItem> items, MyApp app, ActionListener listener) {
        this.items = items;
        this.app = app;
        this.listener = listener;
    }

    @NonNull
    @Override
    public AppHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AppHolder(new ItemAdapter.GridCell(parent));
    }

    @Override
    public void onBindViewHolder(@NonNull AppHolder holder, int position) {
        AppItem item = items.get(position);
        LauncherUtils.loadWeatherImageWithFallback(holder.cell.icon, item, holder.cell.iconSize, app);
        String label = item.getLabelChange();
        // A null or empty renamed label falls back to getLabel, so a cleared rename shows the
        // app's own name.
        holder.cell.label.setText(label == null || label.isEmpty() ? item.getLabel() : label);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class AppHolder extends RecyclerView.ViewHolder {
        public final ItemAdapter.GridCell cell;

        public AppHolder(ItemAdapter.GridCell cell) {
            super(cell);
            this.cell = cell;
            // getLayoutPosition is the row as now laid out; the listener has to resolve it against
            // items itself.
            cell.setOnClickListener(v -> listener.onAction(getLayoutPosition()));
        }
    }
}
