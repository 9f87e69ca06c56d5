/*
 * Lists colour swatches plus one trailing "add" item, drawing each colour as a stroked circle.
 * Taps on a swatch or on its delete control are forwarded to the listener by position. The adapter
 * reads the caller's list directly, so whoever changes that list must notify the adapter.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.LauncherUtils;

import java.util.ArrayList;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {
    /**
     * Colour ints drawn by position; the extra add item is not stored in this list.
     */
    public final ArrayList<Integer> colors;
    public final ColorActionListener listener;

    public interface ColorActionListener {
        void onColorSelect(int position);
        void onDelete(int position);
    }
    public ColorAdapter(ArrayList<Integer> colors, ColorActionListener listener) {
        this.colors = colors;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ColorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color_led, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder holder, int position) {
        // the extra last item is the "add color" button
        if (position == colors.size()) {
            holder.colorView.setBackgroundResource(R.drawable.bg_add_color);
            holder.deleteView.setVisibility(View.GONE);
            return;
        }
        // A holder recycled from the add item still has its delete control hidden, so the control
        // is shown again here.
        holder.deleteView.setVisibility(View.VISIBLE);
        holder.colorView.setBackground(LauncherUtils.createStrokedCircle(colors.get(position)));

    }

    @Override
    public int getItemCount() {
        // With three colours, positions 0 to 2 are swatches and position 3 is the add button. An
        // empty list still yields that single add item.
        return colors.size() + 1;
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public View colorView;
        public View deleteView;

        public ColorViewHolder(View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.v_item_color);
            colorView.setOnClickListener(this::onColorClicked);

            deleteView = itemView.findViewById(R.id.v_item_del);
            deleteView.setOnClickListener(this::onDeleteClicked);
        }

        private void onColorClicked(View v) {
            // On the add item this position equals colors.size(), so the listener must read that
            // value as the add action and not as a list index.
            listener.onColorSelect(getLayoutPosition());
        }

        private void onDeleteClicked(View v) {
            // getAdapterPosition returns NO_POSITION while the item is being removed or not yet
            // laid out. The check keeps a tap in that window from passing -1 to the listener.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                listener.onDelete(position);
            }
        }
    }
}
