/*
 * A horizontal row with a square icon followed by a TextB label, vertically centred, with side
 * padding and sizes taken from the smaller screen side; setIconAndText takes a drawable id and a
 * string resource id.
 */
package app.widget4;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welnotix.launcher.custom.TextB;
import com.welnotix.launcher.utils.LauncherUtils;

public class IconTextView extends LinearLayout {
    public final ImageView icon;
    public final TextB label;

    public IconTextView(Context context) {
        super(context);

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int dimension = LauncherUtils.getMinScreenDimension(context);
        // At a smaller side of 1080 px: side padding 64, icon 97 px square, label text 45.36 px
        // and a 32 px gap before the label.
        int padding = dimension * 6 / 100;
        int iconSize = dimension * 9 / 100;
        setPadding(padding, 0, padding, 0);
        icon = new ImageView(context);
        addView(icon, iconSize, iconSize);

        label = new TextB(context);
        label.setTextColor(Color.parseColor("#121212"));
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension * 4.2f / 100);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(padding / 2, 0, 0, 0);
        addView(label, params);
    }

    public void setIconAndText(int iconRes, int textRes) {
        icon.setImageResource(iconRes);
        label.setText(textRes);
    }
}
