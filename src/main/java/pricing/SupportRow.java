/*
 * Builds one comparison row: a weight-4 group with an icon and a label, then two weight-1 columns,
 * the first always showing ic_support and the second set for each row. Sizes follow the screen
 * width, and bindRow fills in the text, the text color, the row icon and the support mark.
 */
package pricing;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextB;

public class SupportRow extends LinearLayout {
    public final ImageView icon;
    public final TextB label;
    public final ImageView supportIcon;

    public SupportRow(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        // With a weight sum of 6 and zero widths, the group takes four sixths of the width and
        // each icon column takes one sixth.
        setWeightSum(6);
        setGravity(Gravity.CENTER_VERTICAL);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // On a 1080 px screen, spaceSize is 32, the icon padding is 26, the icon is 108 px square,
        // the label text is 35.64 px and the column icons are 36 px high.
        int spaceSize = (int) (displayMetrics.widthPixels * 3 / 100f);
        LinearLayout first = new LinearLayout(context);
        first.setOrientation(HORIZONTAL);
        first.setGravity(Gravity.CENTER_VERTICAL);
        addView(first, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 4));
        icon = new ImageView(context);
        int padding = spaceSize*10/12;
        icon.setPadding(padding, padding, padding, padding);
        LinearLayout.LayoutParams param;
        param = new LinearLayout.LayoutParams(displayMetrics.widthPixels/10, displayMetrics.widthPixels/10);
        param.setMargins(spaceSize/2, 0, spaceSize/2, 0);
        first.addView(icon, param);
        label = new TextB(context);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayMetrics.widthPixels * 3.3f/100f);
        first.addView(label, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ImageView headerIcon = new ImageView(context);
        headerIcon.setImageResource(R.drawable.ic_support);
        addView(headerIcon, new LayoutParams(0, displayMetrics.widthPixels/30, 1));
        supportIcon = new ImageView(context);
        addView(supportIcon, new LayoutParams(0, displayMetrics.widthPixels/30, 1));
    }

    /**
     * dark selects black label text and otherwise white, and supported picks ic_support or
     * ic_not_support.
     */
    public void bindRow(boolean dark, boolean supported, int nameId, int iconId) {
        label.setText(nameId);
        if(dark)
            label.setTextColor(Color.BLACK);
        else label.setTextColor(Color.WHITE);
        if(supported) {
            supportIcon.setImageResource(R.drawable.ic_support);
        }
        else {
            supportIcon.setImageResource(R.drawable.ic_not_support);
        }

        icon.setImageResource(iconId);
    }
}
