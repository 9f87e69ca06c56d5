/*
 * Lists WeatherItem entries in a RecyclerView, each drawn as a full-width PhotoItemView inside a
 * RelativeLayout wrapper and filled through setItemPhoto. Each holder wires two taps to
 * ItemActionListener. The remove control reports the adapter position, and a tap on the view
 * itself reports the layout position. The list is the caller's own, so changes to it must be
 * followed by the matching RecyclerView notify calls.
 */
package app.adapter3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import weather.item.WeatherItem;
import app.ui.widgets.PhotoItemView;

public class SelectedItemAdapter extends RecyclerView.Adapter<SelectedItemAdapter.SelectedItemHolder> {
    public final ArrayList<WeatherItem> items;
    public final ItemActionListener listener;

    public SelectedItemAdapter(ArrayList<WeatherItem> list, ItemActionListener listener) {
        this.items = list;
        this.listener = listener;
    }

    @Override
    @NonNull
    public SelectedItemHolder onCreateViewHolder(@NonNull ViewGroup container, int type) {
        RelativeLayout root = new RelativeLayout(container.getContext());
        PhotoItemView v = new PhotoItemView(container.getContext());
        root.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return new SelectedItemHolder(root, v);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedItemHolder holder, int position) {
        holder.photoView.setItemPhoto(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class SelectedItemHolder extends RecyclerView.ViewHolder {
        public PhotoItemView photoView;

        public SelectedItemHolder(View itemView, PhotoItemView photoView) {
            super(itemView);
            this.photoView = photoView;
            photoView.setLayoutClick(this::onRemoveClick);
            photoView.setOnClickListener(this::onItemClick);
        }

        private void onRemoveClick() {
            // getAdapterPosition returns NO_POSITION once this row's item has been removed or the
            // data set changed without a new layout; such taps are dropped so onItemRemove never
            // receives -1.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemRemove(position);
            }
        }

        private void onItemClick(View view) {
            listener.onItemClick(getLayoutPosition());
        }
    }
}
