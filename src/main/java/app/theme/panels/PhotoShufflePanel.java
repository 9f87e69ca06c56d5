/*
 * Shows the image paths held by the config's item background as a horizontal list inside the base
 * panel's card. The caller's listener handles actions on each image. The adapter is kept in a
 * field so that onPhotoAdded can signal an insertion later.
 */
package app.theme.panels;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model3.WidgetConfig;

import com.welnotix.launcher.R;
import com.welnotix.launcher.ui.theme.theme_setting.ActivityEditTheme;
import com.welnotix.launcher.ui.theme.theme_setting.adapter.CustomImageAdapter;
import com.welnotix.launcher.utils.LauncherUtils;

public class PhotoShufflePanel extends BasePanel {

    public final CustomImageAdapter adapter;

    public PhotoShufflePanel(
            ActivityEditTheme activity,
            WidgetConfig widgetConfig,
            RelativeLayout parent,
            View target,
            CustomImageAdapter.OnImageActionListener listener
    ) {
        super(activity, widgetConfig, parent, target, R.string.photo_shuffle);

        int min = LauncherUtils.getMinScreenDimension(activity);
        // Vertical margin for the list; min = 1080 gives 32 px above and below.
        int p1 = min * 3 / 100;

        RelativeLayout rlContent = new RelativeLayout(activity);
        rlContent.setId(contentViewId);
        rlContent.setPadding(0, 0, 0, min * 16 / 100);
        RelativeLayout.LayoutParams rlContentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlContentParams.addRule(RelativeLayout.BELOW, headerId);
        cardContent.addView(rlContent, rlContentParams);

        RecyclerView recyclerView = new RecyclerView(activity);
        // The adapter gets the path list and the caller's listener; this panel handles no image
        // action itself.
        adapter = new CustomImageAdapter(widgetConfig.getItemBackground().getPaths(), listener);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        RelativeLayout.LayoutParams rvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rvParams.setMargins(0, p1, 0, p1);
        rlContent.addView(recyclerView, rvParams);
    }

    public void onPhotoAdded() {
        // The position passed is the current size of the item background's path list, read through
        // panelHost rather than the constructor's config.
        adapter.notifyItemInserted(panelHost.getItemBackground().getPaths().size());
    }
}
