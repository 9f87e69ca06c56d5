/*
 * Edits a calendar widget's TodayTheme and draws its preview from the calendar events it loads.
 * bindData copies the card's theme and setConfig edits the given item; both render the preview and
 * open the background tab. Color picks set the background, today or other color according to the
 * current tab, and fonts are stored on any tab. close copies the theme back to the card and
 * reloads its preview, and refreshPreview picks one of three renderers from the theme's area.
 */
package app.widget.config;

import android.content.Context;

import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.LauncherUtils;

import app.launcher.folder.DraggableCardView;
import app.launcher.folder.PhotoItemView;

import app.color.ColorOption;

import app.theme2.TodayTheme;

import app.launcher.model.WidgetItem;

import app.event.CalendarEvent;

import app.calendar.widget.CalendarWidgetRenderer;

import java.io.File;
import java.util.ArrayList;

public class CalendarConfig extends WidgetPanel {
    /**
     * Loaded on the first preview and reused for every later redraw by this panel.
     */
    public ArrayList<CalendarEvent> events;
    public TodayTheme calendarData;

    public CalendarConfig(Context context) {
        super(context);

        // Set basic info
        icon.setImageBitmap(LauncherUtils.createCalendarIcon(context, 150));
        title.setText(R.string.calendar);
        addButton.setBackgroundResource(R.drawable.sel_add_widget_red);
        setTextToTab(new int[]{R.string.bg_color, R.string.today, R.string.other, R.string.font});
    }

    @Override
    public void bindData(DraggableCardView appData) {
        super.bindData(appData);
        // Copy of the card's theme; setConfig below uses the item without copying it.
        calendarData = new TodayTheme((TodayTheme) appData.getApps());
        refreshPreview();

        onTabSelected(R.string.bg_color); // Simulate tab select
    }

    @Override
    public void setConfig(WidgetItem widgetItem) {
        super.setConfig(widgetItem);
        calendarData = (TodayTheme) widgetItem;
        refreshPreview();

        onTabSelected(R.string.bg_color); // Simulate tab select
    }

    @Override
    public void onColorPicked(int index, ColorOption colorChoice) {
        super.onColorPicked(index, colorChoice);
        if (colorChoice == null) return;

        if (currentTab == R.string.bg_color) {
            // Clearing the old path first means a gradient pick leaves it empty; the file is
            // removed on a separate thread so the UI does not wait on disk.
            String oldImagePath = calendarData.getImageBackground();
            if (oldImagePath != null && !oldImagePath.isEmpty()) {
                calendarData.setImageBackground(""); // Clear old reference
                new Thread(() -> deleteFile(oldImagePath)).start(); // delete old file
            }

            // An image path wins; otherwise the gradient reads colors 0 to 2, so the choice needs
            // three.
            if (colorChoice.getImage() != null && !colorChoice.getImage().isEmpty()) {
                // New image selected
                calendarData.setImageBackground(colorChoice.getImage());
            } else {
                // New gradient selected
                calendarData.setFirstColor(colorChoice.getColor().getColors()[0]);
                calendarData.setSecondColor(colorChoice.getColor().getColors()[1]);
                calendarData.setThirdColor(colorChoice.getColor().getColors()[2]);
            }
        } else if (currentTab == R.string.today) {
            // Today and other colors take only the first color.
            calendarData.setTodayColor(colorChoice.getColor().getColors()[0]);
        } else if (currentTab == R.string.other) {
            calendarData.setOtherColor(colorChoice.getColor().getColors()[0]);
        }

        refreshPreview();
    }

    @Override
    public void onFontPicked(String font) {
        super.onFontPicked(font);
        calendarData.setFontName(font);
        refreshPreview();
    }

    public final void refreshPreview() {
        // Only null triggers a load, so an empty list is kept and not reloaded.
        if (events == null) {
            events = CalendarWidgetRenderer.loadEvents(getContext());
        }

        // Area 4 draws a month grid and area 8 an agenda; any other area, for example 2, falls
        // through to the day view.
        switch (calendarData.getArea()) {
            case 4: previewImage.setImageBitmap(CalendarWidgetRenderer.drawMonthGridWidget(getContext(),
                    events, calendarData)); break;
            case 8: previewImage.setImageBitmap(CalendarWidgetRenderer.drawAgendaWidget(getContext(),
                    events, calendarData)); break;
            default: previewImage.setImageBitmap(CalendarWidgetRenderer.drawDayWidget(getContext(),
                    events, calendarData));
        }
    }

    @Override
    public void close() {
        super.close();
        // Skips the copy-back when no card is bound.
        if (appData == null) return;
        ((TodayTheme) apps).copyFrom(calendarData);
        ((PhotoItemView) appData).loadPreviewImage();
    }

    public static void deleteFile(String oldImagePath) {
        File f = new File(oldImagePath);
        if (f.exists()) f.delete();
    }
}
