/*
 * Binds each Album to an AlbumView row with its premium badge hidden, and reports a tapped row's
 * position through `ItemSelectListener`. Positions match indexes in `albums` one to one.
 */
package app.picker;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.album.AlbumView;
import app.model5.Album;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class AlbumListAdapter extends RecyclerView.Adapter<AlbumListAdapter.AlbumHolder> {

  public final ArrayList<Album> albums;

  public final ItemSelectListener callback;

  public AlbumListAdapter(ArrayList<Album> albums, ItemSelectListener callback) {
    this.albums = albums;
    this.callback = callback;
  }

  @Override
  public void onBindViewHolder(@NonNull AlbumHolder holder, int position) {
    holder.albumView.setAlbum(albums.get(position));
  }

  @NonNull
  @Override
  public AlbumHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new AlbumHolder(new AlbumView(parent.getContext()));
  }

  @Override
  public int getItemCount() {
    return albums.size();
  }

  public class AlbumHolder extends RecyclerView.ViewHolder {

    public AlbumView albumView;

    public AlbumHolder(AlbumView view) {
      super(view);
      albumView = view;
      // The premium indicator is hidden once, when the holder is created, not on each bind.
      view.getImPremium().setVisibility(View.GONE);
      view.setOnClickListener(v -> onAlbumClicked(v));
    }

    private void onAlbumClicked(View v) {
      // The layout position is reported, which here is also the index into `albums`.
      callback.onSelected(getLayoutPosition());
    }
  }
}
