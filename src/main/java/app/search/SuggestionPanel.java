/*
 * Shows a titled panel of up to eight app suggestions: four icons in a fixed top row and four more
 * in a row that a rotating toggle button expands or collapses. setData stores the full list and
 * shows its first items, and filter narrows that list by label text and rebinds the icons. Both
 * share filteredItems, and updateMoreRow reads it to decide whether the second row may show. bind
 * should come first, because the icons are bound with the stored app and a tapped icon is reported
 * to the stored SearchCallback.
 */
package app.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextB;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.NinePatchUtils;

import app.data.SearchStyle;
import app.launcher.folder.FolderIconView;
import app.launcher.model.AppItem;
import ui.search.SearchCallback;

import java.text.Normalizer;
import java.util.ArrayList;

public class SuggestionPanel extends RelativeLayout {

    public final RelativeLayout container;
    public final LinearLayout moreRow;
    public final ImageView toggleButton;
    public final TextB titleView;
    /**
     * Eight views are built in the constructor, so at most eight items are ever visible; the view
     * at index i always shows filteredItems index i, or is bound to null when the list is shorter.
     */
    public final ArrayList<FolderIconView> itemViews = new ArrayList<>();
    public boolean expanded = false;
    /**
     * allItems holds the unfiltered data from setData; filteredItems is a separate list created
     * from it, so filter's clear() never empties allItems.
     */
    public ArrayList<AppItem> allItems;
    public ArrayList<AppItem> filteredItems;
    public SearchCallback listener;
    public MyApp app;

    @SuppressLint("ResourceType")
    public SuggestionPanel(Context context) {
        super(context);

        // Every size in this layout is a share of the screen width; on a 1080 px wide screen the
        // toggle is 113 px wide with 46 px padding per side, and the title text is 54 px.
        int size1 = getResources().getDisplayMetrics().widthPixels;

        toggleButton = new ImageView(context);
        // These fixed ids let the RelativeLayout rules refer to the views; the rules are resolved
        // at layout time, so lp0 can refer to the title before the title is added.
        toggleButton.setId(554);
        toggleButton.setPadding((int) ((size1 * 4.3f) / 100f), 0, (int) ((size1 * 4.3f) / 100f), 0);
        toggleButton.setImageResource(R.drawable.ic_next);
        toggleButton.setOnClickListener(this::onToggleClick);

        LayoutParams lp0 = new LayoutParams((int) ((size1 * 10.5f) / 100f), LayoutParams.MATCH_PARENT);
        // The toggle sits at the end, with its top and bottom aligned to the
        // title (id 555), so its full height matches the title row.
        lp0.addRule(RelativeLayout.ALIGN_PARENT_END);
        lp0.addRule(RelativeLayout.ALIGN_TOP, 555);
        lp0.addRule(RelativeLayout.ALIGN_BOTTOM, 555);
        addView(toggleButton, lp0);

        titleView = new TextB(context);
        titleView.setId(555);
        titleView.setPadding((int) ((size1 * 4.5f) / 100f), (int) ((size1 * 1.5f) / 100f), (int) ((size1 * 4.5f) / 100f), size1 * 2 / 100);
        titleView.setTextColor(Color.WHITE);
        titleView.setText(R.string.siri_suggestions);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 5.0f * size1 / 100f);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // START_OF makes the title end where the toggle begins, so it is ellipsized instead
        // of running under it.
        lp1.addRule(RelativeLayout.START_OF, toggleButton.getId());
        addView(titleView, lp1);

        container = new RelativeLayout(context);
        // The layout transition fades the rows in and out when moreRow's visibility changes.
        container.setLayoutTransition(LauncherUtils.createFadeLinearTransition());

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.BELOW, titleView.getId());
        lp.setMargins(size1 / 50, 0, size1 / 50, 0);
        addView(container, lp);

        LinearLayout row1 = new LinearLayout(context);
        row1.setOrientation(LinearLayout.HORIZONTAL);
        row1.setId(556);
        LayoutParams p1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        p1.setMargins(size1 / 50, (int) ((size1 * 2.3f) / 100f), 0, 0);
        container.addView(row1, p1);

        moreRow = new LinearLayout(context);
        moreRow.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams p2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        p2.addRule(RelativeLayout.BELOW, row1.getId());
        p2.setMargins(size1 / 50, 0, 0, size1 / 50);
        container.addView(moreRow, p2);

        // First four items go in the top row, the rest in the expandable row
        float size = (23f * getResources().getDisplayMetrics().widthPixels) / 100f;
        // Each icon cell is 23% of the width by 24.4% tall, e.g. 248 by 263 px on a 1080 px
        // screen, so four cells fill most of a row.
        float size2 = (24.4f * getResources().getDisplayMetrics().widthPixels) / 100f;
        for (int i = 0; i < 8; i++) {
            final FolderIconView item = new FolderIconView(getContext());
            // The item itself is passed in, so the handler can read the app bound to that cell.
            item.setOnClickListener((v) -> onItemClick(item, v));
            if (i < 4) {
                row1.addView(item, (int) size, (int) size2);
            } else {
                moreRow.addView(item, (int) size, (int) size2);
            }
            itemViews.add(item);
        }
    }

    /**
     * Rotates the toggle about its centre, to 90 degrees when expanded and back to 0 when
     * collapsed, after updateMoreRow has applied the new state.
     */
    private void onToggleClick(View v) {
        v.setPivotX((float) v.getWidth() / 2f);
        v.setPivotY((float) v.getHeight() / 2f);
        expanded = !expanded;
        updateMoreRow();
        if (expanded) {
            v.animate().rotation(90.0f).setDuration(300L).start();
        } else {
            v.animate().rotation(0.0f).setDuration(300L).start();
        }
    }

    public void refreshBackground() {
        titleView.applyAppTypeface(app);

        // Without a theme search style, the container gets the default color as a rounded
        // rectangle; the radius is 3/25 of the width, e.g. 129.6 px at 1080 px.
        SearchStyle searchStyle = (app != null && app.theme != null) ? app.theme.search : null;
        if (searchStyle == null) {
            int bgSearchColor = getResources().getColor(R.color.bg_search);
            container.setBackground(LauncherUtils.createRoundedDrawable(bgSearchColor, ((3.0f * getResources().getDisplayMetrics().widthPixels)) / 25.0f));
            return;
        }

        Drawable bgDrawable = null;
        // The nine-patch background is tried only when both the image path and its chunk are
        // non-empty; if creation returns null, the code falls back to the color branch.
        if (!TextUtils.isEmpty(searchStyle.other) && !TextUtils.isEmpty(searchStyle.chunk)) {
            bgDrawable = NinePatchUtils.createNinePatchDrawable(getContext(), app.resolveThemePath(searchStyle.other), searchStyle.chunk);
        }

        if (bgDrawable != null) {
            container.setBackground(bgDrawable);
        } else {
            int bgSearchColor = getResources().getColor(R.color.bg_search);
            int finalBgColor = bgSearchColor;
            if (!TextUtils.isEmpty(searchStyle.color)) {
                // The theme color is used only when the style sets one, and it is parsed with
                // alpha 90; otherwise the default bg_search color stays.
                finalBgColor = LauncherUtils.parseColorWithAlpha(searchStyle.color, 90);
            }
            container.setBackground(LauncherUtils.createRoundedDrawable(finalBgColor, ((3.0f * getResources().getDisplayMetrics().widthPixels)) / 25.0f));
        }
    }

    public void filter(String searchText) {
        // With no data, or before setData has created filteredItems, the panel just hides.
        if (allItems.size() == 0 || filteredItems == null) {
            setVisibility(GONE);
            return;
        }

        filteredItems.clear();
        for (AppItem item : allItems) {
            // Match also against the label with diacritics stripped
            String normalizedLabel = Normalizer.normalize(item.getLabel(), Normalizer.Form.NFD).replaceAll("\\p{M}", "");
            String normalizedLabelChange = item.getLabelChange() != null ? Normalizer.normalize(item.getLabelChange(), Normalizer.Form.NFD).replaceAll("\\p{M}", "") : null;

            // Matching is case-insensitive on both the label and the changed label, raw and with
            // diacritics removed, so typing "cafe" matches a label "Café".
            if (item.getLabel().toLowerCase().contains(searchText.toLowerCase())
                    || (item.getLabelChange() != null && item.getLabelChange().toLowerCase().contains(searchText.toLowerCase()))
                    || (normalizedLabel != null && normalizedLabel.toLowerCase().contains(searchText.toLowerCase()))
                    || (normalizedLabelChange != null && normalizedLabelChange.toLowerCase().contains(searchText.toLowerCase()))) {
                filteredItems.add(item);
            }
        }

        // Hiding on zero matches skips the rebinding, so the icons keep their old items while the
        // panel is gone.
        if (filteredItems.size() == 0) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        // Runs after filtering, so a drop to four or fewer matches collapses the second row and
        // resets the toggle.
        updateMoreRow();

        // Only the first eight matches get a view; later matches are kept in filteredItems but are
        // not shown.
        for (int i = 0; i < itemViews.size(); i++) {
            if (i < filteredItems.size()) {
                itemViews.get(i).bind(filteredItems.get(i), app);
            } else {
                itemViews.get(i).bind(null, app);
            }
        }
    }

    public void bind(SearchCallback searchCallback, MyApp myApp) {
        this.listener = searchCallback;
        this.app = myApp;
    }

    /**
     * Requires filteredItems to be set by setData. With four or fewer items the second row is
     * always hidden and the expanded flag is reset; with more, it follows the flag.
     */
    public final void updateMoreRow() {
        if (filteredItems.size() <= 4) {
            moreRow.setVisibility(GONE);
            if (expanded) {
                expanded = false;
                toggleButton.animate().rotation(0.0f).setDuration(300L).start();
            }
        } else {
            if (expanded) {
                moreRow.setVisibility(VISIBLE);
            } else {
                moreRow.setVisibility(GONE);
            }
        }
    }

    public void setData(ArrayList<AppItem> data) {
        this.allItems = data;
        if (data.size() == 0) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        // The list is created once and then refilled in place, so every later reader sees the same
        // object.
        if (filteredItems == null) {
            filteredItems = new ArrayList<>(data);
        } else {
            filteredItems.clear();
            filteredItems.addAll(data);
        }

        for (int i = 0; i < itemViews.size(); i++) {
            if (i < data.size()) {
                itemViews.get(i).bind(data.get(i), app);
            } else {
                itemViews.get(i).bind(null, app);
            }
        }

        // The second row follows the current expanded state even when data has four or fewer
        // items.
        if (expanded) {
            moreRow.setVisibility(VISIBLE);
        } else {
            moreRow.setVisibility(GONE);
        }
    }

    private void onItemClick(FolderIconView v, View view) {
        // The bound item is read back from the tapped view and handed to the listener.
        listener.onSelect((AppItem) v.getApps());
    }
}
