/*
 * Shows a list of image sources, loading each non-null entry into its row with Glide, and reports
 * a tap on an image to the listener with the tapped position. The mode given at construction
 * decides which item layout is inflated. Both layouts are searched for the same image view id,
 * which the holder needs to attach its click handler.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.welnotix.launcher.R;

import java.util.ArrayList;

public class BorderAdapter extends RecyclerView.Adapter<BorderAdapter.BorderViewHolder> {
    public final ArrayList<String> borders;
    public final OnBorderSelectListener listener;
    /**
     * Zero selects the item_custom_border layout and any other value selects item_face_clock. It
     * is read only when a view holder is created, so a later change affects only holders made
     * after it.
     */
    public int mode;

    public interface OnBorderSelectListener {
        void onBorderSelected(int position);
    }

    public BorderAdapter(ArrayList<String> borders, OnBorderSelectListener listener) {
        this.borders = borders;
        this.listener = listener;
        // The two-argument constructor always uses the border layout.
        mode = 0;
    }

    public BorderAdapter(ArrayList<String> borders, OnBorderSelectListener listener, int mode) {
        this.borders = borders;
        this.listener = listener;
        this.mode = mode;
    }

    @NonNull
    @Override
    public BorderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(mode!= 0)
            return new BorderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_face_clock, parent, false));

        return new BorderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_custom_border, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BorderViewHolder holder, int position) {
        // A null entry sets resource 0, which clears the image so a recycled holder does not keep
        // the picture from its previous row.
        if (borders.get(position) == null)
            holder.image.setImageResource(0);
        else
            com.bumptech.glide.Glide.with(holder.image.getContext())
                .load(borders.get(position))
                .into(holder.image);
    }

    @Override
    public int getItemCount() {
        return borders.size();
    }

    public class BorderViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public BorderViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.im_item_border);
            image.setOnClickListener(this::onItemClicked);
        }

        private void onItemClicked(View v) {
            // Reports the layout position, where the row currently sits in the laid-out list.
            listener.onBorderSelected(getLayoutPosition());
        }
    }
}
