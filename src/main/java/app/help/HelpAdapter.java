/*
 * Shows a list of drawable resource ids as tappable icons in a RecyclerView. Each row inflates
 * item_help, binding sets the image for that position, and a tap reports the row's position to the
 * listener given at construction. The list is kept by reference, so later edits to it appear only
 * after the usual adapter notify calls.
 */
package app.help;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welnotix.launcher.R;

import java.util.ArrayList;

public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.HelpViewHolder> {
    public final ArrayList<Integer> icons;
    public final OnItemClickListener listener;

    public HelpAdapter(ArrayList<Integer> icons, OnItemClickListener listener) {
        this.icons = icons;
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @NonNull
    @Override
    public HelpAdapter.HelpViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_help, parent, false);
        return new HelpViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull HelpAdapter.HelpViewHolder holder, int position) {
        int iconRes = icons.get(position);
        holder.icon.setImageResource(iconRes);
    }

    @Override
    public int getItemCount() {
        return icons.size();
    }

    /**
     * Non-static so the click lambda can reach the adapter's listener field.
     */
    public class HelpViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;

        public HelpViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.im_item_help);
            icon.setOnClickListener(v -> {
                // The position is read when the tap happens, not when the holder was created, so a
                // recycled holder reports its current row.
                listener.onItemClick(getLayoutPosition());
            });
        }
    }

}
