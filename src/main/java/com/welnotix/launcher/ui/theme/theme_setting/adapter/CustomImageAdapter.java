/*
 * Displays image paths as cards behind a leading "add" cell, so the adapter has items.size() + 1
 * positions and position p shows items.get(p - 1). getItemViewType chooses the holder for each
 * position: type 0 for position 0, type 1 for the last position and type 2 for the rest. The add
 * cell has start padding, a hidden remove button and a placeholder image, and the last cell has
 * end padding. Tapping the add cell calls listener.onAddClicked. Tapping a card's remove button
 * deletes that path from the shared items list, notifies the adapter and then reports the path
 * through onItemRemoved. The constructor's list is stored by reference, so outside changes to it
 * need a matching notify call.
 */
package com.welnotix.launcher.ui.theme.theme_setting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.LauncherUtils;

import java.util.ArrayList;

public class CustomImageAdapter extends RecyclerView.Adapter<CustomImageAdapter.ImageViewHolder> {

    /**
     * Wraps one ImageItemView and routes its two click targets: the remove button and the whole
     * cell.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageItemView imageItem;

        public ImageViewHolder(ImageItemView itemView) {
            super(itemView);
            imageItem = itemView;

            itemView.setRemoveClickListener(this::onRemoveClicked);

            itemView.setOnClickListener(v -> onItemClicked(itemView, v));
        }

        private void onRemoveClicked(View v) {
            // getAdapterPosition gives NO_POSITION once the holder was removed or while updates
            // are pending, so the tap is dropped instead of indexing with -1.
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }

            // Position 0 is the "add" cell, so items are shifted by one
            String image = items.get(pos - 1);
            // The list shrinks before notifyItemRemoved so the adapter count already matches when
            // RecyclerView reacts; pos is the adapter position, pos - 1 the list index.
            items.remove(pos - 1);
            notifyItemRemoved(pos);

            // The listener hears of the removal only after the list and adapter agree.
            listener.onItemRemoved(image);
        }

        /**
         * Only the add cell has its remove button GONE (see onBindViewHolder), so tapping any
         * other card does nothing here.
         */
        private void onItemClicked(ImageItemView imageItem, View v) {
            if (imageItem.isRemoveButtonHidden()) {
                listener.onAddClicked();
            }
        }
    }

    public final ArrayList<String> items;
    public final OnImageActionListener listener;

    public interface OnImageActionListener {
        void onAddClicked();
        void onItemRemoved(String imagePath);
    }

    public class ImageItemView extends RelativeLayout {

        public final ImageView imageView;
        public final ImageView removeButton;
        public final int padding;

        public ImageItemView(Context context) {
            super(context);

            // Sizes scale from the smaller screen side: with minScreen 1080 the card is 120 px
            // wide and 120 * 192 / 108 = 213 px tall, the margin is 32 px, the radius 21.6 and the
            // elevation 13.5.
            int minScreen = LauncherUtils.getMinScreenDimension(context);
            int actualSize = minScreen / 9;
            padding = minScreen * 3 / 100;

            LinearLayout layout = new LinearLayout(context);
            addView(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            CardView cardView = new CardView(context);
            cardView.setRadius(minScreen * 1f / 50);
            cardView.setCardElevation(minScreen * 1f / 80);

            LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(actualSize, actualSize * 192 / 108);
            cardParams.setMargins(padding, padding, padding, padding);
            layout.addView(cardView, cardParams);

            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cardView.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // With minScreen 1080 the remove icon is a 90 px square with 10 px inner padding; it
            // is added after the card layout so it draws above it.
            int space = minScreen / 100;
            int iconSize = minScreen / 12;

            removeButton = new ImageView(context);
            removeButton.setImageResource(R.drawable.ic_remove_widget);
            removeButton.setPadding(space, space, space, space);
            addView(removeButton, iconSize, iconSize);
        }

        /**
         * A null path shows the add placeholder; any other path is loaded by Glide, and an
         * IllegalArgumentException thrown while starting the load is swallowed so binding does not
         * fail on it.
         */
        public void setImage(String imagePath) {
            if (imagePath == null) {
                imageView.setImageResource(R.drawable.im_add_wallpaper);
            } else {
                try {
                    Glide.with(getContext())
                            .load(imagePath)
                            .into(imageView);
                } catch (IllegalArgumentException ignored) {}
            }
        }

        /**
         * Serves as the marker of the add cell, since only that cell's remove button is set GONE.
         */
        public boolean isRemoveButtonHidden() {
            return removeButton.getVisibility() == GONE;
        }

        /**
         * Padding goes on one outer side only, so the first and last cells get extra space at the
         * ends of the list.
         */
        public void applyEndPadding() {
            setPadding(0, 0, padding, 0);
        }

        public void applyStartPadding() {
            setPadding(padding, 0, 0, 0);
        }

        public void setRemoveVisibility(int visibility) {
            removeButton.setVisibility(visibility);
        }

        public void setRemoveClickListener(OnClickListener listener) {
            removeButton.setOnClickListener(listener);
        }

    }

    /**
     * Holder for view type 0, the add cell; start padding is set once here because RecyclerView
     * reuses holders only for their own view type.
     */
    public class LeadingViewHolder extends ImageViewHolder {

        public LeadingViewHolder(ImageItemView v) {
            super(v);
            v.applyStartPadding();
        }
    }

    /**
     * Holder for view type 1, the last position.
     */
    public class TrailingViewHolder extends ImageViewHolder {

        public TrailingViewHolder(ImageItemView v) {
            super(v);
            v.applyEndPadding();
        }
    }

    public CustomImageAdapter(ArrayList<String> imageList, OnImageActionListener listener) {
        this.items = imageList;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        // Binding goes by holder class: a LeadingViewHolder is always the add cell, and every
        // other holder shows items.get(position - 1) with its remove button visible.
        if (holder instanceof LeadingViewHolder) {
            holder.imageItem.setRemoveVisibility(View.GONE);
            holder.imageItem.setImage(null);
            return ;
        }
        holder.imageItem.setRemoveVisibility(View.VISIBLE);
        holder.imageItem.setImage(items.get(position - 1));
    }

    @Override
    public @NonNull
    ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new LeadingViewHolder(new ImageItemView(parent.getContext()));
        }
        if (viewType == 1) {
            return new TrailingViewHolder(new ImageItemView(parent.getContext()));
        }
        return new ImageViewHolder(new ImageItemView(parent.getContext()));
    }

    @Override
    public int getItemCount() {
        // One extra position for the add cell, so an empty list still shows one cell.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is checked first, so with an empty list the single cell is the add cell. With
        // 3 items there are 4 positions: 0 is type 0, 1 and 2 are type 2, and 3 equals
        // items.size() so it is type 1.
        if (position == 0) {
            return 0;
        }
        if (position == items.size()) {
            return 1;
        }
        return 2;
    }
}
