/*
 * Backs a searchable app list in a RecyclerView that wraps the visible apps with two spacer rows.
 * Position 0 is a spacer of topHeight, positions 1..n show filteredItems, and position n+1 is a
 * spacer of half that height. filter rebuilds filteredItems from allItems and refreshes the whole
 * list. Taps on an app row go back through the same offset of one to find the item handed to the
 * listener. topHeight is read when spacer holders are created, so it needs setting before the list
 * is laid out.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher.model.AppItem;
import app.widget2.AppItemView;

import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;

import java.text.Normalizer;
import java.util.ArrayList;

public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public int topHeight;
    /**
     * allItems is the list passed in, held by reference; filteredItems starts as a copy of it and
     * is what every position after the top spacer indexes into.
     */
    public final ArrayList<AppItem> allItems, filteredItems;
    public final OnItemClickListener listener;
    public final MyApp app;

    public interface OnItemClickListener {
        void onItemClick(AppItem item);
    }

    public AppListAdapter(ArrayList<AppItem> allItems, MyApp app, OnItemClickListener listener) {
        this.allItems = allItems;
        this.app = app;
        this.filteredItems = new ArrayList<>(allItems);
        this.listener = listener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void filter(String text) {
        filteredItems.clear();

        if (text.isEmpty()) {
            filteredItems.addAll(allItems);
        } else {
            for (AppItem item : allItems) {

                String normalizedLabel = Normalizer.normalize(item.getLabel(), Normalizer.Form.NFD)
                        .replaceAll("\\p{M}", ""); // Bỏ dấu
                String normalizedRenamed = item.getLabelChange() != null
                        ? Normalizer.normalize(item.getLabelChange(), Normalizer.Form.NFD)
                        .replaceAll("\\p{M}", "")
                        : null;

                // Any one of the four substring checks is enough; the query itself is only
                // lower-cased, never stripped of marks.
                if (item.getLabel().toLowerCase().contains(text.toLowerCase()) ||
                        (item.getLabelChange() != null && item.getLabelChange().toLowerCase().contains(text.toLowerCase())) ||
                        normalizedLabel.toLowerCase().contains(text.toLowerCase()) ||
                        (normalizedRenamed != null && normalizedRenamed.toLowerCase().contains(text.toLowerCase()))) {
                    filteredItems.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setTopHeight(int topHeight) {
        this.topHeight = topHeight;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 filtered items the count is 5: position 0 gives the top spacer, 1 to 3 give app
        // rows, and 4 (size + 1) gives the half-height spacer.
        if (position == 0) return 0;
        if (position == filteredItems.size() + 1) return 2;
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new TopViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_top, parent, false));
        } else if (viewType == 2) {
            // The bottom spacer reuses the top layout and is sized to half of topHeight by its
            // holder.
            return new HalfTopViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_top, parent, false));
        } else {
            return new ItemViewHolder(new AppItemView(parent.getContext()));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 1) {
            AppItemView itemView = ItemViewHolder.getItemView(((ItemViewHolder) holder));
            // Adapter position minus one skips the top spacer, so position 1 binds
            // filteredItems[0].
            itemView.bind(filteredItems.get(position - 1), app);
        }
    }

    @Override
    public int getItemCount() {
        // Two extra rows for the spacers, so even an empty filter result shows both.
        return filteredItems.size() + 2;
    }

    public class TopViewHolder extends RecyclerView.ViewHolder {
        public View topView;

        public TopViewHolder(View itemView) {
            super(itemView);
            topView = itemView.findViewById(R.id.v_Top);
            // Height is fixed at creation from the current topHeight; a later setTopHeight does
            // not resize holders that already exist.
            topView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, topHeight));
        }
    }

    public class HalfTopViewHolder extends RecyclerView.ViewHolder {
        public View topView;

        public HalfTopViewHolder(View itemView) {
            super(itemView);
            topView = itemView.findViewById(R.id.v_Top);
            topView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, topHeight / 2));
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public final AppItemView itemView;

        public ItemViewHolder(View view) {
            super(view);
            this.itemView = (AppItemView) view;
            // The font is applied once per created view, not on every bind.
            this.itemView.applyFont(app);
            this.itemView.setOnClickListener(v -> onItemClick(v));
        }

        public static AppItemView getItemView(ItemViewHolder itemViewHolder){
            return itemViewHolder.itemView;
        }

        private void onItemClick(View v) {
            // Layout position minus one undoes the spacer offset, matching onBindViewHolder.
            listener.onItemClick(filteredItems.get(getLayoutPosition() - 1));
        }
    }
}
