package menuentry;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.custom.TextM;

import menumodel.MenuItem;

/**
 * One row of the long-press menu: its title, then its icon at the end. A tap reports the item to
 * the listener.
 */
public class MenuEntryView extends LinearLayout {
    public final TextM title;
    public final ImageView icon;
    public MyApp app;

    public MenuEntryView(Context context) {
        super(context);
        int width = getResources().getDisplayMetrics().widthPixels;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        title = new TextM(context);
        title.setTextColor(Color.BLACK);
        title.setSingleLine();
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 4f / 100);
        LayoutParams titleParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        titleParams.setMargins(width / 25, 0, 0, 0);
        addView(title, titleParams);
        icon = new ImageView(context);
        int size = width * 5 / 100;
        LayoutParams iconParams = new LayoutParams(size, size);
        iconParams.setMargins(0, 0, width / 25, 0);
        addView(icon, iconParams);
    }

    public void setApp(MyApp app) {
        this.app = app;
    }

    /**
     * A shortcut shows its short label and icon, any other item its title and icon resources.
     * Returns false, and the row is left out, for a shortcut without a label.
     */
    public boolean bind(MenuItem item, MenuEntryListener listener) {
        if (item.getShortcut() != null) {
            CharSequence label = item.getShortcut().getShortLabel();
            if (label == null) {
                return false;
            }
            title.setText(label);
            icon.setImageDrawable(item.getIcon());
        } else {
            title.setText(item.getTitleRes());
            icon.setImageResource(item.getIconRes());
        }
        title.applyAppTypeface(app);
        setOnClickListener(v -> listener.onMenuItemClick(item));
        return true;
    }

    public interface MenuEntryListener {
        void onMenuItemClick(MenuItem item);
    }
}
