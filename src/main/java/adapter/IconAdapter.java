/*
 * Shows a grid of icons in which a null entry means "no icon" and is drawn as a line placeholder.
 * An item is highlighted when its name equals selectedName, or when it is the null entry and
 * selectedName is empty, but only while selectionEnabled is true. A tap reports the position to
 * the listener, records that item as selected, turns selection on and redraws every row.
 * updateIcons replaces the contents in place and keeps the current selection name.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.BitmapUtils;

import com.welnotix.launcher.widget.icon.item.ItemIcon;

import java.nio.BufferOverflowException;
import java.util.ArrayList;

public class IconAdapter extends RecyclerView.Adapter<IconAdapter.IconViewHolder> {
    public final ArrayList<ItemIcon> icons;
    public final OnIconSelectListener listener;
    /**
     * Name of the chosen icon. An empty string stands for the null "no icon" entry.
     */
    public String selectedName;
    public boolean selectionEnabled;

    public interface OnIconSelectListener {
        void onIconSelected(int position);
    }

    public IconAdapter(ArrayList<ItemIcon> icons, boolean selectionEnabled, String selected, OnIconSelectListener listener) {
        this.icons = icons;
        this.listener = listener;
        this.selectionEnabled = selectionEnabled;
        this.selectedName = selected;
    }

    @NonNull
    @Override
    public IconViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new IconViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_icon, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull IconViewHolder holder, int position) {
        if (icons.get(position) != null) {
            try {
                // If building the drawable throws BufferOverflowException, the row is left without
                // an image and the bind does not fail.
                holder.icon.setImageDrawable(BitmapUtils.getIconDrawable(holder.icon.getContext(), icons.get(position), 50));
            }catch (BufferOverflowException e) {
                holder.icon.setImageDrawable(null);
            }

            // Selection is compared by name, so icons that share a name are all highlighted
            // together.
            if (selectionEnabled && selectedName.equals(icons.get(position).name))
                holder.icon.setBackgroundResource(R.drawable.bg_im_choose);
            else
                holder.icon.setBackgroundResource(R.drawable.bg_im_no_choose);
        } else {
            holder.icon.setImageResource(R.drawable.ic_line);
            if (selectionEnabled && selectedName.isEmpty())
                holder.icon.setBackgroundResource(R.drawable.bg_im_choose);
            else
                holder.icon.setBackgroundResource(R.drawable.bg_im_no_choose);
        }
    }
    public void updateIcons(boolean selectionEnabled, ArrayList<ItemIcon> icons){
        this.selectionEnabled = selectionEnabled;
        // Refills the final list in place. selectedName is kept, so a chosen name stays
        // highlighted if it appears in the new list.
        this.icons.clear();
        this.icons.addAll(icons);
        // A full refresh is used because the item count and every highlight may change.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return icons.size();
    }

    public class IconViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;

        public IconViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.v_item_icon);
            icon.setOnClickListener(this::onItemClicked);
        }

        private void onItemClicked(View v) {
            // The listener runs before selectedName is updated, so during that call the adapter
            // still holds the previous selection.
            listener.onIconSelected(getLayoutPosition());
            if (icons.get(getLayoutPosition()) == null)
                selectedName = "";
            else
                selectedName = icons.get(getLayoutPosition()).name;
            selectionEnabled = true;
            // Redraws all rows so the old highlight is cleared and the new one is drawn.
            notifyDataSetChanged();
        }
    }
}
