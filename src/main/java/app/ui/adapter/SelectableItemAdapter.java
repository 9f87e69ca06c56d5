/*
 * Shows AppItem rows as ThumbnailItem views, binding each row together with the current query
 * string, and reports taps by adapter position. setQuery replaces the query and rebinds every row,
 * so all visible items reflect the new value.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import app.launcher.model.AppItem;
import app.theme3.ThumbnailItem;

public class SelectableItemAdapter extends RecyclerView.Adapter<SelectableItemAdapter.ItemViewHolder> {

    public final ArrayList<AppItem> items;
    public final OnItemClickListener listener;
    public String query;

    public SelectableItemAdapter(ArrayList<AppItem> items, String query, OnItemClickListener listener) {
        this.items = items;
        this.query = query;
        this.listener = listener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setQuery(String query) {
        this.query = query;
        // The query affects every row, so the whole list is refreshed rather than single items.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.item.bind(items.get(position), query);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(new ThumbnailItem(parent.getContext()));
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public ThumbnailItem item;

        public ItemViewHolder(ThumbnailItem itemView) {
            super(itemView);
            this.item = itemView;
            this.item.setOnClickListener(view -> onItemClicked(view));
        }

        private void onItemClicked(View view) {
            // Only the position is passed, so the listener must look up the tapped app in the same
            // list.
            listener.onItemClick(getLayoutPosition());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
