/*
 * Supplies a fixed list of five category tiles to a RecyclerView, each drawn by a
 * CategoryItemView. The view type for each position decides which holder subclass is built: the
 * first tile gets its icon aligned to the start, the last to the end, and middle tiles keep the
 * default. A tap on any tile looks up the item at the holder's layout position and passes that
 * item's id to the listener given at construction.
 */
package com.welnotix.launcher.ui.theme.theme_setting.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.welnotix.launcher.R;

import app.model3.CategoryItem;

import app.widget4.CategoryItemView;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    public final ArrayList<CategoryItem> categories;
    /**
     * Receives the id of each tapped category; it is called from the holder's click handler, not
     * by the adapter itself.
     */
    public final OnCategoryClickListener wallpaperAdapter;

    public CategoryAdapter(OnCategoryClickListener adapter) {
        this.wallpaperAdapter = adapter;

        // Filled once here; nothing in this class adds or removes entries later, so positions and
        // view types stay the same for the adapter's life.
        categories = new ArrayList<>();

        categories.add(new CategoryItem(Color.parseColor("#f2e489"), R.drawable.ic_category_emoji, R.string.emoji, 4));
        categories.add(new CategoryItem(Color.parseColor("#5494e8"), R.drawable.ic_category_weather, R.string.weather, 2));
        categories.add(new CategoryItem(Color.parseColor("#64CAAA"), R.drawable.ic_category_photo, R.string.gallery, 1));
        categories.add(new CategoryItem(Color.parseColor("#93cb73"), R.drawable.ic_category_color, R.string.color, 3));
        categories.add(new CategoryItem(Color.parseColor("#c2a2e6"), R.drawable.ic_category_shuffle, R.string.photo_shuffle, 5));
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks the first position and 2 the last; with the five entries here, positions 1
        // to 3 get type 1. The first check wins, so a one-item list would get type 0.
        if (position == 0) {
            return 0;
        }

        if (position == categories.size() - 1) {
            return 2;
        }

        return 1;
    }

    @Override
    @NonNull
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new CategoryFirstViewHolder(new CategoryItemView(parent.getContext()));
        }

        if (viewType == 2) {
            return new CategoryLastViewHolder(new CategoryItemView(parent.getContext()));
        }

        return new CategoryViewHolder(new CategoryItemView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        // Holders are recycled, so every bind must set the category again rather than rely on what
        // the view showed before.
        holder.itemView.setCategory(categories.get(position));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public interface OnCategoryClickListener {
        void onCategorySelected(int id);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public CategoryItemView itemView;

        public CategoryViewHolder(CategoryItemView itemView) {
            super(itemView);

            this.itemView = itemView;

            itemView.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View view) {
            // getLayoutPosition gives the position as currently shown, so the id reported matches
            // the tile the user actually tapped even while an update is pending.
            wallpaperAdapter.onCategorySelected(categories.get(getLayoutPosition()).getId());
        }
    }

    /**
     * Only the icon alignment differs from the base holder; click handling is inherited.
     */
    public class CategoryFirstViewHolder extends CategoryViewHolder {

        public CategoryFirstViewHolder(CategoryItemView itemView) {
            super(itemView);

            itemView.alignIconStart();
        }
    }

    public class CategoryLastViewHolder extends CategoryViewHolder {

        public CategoryLastViewHolder(CategoryItemView itemView) {
            super(itemView);

            itemView.alignIconEnd();
        }
    }
}
