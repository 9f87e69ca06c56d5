/*
 * Shows an "add" tile at position 0, followed by one tile per photo path. The count is therefore
 * one more than the list size, and the photo at position p is `photos.get(p - 1)`. Each holder
 * forwards photo and remove clicks to the shared listener, replacing the position the view reports
 * with its own.
 */
package app.picker;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.album.ItemPhotoListener;
import app.album.PhotoItemView;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class PhotoListAdapter extends RecyclerView.Adapter<PhotoListAdapter.PhotoViewHolder> {

  public final ArrayList<String> photos;

  public final ItemPhotoListener listener;

  public PhotoListAdapter(ArrayList<String> photos, ItemPhotoListener listener) {
    this.photos = photos;
    this.listener = listener;
  }

  @Override
  public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
    if (position == 0) {
      // Position 0 is always the add tile, so it is reset rather than given a photo.
      holder.photoView.resetToAdd();
    } else {
      // For example, position 3 shows `photos.get(2)`.
      holder.photoView.setPhoto(photos.get(position - 1));
    }
  }

  @Override
  @NonNull
  public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new PhotoViewHolder(new PhotoItemView(parent.getContext()));
  }

  @Override
  public int getItemCount() {
    // An empty photo list still yields one row, the add tile.
    return photos.size() + 1;
  }

  public class PhotoViewHolder extends RecyclerView.ViewHolder {

    public PhotoItemView photoView;

    public PhotoViewHolder(PhotoItemView itemView) {
      super(itemView);
      this.photoView = itemView;
      // The listener gets the holder's layout position (adapter position for a removal), which
      // counts the add tile, not the position the view reports; photo index is position - 1.
      itemView.setItemPhotoResult(
          new ItemPhotoListener() {
            @Override
            public void onPhotoClick(int position) {
              // The layout position is sent, so position 0 means the add tile.
              listener.onPhotoClick(getLayoutPosition());
            }

            @Override
            public void onRemoveClick(int position) {
              // A holder whose item has already left the adapter reports NO_POSITION, and its
              // removal click is dropped.
              if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onRemoveClick(getAdapterPosition());
              }
            }
          });
    }
  }
}
