/*
 * Edits a battery widget's AvatarTheme. bindData works on a copy of the card's theme, while
 * setConfig edits the given item directly; both redraw the preview and open the background color
 * tab. Color, font and avatar picks write into batteryData and re-render previewImage through
 * AvatarRenderer. close copies the edits back to the bound card and reloads that card's preview
 * image.
 */
package app.widget.config;

import android.content.Context;

import com.welnotix.launcher.R;

import app.launcher.folder.DraggableCardView;
import app.launcher.folder.PhotoItemView;

import app.color.ColorOption;

import app.theme2.AvatarTheme;

import app.launcher.model.WidgetItem;

import avatar.AvatarRenderer;

import java.io.File;

public class BatteryConfig extends WidgetPanel {
    public AvatarTheme batteryData;

    public BatteryConfig(Context context) {
        super(context);

        // Set basic info
        icon.setImageResource(R.drawable.battery_icon);
        title.setText(R.string.battery);
        addButton.setBackgroundResource(R.drawable.sel_add_widget_green);
        setTextToTab(new int[]{R.string.bg_color, R.string.tv_color, R.string.font, R.string.avatar});
    }

    @Override
    public void bindData(DraggableCardView appData) {
        super.bindData(appData);
        // A copy, so edits stay local until close.
        batteryData = new AvatarTheme((AvatarTheme) appData.getApps());
        refreshPreview();

        onTabSelected(R.string.bg_color);
    }

    @Override
    public void setConfig(WidgetItem widgetItem) {
        super.setConfig(widgetItem);
        batteryData = (AvatarTheme) widgetItem;
        refreshPreview();

        onTabSelected(R.string.bg_color);
    }

    @Override
    public void onAvatarPicked(String avatar) {
        super.onAvatarPicked(avatar);
        // A null avatar leaves the theme unchanged and skips the redraw.
        if (avatar == null) return;
        batteryData.setAvatar(avatar);
        refreshPreview();
    }

    @Override
    public void onColorPicked(int index, ColorOption colorChoice) {
        super.onColorPicked(index, colorChoice);
        if (colorChoice == null) return;

        if (currentTab == R.string.bg_color) {
            // The old background path is cleared and its file is deleted on a separate thread
            // before the new pick is applied, so after a gradient pick the path stays empty.
            String oldImagePath = batteryData.getImageBackground();
            if (oldImagePath != null && !oldImagePath.isEmpty()) {
                batteryData.setImageBackground(""); // Clear old reference
                new Thread(() -> deleteFile(oldImagePath)).start(); // delete old file
            }

            // An image path takes priority; otherwise colors 0 to 2 of the choice form the
            // gradient, so the choice needs at least three colors.
            if (colorChoice.getImage() != null && !colorChoice.getImage().isEmpty()) {
                // New image selected
                batteryData.setImageBackground(colorChoice.getImage());
            } else {
                // New gradient selected
                batteryData.setFirstColor(colorChoice.getColor().getColors()[0]);
                batteryData.setSecondColor(colorChoice.getColor().getColors()[1]);
                batteryData.setThirdColor(colorChoice.getColor().getColors()[2]);
            }
        } else if (currentTab == R.string.tv_color) {
            // Text color uses only the first color; picks on other tabs only redraw.
            batteryData.setTextColor(colorChoice.getColor().getColors()[0]);
        }

        refreshPreview();
    }

    @Override
    public void onFontPicked(String font) {
        super.onFontPicked(font);
        // The font is stored whichever tab is current.
        batteryData.setFontName(font);
        refreshPreview();
    }

    public final void refreshPreview() {
        previewImage.setImageBitmap(AvatarRenderer.renderAvatar(getContext(), batteryData));
    }

    @Override
    public void close() {
        super.close();
        // Nothing is copied when no card is bound.
        if (appData == null) return;
        ((AvatarTheme) apps).copyFrom(batteryData);
        ((PhotoItemView) appData).loadPreviewImage();
    }

    public static void deleteFile(String oldImagePath) {
        File f = new File(oldImagePath);
        if (f.exists()) f.delete();
    }
}
