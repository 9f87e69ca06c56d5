/*
 * Builds a white, vertical premium-upsell screen entirely in code, sized as fractions of the
 * screen width. The screen stacks a close icon, a title and a subtitle, then a header row and five
 * feature rows, then a go-premium button and trial text. It is meant to sit inside an
 * ActivityPreview. The close icon asks that activity to close the preview. The button opens
 * ActivityGoPremiumNew and finishes the preview.
 */
package app.premium;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextB;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.ui.premium.ActivityGoPremiumNew;
import com.welnotix.launcher.ui.premium.ActivityPreview;

import pricing.SupportRow;

public class PremiumPreviewView extends LinearLayout {

    public final ActivityPreview previewActivity;

    public PremiumPreviewView(final Context context) {
        super(context);
        // The constructor casts its context, so it must be an ActivityPreview; any other context
        // throws ClassCastException before any view is built.
        previewActivity = (ActivityPreview) context;
        setOrientation(VERTICAL);
        final int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The base spacing unit is 3% of the screen width, with integer division. For example, a
        // 1080px width gives 32px, so padding / 3 is 10 and padding / 2 is 16.
        int padding = screenWidth * 3 / 100;
        ImageView imgV = new ImageView(context);
        imgV.setImageResource(R.drawable.ic_close_widget);
        imgV.setPadding(padding / 3, padding / 3, padding / 3, padding / 3);
        imgV.setOnClickListener(this::onCloseClicked);
        // The close icon is a square one tenth of the screen width, so 108px on a 1080px screen.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth / 10, screenWidth / 10);
        lp.setMargins(padding / 2, 0, 0, 0);
        addView(imgV, lp);
        imgV = new ImageView(context);
        imgV.setImageResource(R.drawable.ic_go_premium);
        lp = new LinearLayout.LayoutParams(screenWidth * 11 / 100, screenWidth * 11 / 100);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.setMargins(0, padding / 4, 0, padding);
        addView(imgV, lp);
        TextView titleV = new TextB(context);
        titleV.setText(R.string.title_preview);
        titleV.setTextSize(TypedValue.COMPLEX_UNIT_PX, 5.6f * screenWidth / 100);
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.setMargins(0, 0, 0, padding / 3);
        addView(titleV, lp);
        TextView txtV = new TextM(context);
        txtV.setTextColor(Color.parseColor("#aaaaaa"));
        txtV.setText(R.string.unlock_all);
        txtV.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.6f * screenWidth / 100);
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        addView(txtV, lp);
        View v = new View(context);
        // This zero-height spacer has weight 1, and the spacer added later has weight 3. The
        // layout's leftover vertical space is split 1:3 between them, so the feature block sits
        // nearer the top.
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f);
        addView(v, lp);
        LinearLayout ln = new LinearLayout(context);
        ln.setOrientation(HORIZONTAL);
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, padding / 2, padding / 2);
        addView(ln, lp);
        v = new View(context);
        // The blank view takes 4 of the row's 6 weight units. That pushes the two labels into the
        // rightmost two sixths, one sixth each.
        lp = new LinearLayout.LayoutParams(0, 10, 4f);
        ln.addView(v, lp);
        txtV = new TextM(context);
        txtV.setText(R.string.premium);
        txtV.setGravity(Gravity.CENTER_HORIZONTAL);
        txtV.setTextColor(Color.parseColor("#aaaaaa"));
        txtV.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 3.0f / 100);
        lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        ln.addView(txtV, lp);
        txtV = new TextM(context);
        txtV.setText(R.string.basic);
        txtV.setGravity(Gravity.CENTER_HORIZONTAL);
        txtV.setTextColor(Color.parseColor("#aaaaaa"));
        txtV.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 3.0f / 100);
        lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        ln.addView(txtV, lp);
        // Each call appends one row below the header. Only the first row is passed isChecked as
        // true.
        addWidgetCell(true, R.string.ios_launcher, R.drawable.ic_home_launcher);
        addWidgetCell(false, R.string.wallpaper_preview, R.drawable.ic_wallpaper_preview);
        addWidgetCell(false, R.string.full_features, R.drawable.ic_full_feature);
        addWidgetCell(false, R.string.unlimited_widgets, R.drawable.ic_unlimited);
        addWidgetCell(false, R.string.remove_all_ads, R.drawable.ic_remove_all_ads);
        v = new View(context);
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 3.0f);
        addView(v, lp);
        txtV = new TextB(context);
        txtV.setText(R.string.go_premium_not_tran);
        txtV.setTextColor(Color.WHITE);
        txtV.setGravity(Gravity.CENTER);
        txtV.setOnClickListener(this::startPremiumActivity);
        txtV.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 4.0f / 100);
        txtV.setBackgroundResource(R.drawable.sel_tv_go_premium);
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth * 12 / 100);
        lp.setMargins(padding, padding / 2, padding, padding / 2);
        addView(txtV, lp);
        txtV = new TextM(context);
        txtV.setTextColor(Color.parseColor("#aaaaaa"));
        txtV.setText(R.string.trial_content);
        txtV.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 3.0f / 100);
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.setMargins(0, 0, 0, padding / 2);
        addView(txtV, lp);
        v = new View(context);
        v.setBackgroundColor(Color.parseColor("#aaaaaa"));
        // A width of -1 is MATCH_PARENT, so this adds a full-width divider 2px tall at the bottom.
        addView(v, -1, 2);
        setBackgroundColor(Color.WHITE);
        // The title's text colour is set here, after construction, instead of where the title was
        // built.
        titleV.setTextColor(Color.BLACK);
    }

    /**
     * Recomputes the same 3%-of-width padding, then appends a SupportRow bound with the given
     * flag, text and image. Rows appear in call order.
     */
    public final void addWidgetCell(boolean isChecked, int text, int bgImg) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int padding = screenWidth * 3 / 100;
        SupportRow row = new SupportRow(getContext());
        row.bindRow(true, isChecked, text, bgImg);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, padding / 2, padding / 4);
        addView(row, lp);
    }

    /**
     * Finishing the preview after starting the premium screen means Back from that screen does not
     * return to the preview.
     */
    public final void startPremiumActivity(View ignored) {
        previewActivity.startActivity(new Intent(getContext(), ActivityGoPremiumNew.class));
        previewActivity.finish();
    }

    /**
     * Closing is handed to the host activity's closePreview.
     */
    private void onCloseClicked(View ignored) {
        previewActivity.closePreview();
    }

}
