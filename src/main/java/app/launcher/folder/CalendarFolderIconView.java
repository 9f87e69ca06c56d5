/*
 * Redraws the calendar tile's icon with the current day of the month when the tile is highlighted,
 * but only for a plain app item without a custom icon path. It redraws only when the day has
 * changed since the last redraw. The generated icon goes through Glide with a layered
 * transformation taken from the theme's layer style.
 */
package app.launcher.folder;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welnotix.launcher.utils.LauncherUtils;

import app.data.LayerStyle;
import app.launcher.model.AppItem;
import app.transform.LayeredIconTransformation;

import java.util.Calendar;

public class CalendarFolderIconView extends FolderIconView {
    public CalendarFolderIconView(Context context) {
        super(context);
    }
    /**
     * Day of month last drawn. It starts at -1 so the first highlight always redraws, because
     * DAY_OF_MONTH is never negative.
     */
    public int lastDay = -1;
    @Override
    public void setHighlighted(boolean on) {
        if (on) {
            if (data instanceof AppItem) {
                String path = ((AppItem) data).getPathIcon();
                if (path != null && !path.isEmpty()) {
                    // A custom icon path takes priority, so the generated calendar image would
                    // overwrite the user's chosen icon.
                    return;
                }
                int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                if (day != lastDay) {
                    lastDay = day;
                    LayerStyle style = null;
                    if (app != null && app.theme != null) {
                        style = app.theme.layer;
                    }
                    RequestOptions options = new RequestOptions().transform(new LayeredIconTransformation(getContext(), style));
                    // The icon is generated at 15% of screen width, for example 1080 * 15 / 100 =
                    // 162 px.
                    Glide.with(getContext())
                            .load(LauncherUtils.createCalendarIcon(getContext(), (getResources().getDisplayMetrics().widthPixels * 15) / 100))
                            .apply(options)
                            .into(icon);
                }
            }
        }
    }
}
