/*
 * Dialog that lists the widgets of one provider as a horizontal row of previews built from the
 * WidgetGroup's infos. Tapping a preview closes the dialog and passes that AppWidgetProviderInfo
 * to the listener. The cancel text or a back press only closes it. The provider's icon and label
 * sit above the list.
 */
package app.widget7;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.WidgetPreviewAdapter;

import androidx.annotation.NonNull;

import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.LauncherUtils;

import app.dialog.ImmersiveDialog;

import app.widget.picker.WidgetGroup;

public class WidgetChooserDialog extends ImmersiveDialog {
    /**
     * Receives the provider info of the tapped preview.
     */
    public interface WidgetChooseListener {
        void onWidgetChosen(AppWidgetProviderInfo appWidgetInfo);
    }

    public final WidgetGroup widgetData;
    public final WidgetChooseListener listener;
    public final MyApp app;

    public WidgetChooserDialog(@NonNull Context context, WidgetGroup widgetGroup, MyApp app, WidgetChooseListener listener) {
        super(context);

        this.app = app;
        widgetData = widgetGroup;
        this.listener = listener;
        
        // Lets a back press dismiss the dialog.
        setCancelable(true);
    }

    private void selectWidget(int pos) {
        // Cancels first, then reports the choice; pos indexes getInfos(), the same list the
        // adapter shows.
        cancel();
        listener.onWidgetChosen(widgetData.getInfos().get(pos));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_choose_widget);

        LinearLayout content = findViewById(R.id.ll);
        content.setBackground(LauncherUtils.createScreenRoundedDrawable(getContext(),
                Color.parseColor("#eaffffff")));
        findViewById(R.id.tv_cancel).setOnClickListener(this::onCancelClicked);

        ImageView appIcon = findViewById(R.id.im_icon);
        // Icon side is 12.5% of screen width, matching the size used on the system widget card.
        int size = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 12.5f / 100.0f);
        LauncherUtils.loadWeatherImageWithFallback(appIcon, widgetData.getProvider(), size, app);

        TextM tvName = findViewById(R.id.tv_name);
        tvName.setText(widgetData.getProvider().getLabel());

        RecyclerView rvPreview = findViewById(R.id.rv_preview);
        WidgetPreviewAdapter previewAdapter = new WidgetPreviewAdapter(widgetData.getInfos(), this::selectWidget);
        rvPreview.setAdapter(previewAdapter);
        rvPreview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    private void onCancelClicked(View v) {
        cancel();
    }
}
