/*
 * Shows a list of image paths loaded with Glide and tinted gray, and hands the tapped path to a
 * listener. With useGrid set, each holder sizes its image so that four square cells fit across the
 * screen width.
 */
package app.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.welnotix.launcher.R;

import java.util.ArrayList;

public class MarkAdapter extends RecyclerView.Adapter<MarkAdapter.MarkViewHolder> {

    public interface OnMarkClickListener {
        void onMarkSelected(String pathMask);
    }

    public final ArrayList<String> items;
    public final OnMarkClickListener listener;
    /**
     * Read in each holder's constructor, so it decides the cell size when holders are created, not
     * when they are bound.
     */
    public final boolean useGrid;

    public MarkAdapter(ArrayList<String> items, boolean useGrid, OnMarkClickListener listener) {
        this.items = items;
        this.listener = listener;
        this.useGrid = useGrid;
    }

    @NonNull
    @Override
    public MarkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mark, parent, false);
        return new MarkViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MarkViewHolder holder, int position) {
        Glide.with(holder.imageView.getContext())
                .load(items.get(position))
                .into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MarkViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public MarkViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.im_mark);
            // The gray filter is set once per holder and applies to every image the holder shows
            // later.
            imageView.setColorFilter(Color.parseColor("#999999"));
            imageView.setOnClickListener(view1 -> onMarkClicked(view1));

            if (useGrid) {
                // Four square cells per row across the screen width.
                int width = view.getResources().getDisplayMetrics().widthPixels;
                // Each cell has a margin of width / 30 on every side, so the four cells in a row
                // take eight side margins. On a 1080 px screen mar is 36 and each cell is (1080 -
                // 288) / 4 = 198 px square.
                int mar = width / 30;
                int widthImg = (width - mar * 8) / 4;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthImg, widthImg);
                params.setMargins(mar, mar, mar, mar);
                imageView.setLayoutParams(params);
            }

        }

        private void onMarkClicked(View view) {
            // The path is read from items when the tap happens, so it follows whatever the list
            // holds at that position then.
            listener.onMarkSelected(items.get(getLayoutPosition()));
        }
    }
}
