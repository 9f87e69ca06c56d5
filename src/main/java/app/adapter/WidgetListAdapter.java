/*
 * Backs a searchable widget picker. items holds the full list, and filteredItems is the working
 * copy shown on screen, rebuilt by filter, clearFilter, showAll and showAllAndCheckRemi. A null
 * entry stands for the preview panel, any other entry for a widget row, and one footer is always
 * appended after the list. Taps on a widget row and the panel's preview callback both go to the
 * same PanelCallback. darkMode and hasRemiWidget are read at bind time, so they reach the views
 * only after a notify call.
 */
package app.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.widget.picker.PanelCallback;
import app.widget.picker.WidgetGroup;
import app.widget.preview.WidgetPreviewPanel;
import app.widget2.AppItemView;

import androidx.annotation.NonNull;

import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;

import java.util.ArrayList;
import java.util.Iterator;

public class WidgetListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public MyApp app;
    public boolean darkMode;
    /**
     * Starts as a copy of items, so the filter methods never change the source list itself.
     */
    public final ArrayList<WidgetGroup> filteredItems;
    /**
     * Read by ThemeHolder when it is created and again at each bind.
     */
    public boolean hasRemiWidget;
    public final PanelCallback listener;
    public final ArrayList<WidgetGroup> items;

    public WidgetListAdapter(ArrayList<WidgetGroup> items, PanelCallback panelCallback) {
        this.items = items;
        this.filteredItems = new ArrayList<>(items);
        this.listener = panelCallback;
    }

    // 0: preview panel, 1: widget row, 2: footer
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        // Any position at or past the end of filteredItems is the footer; getItemCount adds
        // exactly one such position.
        if (position >= this.filteredItems.size()) {
            return 2;
        }
        if (this.filteredItems.get(position) == null) {
            return 0;
        }
        return 1;
    }

    @NonNull
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == 0) {
            return new ThemeHolder(new WidgetPreviewPanel(viewGroup.getContext()));
        }
        if (viewType == 2) {
            return new FooterHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_bot, viewGroup, false));
        }
        return new WidgetHolder(new AppItemView(viewGroup.getContext()));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof WidgetHolder) {
            WidgetHolder widgetHolder = (WidgetHolder) viewHolder;
            // app stays null until setApp is called, and it is passed as is to every row.
            widgetHolder.widgetView.bind(this.filteredItems.get(position).getProvider(), this.app);
            if (this.darkMode) {
                // Color.BLACK and Color.WHITE are both opaque. Each is paired with a grey
                // whose 0x40 alpha makes it about 25% opaque.
                widgetHolder.widgetView.setColors(Color.BLACK, Color.parseColor("#40333333"));
            } else {
                widgetHolder.widgetView.setColors(Color.WHITE, Color.parseColor("#40999999"));
            }
        } else if (viewHolder instanceof ThemeHolder) {
            ThemeHolder themeHolder = (ThemeHolder) viewHolder;
            // Both values are pushed on every bind, so a recycled panel picks up the state set by
            // setDarkMode or showAllAndCheckRemi.
            themeHolder.themeView.setTheme(this.darkMode);
            themeHolder.themeView.setAdd(this.hasRemiWidget);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // The +1 is the footer row, so an empty filter result still shows one row.
        return this.filteredItems.size() + 1;
    }

    public void setApp(MyApp myApp) {
        this.app = myApp;
    }

    public class FooterHolder extends RecyclerView.ViewHolder {
        public FooterHolder(View view) {
            super(view);
        }
    }

    public class ThemeHolder extends RecyclerView.ViewHolder {
        public final WidgetPreviewPanel themeView;

        public ThemeHolder(View view) {
            super(view);
            WidgetPreviewPanel widgetPreviewPanel = (WidgetPreviewPanel) view;
            this.themeView = widgetPreviewPanel;
            widgetPreviewPanel.setPreviewClickResult(WidgetListAdapter.this.listener);
            // Also set in onBindViewHolder; this call covers the panel before its first bind.
            widgetPreviewPanel.setAdd(WidgetListAdapter.this.hasRemiWidget);
        }
    }

    public class WidgetHolder extends RecyclerView.ViewHolder {
        public final AppItemView widgetView;

        public WidgetHolder(View view) {
            super(view);
            AppItemView appItemView = (AppItemView) view;
            this.widgetView = appItemView;
            // Default colours; onBindViewHolder overwrites them with the dark or light pair.
            appItemView.setColors(Color.BLACK, Color.parseColor("#40333333"));
            appItemView.setOnClickListener(new View.OnClickListener() { // from class: app.adapter.WidgetListAdapter.WidgetHolder.1
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    WidgetHolder.this.onItemClick(v);
                }
            });
        }

        private void onItemClick(View view) {
            // The position indexes filteredItems, so a tap during a search reports the matching
            // filtered group.
            WidgetListAdapter.this.listener.onWidgetSelected(WidgetListAdapter.this.filteredItems.get(getLayoutPosition()));
        }
    }

    public void filter(String text) {
        this.filteredItems.clear();
        // Empty text leaves the list empty rather than showing everything. Null groups are
        // skipped, so the preview panel disappears while a search is active. Both sides are
        // lowercased, so "cLo" matches a label "Clock".
        if (!text.isEmpty()) {
            for (WidgetGroup widgetGroup : this.items) {
                if (widgetGroup != null && widgetGroup.getProvider().getLabel().toLowerCase().contains(text.toLowerCase())) {
                    this.filteredItems.add(widgetGroup);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void clearFilter() {
        this.filteredItems.clear();
        notifyDataSetChanged();
    }

    public void showAll() {
        this.filteredItems.clear();
        // Copies the null entries too, so the preview panel row returns.
        this.filteredItems.addAll(this.items);
        notifyDataSetChanged();
    }

    /**
     * Like showAll, but also stops at the first provider whose package is "com.welnotix.widget". The
     * flag is only ever set to true here, never back to false.
     */
    public void showAllAndCheckRemi() {
        this.filteredItems.clear();
        this.filteredItems.addAll(this.items);
        // Scans items, not filteredItems, though both hold the same entries at this point.
        Iterator<WidgetGroup> it = this.items.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            WidgetGroup group = it.next();
            if (group != null && group.getProvider() != null && "com.welnotix.widget".equals(group.getProvider().getPackageName())) {
                this.hasRemiWidget = true;
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void setDarkMode(boolean flag) {
        this.darkMode = flag;
        // Forces a full rebind so every row and the panel apply the new colours.
        notifyDataSetChanged();
    }
}
