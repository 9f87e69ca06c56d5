/*
 * Shows a system app widget in the picker panel and passes it on when the user adds it.
 * bindSystemWidget must run first. It keeps the provider info, builds a PackageWidgetItem as
 * pageController, fills the icon, label and titles, and puts the provider's preview image into
 * cards 0, 1 and 2. addWidget then passes both stored values to the panel's event listener.
 */
package app.widget7;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.LauncherUtils;

import app.theme2.PackageWidgetItem;

import app.widget.picker.WidgetPanel;
import app.widget.picker.WidgetGroup;

public class SystemWidgetCard extends WidgetPanel {
    /**
     * Set by bindSystemWidget and read by addWidget; it is null until a bind.
     */
    public AppWidgetProviderInfo providerInfo;

    public SystemWidgetCard(Context context) {
        super(context);
    }

    public void bindSystemWidget(WidgetGroup widgetData, AppWidgetProviderInfo appWidgetInfo, MyApp app) {
        providerInfo = appWidgetInfo;

        // Set basic info
        PackageWidgetItem widgetItem = new PackageWidgetItem(2, 2, widgetData.getProvider().getLabel());
        pageController = widgetItem;
        widgetItem.setPackageName(widgetData.getProvider().getPackageName());
        setAddButton(widgetData.getProvider().getLabel(), R.drawable.sel_add_widget_system);
        // Icon side is 12.5% of screen width, which is 135 px on a 1080 px screen.
        int size = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 12.5f / 100.0f);
        LauncherUtils.loadWeatherImageWithFallback(appIcon, widgetData.getProvider(), size, app);
        setTitles(new int[]{R.string.title_system}, new int[]{R.string.content_system});

        // The preview is loaded once at the device density; the same drawable is shown in all
        // three cards, each in its own ImageView.
        Drawable preview = appWidgetInfo.loadPreviewImage(getContext(), getResources().getDisplayMetrics().densityDpi);

        ImageView ivPreview = new ImageView(getContext());
        ivPreview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivPreview.setImageDrawable(preview);
        // The preview fills the card in both directions.
        getCard(0).addView(ivPreview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getCard(0).setCardBackgroundColor(Color.parseColor("#eeeeee"));

        ivPreview = new ImageView(getContext());
        ivPreview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivPreview.setImageDrawable(preview);
        getCard(1).addView(ivPreview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getCard(1).setCardBackgroundColor(Color.parseColor("#eeeeee"));

        ivPreview = new ImageView(getContext());
        ivPreview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivPreview.setImageDrawable(preview);
        getCard(2).addView(ivPreview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getCard(2).setCardBackgroundColor(Color.parseColor("#eeeeee"));
    }

    @Override
    public void addWidget() {
        event.onWidgetSelected(pageController, providerInfo);
    }
}
