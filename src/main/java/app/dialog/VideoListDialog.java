/*
 * Lists video configurations in a vertical RecyclerView, giving the adapter the current selection.
 * When an item is tapped, it reports the int the adapter passes back to an ItemListener and then
 * closes. Cancel closes without any callback.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.VideoConfigAdapter;

import androidx.annotation.NonNull;

import com.welnotix.launcher.R;

import app.video.model.VideoConfig;

import java.util.ArrayList;

public class VideoListDialog extends Dialog {
    /**
     * Passed unchanged to VideoConfigAdapter together with the list.
     */
    public final int                  selected;
    public final String               title;
    public final ArrayList<VideoConfig> items;
    public final ItemListener         listener;

    /* ── Callback ──────────────────────────────────────────────────────────── */
    public interface ItemListener { void onItemSelected(int id); }

    public VideoListDialog(@NonNull Context context, int selected, String title, ArrayList<VideoConfig> items, ItemListener listener) {
        super(context);
        this.selected = selected;
        this.title    = title;
        this.items    = items;
        this.listener = listener;
    }

    /* ── Lifecycle ─────────────────────────────────────────────────────────── */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video);

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);
        findViewById(R.id.tv_cancel).setOnClickListener(this::onCancelClicked);

        RecyclerView rv = findViewById(R.id.rv);
        rv.setAdapter(new VideoConfigAdapter(selected, items, this::onItemClicked));
        rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    }

    /* ── Interaction ───────────────────────────────────────────────────────── */
    private void onCancelClicked(View v)       { cancel(); }
    /**
     * Reports to the listener first and then closes the dialog.
     */
    private void onItemClicked(int position) { listener.onItemSelected(position); cancel(); }
}
