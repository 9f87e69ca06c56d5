/*
 * Shows WallpaperItem entries as WallpaperView cells and passes the tapped item to an
 * OnWallpaperClickListener. The holder's itemView field hides the base class field of the same
 * name with the WallpaperView type, so binding can call setPathImage without a cast.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.welnotix.launcher.ui.theme.fragment.wallpaper.OnWallpaperClickListener;

import java.util.ArrayList;

import app.ui.widgets.WallpaperView;
import wallpaper.WallpaperItem;

public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.WallpaperViewHolder> {

    public final ArrayList<WallpaperItem> items;
    public final OnWallpaperClickListener listener;

    @SuppressLint("NotifyDataSetChanged")
    public WallpaperAdapter(ArrayList<WallpaperItem> items, OnWallpaperClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public WallpaperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WallpaperViewHolder(new WallpaperView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull WallpaperViewHolder holder, int position) {
        WallpaperItem item = items.get(position);
        // Holders are reused across positions, so each bind must set the image for the new item.
        holder.itemView.setPathImage(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class WallpaperViewHolder extends RecyclerView.ViewHolder {
        public WallpaperView itemView;

        public WallpaperViewHolder(WallpaperView itemView) {
            super(itemView);
            this.itemView = itemView;
            itemView.setOnClickListener(view -> onItemClicked(view));
        }

        private void onItemClicked(View view) {
            // The item is looked up when the tap happens, using the holder's current layout
            // position.
            listener.onWallpaperClicked(items.get(getLayoutPosition()));
        }
    }

}
