/*
 * Stacks a rounded, elevated card holding a preview image, a settings row with a next icon, and a
 * grey section header. setButtonClick attaches the caller's handler to that settings row.
 */
package app.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextB;

public class PreviewCardView extends LinearLayout {

    public final SettingsItemView lockAppsButton;

    public PreviewCardView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int width = getResources().getDisplayMetrics().widthPixels;
        CardView cardView = new CardView(context);
        cardView.setCardElevation(getResources().getDimension(R.dimen._7sdp));
        cardView.setRadius(getResources().getDimension(R.dimen._20sdp));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Margins scale with width: 43 px at 1080 px wide.
        int padding = width / 25;
        params.setMargins(padding, padding, padding, padding);
        addView(cardView, params);
        ImageView previewImage = new ImageView(context);
        // Adjusting bounds lets the image take its height from its aspect ratio inside the
        // full-width card.
        previewImage.setAdjustViewBounds(true);
        cardView.addView(previewImage, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        previewImage.setImageResource(R.drawable.im_preview_lockapp);
        lockAppsButton = new SettingsItemView(context);
        lockAppsButton.bindItem(R.drawable.ic_setting_lockapps, R.string.setting_d);
        lockAppsButton.showNextIcon();
        // The row height is 14 % of width, which is 151 px at 1080 px.
        addView(lockAppsButton, LayoutParams.MATCH_PARENT, (width * 14) / 100);
        TextView applicationText = new TextB(context);
        applicationText.setTextColor(Color.parseColor("#797979"));
        applicationText.setBackgroundColor(Color.parseColor("#F5F7FA"));
        // Header spacing at 1080 px: 43 px start, 46 px top and 30 px bottom, with 43.2 px text.
        applicationText.setPadding(padding, width / 23, 0, width / 35);
        applicationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (4.0f * width) / 100);
        applicationText.setText(R.string.apps);
        addView(applicationText, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setButtonClick(View.OnClickListener listener) {
        lockAppsButton.setOnClickListener(listener);
    }
}
