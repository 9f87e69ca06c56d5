/*
 * Builds a bottom panel: a transparent CardView holding a RelativeLayout with a blur layer, a
 * close button and a centred title, all sized from the smaller screen dimension. Subclasses add
 * their own content view with id contentViewId, placed below headerId, and the blur stretches from
 * the header down to the bottom of that view. show() attaches the card to parentLayout if needed
 * and slides it up from off screen. hide() slides it down and detaches it when the animation ends.
 * The close button goes through the activity's back handling.
 */
package app.theme.panels;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.model3.WidgetConfig;

import com.github.mmin18.widget.RealtimeBlurView;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextB;
import com.welnotix.launcher.ui.theme.theme_setting.ActivityEditTheme;
import com.welnotix.launcher.utils.LauncherUtils;

public class BasePanel {
    public final ActivityEditTheme activity;
    public final WidgetConfig panelHost;
    public final RelativeLayout parentLayout;
    public final View anchorView;
    public final CardView card;
    public final RelativeLayout cardContent;
    /**
     * One tenth of the smaller screen side, used as the corner radius, the resting translation and
     * the bottom padding; a 1080 px side gives 108.
     */
    public final int peekOffset;
    /**
     * Fixed id that the subclass must give its content view, because the blur layer's bottom edge
     * is aligned to it.
     */
    public final int contentViewId;
    /**
     * Id of the close button, which forms the header row; subclass content is placed BELOW it.
     */
    public final int headerId;

    @SuppressLint({"ResourceType", "InflateParams"})
    public BasePanel(final ActivityEditTheme activity, WidgetConfig hostItem,
                     RelativeLayout parentLayout, View anchorView, int titleRes) {
        this.activity = activity;
        this.panelHost = hostItem;
        final RealtimeBlurView blurView;
        final ImageView refView;
        final TextView title;
        this.parentLayout = parentLayout;
        this.anchorView = anchorView;
        int minScreen = LauncherUtils.getMinScreenDimension(activity);
        // With minScreen 1080 the close button is 151 px square with 36 px padding, and the title
        // text is about 45 px.
        int blurHeight = minScreen * 14 / 100;
        peekOffset = minScreen / 10;
        contentViewId = 969694;

        card = new CardView(activity);
        card.setCardBackgroundColor(Color.TRANSPARENT);
        card.setRadius(peekOffset);
        card.setCardElevation(minScreen / 30f);

        cardContent = new RelativeLayout(activity);
        // Having a click listener makes cardContent clickable, so taps on the panel are consumed
        // there instead of reaching views behind the card.
        cardContent.setOnClickListener(BasePanel::onCardClick);
        // show() leaves the card translated down by peekOffset, which pushes its bottom that far
        // past the parent. This padding keeps content out of that strip.
        cardContent.setPadding(0, 0, 0, peekOffset);
        card.addView(cardContent,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        // blur
        refView = new ImageView(activity);
        // The id is set here, before the blur's layout rules read it through getId().
        refView.setId(550);
        blurView = (RealtimeBlurView) LayoutInflater.from(activity).inflate(R.layout.layout_blur, null);
        blurView.setId(9864);
        blurView.setOverlayColor(Color.parseColor("#afffffff"));
        blurView.setvRoot(parentLayout);

        // The blur spans from the header row down to the bottom of the panel's content view
        RelativeLayout.LayoutParams paramsBlur = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        paramsBlur.addRule(RelativeLayout.ALIGN_TOP, refView.getId());
        // contentViewId belongs to a view that the subclass adds later; RelativeLayout stores only
        // the id and looks the view up during layout.
        paramsBlur.addRule(RelativeLayout.ALIGN_BOTTOM, contentViewId);
        cardContent.addView(blurView, paramsBlur);

        // close
        int padding = minScreen / 30;
        refView.setPadding(padding, padding, padding, padding);
        refView.setImageResource(R.drawable.ic_close_wallpaper);
        refView.setOnClickListener(this::onCloseClick);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                blurHeight,
                blurHeight
        );
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        cardContent.addView(refView, params);

        title = new TextB(activity);
        title.setText(titleRes);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.2f * minScreen / 100);
        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        // These rules clip MATCH_PARENT so the title runs from the start edge to the close
        // button's end edge and down to its bottom. The text is therefore centred across the whole
        // header row.
        params.addRule(RelativeLayout.ALIGN_END, refView.getId());
        params.addRule(RelativeLayout.ALIGN_BOTTOM, refView.getId());
        cardContent.addView(title, params);
        headerId = refView.getId();
    }

    public void show() {
        // -1 means the card is not attached, which is the case on the first show and after hide()
        // has finished and removed it.
        if (parentLayout.indexOfChild(card) == -1) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            parentLayout.addView(card, params);
        }
        anchorView.setVisibility(View.VISIBLE);
        // Starting at the larger screen dimension puts the card fully below the visible area
        // before it slides up.
        card.setTranslationY(LauncherUtils.getMaxScreenDimension(card.getContext()));
        card.animate()
                .translationY(peekOffset)
                .setDuration(500)
                .withEndAction(null)
                .start();
    }

    public void hide() {
        anchorView.setVisibility(View.GONE);
        card.animate()
                .translationY(card.getHeight())
                .setDuration(500)
                .withEndAction(this::removeCard)
                .start();
    }

    public static void onCardClick(View v) {
    }

    private void onCloseClick(View v) {
        // Closing is left to the activity's back handling rather than calling hide() here.
        activity.onBackPressed();
    }

    private void removeCard() {
        parentLayout.removeView(card);
    }
}
