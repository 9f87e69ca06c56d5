package layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welnotix.launcher.R;
import com.welnotix.launcher.ui.layout.ActivityChangeLayout;
import com.welnotix.launcher.utils.PrefsStore;

import app.ui.widgets.HeaderView;
import app.ui.widgets.SettingsItemView;
import app.widget.SeekListener;
import app.widget.SeekRowView;

/**
 * Home layout settings: the icon size (10 % to 20 % of the screen width), the label size (2 % to
 * 4 %) and a raised dock. Each change is stored and then broadcast to the home screen: 4 with
 * the new size (home reads one below 10 as a label size, from 10 up as an icon size), 7 lays the
 * dock out again.
 */
public class LayoutEditorView extends HeaderView implements SeekListener {
    private final ActivityChangeLayout activity;

    public LayoutEditorView(Context context) {
        super(context);
        // The context must be an ActivityChangeLayout, or this cast throws.
        activity = (ActivityChangeLayout) context;
        showBackButton();
        setTitle(R.string.layout);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        addToCard(content, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        SeekRowView iconRow = new SeekRowView(context);
        iconRow.bind(R.string.icon_size, 100, Math.round((PrefsStore.getIconSize(context) - 10) * 10));
        iconRow.setOnSeekBarChangeListener(this);
        content.addView(iconRow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        SeekRowView labelRow = new SeekRowView(context);
        labelRow.bind(R.string.label_size, 100, Math.round((PrefsStore.getLabelSize(context) - 2) * 50));
        labelRow.setOnSeekBarChangeListener(this);
        content.addView(labelRow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        SettingsItemView dockRow = new SettingsItemView(context);
        dockRow.bindItem(R.drawable.ic_layout, R.string.raise_dock);
        dockRow.addStatusSwitch((item, raised) -> {
            PrefsStore.setDockRaised(getContext(), raised);
            getContext().sendBroadcast(new Intent("com.welnotix.launcher.setting_change").putExtra("data_id_notification", 7));
        }, PrefsStore.isDockRaised(context));
        content.addView(dockRow, ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().widthPixels * 14 / 100);
    }


    @Override
    public void onProgressChanged(View view, long progress) {
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onStopTracking(View view, long pos) {
        float size;
        if (((SeekRowView) view).getTitle() == R.string.icon_size) {
            size = 10 + pos / 10f;
            PrefsStore.setIconSize(getContext(), size);
        } else {
            size = 2 + pos / 50f;
            PrefsStore.setLabelSize(getContext(), size);
        }
        getContext().sendBroadcast(new Intent("com.welnotix.launcher.setting_change").putExtra("data_id_notification", 4)
                .putExtra("data_show_app", size));
    }

    @Override
    public void onStartTracking() {
    }

    @Override
    public void onBackClick(View view) {
        super.onBackClick(view);
        activity.onBackPressed();
    }
}
