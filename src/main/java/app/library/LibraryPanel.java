package app.library;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.custom.TextB;

import app.launcher.model.AppItem;
import app.panel.AppListLayout;

import java.util.ArrayList;

/**
 * Full-screen list of every app of one library category, under the category's name. A tap
 * outside the list closes it.
 */
public class LibraryPanel extends RelativeLayout {
    public final TextB title;
    public AppListLayout list;
    public LibraryListener listener;

    public LibraryPanel(Context context) {
        super(context);
        int width = getResources().getDisplayMetrics().widthPixels;
        setBackgroundColor(Color.parseColor("#60000000"));
        title = new TextB(context);
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 6f / 100);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_HORIZONTAL);
        params.setMargins(0, width * 12 / 100, 0, 0);
        addView(title, params);
        setOnClickListener(v -> hide());
    }

    public void setOnShowLibraryResult(LibraryListener listener) {
        this.listener = listener;
    }

    public void applyTheme(MyApp app) {
        title.applyAppTypeface(app);
    }

    /**
     * A new list is made for each category, because an AppListLayout keeps the first list it is
     * given.
     */
    public void show(String category, ArrayList<AppItem> apps, MyApp app) {
        title.setText(category);
        if (list != null) {
            removeView(list);
        }
        list = new AppListLayout(getContext());
        list.updateLeftOffset(0);
        list.bindApps(apps, app);
        list.setPageLibraryResult(appItem -> listener.onAppClick(appItem));
        addView(list, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void hide() {
        listener.onClosed();
    }
}
