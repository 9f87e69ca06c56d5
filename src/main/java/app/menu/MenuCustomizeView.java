/*
 * Screen for editing one of three assistive menus: the home menu, the device menu, or favorite
 * apps. setId picks the menu, loads its saved list into favoriteList and sets the minimum size;
 * the up/down control adds or removes slots and the count label follows. A long press stores the
 * slot in picker and opens a dialog of actions or apps. The chosen item goes into that slot unless
 * it duplicates one already there. Reset restores defaults in the view only; applySettings saves
 * the list for the current menu and starts a service with the matching id.
 */
package app.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextL;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.ui.assistivetouch.a_menu.ActivityCustomMenu;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PrefsStore;

import app.model6.ItemResources;
import actions.ActionRegistry;
import app.launcher.model.AppItem;
import app.ui.dialog.ActionDialog;
import app.ui.dialog.ItemPickDialog;
import ui.dock.AppItemView;
import ui.dock.ItemLongPressListener;
import favorite.FavoriteListView;
import favorite.UpDownView;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;
import app.quickpanel.CirclePanelBase;
import app.ui.widgets.HeaderView;

import java.util.ArrayList;

public class MenuCustomizeView extends HeaderView implements UpDownView.UpDownListener, ItemLongPressListener {
	public final FavoriteListView favoriteList;
	public final TextL countLabel;
	/**
	 * The constructor casts its Context to this activity, so the view can only be built inside
	 * ActivityCustomMenu; back presses are forwarded to it.
	 */
	public final ActivityCustomMenu menuActivity;
	/**
	 * Apps offered by the app picker; created empty on first use if never set.
	 */
	public ArrayList<AppItem> recentApps;
	// title res id of the menu being edited: home, device or favorite apps
	public int menuType;
	/**
	 * Slot last long-pressed; addApp and selectType write into it, so onLongPress must set it
	 * before a picker dialog reports a choice.
	 */
	public AppItemView picker;

	public MenuCustomizeView(Context context) {
		super(context);
		menuActivity = (ActivityCustomMenu) context;
		showBackButton();

		int width = getResources().getDisplayMetrics().widthPixels;
		// Sizes scale with screen width; e.g. at 1080 px, card_pd is 43 and the icon grid is 777
		// px square.
		int card_pd = width / 25;
        ScrollView scrollView = new ScrollView(context);
        scrollView.setFillViewport(true);
		scrollView.setVerticalScrollBarEnabled(false);
		OverScrollDecoratorHelper.setUpOverScroll(scrollView);
        addToCard(scrollView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER_HORIZONTAL);
        scrollView.addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// description tap icon
		TextL tv_drag = new TextL(context);
		tv_drag.setTextSize(TypedValue.COMPLEX_UNIT_PX, (3.1f * width) / 100);
		tv_drag.setTextColor(Color.parseColor("#797979"));
		tv_drag.setBackgroundColor(Color.parseColor("#F5F7FA"));
		tv_drag.setPadding(card_pd, 3 * card_pd / 2, 0, 2 * card_pd / 3);
		tv_drag.setText(R.string.tap_icon);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, 0, card_pd / 2);
        content.addView(tv_drag, params);
		// list icon favorite
		favoriteList = new FavoriteListView(context);
		favoriteList.setItemClickResult(this);
        favoriteList.setBackground(LauncherUtils.createScreenRoundedDrawable(context, Color.parseColor("#F3F3F3")));
		params = new LinearLayout.LayoutParams(width * 72 / 100, width * 72 / 100);
		params.setMargins(0, card_pd, 0, card_pd);
        content.addView(favoriteList, params);

        LinearLayout linear_count_room = new LinearLayout(context);
		linear_count_room.setOrientation(LinearLayout.HORIZONTAL);
		linear_count_room.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        // Row height is 12% of the width, 129 px at 1080.
        content.addView(linear_count_room, ViewGroup.LayoutParams.MATCH_PARENT, 12 * width / 100);

		countLabel = new TextL(context);
		countLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (4f * width) / 100);
		countLabel.setGravity(Gravity.CENTER_VERTICAL);
		countLabel.setPadding(card_pd, 0, card_pd / 2, 0);
        linear_count_room.addView(countLabel, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// increase/decrease number of icons
		UpDownView upDownView = new UpDownView(context);
		upDownView.setUpDownResult(this);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		params.setMargins(card_pd / 4, card_pd / 2, card_pd, card_pd / 2);
        linear_count_room.addView(upDownView, params);

		// Button Reset
		TextView tv_reset = new TextM(context);
		tv_reset.setText(R.string.reset);
		tv_reset.setBackgroundResource(R.drawable.sel_tv_apply);
		tv_reset.setTextSize(TypedValue.COMPLEX_UNIT_PX, (4f * width) / 100);
		tv_reset.setTextColor(Color.WHITE);
		tv_reset.setGravity(Gravity.CENTER_HORIZONTAL);
		tv_reset.setPadding(0, card_pd, 0, card_pd);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(card_pd, card_pd, card_pd, card_pd);
        content.addView(tv_reset, params);
        tv_reset.setOnClickListener(this::onResetClick);

		countLabel.setTextColor(Color.parseColor("#222222"));
		upDownView.setBackgroundResource(R.drawable.bg_view_up_down_light);
	}

	private void addApp(AppItem appInfo) {
		// update app for favorite list
		if (favoriteList.containsApp(appInfo)) {
			LauncherUtils.showToast(getContext(), R.string.already_exist);
		} else {
			picker.setApp(appInfo);
		}
	}

	/**
	 * Receives the action chosen in ItemPickDialog and writes it into picker unless favoriteList
	 * already holds that type.
	 */
	private void selectType(int actionType) {
        boolean isExist = favoriteList.containsType(actionType);
		// type 0 may appear more than once
		if (isExist && actionType != 0) {
			LauncherUtils.showToast(getContext(), R.string.already_exist);
		} else {
			picker.setType(actionType);
		}
	}

	@Override
	public void onBackClick(View v) {
		super.onBackClick(v);
        menuActivity.onBackPressed();
	}

	// show dialog contain list app for setting
	public final void showAppPicker() {
		if (recentApps == null)
			recentApps = new ArrayList<>();
        ActionDialog dialog = new ActionDialog(getContext(), recentApps,
                (MyApp) menuActivity.getApplication(), this::addApp);
		dialog.show();
	}

	public final void showTypePicker(ArrayList<ItemResources> listActions) {
        ItemPickDialog dialog = new ItemPickDialog(getContext(), listActions,
                this::selectType);
		dialog.show();
	}

	// reset favorite list to default icon
	public final void onResetClick(View v) {
		// Defaults come from ActionRegistry. The home and device menus use the mode setter and
		// favorites use the app setter, the same way setId loads them. Nothing is stored until
		// applySettings runs.
		if (menuType == R.string.custom_menu) {
            favoriteList.setArrMode(ActionRegistry.getDefaultMenu());
		} else if (menuType == R.string.custom_device) {
            favoriteList.setArrMode(ActionRegistry.getDefaultDevice());
		} else {
            favoriteList.setArrFav(ActionRegistry.getDefaultFav());
		}
		updateCountLabel();
	}

	/**
	 * Lint's NonConstantResourceId check is suppressed because the switch uses R.string ids as
	 * case labels.
	 */
	@SuppressLint("NonConstantResourceId")
	public void applySettings() {
		Intent service;
		int serviceId;
		// menuType picks both the preference the list is saved to and the id passed to
		// createServiceIntent; any value other than the device and home titles is treated as
		// favorites.
		switch (menuType) {
		case R.string.custom_device:
            PrefsStore.setDeviceAssistive(getContext(),
                    favoriteList.getArrMode());
			serviceId = 24;
			break;
		case R.string.custom_menu:
            PrefsStore.setHomeAssistive(getContext(),
                    favoriteList.getArrMode());
			serviceId = 23;
			break;
		default:
            PrefsStore.setFavAssistive(getContext(), favoriteList.getArrFav());
			serviceId = 25;
			break;
		}
		service = createServiceIntent(serviceId);
		getContext().startService(service);
	}

	public final void updateCountLabel() {
        // Sizes 0 and 1 take the singular string and larger sizes the plural; e.g. 1 gives "1 "
        // plus icon_assis, and 4 gives "4 " plus icons_assis.
        if (favoriteList.getSize() <= 1) {
			countLabel.setText(favoriteList.getSize() + " "
					+ getResources().getString(R.string.icon_assis));
		} else {
			countLabel.setText(favoriteList.getSize() + " "
					+ getResources().getString(R.string.icons_assis));
		}
	}

	/**
	 * Called by UpDownView; the count label is refreshed after every add or remove request.
	 */
	@Override
	public void onUp() {
		favoriteList.addItem();
		updateCountLabel();
	}

	@Override
	public void onDown() {
		favoriteList.removeItem();
		updateCountLabel();
	}

	@Override
	public void onLongPress(CirclePanelBase container, AppItemView v) {
		// The pressed slot is kept so the dialog's result can be written into it later.
		picker = v;
		// The device and home menus offer action types; favorites offer apps.
		if (menuType == R.string.custom_device) {
            showTypePicker(ActionRegistry.getDeviceActions());
		} else if (menuType == R.string.custom_menu) {
            showTypePicker(ActionRegistry.getMenuActions());
		} else {
			showAppPicker();
		}
	}

	/**
	 *
	 * @param titleResId
	 *            title of custom menu
	 */
	@Override
	public void setId(int titleResId) {
		// Overrides View.setId to choose the menu being edited; menuType stays 0 until this runs,
		// and reset, apply and long press all branch on it.
		menuType = titleResId;
		setTitle(titleResId);
		if (titleResId == R.string.custom_menu) {
            favoriteList.setArrMode(PrefsStore.getHomeAssistive(getContext()));
            // The home menu may shrink to one slot; the device and favorite menus keep at least
            // three.
            favoriteList.setMinItem(1);
		} else if (titleResId == R.string.custom_device) {
			favoriteList.setMinItem(3);
            favoriteList.setArrMode(PrefsStore.getDeviceAssistive(getContext()));
		} else {
			favoriteList.setMinItem(3);
            favoriteList.setArrFav(PrefsStore.getFavAssistive(getContext()));
		}
		updateCountLabel();
	}
}
