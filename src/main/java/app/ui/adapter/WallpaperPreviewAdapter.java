/*
 * Shows wallpaper previews in a RecyclerView from a list of image URLs. Each row inflates the same
 * preview layout. The first and last rows get extra start or end padding, chosen by view type.
 * Glide loads each URL into the row's image with fit-center scaling and rounded corners.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.welnotix.launcher.R;

import java.util.ArrayList;

public class WallpaperPreviewAdapter extends RecyclerView.Adapter<WallpaperPreviewAdapter.ItemViewHolder> {
    public final ArrayList<String> imageUrls;

    public WallpaperPreviewAdapter(ArrayList<String> list) {
        this.imageUrls = list;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView preview;

        public ItemViewHolder(View view) {
            super(view);
            this.preview = (ImageView) view.findViewById(R.id.im_preview);
            int displayWidth = view.getResources().getDisplayMetrics().widthPixels;
            // Four percent of screen width, using integer math. At 1080 px this is 43 px, and the
            // image width becomes 1080 - 172 = 908 px.
            int sideMargin = displayWidth * 4 / 100;
            this.preview.setPadding(sideMargin, 0, sideMargin, 0);
            this.preview.setLayoutParams(new LinearLayout.LayoutParams(displayWidth - (sideMargin * 4), LinearLayout.LayoutParams.WRAP_CONTENT));
            // Ordinary rows get only top padding, so the rows sit edge to edge.
            view.setPadding(0, sideMargin, 0, 0);
        }
    }

    public class FirstItemViewHolder extends ItemViewHolder {
        public FirstItemViewHolder(View view) {
            super(view);
            int displayWidth = view.getResources().getDisplayMetrics().widthPixels;
            int sideMargin = displayWidth * 4 / 100;
            this.preview.setLayoutParams(new LinearLayout.LayoutParams(displayWidth - (sideMargin * 4), LinearLayout.LayoutParams.WRAP_CONTENT));
            // The first row adds a double margin on the left, which is 86 px at 1080 px wide.
            view.setPadding(sideMargin * 2, sideMargin, 0, 0);
        }
    }

    public class LastItemViewHolder extends ItemViewHolder {
        public LastItemViewHolder(View view) {
            super(view);
            int displayWidth = view.getResources().getDisplayMetrics().widthPixels;
            int sideMargin = displayWidth * 4 / 100;
            this.preview.setLayoutParams(new LinearLayout.LayoutParams(displayWidth - (sideMargin * 4), LinearLayout.LayoutParams.WRAP_CONTENT));
            // The last row adds a double margin on the right, which is 86 px at 1080 px wide.
            view.setPadding(0, sideMargin, sideMargin * 2, 0);
        }
    }

    // 1 = first item, 2 = last item, 0 = any other item
    @Override
    public int getItemViewType(int position) {
        // Position 0 is tested first, so a single-image list gets the first-row style and never
        // the last-row style.
        if (position == 0) {
            return 1;
        }
        return position == this.imageUrls.size() - 1 ? 2 : 0;
    }

    @Override
    @NonNull
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == 1) {
            return new FirstItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_theme_preview, viewGroup, false));
        }
        if (viewType == 2) {
            return new LastItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_theme_preview, viewGroup, false));
        }
        return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_theme_preview, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // Fit-center runs before the rounded corners, so the corners are cut on the scaled image.
        // The radius comes from the mar_item_theme dimension.
        RequestOptions options = new RequestOptions().transform(
                new FitCenter(),
                new RoundedCorners((int) holder.preview.getContext().getResources().getDimension(R.dimen.mar_item_theme)));
        Glide.with(holder.preview.getContext())
                .load(this.imageUrls.get(position))
                .apply(options)
                .placeholder(R.drawable.im_add_wallpaper)
                .into(holder.preview);
    }

    @Override
    public int getItemCount() {
        return this.imageUrls.size();
    }
}
