/*
 * Shows wallpaper configurations as large tiles and forwards a tap on any tile to the listener's
 * onItemEdited with the item at the holder's layout position. The first tile uses the device
 * wallpaper as its background, read at construction when storage permission is granted. The view
 * type selects the holder, so the first tile gets start padding and the last gets end padding.
 */
package com.welnotix.launcher.ui.theme.theme_setting.adapter;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import app.widget4.WallpaperItemLargeView;

import app.model3.WidgetConfig;

import androidx.core.content.PermissionChecker;

import java.util.ArrayList;

public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.WallpaperViewHolder> {
    public final ArrayList<WidgetConfig> items;
    public final ThemeItemListener listener;
    public Drawable wallpaper;

    public WallpaperAdapter(Context ctx, ArrayList<WidgetConfig> items, ThemeItemListener listener) {
        this.items = items;
        this.listener = listener;

        // Without the permission, wallpaper stays null and the first tile is bound with null.
        if (PermissionChecker.checkSelfPermission(ctx, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            wallpaper = WallpaperManager.getInstance(ctx).getDrawable();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Unlike the other adapters here, type 1 is the last position and 2 the middle ones. The
        // first check wins, so a single item gets only start padding.
        if (position == 0) {
            return 0;
        }

        if (position == items.size() - 1) {
            return 1;
        }

        return 2;
    }

    @Override
    @NonNull
    public WallpaperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new WallpaperNoneViewHolder(new WallpaperItemLargeView(parent.getContext()));
        }

        if (viewType == 1) {
            return new WallpaperLastViewHolder(new WallpaperItemLargeView(parent.getContext()));
        }

        return new WallpaperViewHolder(new WallpaperItemLargeView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull WallpaperViewHolder holder, int position) {
        holder.itemView.setItemSetting(items.get(position));

        // Only position 0 sets a background wallpaper, and its holder type is given to no other
        // position.
        if (position == 0) {
            holder.itemView.setBgWallpaper(wallpaper);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class WallpaperViewHolder extends RecyclerView.ViewHolder {
        public WallpaperItemLargeView itemView;

        public WallpaperViewHolder(WallpaperItemLargeView itemView) {
            super(itemView);

            this.itemView = itemView;

            itemView.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View view) {
            // getLayoutPosition maps the tap to the item currently displayed in that spot.
            listener.onItemEdited(items.get(getLayoutPosition()));
        }
    }

    public class WallpaperNoneViewHolder extends WallpaperViewHolder {

        public WallpaperNoneViewHolder(WallpaperItemLargeView itemView) {
            super(itemView);

            itemView.applyStartPadding();
        }
    }

    public class WallpaperLastViewHolder extends WallpaperViewHolder {

        public WallpaperLastViewHolder(WallpaperItemLargeView itemView) {
            super(itemView);

            itemView.applyEndPadding();
        }
    }

}
