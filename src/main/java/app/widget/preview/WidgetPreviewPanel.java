/*
 * Lays out a fixed set of widget preview cards in a RelativeLayout, each a CardView image with a
 * label beneath, then a divider. Each card after the first is placed below an earlier item's
 * label, so the constructor's calls must keep their order and ids. Tapping a card reports its
 * label string resource to the PanelCallback given to setPreviewClickResult; setTheme recolours
 * labels, and setAdd hides or shows the Ad card.
 */
package app.widget.preview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextB;

import java.util.ArrayList;
import java.util.Iterator;

import app.widget.picker.PanelCallback;

public class WidgetPreviewPanel extends RelativeLayout {

    /**
     * Holds the label of every item except the Ad one; these are the only labels setTheme
     * recolours.
     */
    public ArrayList<TextB> itemLabels = new ArrayList<>();
    /**
     * Card and label of the item added with content 0, the constructor's first item, so both are
     * set before setAdd can run.
     */
    public CardView addCard;
    public TextB addLabel;
    public PanelCallback clickListener;

    public WidgetPreviewPanel(Context context) {
        super(context);

        // ruleTarget is a label id: labels take the given id and cards take id + 100, so 27 below
        // 277 puts the countdown card under the Ad label. Two half-width items with one target
        // share a row, e.g. 28 and 29 under 27.
        addPreviewItem(277, R.drawable.im_preview_widget_ad, 0, -1, false, false);
        addPreviewItem(27, R.drawable.im_preview_countdown,R.string.countdown, 277, false, false);
        addPreviewItem(28, R.drawable.im_preview_analog_clock, R.string.analog_clock, 27, true, false);
        addPreviewItem(29, R.drawable.im_preview_daycounter,R.string.day_counter,  27,true, true);
        addPreviewItem(30, R.drawable.im_preview_calendar, R.string.calendar, 28, false, false);
        addPreviewItem(31, R.drawable.im_preview_photo, R.string.photo, 30, true, false);
        addPreviewItem(32, R.drawable.im_preview_pin, R.string.battery, 30, true, true);
        addPreviewItem(33, R.drawable.im_preview_weather, R.string.weather, 31, false, false);
        addPreviewItem(34, R.drawable.im_preview_clock,R.string.clock,  33, true, false);
        addPreviewItem(35, R.drawable.im_preview_color_clock, R.string.color_clock, 33, true, true);
        addPreviewItem(36, R.drawable.im_preview_contact, R.string.contacts, 35, false, false);

        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#40" + "333333"));
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        int width=getResources().getDisplayMetrics().widthPixels;
        // The divider runs from 24.5% of the width to 6% short of the right edge, 6% below the
        // contacts label (id 36).
        lp.setMargins((int) (24.5f * width/100f),6*width/100 , 3 * width / 50, 0);
        lp.addRule(RelativeLayout.BELOW, 36);
        addView(divider, lp);
    }

    /**
     * Forwards the label string resource, 0 for the Ad card, not a view id; with no listener set,
     * the tap is dropped.
     */
    private void dispatchClick(int widget, View v) {
        PanelCallback cb = clickListener;
        if (cb != null) {
            cb.onPageChanged(widget);
        }
    }

    public final void addPreviewItem(int id, int draw, int content, int ruleTarget, boolean isRight, boolean top) {
        int width=getResources().getDisplayMetrics().widthPixels;
        CardView item = new CardView(getContext());
        item.setId(id + 100);
        item.setCardElevation(3.5f * width/100f);
        item.setRadius(5 * width/90);

        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageResource(draw);
        item.addView(image, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        int dp6 = (int)(6.1f * width/100f);
        // isRight picks a half-width card (41.3%) over a full-width one (87.7%); at width 1080
        // these are 446 and 947 px with 65 px margins, leaving 58 px between two half cards.
        int dp40 = isRight ? (int)(41.3f * width/100f) : (int)(87.7f * width/100f);

        LayoutParams itemLp = new LayoutParams(dp40, (int)(41.3f * width/100f));
        // top aligns the card to the parent's end with an end margin, otherwise it keeps the start
        // margin; that is how the second card of a row lands on the right.
        if (top) {
            itemLp.addRule(ALIGN_PARENT_END);
            itemLp.setMargins(0, dp6, dp6, 0);
        } else {
            itemLp.setMargins(dp6, dp6, 0, 0);
        }
        if (ruleTarget != -1) {
            itemLp.addRule(RelativeLayout.BELOW, ruleTarget);
        }
        addView(item, itemLp);

        TextB label = new TextB(getContext());
        label.setId(id);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.4f * width/100f);
        // ALIGN_START and ALIGN_END align the label's start and end with the card,
        // so the text centres under it.
        label.setGravity(Gravity.CENTER_HORIZONTAL);
        if (content != 0) {
            label.setText(content);
            label.setTextColor(Color.BLACK);
        } else {
            label.setText("Ad");
            label.setTextColor(Color.parseColor("#" + "EC8C25"));
        }
        LayoutParams labelLp = new LayoutParams(LayoutParams.WRAP_CONTENT, 7 * width/100);
        labelLp.addRule(RelativeLayout.BELOW, item.getId());
        labelLp.addRule(RelativeLayout.ALIGN_START, item.getId());
        labelLp.addRule(RelativeLayout.ALIGN_END, item.getId());
        labelLp.setMargins(0, dp6 / 4, 0, 0);
        addView(label, labelLp);
        if (content != 0) {
            itemLabels.add(label);
        } else {
            addCard = item;
            addLabel = label;
        }

        item.setOnClickListener(v -> WidgetPreviewPanel.this.dispatchClick(content, v));
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden Ad card and label take no space.
     */
    public void setAdd(boolean add){
        if(add){
            addCard.setVisibility(GONE);
            addLabel.setVisibility(GONE);
        }else {
            addCard.setVisibility(VISIBLE);
            addLabel.setVisibility(VISIBLE);
        }
    }

    /**
     * Only itemLabels change, so the Ad label keeps its own colour in either theme.
     */
    public void setTheme(boolean light) {
        Iterator<TextB> iterator = itemLabels.iterator();
        while (iterator.hasNext()) {
            TextView tv = iterator.next();
            if (light) {
                tv.setTextColor(Color.BLACK);
            } else {
                tv.setTextColor(Color.WHITE);
            }
        }
    }
    public void setPreviewClickResult(PanelCallback pageController) {
        clickListener = pageController;
    }

}
