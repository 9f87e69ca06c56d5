/*
 * Shows a flat theme list for selection, one row per item, with no promo or loading entries. Each
 * row is bound with the current keyword, with showAll set to true and clicks disabled in the bound
 * view. A tap on a row or on its premium icon reports the layout position and the matching item to
 * the listener.
 */
package app.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ThemeInfo;
import app.theme3.ThemeItemView;

import androidx.annotation.NonNull;

import com.welnotix.launcher.R;

import java.util.ArrayList;

public class ThemeSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final boolean showAll;
    public final ArrayList<ThemeInfo> items;
    public final ThemeActionListener listener;
    public final boolean enableClick;
    public String keyword;

    /**
     * showAll and enableClick are fixed here, unlike the list adapter, where only enableClick is
     * fixed.
     */
    public ThemeSelectAdapter(ArrayList<ThemeInfo> arrayList, String keyword, ThemeActionListener listener) {
        this.items = arrayList;
        this.listener = listener;
        this.keyword = keyword;
        this.showAll = true;
        this.enableClick = false;
    }

    /**
     * Nothing is notified here. Rows already bound keep the old keyword until they are bound
     * again.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ThemeViewHolder) holder).themeView.bind(this.items.get(position), this.keyword, this.showAll, this.enableClick);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ThemeViewHolder(new ThemeItemView(viewGroup.getContext()));
    }

    /**
     * A placeholder card: a white container inside a rounded CardView, with a centered spinner.
     * All sizes scale with screen width, as in the list adapter.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        public boolean loaded;
        public RelativeLayout container;

        public AdViewHolder(RelativeLayout relativeLayout) {
            super(relativeLayout);
            int displayWidth = relativeLayout.getResources().getDisplayMetrics().widthPixels;
            int itemTheme = (int) relativeLayout.getResources().getDimension(R.dimen.mar_item_theme);
            CardView cardView = new CardView(relativeLayout.getContext());
            // At 1080 px wide the elevation is 11.88 px and the radius is 27 px.
            cardView.setCardElevation(displayWidth * 1.1f / 100.0f);
            cardView.setRadius((displayWidth * 2.5f) / 100.0f);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(itemTheme, itemTheme * 2, itemTheme, itemTheme);
            relativeLayout.addView(cardView, layoutParams);
            this.container = new RelativeLayout(relativeLayout.getContext());
            this.container.setBackgroundColor(Color.WHITE);
            cardView.addView(this.container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ProgressBar progressBar = new ProgressBar(relativeLayout.getContext());
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(displayWidth / 10, displayWidth / 10);
            layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams2.setMargins(0, displayWidth / 5, 0, displayWidth / 5);
            this.container.addView(progressBar, layoutParams2);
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
            themeView = themeItemView;
            themeItemView.setOnClickListener(this::onThemeClick);
            // The premium icon has its own listener, so a tap on it reports onPremiumClick and not
            // a theme selection.
            themeView.getImPremium().setOnClickListener(this::onPremiumClick);
        }

        private void onThemeClick(View view) {
            // The layout position maps straight into items because no extra entries are mixed into
            // this list.
            listener.onThemeSelected(getLayoutPosition(), items.get(getLayoutPosition()));
        }

        private void onPremiumClick(View view) {
            listener.onPremiumClick(getLayoutPosition(), items.get(getLayoutPosition()));
        }
    }
}
