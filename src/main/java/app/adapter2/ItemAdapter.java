/*
 * Supplies a RecyclerView with one NameItemView row per AppItem in the list it is given, binding
 * each row through the app object and reporting row taps to the ItemClickListener. The list is
 * kept by reference, not copied.
 */
package app.adapter2;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.welnotix.launcher.MyApp;

import java.util.ArrayList;

import app.ui.widgets.NameItemView;
import app.launcher.model.AppItem;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {
    private final ArrayList<AppItem> photos;
    private final ItemClickListener listener;
    private final MyApp app;

    public ItemAdapter(ArrayList<AppItem> photos, MyApp app, ItemClickListener listener) {
        this.photos = photos;
        this.listener = listener;
        this.app = app;
    }


    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.view.bindItem(photos.get(position), app);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(new NameItemView(parent.getContext()));
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    /**
     * indexOf matches with equals and returns the first hit, so with duplicate items only the
     * first row is redrawn.
     */
    public void refreshItem(AppItem item) {
        notifyItemChanged(photos.indexOf(item));
    }

    public interface ItemClickListener {
        void onItemClick(AppItem file);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private NameItemView view;

        public ItemViewHolder(NameItemView view) {
            super(view);
            this.view = view;
            this.view.setLayoutClick(this::notifyClick);
        }
        /**
         * Reads the layout position at tap time, so the item reported matches where the row now
         * sits rather than where it was first bound.
         */
        private void notifyClick(){
            listener.onItemClick(photos.get(getLayoutPosition()));
        }
    }
}
