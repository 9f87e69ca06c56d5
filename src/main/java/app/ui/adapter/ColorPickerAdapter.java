/*
 * Shows the colors from the colorList array resource as swatches, with one extra default entry in
 * front, and reports the tapped choice to a listener. selected is shared by binding and by the
 * holder's click handler. A click moves it, rebinds the old and the new row so the check mark
 * moves, and then passes the chosen color, or 0 for the default entry.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.LauncherUtils;

public class ColorPickerAdapter extends RecyclerView.Adapter<ColorPickerAdapter.ColorViewHolder> {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    /**
     * An adapter position, not a color: 0 is the default entry and n maps to colors[n - 1]. It
     * starts at 0, so the default entry is checked at first.
     */
    public int selected;
    public final OnColorSelectedListener listener;

    public final int[] colors;

    public ColorPickerAdapter(Context context, OnColorSelectedListener listener) {
        this.listener = listener;
        colors = context.getResources().getIntArray(R.array.colorList);
        selected = 0;
    }

    @Override
    public int getItemCount() {
        // One extra row for the default entry at position 0, so an array of 8 colors gives 9 rows.
        return colors.length + 1;    }

    @Override
    public @NonNull
    ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mark, parent, false);
        return new ColorViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder holder, int position) {
        if (position == selected) {
            holder.swatch.setImageResource(R.drawable.ic_choose_color);
        } else {
            // Clears the check icon that a recycled holder may still show from another position.
            holder.swatch.setImageResource(0);
        }
        // Position 0 is the default color, the others map to colors[position - 1].
        if (position == 0) {
            holder.swatch.setBackgroundResource(R.drawable.ic_color_default);
        } else {
            holder.swatch.setBackground(LauncherUtils.createCircleDrawable(colors[position - 1]));
        }
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {

        public ImageView swatch;

        ColorViewHolder(View itemView) {
            super(itemView);
            swatch = (ImageView) itemView.findViewById(R.id.im_mark);
            swatch.setOnClickListener(ColorPickerAdapter.ColorViewHolder.this::onSwatchClicked);
        }

        private void onSwatchClicked(View view) {
            // A tap on the swatch that is already checked does nothing, so the listener is not
            // called again for the same choice.
            if (getLayoutPosition() != selected) {
                int oldSelected = selected;
                selected = getLayoutPosition();
                // Both rows are rebound, so the old one loses the check mark and the new one gains
                // it.
                notifyItemChanged(oldSelected);
                notifyItemChanged(selected);
                if (selected == 0) {
                    // The default entry is reported as 0, not as a color from the array.
                    listener.onColorSelected(0);
                } else {
                    listener.onColorSelected(colors[selected - 1]);
                }
            }
        }
    }
}
