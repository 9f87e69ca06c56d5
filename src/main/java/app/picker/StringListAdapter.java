/*
 * Shows a list of strings as selectable image tiles, each drawn against a shared `selected` list,
 * and reports taps by position. The caller fills the list through `replaceItems`, then maps a
 * reported position back to its string with `itemAt`.
 */
package app.picker;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.album.SelectableImageView;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class StringListAdapter extends RecyclerView.Adapter<StringListAdapter.ItemHolder> {

  /**
   * The adapter owns this list and changes it only in `replaceItems`.
   */
  public final ArrayList<String> items = new ArrayList();

  public final ArrayList<String> selected;

  public final ItemSelectListener callback;

  public StringListAdapter(ArrayList<String> current, ItemSelectListener callback) {
    // The caller's list is kept by reference, so changes the caller makes to it show on the next
    // bind.
    this.selected = current;
    this.callback = callback;
  }

  @SuppressLint("NotifyDataSetChanged")
  public void replaceItems(ArrayList<String> newItems) {
    // Passing this adapter's own `items` list would leave it empty, since it is cleared before
    // copying.
    items.clear();
    items.addAll(newItems);
    notifyDataSetChanged();
  }

  /**
   * An index outside `items` throws IndexOutOfBoundsException.
   */
  public String itemAt(int index) {
    return items.get(index);
  }

  @Override
  public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
    holder.itemView.bindWithSelection(items.get(position), selected);
  }

  @NonNull
  @Override
  public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new ItemHolder(new SelectableImageView(parent.getContext()));
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public class ItemHolder extends RecyclerView.ViewHolder {

    public SelectableImageView itemView;

    public ItemHolder(SelectableImageView itemView) {
      super(itemView);
      this.itemView = itemView;
      itemView.setOnClickListener(v -> onItemClicked(v));
    }

    private void onItemClicked(View v) {
      // The layout position is an index into `items`, suitable for `itemAt`.
      callback.onSelected(getLayoutPosition());
    }
  }
}
