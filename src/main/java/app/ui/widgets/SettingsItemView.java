/*
 * Builds one settings row: an icon and a single-line title on the left, plus trailing views added
 * on demand (a next arrow, a text value or an on/off switch). Trailing views are created lazily
 * and pinned to the end of the row. Switch changes are passed to an OnStatusChangeListener along
 * with the row itself. bindItem fills the icon and title and gives the row the title resource as
 * its id.
 */
package app.ui.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextL;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.custom.ViewSwitch;

import actions.ActionRegistry;
import app.model6.ItemResources;

public class SettingsItemView extends RelativeLayout {

    public final ImageView iconView;
    public final TextL titleView;

    public ImageView nextIcon;
    public TextM tvMode;
    public ViewSwitch statusSwitch;
    public OnStatusChangeListener listener;

    @SuppressLint("ResourceType")
    public SettingsItemView(Context context) {
        super(context);

        setBackgroundResource(R.drawable.sel_item_main);

        final int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // On a 1080 px screen this gives a 24 px margin unit, a 151 px end margin and a 97 px
        // icon.
        final int widthDivider = 45;
        final int paddingMargin = screenWidth / widthDivider;
        final int endPadding = 14 * screenWidth / 100;
        final int iconSize = 9 * screenWidth / 100;

        iconView = new ImageView(context);
        // A fixed id so the title can be placed END_OF the icon.
        iconView.setId(123);
        LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
        iconParams.setMargins(paddingMargin * 2, 0, paddingMargin * 2, 0);
        iconParams.addRule(CENTER_VERTICAL);
        addView(iconView, iconParams);

        // Title setup
        titleView = new TextL(context);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 4f / 100f);

        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_VERTICAL);
        titleParams.addRule(END_OF, iconView.getId());
        // The end margin keeps the title clear of a trailing control; longer titles end in an
        // ellipsis.
        titleParams.setMargins(0, 0, endPadding, 0);

        addView(titleView, titleParams);
    }

    /**
     * Each call adds another arrow view and replaces the field. The size is 1/20 of screen width
     * with an end margin of four fifths of that, e.g. 54 px and 43 px on a 1080 px screen.
     */
    public void showNextIcon(){
        int iconSize = getResources().getDisplayMetrics().widthPixels / 20;
        int padding = 4 * iconSize / 5;

        nextIcon = new ImageView(getContext());
        nextIcon.setImageResource(R.drawable.ic_item_next_main);

        LayoutParams params = new LayoutParams(iconSize, iconSize);
        params.addRule(ALIGN_PARENT_END);
        params.addRule(CENTER_VERTICAL);
        params.setMargins(0, 0, padding, 0);

        addView(nextIcon, params);
    }

    public void onPress(){

    }

    public void onRelease(){

    }

    /**
     * The listener is stored before the switch is wired, so notifyStatus has it once this runs.
     * The switch is 6.3% of width tall with a 13.6:8.3 width-to-height ratio: 68 by 111 px on a
     * 1080 px screen, set 21 px from the end.
     */
    public void addStatusSwitch(OnStatusChangeListener listener ,boolean status){
        this.listener = listener;
        statusSwitch = new ViewSwitch(getContext());
        statusSwitch.setStatus(status);
        statusSwitch.setStatusResult(this::notifyStatus);

        final int screenWidth = getResources().getDisplayMetrics().widthPixels;
        final int height = (int) (6.3f * screenWidth / 100);
        final int width = (int) (height * 13.6f / 8.3f);

        final int padding = screenWidth / 25;
        LayoutParams params = new LayoutParams(width, height);
        params.addRule(ALIGN_PARENT_END);
        params.addRule(CENTER_VERTICAL);
        params.setMargins(0, 0, padding / 2, 0);

        addView(statusSwitch, params);
    }

    /**
     * Hides any next arrow, then shows the text of the first ActionRegistry item whose id matches,
     * or a_none_action when none does. The value view is created on first use, and later calls
     * only change its text.
     */
    public void setActionId(int actionId){
        if(nextIcon != null){
            nextIcon.setVisibility(GONE);
        }
        int textRes = R.string.a_none_action;

        for(ItemResources itemResources : ActionRegistry.getItems()){
            if(itemResources.getItemId() == actionId){
                textRes = itemResources.getTextRes();
                break;
            }
        }

        if(tvMode != null){
            tvMode.setText(textRes);
        }else{
            int padding = getResources().getDisplayMetrics().widthPixels / 25;
            tvMode = new TextM(getContext());
            tvMode.setText(textRes);
            tvMode.setPadding(padding / 2, padding / 8, padding / 2, padding / 8);
            tvMode.setTextColor(Color.parseColor("#777777"));
            // At 3.3% of width, a 1080 px screen gives 35.64 px text.
            tvMode.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDisplayMetrics().widthPixels * 3.3f / 100);

            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_PARENT_END);
            params.addRule(CENTER_VERTICAL);
            params.setMargins(0, 0, padding / 2, 0);

            addView(tvMode, params);
        }

    }
    /**
     * Shares the tvMode slot with setActionId: whichever runs first creates the view and fixes its
     * font and size (4.3% of width here, 3.3% there). Later calls from either method only change
     * the text. Unlike setActionId, it leaves the next arrow visible.
     */
    public void setActionText(String text){
        if(tvMode != null){
            tvMode.setText(text);
        }else{
            int padding = getResources().getDisplayMetrics().widthPixels / 25;
            tvMode = new TextM(getContext());
            tvMode.setText(text);
            tvMode.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/IOS_2.ttf"));
            tvMode.setPadding(padding / 2, padding / 8, padding / 2, padding / 8);
            tvMode.setTextColor(Color.parseColor("#777777"));
            tvMode.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.3f * getResources().getDisplayMetrics().widthPixels / 100);

            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_PARENT_END);
            params.addRule(CENTER_VERTICAL);
            params.setMargins(0, 0, padding / 2, 0);

            addView(tvMode, params);
        }
    }

    /**
     * Using the title resource as the view id lets callers tell rows apart. An icon id of 0 hides
     * the icon instead of loading it.
     */
    public void bindItem(int iconResId, int titleResId) {
        // set id of item
        setId(titleResId);

        // Xử lý ảnh
        if (iconResId == 0) {
            iconView.setVisibility(GONE);
        } else {
            iconView.setImageResource(iconResId);
        }

        titleView.setText(titleResId);
    }

    public interface OnStatusChangeListener{
        void onStatusChanged(SettingsItemView itemView, boolean status);
    }

    public TextM getTvMode() {
        return tvMode;
    }

    /**
     * This setter and setStatusWithAnim do nothing until addStatusSwitch has created the switch.
     */
    public void setStatus(boolean status){
        if(statusSwitch != null){
            statusSwitch.setStatus(status);
        }
    }

    public void setStatusWithAnim(boolean status){
        if(statusSwitch != null){
            statusSwitch.setStatusWithAnim(status);
        }
    }

    /**
     * Called by the switch only after addStatusSwitch has stored the listener.
     */
    private void notifyStatus(boolean status){
        listener.onStatusChanged(this, status);
    }
}
