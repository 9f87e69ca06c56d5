/*
 * Configures a countdown widget inside the shared slide-up panel. Its IconMessageTheme lives in
 * settings, and the preview is re-rendered through refresh after each edit. Besides the inherited
 * colour, font and style tabs, it adds an icon tab and three buttons: an avatar picker, a content
 * editor and a date/time picker. The date flow has two steps: showDatePicker passes the chosen day
 * to onDateSet, which stores midnight of that day and then opens the time picker, and onTimeSet
 * fills in the clock time. A placed widget is edited as a copy that close writes back, while a new
 * item is edited in place.
 */
package app.widget.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.adapter.ClockStyleAdapter;
import app.adapter.IconAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.welnotix.launcher.HomeActivity;
import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.LauncherUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import countdown2.CountdownRenderer;

import app.dialog.RenameDialog;

import app.launcher.folder.DraggableCardView;
import app.launcher.folder.PhotoItemView;

import app.launcher.model.WidgetItem;

import app.theme2.IconMessageTheme;

import app.color.ColorOption;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import com.welnotix.launcher.widget.icon.item.ItemPaths;

public class CountdownPanel extends WidgetPanel {

    /**
     * Round avatar button; refresh shows it only for styles 2 and 5.
     */
    public final ImageView avatarView;
    public ClockStyleAdapter styleAdapter;
    public IconMessageTheme settings;
    public IconAdapter iconAdapter;


    @SuppressLint("ResourceType")
    public CountdownPanel(Context context) {
        super(context);
        icon.setImageResource(R.drawable.icon_app_launcher);
        title.setText(R.string.countdown);
        addButton.setBackgroundResource(R.drawable.sel_add_widget_org_red);
        setTextToTab(new int[]{R.string.bg_color, R.string.setting_style_option, R.string.icon, R.string.font, R.string.font_2, R.string.tv_color});

        // Sizes scale with screen width. On a 1080 px screen the buttons are 97 px square (9%),
        // margins are 21 px (1/50) and icon padding is 12 px (1/90).
        int w = getResources().getDisplayMetrics().widthPixels;
        int w1 = w * 9 / 100;
        avatarView = new ImageView(context);
        avatarView.setBackgroundResource(R.drawable.bg_avatar);
        avatarView.setOnClickListener(this::onClick2);
        LayoutParams p2 = new LayoutParams(w1, w1);
        int p16 = w / 50;
        p2.setMargins(p16, 0, 0, p16);
        // Sits at the start edge, just above the tab bar.
        p2.addRule(ABOVE, tabBar.getId());
        panel.addView(avatarView, p2);

        ImageView edt = new ImageView(context);
        // onClick2 recognises this id as the content editor; it treats any view that is neither
        // the avatar nor id 5444 as the date button.
        edt.setId(5444);
        int padding = w / 90;
        edt.setPadding(padding, padding, padding, padding);
        edt.setImageResource(R.drawable.ic_edit_content);
        edt.setOnClickListener(this::onClick2);
        LayoutParams p3 = new LayoutParams(w1, w1);
        p3.setMargins(p16, p16, 0, 0);
        // 600 is the id the base panel gives its header icon card, so this button and the date
        // button sit in the row below the header.
        p3.addRule(BELOW, 600);
        panel.addView(edt, p3);


        ImageView pickDate = new ImageView(context);
        pickDate.setId(5445);
        pickDate.setPadding(padding, padding, padding, padding);
        pickDate.setImageResource(R.drawable.ic_timer_pick);
        pickDate.setOnClickListener(this::onClick2);
        LayoutParams p4 = new LayoutParams(w1, w1);
        p4.setMargins(0, p16, p16, 0);
        p4.addRule(BELOW, 600);
        // ALIGN_PARENT_END places the date button at the edge opposite the edit button.
        p4.addRule(ALIGN_PARENT_END);
        panel.addView(pickDate, p4);
    }

    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) file.delete();
    }

    /**
     * Opens a 24-hour time picker whose result goes to onTimeSet.
     */
    private void showTimePicker() {
        TimePickerDialog tpd = TimePickerDialog.newInstance(
                (view, hourOfDay, minute, second) -> {
                    onTimeSet(view, hourOfDay, minute, second);
                },
                true
        );
        tpd.setAccentColor("#FF5722");
        tpd.setCancelColor("#FF5722");
        tpd.setOkColor("#FF5722");
        tpd.show(((HomeActivity) getContext()).getSupportFragmentManager(), "Timepickerdialog");
    }

    private void setTitle(String newTitle) {
        // Content is capped at 23 characters; a 30-character entry keeps only its first 23.
        if (newTitle.length() > 23) newTitle = newTitle.substring(0, 23);
        settings.setContent(newTitle);
        refresh();
    }

    public final void onDateSet(DatePickerDialog view, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, the same as the values the date picker passes. Hours,
        // minutes and seconds are zeroed so that onTimeSet can fill them.
        calendar.set(year, month, day, 0, 0, 0);
        settings.setTime(calendar.getTimeInMillis());
        // The time picker opens 200 ms later, through a Handler on the calling thread's Looper.
        new Handler().postDelayed(this::showTimePicker, 200);
    }

    public final void onIconsChosen(ArrayList<ItemPaths> list) {
        // Replaces the icon list with the whole selection returned by the icon adapter.
        settings.setIcons(list);
        refresh();
    }

    public final void showDatePicker() {
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                (view, year, monthOfYear, dayOfMonth) -> onDateSet(view, year, monthOfYear, dayOfMonth),
                Calendar.getInstance()
        );
        Calendar cal = Calendar.getInstance();

        // The earliest selectable date is one day from now.
        cal.add(Calendar.DAY_OF_YEAR, 1);
        datePickerDialog.setMinDate(cal);
        datePickerDialog.setAccentColor("#FF5722");
        datePickerDialog.setCancelColor("#FF5722");
        datePickerDialog.setOkColor("#FF5722");
        datePickerDialog.show(((HomeActivity) getContext()).getSupportFragmentManager(), "Datepickerdialog");
    }

    public final void setStyle(int style) {
        settings.setStyle(style);
        refresh();
    }

    public final void onTimeSet(TimePickerDialog tpd, int hourOfDay, int minute, int second) {
        Calendar f = Calendar.getInstance();
        // Starts from the stored time so the day chosen in onDateSet is kept and only hour, minute
        // and second change. For example, a stored midnight plus a pick of 14:30:00 gives 14:30 on
        // that day.
        f.setTimeInMillis(settings.getTime());
        f.set(Calendar.HOUR_OF_DAY, hourOfDay);
        f.set(Calendar.MINUTE, minute);
        f.set(Calendar.SECOND, second);
        settings.setTime(f.getTimeInMillis());
        LauncherUtils.showToastText(getContext(), getContext().getString(R.string.done));
        refresh();
    }

    @SuppressLint("ResourceType")
    public final void onClick2(View view) {
        // The avatar view requests an image through saveWithPermission with type 300 and the
        // widget area. Id 5444 opens the rename dialog, and any other view starts the
        // date-then-time flow.
        if (view == avatarView) {
            saveWithPermission(300, apps.getArea());
        } else if (view.getId() == 5444) {
            // The dialog starts from the current content and returns through setTitle, which
            // applies the 23-character cap.
            RenameDialog dialog = new RenameDialog(
                    getContext(), settings.getContent(), R.string.countdown, R.string.content_edit, this::setTitle
            );
            dialog.show();
        } else showDatePicker();
    }

    public final void loadAvatar() {
        // A non-empty avatar path is loaded circle-cropped with Glide; a null or empty path shows
        // the add-avatar placeholder.
        RequestOptions options = new RequestOptions().transform(new CircleCrop());
        if (settings.getAvatar1() != null && !settings.getAvatar1().isEmpty()) {
            Glide.with(getContext())
                    .load(settings.getAvatar1())
                    .apply(options)
                    .into(avatarView);
        } else {
            avatarView.setImageResource(R.drawable.ic_add_avatar);
        }
    }

    public final void refresh() {
        // Reads the area from apps, so bindData or setConfig must have set apps before refresh
        // runs.
        previewImage.setImageBitmap(CountdownRenderer.renderPreview(getContext(), apps.getArea(), settings));
        if (settings.getStyle() == 2 || settings.getStyle() == 5) {
            avatarView.setVisibility(View.VISIBLE);
        } else {
            avatarView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTabSelected(int tab) {
        super.onTabSelected(tab);
        if (tab == R.string.setting_style_option) {
            if (styleAdapter == null) {
                styleAdapter = new ClockStyleAdapter(settings, apps.getArea(), this::setStyle);
            }
            list.setAdapter(styleAdapter);
            if (apps.getArea() == 8) {
                list.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
            } else {
                list.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
            }
        } else if (tab == R.string.icon) {
            if (iconAdapter == null) {
                // The icon grid is built once and uses six columns; selections go to
                // onIconsChosen.
                iconAdapter = new IconAdapter(getContext(), this::onIconsChosen);
            }
            list.setAdapter(iconAdapter);
            list.setLayoutManager(new GridLayoutManager(getContext(), 6, GridLayoutManager.VERTICAL, false));
        }
    }

    @Override
    public void close() {
        super.close();
        // Only a widget bound through bindData gets the edits; in that case apps is the widget's
        // own item, because bindData took it from the view.
        if (appData != null) {
            ((IconMessageTheme) apps).copyFrom(settings);
            ((PhotoItemView) appData).loadPreviewImage();
        }
    }

    @Override
    public void onAvatarPicked(String imgPath) {
        super.onAvatarPicked(imgPath);
        // A null path is left to the base class, which starts a new image request. A real path
        // becomes the first avatar and updates both the button and the preview.
        if (imgPath != null) {
            settings.setAvatar1(imgPath);
            loadAvatar();
            refresh();
        }
    }

    @Override
    public void onColorPicked(int type, ColorOption wallPaper) {
        super.onColorPicked(type, wallPaper);
        if (wallPaper != null) {
            if (currentTab == R.string.bg_color) {
                // Any earlier image background is cleared and its file is deleted on a separate
                // thread before the new choice is applied.
                String oldPath = settings.getImageBackground();
                if (oldPath != null && !oldPath.isEmpty()) {
                    settings.setImageBackground("");
                    new Thread(() -> CountdownPanel.deleteFile(oldPath)).start();
                }
                if (wallPaper.getImage() != null && !wallPaper.getImage().isEmpty()) {
                    settings.setImageBackground(wallPaper.getImage());
                } else {
                    // The first three colours of the option fill the background, so its array
                    // needs at least three entries.
                    settings.setFirstColor(wallPaper.getColor().getColors()[0]);
                    settings.setSecondColor(wallPaper.getColor().getColors()[1]);
                    settings.setThirdColor(wallPaper.getColor().getColors()[2]);
                }
            } else if (currentTab == R.string.tv_color) {
                settings.setTextColor(wallPaper.getColor().getColors()[0]);
            }
            refresh();
        }
    }

    @Override
    public void onFontPicked(String font) {
        super.onFontPicked(font);
        // Font picks on any tab other than font, which here means font_2, set the second font.
        if (currentTab == R.string.font) {
            settings.setFontName(font);
        } else {
            settings.setSecondFontName(font);
        }
        refresh();
    }

    @Override
    public void bindData(DraggableCardView view) {
        super.bindData(view);
        // Edits a copy, so the placed widget keeps its old look until close.
        settings = new IconMessageTheme((IconMessageTheme) view.getApps());
        refresh();
        onTabSelected(R.string.bg_color);
        // Runs after settings is assigned, so the button shows this widget's existing avatar.
        loadAvatar();
    }

    @Override
    public void setConfig(WidgetItem apps) {
        super.setConfig(apps);
        // For a new item the object itself is edited, with no copy.
        settings = (IconMessageTheme) apps;
        refresh();
        onTabSelected(R.string.bg_color);
        loadAvatar();
    }
}
