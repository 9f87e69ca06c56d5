/*
 * Lists saved wallpaper configurations as tiles with an action icon and tracks which one is
 * selected by id. Position 0 is shown with the device wallpaper as its background and no icon.
 * Other tiles show a choose icon when their id equals selectedId and a delete icon otherwise.
 * Tapping a tile calls the listener's onItemEdited and tapping its icon calls onItemSelected, each
 * with the item at the holder's layout position; selectWallpaper moves the selection and refreshes
 * both affected tiles.
 */
package com.welnotix.launcher.ui.theme.theme_setting.adapter;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.welnotix.launcher.R;

import app.model3.WidgetConfig;

import app.widget4.WallpaperItemView;

import java.util.ArrayList;

import androidx.core.content.PermissionChecker;

public class SelectableWallpaperAdapter extends RecyclerView.Adapter<SelectableWallpaperAdapter.SelectableWallpaperViewHolder> {
    public final ArrayList<WidgetConfig> items;
    public final ThemeItemListener listener;
    public int selectedId;
    public Drawable wallpaper;

    public SelectableWallpaperAdapter(Context ctx, ArrayList<WidgetConfig> items, int selectedId, ThemeItemListener listener) {
        this.items = items;
        this.listener = listener;
        this.selectedId = selectedId;

        // The device wallpaper is read only when storage read permission is granted; otherwise
        // wallpaper stays null and position 0 is bound with null.
        if (PermissionChecker.checkSelfPermission(ctx, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            wallpaper = WallpaperManager.getInstance(ctx).getDrawable();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The padded holder is used for position 0 only when the list has at least three items;
        // with fewer, position 0 gets the plain holder.
        if (position == 0 && items.size() >= 3) {
            return 0;
        }

        return 1;
    }

    @Override
    @NonNull
    public SelectableWallpaperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new SelectableWallpaperAddViewHolder(new WallpaperItemView(parent.getContext()));
        }

        return new SelectableWallpaperViewHolder(new WallpaperItemView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull SelectableWallpaperViewHolder holder, int position) {
        holder.itemView.setItemSetting(items.get(position));

        // Position 0 is handled apart from selection, so even if its id equals selectedId it shows
        // no choose icon.
        if (position == 0) {
            holder.actionIcon.setVisibility(View.INVISIBLE);

            holder.itemView.setBgWallpaper(wallpaper);
        } else {
            if (items.get(position).getId() == selectedId) {
                holder.actionIcon.setImageResource(R.drawable.ic_choose_wallpaper);
            } else {
                holder.actionIcon.setImageResource(R.drawable.ic_delete_wallpaper);
            }

            holder.actionIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void selectWallpaper(int id) {
        // Position of the currently selected item, 0 if none matches
        int oldId = 0;

        for (WidgetConfig item : items) {
            if (selectedId == item.getId()) {
                oldId = items.indexOf(item);
                break;
            }
        }

        if (selectedId == id) {
            return;
        }
        selectedId = id;

        // If no item matched the old id, oldId stays 0 and position 0 is rebound. Example: with
        // ids [3, 7, 9] and 7 selected, selectWallpaper(9) refreshes positions 1 and 2.
        notifyItemChanged(oldId);

        // Only the first item with the new id is refreshed; if none has it, only the old tile is
        // updated.
        for (WidgetConfig item : items) {
            if (selectedId == item.getId()) {
                notifyItemChanged(items.indexOf(item));
                break;
            }
        }
    }

    public class SelectableWallpaperViewHolder extends RecyclerView.ViewHolder {
        public WallpaperItemView itemView;
        public ImageView actionIcon;

        public SelectableWallpaperViewHolder(WallpaperItemView itemView) {
            super(itemView);

            this.itemView = itemView;

            itemView.setOnClickListener(this::onChooseClick);

            // addDeleteButton returns the icon view, which is kept so binding can swap its image
            // and visibility.
            actionIcon = itemView.addDeleteButton(this::onDeleteClick);
        }

        private void onChooseClick(View view) {
            listener.onItemEdited(items.get(getLayoutPosition()));
        }

        private void onDeleteClick(View view) {
            listener.onItemSelected(items.get(getLayoutPosition()));
        }
    }

    public class SelectableWallpaperAddViewHolder extends SelectableWallpaperViewHolder {

        public SelectableWallpaperAddViewHolder(WallpaperItemView itemView) {
            super(itemView);

            itemView.applyPadding();
        }
    }
}
