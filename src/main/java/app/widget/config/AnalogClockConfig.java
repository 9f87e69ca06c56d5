/*
 * Edits an analog clock widget's CircleTheme inside the widget panel. bindData or setConfig
 * supplies the theme; each color, font, style or circles pick writes into clockData and redraws
 * the preview; close copies the result back to the bound card. The preview is a ClockView that
 * takes the place of previewImage in rebuildPreview, so that method must run after clockData is
 * set. refreshPreview renders a bitmap through ClockRenderer using the theme's own style and then
 * tells the ClockView to refresh.
 */
package app.widget.config;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ClockStyleAdapter;

import com.welnotix.launcher.R;

import app.launcher.folder.DraggableCardView;
import app.launcher.folder.ContentCardView;

import app.color.ColorOption;

import app.theme2.CircleTheme;

import app.launcher.model.WidgetItem;

import clock.ClockView;

import androidx.core.widget.CompoundButtonCompat;

import app.clock.ClockRenderer;

import java.io.File;

public class AnalogClockConfig extends WidgetPanel {
    /**
     * Toggles the theme's circle flag; rebuildPreview restores its checked state from clockData.
     */
    public final CheckBox circlesCheck;
    public final ClockView clockView;

    /**
     * Working theme. After bindData it is a copy of the card's theme, but after setConfig it is
     * the passed item itself, so edits change that item at once.
     */
    public CircleTheme clockData;
    public ClockStyleAdapter styleAdapter;

    public AnalogClockConfig(Context context) {
        super(context);

        clockView = new ClockView(context);

        // Set basic info
        icon.setImageResource(R.drawable.icon_app_launcher);
        title.setText(R.string.analog_clock);
        addButton.setBackgroundResource(R.drawable.sel_add_widget_org_red);
        setTextToTab(new int[]{R.string.bg_color, R.string.setting_style_option, R.string.font,
                R.string.tv_color, R.string.other});

        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        circlesCheck = new CheckBox(context);
        circlesCheck.setText(R.string.circles);
        circlesCheck.setTextColor(Color.parseColor("#158FE1"));
        ColorStateList tintList = new ColorStateList(new int[][]{{android.R.attr.state_checked},
                {}}, new int[] {Color.parseColor("#158FE1"), Color.parseColor("#555555")});
        CompoundButtonCompat.setButtonTintList(circlesCheck, tintList);
        // Text size and spacing scale with screen width: on a 1080 px screen the text is 42.12 px,
        // the padding is 1080 / 40 = 27 px and the left margin is 1080 / 50 = 21 px after integer
        // division.
        circlesCheck.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 3.9f / 100.0f);
        int padding = screenWidth / 40;
        circlesCheck.setPadding(padding, padding, padding, padding);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ABOVE, tabBar.getId());
        int margin = screenWidth / 50;
        params.setMargins(margin, 0, 0, 0);
        panel.addView(circlesCheck, params);
        circlesCheck.setOnCheckedChangeListener(this::onCirclesToggled);
    }

    /**
     * Dereferences clockData, so the box must not change state before a theme is bound;
     * rebuildPreview keeps this rule by setting the box only after clockData is assigned.
     */
    private void onCirclesToggled(CompoundButton btn, boolean isChecked) {
        clockData.setCircle(isChecked);
        refreshPreview();
    }

    @Override
    public void bindData(DraggableCardView appData) {
        super.bindData(appData);
        // Works on a copy of the card's theme, so nothing reaches the card until close copies it
        // back.
        clockData = new CircleTheme((CircleTheme) appData.getApps());
        rebuildPreview();
    }

    @Override
    public void setConfig(WidgetItem widgetItem) {
        super.setConfig(widgetItem);
        clockData = (CircleTheme) widgetItem;
        rebuildPreview();
    }

    @Override
    public void onColorPicked(int index, ColorOption colorChoice) {
        super.onColorPicked(index, colorChoice);
        // A null pick is ignored after the base class has handled it.
        if (colorChoice == null) return;

        if (currentTab == R.string.bg_color) {
            // Any earlier background image is dropped from the theme and its file is deleted on a
            // separate thread, even when the new pick is another image; after a gradient pick the
            // path stays empty.
            String oldImagePath = clockData.getImageBackground();
            if (oldImagePath != null && !oldImagePath.isEmpty()) {
                clockData.setImageBackground(""); // Clear old reference
                new Thread(() -> deleteFile(oldImagePath)).start(); // delete old file
            }

            // A non-empty image path takes priority; otherwise the gradient reads colors 0, 1 and
            // 2 of the choice, so it needs at least three.
            if (colorChoice.getImage() != null && !colorChoice.getImage().isEmpty()) {
                // New image selected
                clockData.setImageBackground(colorChoice.getImage());
            } else {
                // New gradient selected
                clockData.setFirstColor(colorChoice.getColor().getColors()[0]);
                clockData.setSecondColor(colorChoice.getColor().getColors()[1]);
                clockData.setThirdColor(colorChoice.getColor().getColors()[2]);
            }
        } else if (currentTab == R.string.tv_color) {
            // Text and other colors take only the first color of the choice.
            clockData.setTextColor(colorChoice.getColor().getColors()[0]);
        } else if (currentTab == R.string.other) {
            clockData.setOtherColor(colorChoice.getColor().getColors()[0]);
        }

        refreshPreview();
    }

    @Override
    public void onFontPicked(String font) {
        super.onFontPicked(font);
        // The font is stored only while the font tab is current, but the preview is redrawn in any
        // case.
        if (currentTab == R.string.font) clockData.setFontName(font);
        refreshPreview();
    }

    @Override
    public void onTabSelected(int tab) {
        super.onTabSelected(tab);
        if (tab == R.string.setting_style_option) {
            // The adapter is built on the first visit to the style tab and then reused, bound to
            // clockData as it was at that moment.
            if (styleAdapter == null) {
                styleAdapter = new ClockStyleAdapter(clockData, apps.getArea(), this::onStyleSelected);
            }

            list.setAdapter(styleAdapter);

            // Area 8 shows two style columns per row, and any other area shows three.
            if (apps.getArea() == 8) {
                list.setLayoutManager(new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL,
                        false));
            } else {
                list.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL,
                        false));
            }
        }
    }

    public final void onStyleSelected(int style) {
        clockData.setStyle(style);
        refreshPreview();
    }

    public final void refreshPreview() {
        previewImage.setImageBitmap(ClockRenderer.render(getContext(),
                clockData.getStyle(), clockData));
        clockView.refresh();
    }

    public final void rebuildPreview() {
        // previewImage is detached and handed to the ClockView, which then fills previewCard in
        // its place.
        previewCard.removeView(previewImage);
        clockView.bind(previewImage, clockData);
        // Changing the box's state fires onCirclesToggled, which writes back the same value and
        // redraws.
        circlesCheck.setChecked(clockData.isCircle());
        previewCard.addView(clockView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        refreshPreview();
        // Each bind starts on the background color tab.
        onTabSelected(R.string.bg_color);
    }

    @Override
    public void close() {
        super.close();
        // With no bound card, nothing is copied back.
        if (appData == null) return;
        ((CircleTheme) apps).copyFrom(clockData);
        ((ContentCardView) appData).refreshItem();
    }

    /**
     * Deletes the file if it exists; the result of delete is ignored.
     */
    public static void deleteFile(String oldImagePath) {
        File f = new File(oldImagePath);
        if (f.exists()) f.delete();
    }
}
