/*
 * Shows the preview images of a list of app widget providers and reports taps by row position.
 * Each bind loads the provider's preview drawable at the screen density and hands it to Glide,
 * which places it in the row's ImageView. The click listener is attached once per holder and reads
 * the holder's current layout position when tapped.
 */
package app.adapter;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.welnotix.launcher.R;

import java.util.ArrayList;

public class WidgetPreviewAdapter extends RecyclerView.Adapter<WidgetPreviewAdapter.PreviewHolder> {
    /**
     * Indexed directly by adapter position and held without copying, so changes to this list need
     * a notify call before the rows reflect them.
     */
    public final ArrayList<AppWidgetProviderInfo> widgets;
    public final PreviewClickListener listener;

    public interface PreviewClickListener {
        void onPreviewSelected(int position);
    }

    public WidgetPreviewAdapter(ArrayList<AppWidgetProviderInfo> widgets, PreviewClickListener previewClickListener) {
        this.widgets = widgets;
        this.listener = previewClickListener;
    }

    @NonNull
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public PreviewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new PreviewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_preview_widget, viewGroup, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NonNull PreviewHolder previewHolder, int position) {
        Context context = previewHolder.image.getContext();
        // The density in dpi lets the system pick the preview resource for this screen. Glide is
        // tied to the ImageView, so a new load replaces a recycled row's earlier one.
        com.bumptech.glide.Glide.with(previewHolder.image).load(this.widgets.get(position).loadPreviewImage(context, context.getResources().getDisplayMetrics().densityDpi)).into(previewHolder.image);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.widgets.size();
    }

    public class PreviewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public PreviewHolder(View view) {
            super(view);
            ImageView imageView = (ImageView) view.findViewById(R.id.im_preview);
            this.image = imageView;
            imageView.setOnClickListener(new View.OnClickListener() { // from class: app.adapter.WidgetPreviewAdapter.PreviewHolder.1
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    PreviewHolder.this.onItemClick(v);
                }
            });
        }

        private void onItemClick(View view) {
            // Passes only the position, so the listener must look it up in the same widgets list.
            WidgetPreviewAdapter.this.listener.onPreviewSelected(getLayoutPosition());
        }
    }
}
