/*
 * A horizontal row of a leading icon, a stretching single-line text and a trailing next arrow. The
 * constructor only sets up the text; setData builds the icon and arrow and adds all three
 * children. setData must therefore run once, because adding the same text view a second time fails
 * while it already has a parent.
 */
package app.contact;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextM;

public class ArrowRow extends LinearLayout {

    public final TextM text;

    public ArrowRow(Context context) {
        super(context);

        setGravity(Gravity.CENTER_VERTICAL);

        text = new TextM(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (3.5f * getResources().getDisplayMetrics().widthPixels) / 100);
        text.setSingleLine();
        // An ellipsis at the start keeps the end of a long text visible.
        text.setEllipsize(TextUtils.TruncateAt.START);
    }

    public void setData(int icon) {
        int w = getResources().getDisplayMetrics().widthPixels;
        ImageView img = new ImageView(getContext());

        // On a 1080 px wide screen the icon is 75 px square with 30 px margins (2.8 × 1080 / 100 =
        // 30.24, truncated).
        int s = (w * 7) / 100;
        int p = (int) ((2.8f * w) / 100);
        img.setImageResource(icon);

        LayoutParams imgLp = new LayoutParams(s, s);
        imgLp.setMargins(p, p, p, p);
        addView(img, imgLp);

        // Width 0 with weight 1 gives the text all the space left between the icon and the arrow.
        LayoutParams textLp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        addView(text, textLp);

        int padHorizontal = (int) ((4.5f * w) / 100);
        ImageView arrow = new ImageView(getContext());
        arrow.setPadding(padHorizontal, 0, padHorizontal, 0);
        arrow.setImageResource(R.drawable.ic_next);

        // At 1080 px the arrow slot is 117 × 64 px with 48 px padding on each side, leaving about
        // 21 px of width for the image.
        addView(arrow, new LayoutParams(
                (int) ((10.9f * w) / 100),
                (w * 6) / 100
        ));
    }

    public void applyFont(MyApp myApp) {
        text.applyAppTypeface(myApp);
    }

    /**
     * Only sets the text, which exists from the constructor, so it works before or after setData.
     */
    public void setTextSearch(String smsOrContact) {
        text.setText(smsOrContact);
    }
}
