/*
 * Lists video configuration choices as radio buttons and reports the chosen option's value, not
 * its row position. The checked row is the one whose value equals selectedIndex. That field is
 * final, so every rebind restores the same checked row for the adapter's whole lifetime.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import app.video.model.VideoConfig;

import androidx.annotation.NonNull;

import com.welnotix.launcher.R;

import java.util.ArrayList;

public class VideoConfigAdapter extends RecyclerView.Adapter<VideoConfigAdapter.ConfigHolder> {
    public final ArrayList<VideoConfig> items;
    public final ConfigClickListener listener;
    /**
     * Compared with each VideoConfig's value, not with row positions; for example, items valued 30
     * and 60 with selectedIndex 60 check the second row.
     */
    public final int selectedIndex;

    public interface ConfigClickListener {
        void onConfigSelected(int value);
    }

    public VideoConfigAdapter(int selectedIndex, ArrayList<VideoConfig> items, ConfigClickListener configClickListener) {
        this.selectedIndex = selectedIndex;
        this.items = items;
        this.listener = configClickListener;
    }

    @NonNull
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public ConfigHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ConfigHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_video_config, viewGroup, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NonNull ConfigHolder configHolder, int position) {
        configHolder.radioButton.setText(this.items.get(position).getTitle());
        // Exactly one row is checked only when exactly one item's value matches; duplicate values
        // check several rows, and no match checks none.
        configHolder.radioButton.setChecked(this.items.get(position).getValue() == this.selectedIndex);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    public class ConfigHolder extends RecyclerView.ViewHolder {
        public RadioButton radioButton;

        public ConfigHolder(View view) {
            super(view);
            RadioButton radioButton = (RadioButton) view.findViewById(R.id.rb);
            this.radioButton = radioButton;
            radioButton.setOnClickListener(new View.OnClickListener() { // from class: app.adapter.VideoConfigAdapter.ConfigHolder.1
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    ConfigHolder.this.onItemClick(v);
                }
            });
        }

        private void onItemClick(View view) {
            // Reports the item's value, so a caller can pass it straight back as selectedIndex
            // when building a new adapter.
            VideoConfigAdapter.this.listener.onConfigSelected(VideoConfigAdapter.this.items.get(getLayoutPosition()).getValue());
        }
    }
}
