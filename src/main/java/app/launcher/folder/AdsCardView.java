/*
 * Builds a card whose content sits in a RelativeLayout, `container`, which a dark text overlay
 * offering removal of ads can cover. The constructor creates the overlay, but only
 * updateAdsVisibility attaches or detaches it, depending on premium status. The container is
 * placed inside the card that the superclass bind creates, so nothing shows before bind.
 */
package app.launcher.folder;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.launcher.model.LauncherItem;

import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.remiads.utils.AdUtils;

public class AdsCardView extends DraggableCardView {
    public final TextM adsTextView;
    public final RelativeLayout container;

    public AdsCardView(Context context) {
        super(context);
        container=new RelativeLayout(context);
        // Padding and text size are both 3% of screen width. On a 1080 px wide screen that is 32
        // px of padding (integer division) and 32.4 px text.
        int padding = 3 * getResources().getDisplayMetrics().widthPixels / 100;

        adsTextView=new TextM(context);
        adsTextView.setTextColor(Color.WHITE);
        adsTextView.setBackgroundColor(Color.parseColor("#e0000000"));
        adsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,3* getResources().getDisplayMetrics().widthPixels/100f);
        adsTextView.setGravity(Gravity.CENTER);
        adsTextView.setPadding(padding, padding, padding, padding);
        adsTextView.setText(R.string.content_dialog_ads_add);


    }

    /**
     * Both branches check indexOfChild first, so repeated calls never add the overlay twice or
     * remove a view that is absent. When shown, it fills the container and, being added last,
     * draws over children already there.
     */
    public void updateAdsVisibility() {
        if (AdUtils.isPremium(getContext())) {
            if (container.indexOfChild(adsTextView) != -1) {
                container.removeView(adsTextView);
            }
        } else if (container.indexOfChild(adsTextView) == -1) {
            container.addView(adsTextView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
    @Override
    public void bind(LauncherItem item, MyApp app) {
        super.bind(item, app);
        // The container can only be attached after super.bind, because cardView is created by the
        // superclass bind.
        cardView.addView(container,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
