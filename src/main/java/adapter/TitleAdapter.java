/*
 * Lists named items as text rows and highlights each row whose name equals selectedTitle. A tap
 * hands the tapped ItemData to the listener but does not change the highlight. The caller moves
 * the highlight through setSelectedTitle, which redraws the list.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.welnotix.launcher.R;

import com.welnotix.launcher.widget.icon.item.ItemData;

import java.util.ArrayList;

public class TitleAdapter extends RecyclerView.Adapter<TitleAdapter.TitleViewHolder> {
    public final ArrayList<ItemData> titles;
    public final OnTitleSelectListener listener;
    /**
     * Starts empty, so only an item with an empty name is highlighted until a title is set.
     */
    public String selectedTitle;

    public interface OnTitleSelectListener {
        void onTitleSelected(ItemData title);
    }


    public TitleAdapter(ArrayList<ItemData> titles, OnTitleSelectListener listener) {
        this.titles = titles;
        this.listener = listener;
        selectedTitle = "";
    }

    @NonNull
    @Override
    public TitleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TitleViewHolder holder, int position) {
        holder.titleView.setText(titles.get(position).name);

        // Matching is by name, so every row whose name equals the selected title is highlighted.
        if (titles.get(position).name.equals(selectedTitle)) {
            holder.titleView.setBackgroundResource(R.drawable.bg_im_choose);
        } else {
            holder.titleView.setBackgroundResource(R.drawable.bg_im_no_choose);
        }
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_item_name);
            titleView.setOnClickListener(this::onItemClicked);
        }

        private void onItemClicked(View v) {
            // Passes the item object itself rather than its position.
            listener.onTitleSelected(titles.get(getLayoutPosition()));
        }
    }

    public void setSelectedTitle(String selectedTitle) {
        this.selectedTitle = selectedTitle;
        // Refreshes the whole list because both the old and the new highlighted rows must be
        // redrawn.
        notifyDataSetChanged();
    }

    public String getSelectedTitle() {
        return selectedTitle;
    }
}
