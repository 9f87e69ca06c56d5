/*
 * Shows a theme list in a RecyclerView, with a promo entry after every tenth theme unless showAll
 * is set. The caller owns items, and refreshList rebuilds displayItems from it. Every position,
 * view type and item count comes from displayItems, not items. getItemViewType sorts each entry
 * into loading, promo or theme, and onCreateViewHolder and onBindViewHolder use that type to build
 * and cast the matching holder. Taps go to the shared listener.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ThemeInfo;
import app.promo.PromoView;
import app.theme3.ThemeItemView;

import androidx.annotation.NonNull;

import com.welnotix.launcher.R;

import java.util.ArrayList;

public class ThemeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final boolean showAll;
    public final ArrayList<ThemeInfo> items;
    /**
     * Entries actually shown, derived from items by rebuildItems. It starts empty, so the list
     * shows nothing until refreshList runs.
     */
    public final ArrayList<ThemeInfo> displayItems;
    public final ThemeActionListener listener;
    /**
     * Always true here. It is passed to every bound theme view.
     */
    public final boolean enableClick;

    public ThemeListAdapter(
            ArrayList<ThemeInfo> list, boolean showAll, ThemeActionListener listener) {
        this.items = list;
        this.listener = listener;
        this.showAll = showAll;
        this.enableClick = true;
        displayItems = new ArrayList<>();
    }

    /**
     * Rebuilds displayItems from items. With 25 themes the result is 10 themes, promo(0), 10
     * themes, promo(1), 5 themes, for 27 entries. No promo follows a last group shorter than ten.
     * Any null entries in items are copied through and later shown as loading rows.
     */
    public final void rebuildItems() {
        displayItems.clear();
        // In show-all mode the themes are copied as they are, with no promo entries.
        if (showAll) {
            displayItems.addAll(items);
            return;
        }
        // an ad entry follows every 10 themes
        int count = 0;
        int adCount = 0;
        for (ThemeInfo item : items) {
            displayItems.add(item);
            count++;
            if (count == 10) {
                // The promo entry is built from the running promo counter, so successive promos
                // get 0, 1, 2 and so on.
                displayItems.add(new ThemeInfo(adCount++));
                count = 0;
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void refreshList() {
        rebuildItems();
        notifyDataSetChanged();
    }

    // 2 = loading, 0 = ad entry (no download and no preview), 1 = theme
    @Override
    public int getItemViewType(int position) {
        ThemeInfo themeInfo = displayItems.get(position);
        // A null entry means loading (2). An entry with getDownload() of 0 and no getPrev() is
        // treated as a promo (0). Anything else is a theme (1).
        return themeInfo == null ? 2 : (themeInfo.getDownload() == 0 && themeInfo.getPrev() == null) ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The casts hold only because onCreateViewHolder builds the holder class that matches each
        // view type.
        if (holder.getItemViewType() == 0) {
            ((AdViewHolder) holder).adView.showAt(displayItems.get(position).getPrice());
        } else if (holder.getItemViewType() == 2) {
            ((LoadingViewHolder) holder).bindLoading();
        } else {
            ((ThemeViewHolder) holder).themeView.bind(displayItems.get(position), "", showAll, enableClick);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == 2) {
            return new LoadingViewHolder(new RelativeLayout(viewGroup.getContext()));
        }
        // Type 0 gets a promo holder in a bare RelativeLayout, and type 1 gets a ThemeItemView.
        return viewType == 0 ? new AdViewHolder(new RelativeLayout(viewGroup.getContext())) : new ThemeViewHolder(new ThemeItemView(viewGroup.getContext()));
    }

    @Override
    public int getItemCount() {
        return displayItems.size();
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        public final PromoView adView;

        public AdViewHolder(RelativeLayout relativeLayout) {
            super(relativeLayout);
            // Sizes scale with screen width. At 1080 px the card elevation is 11.88 px and the
            // corner radius is 27 px.
            int displayWidth = relativeLayout.getResources().getDisplayMetrics().widthPixels;
            int itemTheme = (int) relativeLayout.getResources().getDimension(R.dimen.mar_item_theme);
            CardView cardView = new CardView(relativeLayout.getContext());
            cardView.setCardElevation(displayWidth * 1.1f / 100.0f);
            cardView.setRadius((displayWidth * 2.5f) / 100.0f);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The top margin is twice the side and bottom margins.
            layoutParams.setMargins(itemTheme, itemTheme * 2, itemTheme, itemTheme);
            relativeLayout.addView(cardView, layoutParams);
            adView = new PromoView(relativeLayout.getContext());
            cardView.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            adView.setAdsClick(this::onAdClicked);
        }

        private void onAdClicked() {
            // The position given is the tap position in displayItems, and the theme is null
            // because a promo has no theme.
            listener.onPremiumClick(getLayoutPosition(), null);
        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public boolean loaded;

        public LoadingViewHolder(RelativeLayout relativeLayout) {
            super(relativeLayout);
            int displayWidth = relativeLayout.getResources().getDisplayMetrics().widthPixels;
            int itemTheme = (int) relativeLayout.getResources().getDimension(R.dimen.mar_item_theme);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(itemTheme, itemTheme * 2, itemTheme, itemTheme);
            container = new RelativeLayout(relativeLayout.getContext());
            container.setBackgroundColor(Color.WHITE);
            relativeLayout.addView(container, layoutParams);

            ProgressBar progressBar = new ProgressBar(relativeLayout.getContext());
            // At 1080 px wide the spinner is 108 px square, with 216 px above and below.
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(displayWidth / 10, displayWidth / 10);
            layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams2.setMargins(0, displayWidth / 5, 0, displayWidth / 5);
            container.addView(progressBar, layoutParams2);

            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams3.setMargins(displayWidth / 20, 0, displayWidth / 20, displayWidth / 35);
        }

        public void bindLoading() {
        }
    }

    public class ThemeViewHolder extends RecyclerView.ViewHolder {
        public ThemeItemView themeView;

        public ThemeViewHolder(ThemeItemView themeItemView) {
            super(themeItemView);
            this.themeView = themeItemView;
            themeItemView.setOnClickListener(this::onThemeClick);
        }

        private void onThemeClick(View view) {
            ThemeInfo itemThemeHot = themeView.getItemThemeHot();
            // The index comes from items, not displayItems, so promo entries do not shift it. It
            // is -1 if the theme is not in items.
            listener.onThemeSelected(items.indexOf(itemThemeHot), itemThemeHot);
        }
    }
}
