/*
 * Shows a list of AppItem rows in a RecyclerView, using an ActionRowView for each row. Binding
 * hands every row the same app object and the same shared preview category list, together with its
 * own item. A tap on a row's layout is sent to the listener with the item at the holder's current
 * layout position. refreshItem rebinds a single row, which it finds by looking the item up in the
 * list.
 */
package app.ui.themelist;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.welnotix.launcher.MyApp;

import categories.AppCategory;

import app.launcher.model.AppItem;

import java.util.ArrayList;

import app.ui.widgets.ActionRowView;

public class ThemeListAdapter extends RecyclerView.Adapter<ThemeListAdapter.ThemeViewHolder> {

    /**
     * The caller's list is kept by reference. Callers must notify the adapter after changing it,
     * because getItemCount reads its size directly.
     */
    public final ArrayList<AppItem> items;
    public final OnItemClickListener listener;
    public final MyApp app;
    public final ArrayList<AppCategory> previews;

    public ThemeListAdapter(ArrayList<AppItem> items, ArrayList<AppCategory> previews, MyApp iApp, OnItemClickListener listener) {
        this.items = items;
        this.app = iApp;
        this.listener = listener;
        this.previews = previews;
    }

    public interface OnItemClickListener {
        void onItemClick(AppItem item);
    }

    @NonNull
    @Override
    public ThemeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ThemeViewHolder(new ActionRowView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull ThemeViewHolder holder, int position) {
        holder.view.bind(items.get(position), app, previews);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ThemeViewHolder extends RecyclerView.ViewHolder {
        public ActionRowView view;

        public ThemeViewHolder(ActionRowView view) {
            super(view);
            this.view = view;
            // The click handler is attached once, when the holder is created, not on every bind.
            // It therefore looks up the item at click time rather than capturing one.
            view.setLayoutClick(this::onLayoutClicked);
        }

        private void onLayoutClicked() {
            // getLayoutPosition is read when the tap happens, so the listener gets whichever item
            // the row is showing at that moment.
            listener.onItemClick(items.get(getLayoutPosition()));
        }
    }

    public void refreshItem(AppItem item) {
        // indexOf uses AppItem equality to find the row to rebind. When the same item appears more
        // than once, only its first occurrence is refreshed.
        notifyItemChanged(items.indexOf(item));
    }
}
