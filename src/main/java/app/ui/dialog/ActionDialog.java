/*
 * Shows a grid of apps to pick one from, passes the chosen AppItem to an ItemPickListener and then
 * closes. onCreate builds a rounded panel with a title. If the shared items list already has
 * entries, the three-column grid is built at once. Otherwise a spinner is shown and
 * AppLoader.loadAppListAsync gets the same list, with onLoadFinished as its completion callback;
 * onLoadFinished swaps the spinner for the grid. The adapter and onItemClick read the same list,
 * so a tapped position maps straight to its AppItem.
 */
package app.ui.dialog;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextB;
import com.welnotix.launcher.utils.AppLoader;
import com.welnotix.launcher.utils.LauncherUtils;

import app.dialog.ImmersiveDialog;
import app.launcher.model.AppItem;

import adapter.AppAdapter;

import java.util.ArrayList;

/**
 * Dialog chọn hành động từ danh sách ứng dụng (tải danh sách nếu còn trống)
 */
public class ActionDialog extends ImmersiveDialog {

    public final MyApp app;
    public final ArrayList<AppItem> items;
    public final ItemPickListener listener;
    /**
     * Set in onCreate; showGrid and onLoadFinished add views to it and remove views from it, so
     * they must run after onCreate.
     */
    public LinearLayout container;
    /**
     * Only created when items was empty at onCreate; onLoadFinished removes it before building the
     * grid.
     */
    public ProgressBar loadingBar;

    public ActionDialog(@NonNull Context context, ArrayList<AppItem> items, MyApp app, ItemPickListener listener) {
        super(context);
        this.app = app;
        this.items = items;
        this.listener = listener;
    }

    private void onLoadFinished() {
        container.removeView(loadingBar);
        showGrid();
    }

    /**
     * Forwards the item at the tapped position and closes the dialog once the listener returns.
     */
    private void onItemClick(int position) {
        listener.onItemPicked(items.get(position));
        cancel();
    }

    public final void showGrid() {
        // Cancelling is switched on each time the grid is shown, including after a deferred load.
        setCancelable(true);
        RecyclerView list = new RecyclerView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Bottom gap of one thirtieth of screen width, e.g. 36 px on a 1080 px wide screen.
        params.setMargins(0, 0, 0, getContext().getResources().getDisplayMetrics().widthPixels / 30);
        container.addView(list, params);
        list.setAdapter(new AppAdapter(items, app, this::onItemClick));
        list.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int w = getContext().getResources().getDisplayMetrics().widthPixels;
        LinearLayout layout = new LinearLayout(getContext());
        layout.setGravity(Gravity.CENTER);
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        // Panel is 72% of screen width wide and 110% of it tall: on a 1080 px screen that is 777
        // by 1188 px, because integer division truncates 777.6.
        layout.addView(container, w * 72 / 100, w * 11 / 10);
        setContentView(layout);
        int padding = w / 30;
        TextView title = new TextB(getContext());
        // Title text is 4% of screen width in pixels, which is 43.2 px at 1080.
        title.setTextSize(COMPLEX_UNIT_PX, w * 4f / 100);
        title.setPadding(padding, padding, padding, padding);
        title.setText(R.string.select_action);
        container.addView(title, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.setBackground(LauncherUtils.createScreenRoundedDrawable(getContext(), Color.parseColor("#eaffffff")));
        title.setTextColor(Color.BLACK);
        // An empty list means the apps still need loading, so the grid waits for onLoadFinished.
        if (items.size() > 0) {
            showGrid();
        } else {
            loadingBar = new ProgressBar(getContext());
            // The spinner is a square one fifteenth of screen width on each side, 72 px at 1080.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w / 15, w / 15);
            params.setMargins(0, padding, 0, 0);
            container.addView(loadingBar, params);
            loadItems();
        }
    }

    public final void loadItems() {
        AppLoader.loadAppListAsync(
                getContext(),
                items,
                this::onLoadFinished
        );
    }

}
