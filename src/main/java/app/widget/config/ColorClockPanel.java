/*
 * Configures a colour-clock widget inside the shared slide-up panel. It keeps the edits in an
 * ItemTheme and redraws the preview image after every change. Colour, font and style picks from
 * the inherited tabs arrive in the overridden callbacks, which write to settings and then call
 * refreshPreview. For a widget already placed, settings is a copy that only close writes back; for
 * a new item, the given object is edited directly.
 */
package app.widget.config;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.recyclerview.widget.GridLayoutManager;

import app.adapter.ClockStyleAdapter;

import com.welnotix.launcher.R;

import app.launcher.folder.DraggableCardView;
import app.launcher.folder.PhotoItemView;

import app.launcher.model.WidgetItem;

import app.color.ColorOption;

import app.theme2.ItemTheme;

import java.io.File;

import app.weather.widget.WeatherWidgetRenderer;

public class ColorClockPanel extends WidgetPanel {

    public ClockStyleAdapter styleAdapter;
    /**
     * Working theme that the pickers change; bindData or setConfig must assign it before any
     * callback or refreshPreview runs.
     */
    public ItemTheme settings;

    public ColorClockPanel(Context context) {
        super(context);
        icon.setImageResource(R.drawable.im_title_color_clock);
        title.setText(R.string.color_clock);
        addButton.setBackgroundResource(R.drawable.sel_add_widget_color_clock);
        setTextToTab(new int[]{R.string.bg_color, R.string.setting_style_option, R.string.font, R.string.font_2, R.string.tv_color});
    }


    @Override
    public void onTabSelected(int tab) {
        super.onTabSelected(tab);
        // The style grid is built once and then reused; widgets of area 8 get two columns and all
        // others get three.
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
        }
    }

    @Override
    public void close() {
        super.close();
        // Only a widget bound through bindData has its item overwritten with the edits and its
        // preview reloaded.
        if (appData != null) {
            ((ItemTheme) appData.getApps()).copyFrom(settings);
            ((PhotoItemView) appData).loadPreviewImage();
        }
    }

    @Override
    public void onColorPicked(int type, ColorOption wallPaper) {
        super.onColorPicked(type, wallPaper);
        if (wallPaper != null) {
            if (currentTab == R.string.bg_color) {
                // Any earlier image background is cleared and its file is deleted on a separate
                // thread, so a plain colour picked afterwards does not sit under the old picture.
                String oldPath = settings.getImageBackground();
                if (oldPath != null && !oldPath.isEmpty()) {
                    settings.setImageBackground("");
                    new Thread(() -> ColorClockPanel.deleteFile(oldPath)).start();
                }
                if (wallPaper.getImage() != null && !wallPaper.getImage().isEmpty()) {
                    settings.setImageBackground(wallPaper.getImage());
                } else {
                    // The first three entries of the option's colour array become the three
                    // background colours, so the array needs at least three.
                    settings.setFirstColor(wallPaper.getColor().getColors()[0]);
                    settings.setSecondColor(wallPaper.getColor().getColors()[1]);
                    settings.setThirdColor(wallPaper.getColor().getColors()[2]);
                }
            } else if (currentTab == R.string.tv_color) {
                settings.setTextColor(wallPaper.getColor().getColors()[0]);
            }
            refreshPreview();
        }
    }

    @Override
    public void onFontPicked(String font) {
        super.onFontPicked(font);
        // Any font pick outside the font tab, which here means the font_2 tab, sets the second
        // font.
        if (currentTab == R.string.font) {
            settings.setFontName(font);
        } else {
            settings.setSecondFontName(font);
        }
        refreshPreview();
    }

    @Override
    public void bindData(DraggableCardView view) {
        super.bindData(view);
        // Copy constructor, so the live widget is left unchanged until close copies the edits
        // back.
        settings = new ItemTheme((ItemTheme) view.getApps());
        refreshPreview();
        onTabSelected(R.string.bg_color);
    }

    @Override
    public void setConfig(WidgetItem apps) {
        super.setConfig(apps);
        settings = (ItemTheme) apps;
        refreshPreview();
        onTabSelected(R.string.bg_color);
    }

    public final void setStyle(int style) {
        settings.setStyle(style);
        refreshPreview();
    }

    public final void refreshPreview() {
        // Renders with the area stored in settings, not the area of apps.
        Bitmap bb = WeatherWidgetRenderer.renderDefaultBitmap(getContext(), settings.getArea(), settings);
        previewImage.setImageBitmap(bb);
    }

    /**
     * Removes the file if it exists and ignores the result of delete.
     */
    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) file.delete();
    }
}
