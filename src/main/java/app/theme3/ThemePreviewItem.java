/*
 * Shows one widget configuration tile. A card holds a live ThemePreviewView on top, with a dimmed
 * overlay and check icon laid exactly over it, and below them a two-line name and a more icon.
 * bindItem passes the config to the preview and shows the overlay only when the config's id equals
 * the given current id. A null config gives a "new theme" tile with no overlay and no more icon.
 */
package app.theme3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextM;

import app.ui.widget.ThemePreviewView;
import app.widget.config2.WidgetConfig;

public class ThemePreviewItem extends LinearLayout {
    public final ThemePreviewView preview;
    public final ImageView selectedIcon;
    public final TextM nameView;
    public final ImageView premiumIcon;

    @SuppressLint("ResourceType")
    public ThemePreviewItem(Context context) {
        super(context);
        setOrientation(HORIZONTAL);

        int width = getResources().getDisplayMetrics().widthPixels;
        // mar is the base spacing; the card uses twice it on top and once on the other sides.
        int mar = (int) getResources().getDimension(R.dimen.mar_item_theme);

        CardView cardView = new CardView(context);
        cardView.setCardBackgroundColor(Color.WHITE);
        cardView.setCardElevation((1.1f*width)/100);
        cardView.setRadius((1.1f*width)/100);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(mar, 2*mar, mar, mar);
        addView(cardView, lp);

        RelativeLayout layout = new RelativeLayout(context);
        cardView.addView(layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // preview keeps a 400:483 width-to-height ratio
        int imageHeight = (width - 6 * mar)/2 * 483/400;

        preview = new ThemePreviewView(context);
        // This id is what the overlay's ALIGN rules and the info row's BELOW rule refer to.
        preview.setId(3384);

        // The preview height is fixed, e.g. width 1080 and mar 20 give (1080 - 120)/2 = 480, then
        // 480 * 483 / 400 = 579 px after integer division.
        RelativeLayout.LayoutParams imageLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageHeight);
        layout.addView(preview, imageLp);
        selectedIcon = new ImageView(context);
        selectedIcon.setImageResource(R.drawable.ic_choose_price);
        selectedIcon.setBackgroundColor(Color.parseColor("#30000000"));

        // The vertical padding leaves a band of width/10 in the middle for the check icon, e.g.
        // (579 - 108)/2 = 235 px above and below.
        int padVer = (imageHeight - width/10)/2;
        selectedIcon.setPadding(0, padVer, 0, padVer);
        // Matching the preview's four edges makes the translucent overlay cover the preview
        // exactly.
        RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        iconLp.addRule(RelativeLayout.ALIGN_TOP, preview.getId());
        iconLp.addRule(RelativeLayout.ALIGN_BOTTOM, preview.getId());
        iconLp.addRule(RelativeLayout.ALIGN_START, preview.getId());
        iconLp.addRule(RelativeLayout.ALIGN_END, preview.getId());
        layout.addView(selectedIcon, iconLp);

        LinearLayout infoLayout = new LinearLayout(context);
        infoLayout.setOrientation(HORIZONTAL);
        infoLayout.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams infoLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        infoLp.setMargins(0, mar/2, 0, mar/2);
        infoLp.addRule(RelativeLayout.BELOW, preview.getId());
        layout.addView(infoLayout, infoLp);

        nameView = new TextM(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.4f *width/100);
        nameView.setTextColor(Color.BLACK);
        // Two fixed lines keep the info row the same height whatever the name's length.
        nameView.setLines(2);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams nameLp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        nameLp.setMargins(mar, mar, 0, mar/2);
        infoLayout.addView(nameView, nameLp);

        premiumIcon = new ImageView(context);
        premiumIcon.setImageResource(R.drawable.ic_more);
        int premiumSize = (6 * width) / 100;
        LayoutParams lp3 = new LayoutParams(premiumSize, premiumSize);
        lp3.setMargins(mar/4, 0,mar/4, 0);
        infoLayout.addView(premiumIcon, lp3);
    }

    public void bindItem(WidgetConfig item, int myTheme) {
        // The preview receives the item before the null check, so a null config is passed to it
        // too.
        preview.setMyItem(item);
        if (item == null) {
            selectedIcon.setVisibility(GONE);
            premiumIcon.setVisibility(INVISIBLE);
            nameView.setText(R.string.new_theme);
        } else {
            // Only the tile whose id matches myTheme shows the overlay; every other tile hides it,
            // which also clears state left from an earlier binding.
            if (myTheme == item.getId()) {
                selectedIcon.setVisibility(VISIBLE);
            } else {
                selectedIcon.setVisibility(GONE);
            }
            premiumIcon.setVisibility(VISIBLE);
            nameView.setText(item.getName());
        }
    }

    public ImageView getImPremium() {
        return premiumIcon;
    }
}
