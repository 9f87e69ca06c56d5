/*
 * Shows a rounded panel with a title and a four-column grid of ItemResources, and reports the id
 * of the tapped entry to an ActionListener before closing. The adapter calls onItemSelected with
 * that id. The list is shown as given, with no loading step or spinner.
 */
package app.ui.dialog;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextB;
import com.welnotix.launcher.utils.LauncherUtils;

import app.dialog.ImmersiveDialog;
import app.model6.ItemResources;

import app.dialog.ActionListener;
import adapter.ItemAdapter;

import java.util.ArrayList;

/**
 * Dialog chọn item resource
 */
public class ItemPickDialog extends ImmersiveDialog {

    /**
     * Shown exactly as passed in; this dialog neither loads nor changes it.
     */
    public final ArrayList<ItemResources> items;
    public final ActionListener listener;

    public ItemPickDialog(@NonNull Context context, ArrayList<ItemResources> items, ActionListener listener) {
        super(context);
        this.listener = listener;
        this.items = items;
        // Back and outside taps can dismiss it, and no listener callback runs when they do.
        setCancelable(true);
    }

    /**
     * The picked action's id goes to the listener unchanged, and the dialog closes after the
     * listener returns.
     */
    private void onItemSelected(int id) {
        listener.onAction(id);
        cancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int w = getContext().getResources().getDisplayMetrics().widthPixels;
        LinearLayout layout = new LinearLayout(getContext());
        layout.setGravity(Gravity.CENTER);
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        // Panel is 72% of screen width wide and 110% of it tall, 777 by 1188 px at 1080.
        layout.addView(container, w * 72 / 100, w * 11 / 10);
        setContentView(layout);
        int margin = w / 30;
        TextView title = new TextB(getContext());
        title.setTextSize(COMPLEX_UNIT_PX, w * 4f / 100);
        title.setPadding(margin, margin, margin, margin);
        title.setText(R.string.select_action);
        container.addView(title, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView list = new RecyclerView(getContext());
        // MATCH_PARENT height fills the space under the title, and the bottom margin leaves a gap
        // of w/30, 36 px at 1080.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, 0, margin);
        container.addView(list, params);
        list.setAdapter(new ItemAdapter(items, this::onItemSelected));
        list.setLayoutManager(new GridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false));
        container.setBackground(LauncherUtils.createScreenRoundedDrawable(getContext(), Color.parseColor("#eaffffff")));
        title.setTextColor(Color.BLACK);
    }
}
