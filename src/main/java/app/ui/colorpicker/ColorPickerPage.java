/*
 * Builds a color settings page inside a header view: a rounded card holds a circular panel
 * preview, and a four-column grid of color choices sits below it. The constructor casts its
 * context to ActivityColorChange, so the page can only be created by that activity. The preview
 * starts from the stored home color. Picking a grid entry calls onColorSelected, which repaints
 * the preview, stores the choice and starts a service. Back clicks go through the header and then
 * to the activity's back handling.
 */
package app.ui.colorpicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnotix.launcher.R;
import com.welnotix.launcher.ui.assistivetouch.a_color.ActivityColorChange;
import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.launcher.utils.ViewUtils;

import app.quickpanel.CirclePanelBase;
import app.ui.widgets.HeaderView;

import model.ColorItem;

import adapter.ColorListAdapter;

public class ColorPickerPage extends HeaderView {
    public final ActivityColorChange activity;
    public final CirclePanelBase previewView;

    @SuppressLint("ResourceType")
    public ColorPickerPage(Context context) {
        super(context);
        activity = (ActivityColorChange) context;

        showBackButton();
        setTitle(R.string.color);

        // One twenty-fifth of the screen width serves as the card's vertical margin and, halved,
        // as the grid padding; on a 1080 px screen that is 43 px and 21 px.
        final int mar = getResources().getDisplayMetrics().widthPixels / 25;

        CardView cardViewColors = new CardView(getContext());
        // The fixed id lets the grid's RelativeLayout.BELOW rule refer to this card.
        cardViewColors.setId(33333);
        cardViewColors.setCardBackgroundColor(Color.TRANSPARENT);
        cardViewColors.setRadius((float) getResources().getDisplayMetrics().widthPixels / 14f);
        cardViewColors.setCardElevation((float) getResources().getDisplayMetrics().widthPixels * 3f / 100f);

        // The card is a square whose side is 72% of the screen width, for example 777 px on a 1080
        // px screen.
        int radiusCir = getResources().getDisplayMetrics().widthPixels * 72 / 100;
        RelativeLayout.LayoutParams coverParams = new RelativeLayout.LayoutParams(radiusCir, radiusCir);
        coverParams.setMargins(0, mar, 0, mar);
        coverParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addToCard(cardViewColors, coverParams);

        previewView = new CirclePanelBase(context);
        // The preview must be created before applyColors runs, because applyColors paints
        // previewView directly.
        previewView.setTypes(PrefsStore.getHomeAssistive(getContext()));
        applyColors(PrefsStore.getAssistiveColorHome(getContext()));
        cardViewColors.addView(previewView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        RecyclerView recyclerColors = new RecyclerView(context);
        recyclerColors.setBackgroundColor(Color.parseColor("#F5F7FA"));
        int padd = mar / 2;
        recyclerColors.setPadding(padd, padd, padd, padd);
        // Each tap in the grid is routed to onColorSelected through a method reference.
        recyclerColors.setAdapter(new ColorListAdapter(context, this::onColorSelected));
        recyclerColors.setLayoutManager(new GridLayoutManager(context, 4, RecyclerView.VERTICAL, false));
        RelativeLayout.LayoutParams colorsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The bottom margin equals the stored navigation size, so the grid's last row ends above
        // that space.
        colorsParams.setMargins(0, 0, 0, PrefsStore.getNavigationSize(context));
        colorsParams.addRule(RelativeLayout.BELOW, cardViewColors.getId());
        addToCard(recyclerColors, colorsParams);
    }

    @Override
    public void onBackClick(View view) {
        super.onBackClick(view);
        activity.onBackPressed();
    }

    /**
     * Repaints the preview at once, stores the item as the home color, and then starts a service
     * with the intent from createServiceIntent(20).
     */
    public final void onColorSelected(ColorItem item) {
        applyColors(item);
        PrefsStore.setAssistiveColorHome(getContext(), item);
        getContext().startService(createServiceIntent(20));
    }

    /**
     * A single color is set as a solid background. Any other length, including an empty array,
     * goes to ViewUtils as a gradient drawable.
     */
    public final void applyColors(ColorItem item) {
        int[] colors = item.getColors();
        if (colors.length == 1) {
            previewView.setBackgroundColor(colors[0]);
        } else {
            previewView.setBackground(ViewUtils.createGradientFromColors(colors));
        }
    }
}
