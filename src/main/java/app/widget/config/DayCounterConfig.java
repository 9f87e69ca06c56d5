/*
 * Edits a day counter widget's MessageTheme. Background, style, icons, font and text color come
 * from tabs, while four extra controls on the panel pick two avatars, rename the content and set
 * the target date and time. Every change writes dayCounterData and calls refreshPreview, which
 * re-renders the bitmap for apps' area and shows only the avatar buttons the current style uses.
 * bindData copies the card's theme, setConfig edits the given item, and close copies the result
 * back. The time dialog opens 200 ms after the date is stored, because onTimeSet builds on that
 * date.
 */
package app.widget.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ClockStyleAdapter;
import app.adapter.IconAdapter;

import com.bumptech.glide.Glide;
import com.welnotix.launcher.HomeActivity;
import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.LauncherUtils;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import com.bumptech.glide.request.RequestOptions;

import app.dialog.RenameDialog;

import app.launcher.folder.DraggableCardView;
import app.launcher.folder.PhotoItemView;

import app.widget3.WidgetRenderer;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import app.launcher.model.WidgetItem;

import app.theme2.MessageTheme;

import app.color.ColorOption;

import com.welnotix.launcher.widget.icon.item.ItemPaths;

import com.bumptech.glide.load.resource.bitmap.FitCenter;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

public class DayCounterConfig extends WidgetPanel {
    public final ImageView avatarLeft;
    public final ImageView avatarRight;

    /**
     * Working theme: a copy after bindData, the item itself after setConfig.
     */
    public MessageTheme dayCounterData;
    /**
     * Avatar button tapped last; it decides which avatar slot onAvatarPicked fills.
     */
    public View selectedView;

    public ClockStyleAdapter styleAdapter;
    public IconAdapter iconAdapter;

    @SuppressLint("ResourceType")
    public DayCounterConfig(Context context) {
        super(context);

        // Set basic info
        icon.setImageResource(R.drawable.icon_app_launcher);
        title.setText(R.string.day_counter);
        addButton.setBackgroundResource(R.drawable.sel_add_widget_day_counter);
        setTextToTab(new int[]{R.string.bg_color, R.string.setting_style_option, R.string.icon,
                R.string.font, R.string.tv_color});

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Square side shared by all four buttons, 9% of width: 1080 * 9 / 100 = 97 px, with a
        // margin of 1080 / 50 = 21 px.
        int cellSize = screenWidth * 9 / 100;

        avatarLeft = new ImageView(context);
        avatarLeft.setBackgroundResource(R.drawable.bg_avatar);
        avatarLeft.setOnClickListener(this::onAvatarClick);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cellSize, cellSize);
        int margin = screenWidth / 50;
        // The left avatar sits above the tab bar at the start edge; the right one mirrors it at
        // the end edge.
        params.setMargins(margin, 0, 0, margin);
        params.addRule(RelativeLayout.ABOVE, tabBar.getId());
        panel.addView(avatarLeft, params);

        avatarRight = new ImageView(context);
        avatarRight.setBackgroundResource(R.drawable.bg_avatar);
        avatarRight.setOnClickListener(this::onAvatarClick);
        params = new RelativeLayout.LayoutParams(cellSize, cellSize);
        params.setMargins(0, 0, margin, margin);
        params.addRule(RelativeLayout.ABOVE, tabBar.getId());
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        panel.addView(avatarRight, params);

        ImageView btnEditTitle = new ImageView(context);
        // Ids 5444 and 5445 let onAvatarClick tell the two buttons apart, because all four views
        // share that handler.
        btnEditTitle.setId(5444);
        // Padding of 1080 / 90 = 12 px on a 1080 px screen shrinks the icon inside its cell.
        int padding = screenWidth / 90;
        btnEditTitle.setPadding(padding, padding, padding, padding);
        btnEditTitle.setImageResource(R.drawable.ic_edit_content);
        btnEditTitle.setOnClickListener(this::onAvatarClick);
        params = new RelativeLayout.LayoutParams(cellSize, cellSize);
        params.setMargins(margin, margin, 0, 0);
        // Both buttons are placed below the view with id 600, one at the start edge and one at the
        // end edge.
        params.addRule(RelativeLayout.BELOW, 600);
        panel.addView(btnEditTitle, params);

        ImageView btnSetTime = new ImageView(context);
        btnSetTime.setId(5445);
        btnSetTime.setPadding(padding, padding, padding, padding);
        btnSetTime.setImageResource(R.drawable.ic_timer_pick);
        btnSetTime.setOnClickListener(this::onAvatarClick);
        params = new RelativeLayout.LayoutParams(cellSize, cellSize);
        params.setMargins(0, margin, margin, 0);
        params.addRule(RelativeLayout.BELOW, 600);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        panel.addView(btnSetTime, params);
    }

    @Override
    public void bindData(DraggableCardView appData) {
        super.bindData(appData);
        dayCounterData = new MessageTheme((MessageTheme) appData.getApps());
        refreshPreview();

        onTabSelected(R.string.bg_color);
        // Fills both avatar buttons from the theme's stored paths.
        loadAvatars();
    }

    @Override
    public void setConfig(WidgetItem widgetItem) {
        super.setConfig(widgetItem);
        dayCounterData = (MessageTheme) widgetItem;
        refreshPreview();

        onTabSelected(R.string.bg_color);
        loadAvatars();
    }

    @Override
    public void onAvatarPicked(String path) {
        super.onAvatarPicked(path);
        // A null path changes nothing. Any selectedView other than avatarLeft, null included,
        // writes the second avatar.
        if (path == null) return;
        if (selectedView == avatarLeft) dayCounterData.setAvatar1(path);
        else dayCounterData.setAvatar2(path);
        loadAvatars();
        refreshPreview();
    }

    @Override
    public void onColorPicked(int index, ColorOption colorChoice) {
        super.onColorPicked(index, colorChoice);
        if (colorChoice == null) return;

        if (currentTab == R.string.bg_color) {
            String oldImagePath = dayCounterData.getImageBackground();
            if (oldImagePath != null && !oldImagePath.isEmpty()) {
                dayCounterData.setImageBackground(""); // Clear old reference
                new Thread(() -> deleteFile(oldImagePath)).start(); // delete old file
            }

            if (colorChoice.getImage() != null && !colorChoice.getImage().isEmpty()) {
                // New image selected
                dayCounterData.setImageBackground(colorChoice.getImage());
            } else {
                // New gradient selected
                dayCounterData.setFirstColor(colorChoice.getColor().getColors()[0]);
                dayCounterData.setSecondColor(colorChoice.getColor().getColors()[1]);
                dayCounterData.setThirdColor(colorChoice.getColor().getColors()[2]);
            }
        } else if (currentTab == R.string.tv_color) {
            dayCounterData.setTextColor(colorChoice.getColor().getColors()[0]);
        }

        refreshPreview();
    }

    @Override
    public void onFontPicked(String font) {
        super.onFontPicked(font);
        // The font is stored only on the font tab, but the preview is redrawn either way.
        if (currentTab == R.string.font) dayCounterData.setFontName(font);
        refreshPreview();
    }

    @Override
    public void onTabSelected(int tab) {
        super.onTabSelected(tab);
        if (tab == R.string.setting_style_option) {
            // Both adapters are built on first use and then reused; the style grid has 2 columns
            // for area 8 and 3 otherwise, and the icon grid has 6.
            if (styleAdapter == null) {
                styleAdapter = new ClockStyleAdapter(dayCounterData, apps.getArea(), this::applyStyleIndex);
            }
            list.setAdapter(styleAdapter);

            if (apps.getArea() == 8) {
                list.setLayoutManager(new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL,
                        false));
            } else {
                list.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL,
                        false));
            }
        } else if (tab == R.string.icon) {
            if (iconAdapter == null) iconAdapter = new IconAdapter(getContext(), this::applyCustomList);
            list.setAdapter(iconAdapter);
            list.setLayoutManager(new GridLayoutManager(getContext(), 6, RecyclerView.VERTICAL,
                    false));
        }
    }

    private void applyName(String text) {
        // Content is cut to its first 23 characters, so a 30-character name keeps 23.
        if (text.length() > 23) text = text.substring(0, 23);
        dayCounterData.setContent(text);
        refreshPreview();
    }

    public final void applyStyleIndex(int style) {
        dayCounterData.setStyle(style);
        refreshPreview();
    }

    public final void applyCustomList(ArrayList<ItemPaths> icons) {
        dayCounterData.setIcons(icons);
        refreshPreview();
    }

    @SuppressLint("ResourceType")
    public final void onAvatarClick(View v) {
        // Avatars are matched by identity and the other views by id: 5444 opens the rename dialog,
        // and any other view opens the date picker.
        if (v == avatarLeft || v == avatarRight) {
            selectedView = v;
            // Records the slot first, because onAvatarPicked reads it when a picture arrives.
            saveWithPermission(300, apps.getArea());
        } else if (v.getId() == 5444) {
            new RenameDialog(getContext(), dayCounterData.getContent(),
                    R.string.countdown, R.string.content_edit, this::applyName).show();
        } else {
            showDatePicker();
        }
    }

    public final void refreshPreview() {
        previewImage.setImageBitmap(WidgetRenderer.renderWidgetWithStyle(getContext(), apps.getArea(),
                dayCounterData));

        // Styles 1 and 5 show both avatars, styles 6 and 8 show only the left one, and all other
        // styles show none.
        if (dayCounterData.getStyle() == 1 || dayCounterData.getStyle() == 5
                || dayCounterData.getStyle() == 6 || dayCounterData.getStyle() == 8) {
            avatarLeft.setVisibility(View.VISIBLE);
        } else avatarLeft.setVisibility(View.GONE);

        if (dayCounterData.getStyle() == 1 || dayCounterData.getStyle() == 5) {
            avatarRight.setVisibility(View.VISIBLE);
        } else avatarRight.setVisibility(View.GONE);
    }

    public final void loadAvatars() {
        RequestOptions options = new RequestOptions().transform(new FitCenter());

        // A null or empty path shows the add-avatar placeholder; any other path is loaded through
        // Glide and fitted to the button.
        if (dayCounterData.getAvatar1() != null && !dayCounterData.getAvatar1().isEmpty()) {
            Glide.with(getContext()).load(dayCounterData.getAvatar1()).apply(options).into(avatarLeft);
        } else avatarLeft.setImageResource(R.drawable.ic_add_avatar);

        if (dayCounterData.getAvatar2() != null && !dayCounterData.getAvatar2().isEmpty()) {
            Glide.with(getContext()).load(dayCounterData.getAvatar2()).apply(options).into(avatarRight);
        } else avatarRight.setImageResource(R.drawable.ic_add_avatar);
    }

    @Override
    public void close() {
        super.close();
        if (appData == null) return;
        ((MessageTheme) apps).copyFrom(dayCounterData);
        ((PhotoItemView) appData).loadPreviewImage();
    }

    public static void deleteFile(String oldImagePath) {
        File f = new File(oldImagePath);
        if (f.exists()) f.delete();
    }

    public final void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Calendar cal = Calendar.getInstance();
        // Stores the date at 00:00:00; monthOfYear goes straight to Calendar.set, which takes
        // zero-based months.
        cal.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
        dayCounterData.setTime(cal.getTimeInMillis());

        // The Handler posts on the calling thread's looper, and the time picker opens 200 ms
        // later; if that picker is dismissed, the stored time stays at midnight.
        new Handler().postDelayed(this::showTimePicker, 200);
    }

    public final void showDatePicker() {
        Calendar now = Calendar.getInstance();

        DatePickerDialog dpd = DatePickerDialog.newInstance(this::onDateSet, now);
        // Today is the earliest date that can be picked.
        dpd.setMinDate(Calendar.getInstance());
        dpd.setAccentColor("#FF5722");
        dpd.setOkColor("#FF5722");
        dpd.setCancelColor("#FF5722");

        // The context must be a HomeActivity, which supplies the fragment manager.
        dpd.show(((HomeActivity) getContext()).getSupportFragmentManager(), "Datepickerdialog");
    }

    public final void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int seconds) {
        Calendar cal = Calendar.getInstance();
        // Starts from the stored date so only the hour, minute and second change: a stored
        // midnight plus 14:30:00 gives the same day at 14:30:00.
        cal.setTimeInMillis(dayCounterData.getTime());
        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, seconds);
        dayCounterData.setTime(cal.getTimeInMillis());

        LauncherUtils.showToastText(getContext(), getContext().getString(R.string.done));
        refreshPreview();
    }

    private void showTimePicker() {
        // true selects the picker's 24-hour mode.
        TimePickerDialog tpd = TimePickerDialog.newInstance(this::onTimeSet, true);
        tpd.setAccentColor("#FF5722");
        tpd.setOkColor("#FF5722");
        tpd.setCancelColor("#FF5722");

        tpd.show(((HomeActivity) getContext()).getSupportFragmentManager(), "Timepickerdialog");
    }
}
