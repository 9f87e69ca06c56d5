/*
 * Shows photo paths as rounded thumbnails, each with a small delete badge at its top end corner,
 * and forwards taps on the photo or the badge with the item's position. Each cell is built in code
 * rather than inflated, takes every size from the screen width, and loads its thumbnail through
 * Glide. photos is held by reference, so any change to it needs the matching RecyclerView notify
 * call.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.welnotix.launcher.R;

import java.util.ArrayList;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
    public interface OnPhotoActionListener {
        void onPhotoClick(int position);
    
        void onDeleteClick(int position);
    }
    
    public final ArrayList<String> photos;
    public final OnPhotoActionListener listener;
    
    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        public final ImageView photoView;
        
        public PhotoViewHolder(RelativeLayout layout) {
            super(layout);
            
            int screenWidth = layout.getResources().getDisplayMetrics().widthPixels;
            int buttonSize = screenWidth / 25;
            int imageSize = screenWidth * 4 / 25;
            // For example, a 1000 px screen gives buttonSize 40 and imageSize 160, so each cell is
            // 240 px square with a 40 px band around the photo.
            layout.setLayoutParams(new ViewGroup.LayoutParams(imageSize + buttonSize * 2, imageSize + buttonSize * 2));
            
            RelativeLayout containerLayout = new RelativeLayout(layout.getContext());
            layout.addView(containerLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            
            CardView cardView = new CardView(layout.getContext());
            // Integer division, so a 1000 px screen gives an elevation of 10.
            cardView.setCardElevation(screenWidth / 100);
            // Keeps the corner radius proportional to the image: 160 px gives about 37.3 px.
            float radius = imageSize * 42f / 180f;
            cardView.setRadius(radius);
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(imageSize, imageSize);
            params2.setMargins(buttonSize, buttonSize, buttonSize, buttonSize);
            containerLayout.addView(cardView, params2);
            
            photoView = new ImageView(layout.getContext());
            cardView.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            
            ImageView deleteButton = new ImageView(layout.getContext());
            deleteButton.setImageResource(R.drawable.ic_del_photo);
            deleteButton.setBackgroundResource(R.drawable.ic_bg_tv_notification);
            // At buttonSize 40 the badge is 60 px square with 13 px margins, pinned to the end
            // edge over the card's surrounding band.
            RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(buttonSize * 3 / 2, buttonSize * 3 / 2);
            params4.setMargins(buttonSize / 3, buttonSize / 3, buttonSize / 3, buttonSize / 3);
            params4.addRule(RelativeLayout.ALIGN_PARENT_END);
            // Added to the outer layout after the container, so it draws on top of the card.
            layout.addView(deleteButton, params4);
            
            deleteButton.setOnClickListener(this::onDeleteClicked);
            photoView.setOnClickListener(this::onPhotoClicked);
        }
        
        private void onDeleteClicked(View v) {
            // The adapter position is passed on and maps directly to an index in photos.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                listener.onDeleteClick(position);
            }
        }
        
        private void onPhotoClicked(View v) {
            // The layout position indexes photos directly, since there is no offset row.
            listener.onPhotoClick(getLayoutPosition());
        }
    }
    
    public PhotoAdapter(ArrayList<String> photos, OnPhotoActionListener listener) {
        this.photos = photos;
        this.listener = listener;
    }
    
    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotoViewHolder(new RelativeLayout(parent.getContext()));
    }
    
    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
        // Decodes at 150 px square, center-cropped, with corners of 30 * 150 / 128 = 35 px after
        // integer division.
        RequestOptions options = new RequestOptions().override(150, 150)
                .transform(new CenterCrop(), new RoundedCorners(30 * 150 / 128));
        Glide.with(holder.photoView)
                .load(photos.get(position))
                .apply(options)
                .into(holder.photoView);
    }
    
    @Override
    public int getItemCount() {
        return photos.size();
    }
}
