/*
 * Builds a screen shell with three parts: a banner image across the top, a row overlaid on the
 * banner, and a white rounded card below that row. The row holds an optional back button, a title
 * and a premium button. The card holds each screen's content. Callers place views in the banner
 * area with addContent and in the card with addToCard. The premium button starts hidden for
 * premium users, and showHelpButton can turn it into a help button.
 */
package app.ui.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextB;
import com.welnotix.launcher.service.ServiceControl;
import com.welnotix.launcher.ui.guild.ActivityHelp;
import com.welnotix.launcher.ui.premium.ActivityGoPremiumNew;
import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.remiads.utils.AdUtils;

public class HeaderView extends RelativeLayout {
    public final TextB titleText;
    public final ImageView premiumButton, bannerImage, backButton;
    public final RelativeLayout bannerContainer;
    public final RelativeLayout contentArea;

    @SuppressLint("ResourceType")
    public HeaderView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        // Only dim[2] is read, as the top margin of the title row.
        int[] dim = PrefsStore.getSmallSizes(context);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int w = displayMetrics.widthPixels;
        // The banner height keeps a 360:225 ratio to the width, for example 675 px on a 1080 px
        // screen.
        int h = w * 225 / 360;

        // add image
        bannerContainer = new RelativeLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, h);
        addView(bannerContainer, params);

        bannerImage = new ImageView(context);
        bannerImage.setId(221);
        bannerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bannerImage.setBackgroundResource(R.drawable.bg_top_setting);

        bannerContainer.addView(bannerImage, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The title row is added to this view rather than to the banner, so it overlays the top of
        // the banner. Its id lets the card be placed below it.
        LinearLayout ll = new LinearLayout(context);
        ll.setId(R.id.title_ll);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setGravity(Gravity.CENTER_VERTICAL);
        ll.setPadding(w / 50, 0, 0, 0);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The bottom margin uses the full width: at 1080 px it is 1080 / 50 * 7 / 4 = 21 * 7 / 4 =
        // 36 px.
        params.setMargins(0, dim[2], 0, w / 50 * 7 / 4);
        addView(ll, params);

        backButton = new ImageView(context);
        backButton.setOnClickListener(this::onBackClick);
        backButton.setVisibility(GONE);
        backButton.setImageResource(R.drawable.ic_back_new);
        // From here w is one fiftieth of the width (21 px at 1080), the unit for button sizes and
        // margins. For example, the back button is 84 px square with 2 px of padding.
        w = w / 50;
        int p = w / 10;
        backButton.setPadding(p, p, p, p);
        ll.addView(backButton, w * 4, w * 4);

        // add text title
        titleText = new TextB(context);
        titleText.setText(R.string.themes);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayMetrics.widthPixels * 6 / 100f);
        // Zero width with weight 1 lets the title take all the space left between the back button
        // and the premium button.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        params1.setMargins(w, 0, w, 0);
        ll.addView(titleText, params1);

        // add button premium
        premiumButton = new ImageView(context);
        premiumButton.setImageResource(R.drawable.ic_premium_new);
        premiumButton.setBackgroundResource(R.drawable.sel_btn_premium);
        premiumButton.setOnClickListener(this::onPremiumClick);
        // At 1080 px the premium button is 84 px square, with 10 px of padding and a 42 px end
        // margin.
        int p2 = w / 2;
        premiumButton.setPadding(p2, p2, p2, p2);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(w * 4, w * 4);
        params2.setMargins(0, 0, w * 2, 0);
        ll.addView(premiumButton, params2);

        // hide the premium button for premium users
        if (AdUtils.isPremium(context)) {
            premiumButton.setVisibility(GONE);
        }

        // The card fills the rest of this view below the title row and overlaps the lower part of
        // the banner. With zero elevation, only its rounded corners (7% of width) set it apart.
        CardView cardView = new CardView(context);
        cardView.setCardBackgroundColor(Color.WHITE);
        cardView.setCardElevation(0F);
        cardView.setRadius(displayMetrics.widthPixels * 7f / 100);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(BELOW, ll.getId());
        addView(cardView, params);

        contentArea = new RelativeLayout(context);
        cardView.addView(contentArea, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setTitle(int id) {
        titleText.setText(id);
    }

    public void setTitle(String text) {
        titleText.setText(text);
    }

    /**
     * The view is added to the banner container, on top of the banner image, and fills it.
     */
    public void addContent(View view) {
        bannerContainer.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void addToCard(View view, LayoutParams params) {
        contentArea.addView(view, params);
    }

    public void onBackClick(View view) {
    }

    /**
     * Uses the clicked view's context to open the premium screen.
     */
    public void onPremiumClick(View view) {
        Context context = view.getContext();
        Intent intent = new Intent(context, ActivityGoPremiumNew.class);
        context.startActivity(intent);
    }

    public void showBackButton() {
        backButton.setVisibility(VISIBLE);
    }

    public ImageView getImBgTop() {
        return bannerImage;
    }

    /**
     * Reuses the premium button. It is shown even for premium users, its image and background are
     * swapped, and its click handler is replaced so taps open the help screen with actionData as
     * the "action_data" extra.
     */
    public void showHelpButton(int actionData) {
        premiumButton.setBackgroundColor(Color.TRANSPARENT);
        premiumButton.setImageResource(R.drawable.ic_help_home);
        premiumButton.setVisibility(VISIBLE);
        premiumButton.setOnClickListener(v -> onHelpClick(actionData, v));
    }

    private void onHelpClick(int actionData, View view) {
        Intent intent = new Intent(getContext(), ActivityHelp.class);
        intent.putExtra("action_data", actionData);
        getContext().startActivity(intent);
    }

    /**
     * Only builds the intent; starting it is left to the caller.
     */
    public Intent createServiceIntent(int id) {
        Intent intent = new Intent(getContext(), ServiceControl.class);
        intent.putExtra("data_id_notification", id);
        return intent;
    }
}
