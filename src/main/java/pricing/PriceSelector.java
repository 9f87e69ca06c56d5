/*
 * Lays out three PriceOptionView cards as a single-choice selector: lifetime in the center, month
 * on its start side and year on its end side, with three line images beneath them. All sizes come
 * from one dimension w through fixed ratios. A click selects only the clicked card, stores its key
 * in selectedKey and retints the lines. setSkuDetails fills titles and prices from billing
 * SkuDetails by matching SKU ids against string resources, and selectedKey starts as the lifetime
 * key.
 */
package pricing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.billingclient.api.SkuDetails;
import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.ViewUtils;

import java.util.List;

public class PriceSelector extends RelativeLayout implements View.OnClickListener {
    public PriceOptionView allOption;
    public PriceOptionView monthOption;
    public PriceOptionView yearOption;
    public ImageView allLine;
    public ImageView monthLine;
    public ImageView yearLine;
    public String selectedKey;

    public PriceSelector(Context context) {
        super(context);
        buildLayout();
    }

    public PriceSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildLayout();
    }

    public PriceSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        buildLayout();
    }

    @SuppressLint({"ResourceType", "UseCompatLoadingForDrawables"})
    public final void buildLayout() {
        ViewUtils.getMinScreenDimension(getContext());
        int w = (int) (getContext().getResources().getDimension(R.dimen._80sdp));
        int h = (int) (90.78f * w/95.79f);
        int padding = (int) (13 * w/95.79f);
        allOption = new PriceOptionView(getContext());
        // Fixed ids let the START_OF, END_OF, BELOW and ALIGN_TOP rules below refer to these
        // views.
        allOption.setId(5454);
        LayoutParams layoutParams = new LayoutParams(w, h);
        layoutParams.addRule(CENTER_HORIZONTAL);
        // The side margins on the center card keep the month and year cards apart from it, since
        // those cards attach to its edges.
        layoutParams.setMargins(padding, 0, padding, 0);
        addView(allOption, layoutParams);

        monthOption = new PriceOptionView(getContext());
        monthOption.setId(5455);
        layoutParams = new LayoutParams(w,h);
        layoutParams.addRule(START_OF, allOption.getId());
        addView(monthOption, layoutParams);

        yearOption = new PriceOptionView(getContext());
        yearOption.setId(5456);
        layoutParams = new LayoutParams(w, h);
        layoutParams.addRule(END_OF, allOption.getId());
        addView(yearOption, layoutParams);

        // Colors are set before setChoose, because setChoose builds each card's tint from its
        // selectedColor.
        monthOption.setColorChoose(Color.parseColor("#6592D5"));
        allOption.setColorChoose(Color.parseColor("#FFAC44"));
        yearOption.setColorChoose(Color.parseColor("#E31EF3"));

        monthOption.setBg(getResources().getDrawable(R.drawable.bg_price_month));
        allOption.setBg(getResources().getDrawable(R.drawable.bg_price_all));
        yearOption.setBg(getResources().getDrawable(R.drawable.bg_price_year));

        allOption.setChoose(true);
        monthOption.setChoose(false);
        yearOption.setChoose(false);

        allOption.setKey(getContext().getString(R.string.id_pay));
        monthOption.setKey(getContext().getString(R.string.id_sub_month));
        yearOption.setKey(getContext().getString(R.string.id_sub_year));

        allOption.setOnClickListener(this);
        monthOption.setOnClickListener(this);
        yearOption.setOnClickListener(this);
        selectedKey = allOption.getKey();

        // w = 200 gives 6.
        int padding1 = (int) (3.09f * w/95.79f);

        allLine = new ImageView(getContext());
        allLine.setId(5457);
        allLine.setAdjustViewBounds(true);
        allLine.setImageResource(R.drawable.im_line_all);
        layoutParams = new LayoutParams((int) (8.1f * w /95.79f), LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_HORIZONTAL);
        layoutParams.addRule(BELOW, allOption.getId());
        // The negative top margin pulls the line up over the bottom of the card; w = 200 gives a
        // top margin of -11 and a right margin of 3.
        layoutParams.setMargins(padding1, (int) (-w*5.9f/100f), padding1 * 50/ 100, 0);
        addView(allLine, layoutParams);

        monthLine = new ImageView(getContext());
        monthLine.setAdjustViewBounds(true);
        monthLine.setImageResource(R.drawable.im_line_month);
        layoutParams = new LayoutParams((int) (w*106.57f/95.79f), LayoutParams.WRAP_CONTENT);
        // The month and year lines attach to the sides of the center line and share its top.
        layoutParams.addRule(START_OF, allLine.getId());
        layoutParams.addRule(ALIGN_TOP, allLine.getId());
        addView(monthLine, layoutParams);

        yearLine = new ImageView(getContext());
        yearLine.setAdjustViewBounds(true);
        yearLine.setImageResource(R.drawable.im_line_year);
        layoutParams = new LayoutParams((int) (w*107.58/95.79f), LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(END_OF, allLine.getId());
        layoutParams.addRule(ALIGN_TOP, allLine.getId());
        addView(yearLine, layoutParams);

        // Runs after the selection is set, since the tint comes from each card's current color.
        tintLines();
    }

    /**
     * ImageView.setColorFilter(int) applies SRC_ATOP, so each line image is filled with its card's
     * selected color or the grey.
     */
    public final void tintLines() {
        allLine.setColorFilter(allOption.getPriceColor());
        monthLine.setColorFilter(monthOption.getPriceColor());
        yearLine.setColorFilter(yearOption.getPriceColor());
    }

    /**
     * Any SKU that matches neither the month id nor the year id fills the lifetime card, and with
     * several such entries the last one wins.
     */
    public void setSkuDetails(List<SkuDetails> details) {
        for (SkuDetails skuDetails : details) {
            if(skuDetails.getSku().equals(getContext().getString(R.string.id_sub_month))) {
                monthOption.setPriceInfo(R.string.month, skuDetails.getPrice());
            }
            else if (skuDetails.getSku().equals(getContext().getString(R.string.id_sub_year))) {
                yearOption.setPriceInfo(R.string.year, skuDetails.getPrice());
            }
            else {
                allOption.setPriceInfo(R.string.life_time, skuDetails.getPrice());
            }
        }
    }

    /**
     * Only the three cards use this listener, so the cast holds, and exactly one card ends up
     * selected.
     */
    @Override
    public void onClick(View view) {
        allOption.setChoose(view == allOption);
        monthOption.setChoose(view == monthOption);
        yearOption.setChoose(view == yearOption);
        selectedKey = ((PriceOptionView) view).getKey();
        tintLines();
    }

    public String getKey() {
        return selectedKey;
    }
}
