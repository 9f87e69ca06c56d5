/*
 * Lets the user pick three font files, for light, medium and bold text, each shown as a tappable
 * label in its own card and drawn in the font it currently holds. Tapping a label clears focus
 * from the attached name field and opens a font dialog. The chosen file name gets a "fonts/"
 * prefix and goes to the matching setter, which stores the asset path and reloads that label's
 * typeface. The getters expose the three stored paths. setEdtName must be called before any label
 * is tapped, because the click handler uses that field.
 */
package app.theme3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.welnotix.launcher.R;

import app.dialog.FontDialog;

public class FontPicker extends LinearLayout {
    public final TextView lightView;
    public final TextView mediumView;
    public final TextView boldView;

    public String lightFont;
    public String mediumFont;
    public String boldFont;
    public EditText nameEdit;

    public FontPicker(Context context) {
        super(context);

        // Padding is a fiftieth of the screen width, e.g. 21 px on a 1080 px wide screen.
        int pad = getResources().getDisplayMetrics().widthPixels/ 50;
        setPadding(pad, pad, pad, pad);

        lightView = new TextView(context);
        lightView.setText(R.string.light);
        addOption(lightView);

        mediumView = new TextView(context);
        mediumView.setText(R.string.medium);
        addOption(mediumView);

        boldView = new TextView(context);
        boldView.setText(R.string.bold);
        addOption(boldView);

        // The default fonts are set only after all three views exist, since each setter writes the
        // typeface onto its view.
        setLightFont("fonts/IOS_0.ttf");
        setMediumFont("fonts/IOS_1.ttf");
        setBoldFont("fonts/IOS_2.ttf");
    }

    /**
     * Each option gets an equal share of the row (width 0, weight 1) and a card height of 11% of
     * screen width, e.g. 118 px at 1080 px; its text size is 3.6% of width, 38.88 px at 1080 px.
     */
    public final void addOption(TextView tv) {
        int swidth = getResources().getDisplayMetrics().widthPixels;
        int padding = swidth / 50;
        tv.setOnClickListener(this::onClick);
        tv.setBackgroundResource(R.drawable.sel_tran);
        tv.setTextColor(Color.parseColor("#797979"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.6f * swidth/100);
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine();

        CardView cardView = new CardView(getContext());
        cardView.setRadius(swidth/100f);
        cardView.setCardElevation(swidth/150f);
        cardView.setCardBackgroundColor(Color.WHITE);
        int height = (int) ((11.0f * swidth) / 100);
        LayoutParams lp = new LayoutParams(0, height, 1);
        lp.setMargins(padding, padding, padding, padding);
        addView(cardView, lp);
        // The label fills its card, so the whole card is the tap target and shows the selector
        // background.
        cardView.addView(tv, LayoutParams.MATCH_PARENT , LayoutParams.MATCH_PARENT);
    }

    private void onClick(View view) {
        nameEdit.clearFocus();
        // The callback captures the tapped view, so the chosen font reaches the option that was
        // tapped even though one listener serves all three.
        new FontDialog(getContext(), font -> applyFont(view, font)).show();
    }

    public void setBoldFont(String boldFont) {
        this.boldFont = boldFont;
        boldView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), boldFont));
    }

    public void setLightFont(String lightFont) {
        this.lightFont = lightFont;
        lightView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), lightFont));
    }

    public void setMediumFont(String mediumFont) {
        this.mediumFont = mediumFont;
        mediumView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), mediumFont));
    }

    /**
     * A file name "a.ttf" chosen for the light label becomes the asset path "fonts/a.ttf"; any
     * view other than the light or medium label falls through to the bold setter.
     */
    private void applyFont(View view, String fontFile) {
        if (view == lightView) {
            setLightFont("fonts/" + fontFile);
        } else if (view == mediumView) {
            setMediumFont("fonts/" + fontFile);
        } else {
            setBoldFont("fonts/" + fontFile);
        }
    }

    public String getBold() {
        return boldFont;
    }

    public String getLight() {
        return lightFont;
    }

    public String getMedium() {
        return mediumFont;
    }

    public void setEdtName(EditText nameEdit) {
        this.nameEdit = nameEdit;
    }
}
