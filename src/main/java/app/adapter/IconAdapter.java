/*
 * Shows icon packs from IconLoader in a six-column grid of grey cards and reports the paths of the
 * tapped pack. The list starts empty; the loader's callback appends what it delivers and refreshes
 * the whole grid, so icons appear once loading reports back. Each cell draws a preview through
 * BitmapUtils at 150 px.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.welnotix.launcher.widget.icon.item.ItemIcon;
import com.welnotix.launcher.widget.icon.item.ItemPaths;

import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.BitmapUtils;
import com.welnotix.launcher.widget.icon.IconLoader;

import java.nio.BufferOverflowException;
import java.util.ArrayList;

public class IconAdapter extends RecyclerView.Adapter<IconAdapter.IconViewHolder> {
    public interface OnIconSelectedListener {
        void onIconSelected(ArrayList<ItemPaths> itemPack);
    }

    public final ArrayList<ItemIcon> icons = new ArrayList<>();

    public final OnIconSelectedListener listener;

    public class IconViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;

        public IconViewHolder(@NonNull View itemView) {
            super(itemView);

            int margin = (int) itemView.getResources().getDimension(R.dimen.pa_rv_icon);
            int width = itemView.getResources().getDisplayMetrics().widthPixels;
            int spanCount = 6;
            // Six cells per row minus a margin on each side; for example, 1080 px with an 8 px
            // margin gives 180 - 16 = 164 px.
            int imgSize = width / spanCount - margin * 2;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgSize, imgSize);
            params.setMargins(margin, margin, margin, margin);
            CardView cardView = itemView.findViewById(R.id.cv);
            cardView.setLayoutParams(params);
            cardView.setCardBackgroundColor(Color.parseColor("#757575"));

            iconView = itemView.findViewById(R.id.v_color);
            // Double-margin padding keeps the preview inset inside the grey card.
            iconView.setPadding(margin * 2, margin * 2, margin * 2, margin * 2);
            iconView.setOnClickListener(v -> onIconClick(v));
        }

        private void onIconClick(View v) {
            // Hands over the tapped item's own paths list, with no offset on the position.
            listener.onIconSelected(icons.get(getLayoutPosition()).paths);
        }

    }

    public IconAdapter(Context context, OnIconSelectedListener listener) {
        this.listener = listener;
        IconLoader.loadIcons(context, data -> {
            // Adds to what is already held, so each delivery from the callback appends rather than
            // replaces.
            icons.addAll(data);
            notifyDataSetChanged();
        });
    }

    @NonNull
    @Override
    public IconViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses the color cell layout, with its v_color image serving as the icon view.
        return new IconViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull IconViewHolder holder, int position) {
        try {
            // On a BufferOverflowException the recycled holder's image is cleared so it does not
            // show the drawable it last showed.
            holder.iconView.setImageDrawable(BitmapUtils.createIconPackDrawable(holder.iconView.getContext(), icons.get(position), 150));
        }catch (BufferOverflowException ignore){
            holder.iconView.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return icons.size();
    }
}
