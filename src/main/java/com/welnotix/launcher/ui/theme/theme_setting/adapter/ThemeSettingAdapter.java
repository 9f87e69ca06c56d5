/*
 * Lists WidgetConfig entries as WallpaperItemView cells and reports a tapped entry to a
 * ThemeItemListener through onItemSelected. getItemViewType decides from selectedKey and the list
 * size whether position 0 uses a header holder, which adds extra padding. replaceItem swaps one
 * entry in place, but only when the new entry's type matches selectedKey.
 */
package com.welnotix.launcher.ui.theme.theme_setting.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import app.model3.WidgetConfig;
import app.widget4.WallpaperItemView;

import java.util.ArrayList;

public class ThemeSettingAdapter extends RecyclerView.Adapter<ThemeSettingAdapter.ThemeItemViewHolder> {

    public class ThemeItemViewHolder extends RecyclerView.ViewHolder {

        public WallpaperItemView settingView;

        public ThemeItemViewHolder(WallpaperItemView v) {
            super(v);
            settingView = v;

            settingView.setOnClickListener(this::onItemClicked);
        }

        private void onItemClicked(View v) {
            // The layout position indexes settings directly, so row i is settings.get(i).
            int pos = getLayoutPosition();
                listener.onItemSelected(settings.get(pos));
        }
    }

    public class ThemeHeaderViewHolder extends ThemeItemViewHolder {

        public ThemeHeaderViewHolder(WallpaperItemView v) {
            super(v);
            // Header padding is applied once when the holder is created.
            v.applyPadding();
        }
    }

    public final int selectedKey;
    public final ArrayList<WidgetConfig> settings;
    public final ThemeItemListener listener;

    public ThemeSettingAdapter(int key, ArrayList<WidgetConfig> settings, ThemeItemListener listener) {
        this.selectedKey = key;
        this.settings = settings;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ThemeItemViewHolder holder, int position) {
        holder.settingView.setItemSetting(settings.get(position));
    }

    @Override
    public @NonNull ThemeItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new ThemeHeaderViewHolder(new WallpaperItemView(parent.getContext()));
        }

        return new ThemeItemViewHolder(new WallpaperItemView(parent.getContext()));
    }

    public void replaceItem(WidgetConfig oldItem, WidgetConfig newItem) {
        // Entries whose type differs from selectedKey are ignored and the list stays unchanged.
        if (newItem.getType() == selectedKey) {
            // oldItem must be in settings, or indexOf gives -1 and add(-1, ...) throws. Removing
            // and reinserting at the same index keeps the order, so one notifyItemChanged covers
            // it.
            int pos = settings.indexOf(oldItem);
            settings.remove(oldItem);
            settings.add(pos, newItem);
            notifyItemChanged(pos);
        }
    }

    @Override
    public int getItemCount() {
        return settings.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            // Position 0 becomes a header (type 0) when a key was given or there are at least 3
            // entries; with selectedKey -1 and 2 entries it stays a plain item (type 1).
            if (selectedKey != -1 || settings.size() >= 3) {
                return 0;
            }
        }

        return 1;
    }
}
