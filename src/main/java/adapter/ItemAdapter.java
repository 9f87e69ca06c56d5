/*
 * Shows ItemResources entries, such as ActionRegistry's action lists, as icon-and-label grid
 * cells. Unlike AppAdapter it hands the listener the tapped item's id rather than its position,
 * and it also supplies the GridCell that AppAdapter reuses, whose sizes all follow the screen
 * width.
 */
package adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welnotix.launcher.custom.TextM;

import java.util.ArrayList;

import app.dialog.ActionListener;
import app.model6.ItemResources;

/**
 * Grid of actions, each its icon over its label. A tap reports the action's id.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemHolder> {
    public final ArrayList<ItemResources> items;
    public final ActionListener listener;

    public ItemAdapter(ArrayList<ItemResources> items, ActionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(new GridCell(parent));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        ItemResources item = items.get(position);
        // Both are resource ids, set straight from the item with no lookup here.
        holder.cell.icon.setImageResource(item.getImageRes());
        holder.cell.label.setText(item.getTextRes());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public final GridCell cell;

        public ItemHolder(GridCell cell) {
            super(cell);
            this.cell = cell;
            // The row is turned into an id at tap time, so the screenshot entry reports 23
            // wherever it sits in the list.
            cell.setOnClickListener(v -> listener.onAction(items.get(getLayoutPosition()).getItemId()));
        }
    }

    /** Icon over a one-line label; shared with AppAdapter. */
    public static class GridCell extends LinearLayout {
        public final ImageView icon;
        public final TextView label;
        /**
         * Public so AppAdapter can load app icons at exactly this size.
         */
        public final int iconSize;

        public GridCell(ViewGroup parent) {
            super(parent.getContext());
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER_HORIZONTAL);
            int w = getResources().getDisplayMetrics().widthPixels;
            // On a 1080-pixel-wide screen: icon 118 px square, 21 px of padding above and below,
            // label text 30.24 px.
            iconSize = w * 11 / 100;
            setPadding(0, w / 50, 0, w / 50);
            setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            icon = new ImageView(getContext());
            addView(icon, iconSize, iconSize);
            label = new TextM(getContext());
            // One line only, so a long name does not wrap and make its cell taller than the
            // others.
            label.setSingleLine();
            label.setGravity(Gravity.CENTER_HORIZONTAL);
            label.setTextColor(Color.BLACK);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 2.8f / 100);
            addView(label, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
