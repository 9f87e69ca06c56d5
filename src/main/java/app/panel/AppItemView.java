/*
 * Single-app icon view whose icon child fills the view. After the base binding, AppItem entries
 * get their image through LauncherUtils.loadWeatherImageWithFallback.
 */
package app.panel;

import android.content.Context;

import android.view.ViewGroup;
import app.launcher.folder.AppIconView;
import app.launcher.model.AppItem;
import app.launcher.model.LauncherItem;

import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.utils.LauncherUtils;

public class AppItemView extends AppIconView {

    public AppItemView(Context context) {
        super(context);

        addView(icon, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void bind(LauncherItem item, MyApp myApp) {
        super.bind(item, myApp);

        if (item instanceof AppItem) {
            AppItem appItem = (AppItem) item;
            // The size argument is 15% of screen width, the same size CategoryPanel gives its icon
            // boxes; on a 1080 px wide screen that is 162.
            LauncherUtils.loadWeatherImageWithFallback(icon, appItem, getResources().getDisplayMetrics().widthPixels * 15 / 100, myApp);
        }
    }
}
