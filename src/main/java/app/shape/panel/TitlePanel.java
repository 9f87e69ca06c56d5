/*
 * Lets the user pick the border's fill icon from named icon groups, or hand over to a separate
 * screen for a custom image. Group names fill a horizontal list, and the chosen group's icons fill
 * a three-row grid. IconLoader supplies the groups to addTitles, which then restores the stored
 * group selection. Choosing an icon stores the group name and icon and clears any custom image,
 * while onCustomIcon does the reverse. Both ask the host to reload its fill.
 */
package app.shape.panel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnotix.launcher.R;
import com.welnotix.launcher.view.led.setting.CustomBorderActivity;
import com.welnotix.launcher.widget.icon.IconLoader;

import java.util.ArrayList;

import app.ui.widget.AnimatedBorderView;

import app.widget.config2.ElementStyle;
import app.widget.config2.WidgetConfig;

import com.welnotix.launcher.widget.icon.item.ItemData;
import com.welnotix.launcher.widget.icon.item.ItemIcon;

import adapter.IconAdapter;
import adapter.TitleAdapter;

public class TitlePanel extends BasePanel implements TitleAdapter.OnTitleSelectListener, IconAdapter.OnIconSelectListener {

    public TitleAdapter titleAdapter;
    public IconAdapter iconAdapter;

    public ArrayList<ItemData> titles;
    public ArrayList<ItemIcon> icons;

    /**
     * Set to true in initViews. When false, a chosen icon becomes a logo style instead of the
     * border fill.
     */
    public boolean customMode;

    public TitlePanel(Activity activity, WidgetConfig settings, AnimatedBorderView widget) {
        super(activity, settings, widget);
        initViews();
        loadTitles();
    }

    public final void initViews() {
        customMode = true;


        RecyclerView rvTitle = activity.findViewById(R.id.rv_title);
        titles = new ArrayList<>();
        titleAdapter = new TitleAdapter(titles, this);
        rvTitle.setAdapter(titleAdapter);
        rvTitle.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));


        icons = new ArrayList<>();
        String iconSelected = "";
        if (settings.getItemIcon() != null) {
            iconSelected = settings.getItemIcon().name;
        }
        // The flag tells the adapter whether the shown group is the stored one. iconSelected stays
        // empty when no icon is stored.
        iconAdapter = new IconAdapter(icons, settings.getNameGroupIcon().equals(titleAdapter.getSelectedTitle()), iconSelected, this);
        RecyclerView rvIcon = activity.findViewById(R.id.rv_icon);
        rvIcon.setAdapter(iconAdapter);
        rvIcon.setLayoutManager(new GridLayoutManager(activity, 3, RecyclerView.HORIZONTAL,
                false));

        activity.findViewById(R.id.tv_custom).setOnClickListener(this::openCustomBorder);
    }


    private void addTitles(ArrayList<ItemData> titles) {
        // Adds a null entry at the front of the first group's icons, so that group's icon
        // positions shift by one. Requires at least one group.
        titles.get(0).icons.add(0, null);
        this.titles.addAll(titles);
        refreshSelection();
    }

    public final void refreshSelection() {
        titleAdapter.setSelectedTitle(settings.getNameGroupIcon());
        // With no stored group, the first group is selected and saved.
        if (titleAdapter.getSelectedTitle().isEmpty()) {
            titleAdapter.setSelectedTitle(titles.get(0).name);
            settings.setNameGroupIcon(titles.get(0).name);
            iconAdapter.updateIcons(true, titles.get(0).icons);
        } else {
            for (ItemData titleData : titles) {
                if (titleData.name.equals(titleAdapter.getSelectedTitle())) {
                    boolean isMyData = settings.getNameGroupIcon().equals(titleData.name);
                    iconAdapter.updateIcons(isMyData, titleData.icons);
                    break;
                }
            }
        }
    }

    private void openCustomBorder(View view) {
        Intent intent = new Intent(activity, CustomBorderActivity.class);
        // Request code 3 identifies this screen's result when it returns to the activity.
        activity.startActivityForResult(intent, 3);
    }

    @Override
    public void onIconSelected(int position) {
        if (customMode) {
            settings.setNameGroupIcon(titleAdapter.getSelectedTitle());
            settings.setCusRound(null);
            // Clears the custom image so that only the chosen icon is stored.
            settings.setItemIcon(icons.get(position));
            host.loadFill();
        } else {
            ElementStyle elementStyle = new ElementStyle();
            elementStyle.setStyle(6);
            elementStyle.setItemIcon(icons.get(position));
            settings.setStyleLogo(elementStyle);
        }
    }

    @Override
    public void onTitleSelected(ItemData titleData) {
        // Switching groups only changes what is shown; settings change only when an icon is
        // picked.
        if (!titleAdapter.getSelectedTitle().equals(titleData.name)) {
            titleAdapter.setSelectedTitle(titleData.name);
            iconAdapter.updateIcons(settings.getNameGroupIcon().equals(titleData.name), titleData.icons);
        }
    }

    public void onCustomIcon(String path) {
        settings.setCusRound(path);
        settings.setItemIcon(null);
        host.loadFill();
    }

    public final void loadTitles() {
        IconLoader.loadMyData(activity, this::addTitles);
    }

    public void applyChange(ElementStyle selectedStyle) {
        settings.setStyleLogo(selectedStyle);
    }
}
