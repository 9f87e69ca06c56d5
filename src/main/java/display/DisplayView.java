/*
 * Builds a settings card with two seek rows and a switch row, each starting from a value read from
 * PrefsStore. Each seek row counts from its lower bound, so stored values are shifted down on the
 * way in and back up on the way out. Nothing is written while dragging; the value is stored when
 * the finger lifts, and the switch stores on each toggle.
 */
package display;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welnotix.launcher.R;
import com.welnotix.launcher.ui.assistivetouch.a_displasy.ActivityDisplay;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PrefsStore;

import app.ui.widgets.HeaderView;
import app.ui.widgets.SettingsItemView;
import app.widget.SeekListener;
import app.widget.SeekRowView;

/**
 * Look of the assistive-touch ball: its size (a fifteenth to a sixth of the shorter screen side),
 * its opacity when idle (10 % to 100 %) and whether it is round. A size or opacity change is
 * stored when the finger lifts and then applied with command 22; the shape is redrawn with the
 * icon, command 21.
 */
public class DisplayView extends HeaderView implements SeekListener {
    private final ActivityDisplay activity;
    private final int minSize;
    private final int maxSize;

    public DisplayView(Context context) {
        super(context);
        // The context must be an ActivityDisplay, or this cast throws.
        activity = (ActivityDisplay) context;
        showBackButton();
        setTitle(R.string.display);
        int screen = LauncherUtils.getMinScreenDimension(context);
        // Bounds come from the shorter screen side: on a 1080 px side the ball ranges from 72 to
        // 180 px.
        minSize = screen / 15;
        maxSize = screen / 6;

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        addToCard(content, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        SeekRowView sizeRow = new SeekRowView(context);
        // The bar runs from 0 to maxSize - minSize and starts at the stored size minus minSize, so
        // a stored 100 px with minSize 72 starts at 28.
        sizeRow.bind(R.string.size, maxSize - minSize, PrefsStore.getAssistiveSize(context) - minSize);
        sizeRow.setOnSeekBarChangeListener(this);
        content.addView(sizeRow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        SeekRowView alphaRow = new SeekRowView(context);
        // Opacity 0.1 to 1.0 maps onto 0 to 90, so a stored 0.55 starts the bar at 55 - 10 = 45.
        alphaRow.bind(R.string.alpha, 90, Math.round(PrefsStore.getAssistiveAlpha(context) * 100) - 10);
        alphaRow.setOnSeekBarChangeListener(this);
        content.addView(alphaRow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        SettingsItemView circleRow = new SettingsItemView(context);
        circleRow.bindItem(R.drawable.ic_assistive_touch, R.string.circles);
        circleRow.addStatusSwitch((item, circle) -> {
            PrefsStore.setAssistiveCircle(getContext(), circle);
            getContext().startService(createServiceIntent(21));
        }, PrefsStore.isAssistiveCircle(context));
        // Row height is 14 % of the screen width, e.g. 151 px on a 1080 px wide screen.
        content.addView(circleRow, ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().widthPixels * 14 / 100);
    }

    @Override
    public void onProgressChanged(View view, long progress) {
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onStopTracking(View view, long pos) {
        // Rows are told apart by their title resource, so any row other than the size row is
        // handled as the opacity row.
        if (((SeekRowView) view).getTitle() == R.string.size) {
            // Adds minSize back: pos 28 with minSize 72 stores 100 px.
            PrefsStore.setAssistiveSize(getContext(), (int) (minSize + pos));
        } else {
            // Reverses the shift: pos 45 stores (45 + 10) / 100 = 0.55.
            PrefsStore.setAssistiveAlpha(getContext(), (pos + 10) / 100f);
        }
        getContext().startService(createServiceIntent(22));
    }

    @Override
    public void onStartTracking() {
    }

    @Override
    public void onBackClick(View view) {
        super.onBackClick(view);
        // The view then asks its activity to go back, which is why the context must be an
        // ActivityDisplay.
        activity.onBackPressed();
    }
}
