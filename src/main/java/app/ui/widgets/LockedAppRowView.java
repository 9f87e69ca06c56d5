/*
 * Shows one app in a row: its icon, its label taking the remaining width, and a lock or unlock
 * icon at the end, chosen by setStatus.
 */
package app.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextL;

import app.launcher.model.AppItem;

public class LockedAppRowView extends LinearLayout {
    public final ImageView iconView, lockIcon;
    public final TextL labelText;

    public LockedAppRowView(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        iconView = new ImageView(context);
        // Both icons use a square 12% of width wide, 129 px at 1080, with 43 px margins around the
        // app icon.
        int w = displayMetrics.widthPixels * 12 / 100;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, w);
        int p = displayMetrics.widthPixels / 25;
        params.setMargins(p, p, p, p);
        addView(iconView, params);

        labelText = new TextL(context);
        labelText.setTextColor(Color.BLACK);
        labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayMetrics.widthPixels * 4 / 100f);
        // Zero width with weight 1 stretches the label between the two icons.
        params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        addView(labelText, params);

        lockIcon = new ImageView(context);
        // The lock icon gets 1/30 of width as padding (36 px at 1080) and 1/50 of width as its end
        // margin (21 px).
        p = displayMetrics.widthPixels / 30;
        lockIcon.setPadding(p, p, p, p);
        params = new LinearLayout.LayoutParams(w, w);
        p = displayMetrics.widthPixels / 50;
        params.setMargins(0, 0, p, 0);
        addView(lockIcon, params);
    }

    /**
     * Uses the item's plain label; labelChange is not read here.
     */
    public void setApp(AppItem appItem) {
        iconView.setImageDrawable(appItem.getIcon());
        labelText.setText(appItem.getLabel());
    }

    /**
     * true shows the locked drawable, false shows the unlocked one.
     */
    public void setStatus(boolean status) {
        if (status) {
            lockIcon.setImageResource(R.drawable.ic_lock_apps);
        } else {
            lockIcon.setImageResource(R.drawable.ic_unlock_apps);
        }
    }
}
