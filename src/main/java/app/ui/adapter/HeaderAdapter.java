/*
 * Lists every file under the header asset folder once, in the constructor, and shows each one as a
 * row whose image Glide loads from that asset. Binding maps the row position straight to the list
 * of asset URLs.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.welnotix.launcher.R;

import java.io.IOException;
import java.util.ArrayList;

public class HeaderAdapter extends RecyclerView.Adapter<HeaderAdapter.HeaderViewHolder> {

    public final ArrayList<String> headerUrls = new ArrayList<>();

    /**
     * If listing throws an IOException or finds no files, the list stays empty and the adapter
     * shows no rows.
     */
    public HeaderAdapter(Context context) {
        try {
            String[] imageFiles = context.getAssets().list("header");
            if (imageFiles != null && imageFiles.length > 0) {
                for (String file : imageFiles) {
                    headerUrls.add("file:///android_asset/header/" + file);
                }
            }
        } catch (IOException ignored) {
        }
    }

    @NonNull
    @Override
    public HeaderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header, parent, false);
        return new HeaderViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull HeaderViewHolder holder, int position) {
        // The request is tied to the image view's context, and loading into a recycled view
        // replaces the earlier request on that view.
        Glide.with(holder.headerImage.getContext()).load(headerUrls.get(position)).into(holder.headerImage);
    }

    @Override
    public int getItemCount() {
        return headerUrls.size();
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public ImageView headerImage;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerImage = (ImageView) itemView.findViewById(R.id.im_header);

        }
    }
}
