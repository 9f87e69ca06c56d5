/*
 * Builds the calendar entry of the widget picker: it sets the panel's add button, icon and titles,
 * sets up a 2-by-2 TodayTheme with its font and colours, then renders three bitmaps from one event
 * list. The list is read once through CalendarWidgetRenderer.loadEvents in the constructor and
 * shared by the day, month-grid and agenda renderers. onResume redraws those three bitmaps from
 * the same list with the same theme.
 */
package app.widget.calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.LauncherUtils;

import app.theme2.TodayTheme;

import java.util.ArrayList;

import app.widget.picker.WidgetPanel;

import app.calendar.widget.CalendarWidgetRenderer;
import app.event.CalendarEvent;

public class CalendarWidget extends WidgetPanel {
    public final ImageView smallView;
    public final ImageView mediumView;
    public final ImageView largeView;
    /**
     * Keeps the list read at construction; nothing in this class reloads it, so onResume redraws
     * the same events.
     */
    public ArrayList<CalendarEvent> widgetInfos;

    public CalendarWidget(Context context) {
        super(context);

        setAddButton(getResources().getString(R.string.calendar), R.drawable.sel_add_widget_red);
        appIcon.setImageBitmap(LauncherUtils.createCalendarIcon(context,150));

        setTitles(new int[]{R.string.title_calendar}, new int[]{R.string.content_calendar});
        // The renderers and onResume cast pageController back to TodayTheme, so it must keep
        // holding this instance or those casts throw ClassCastException.
        pageController = new TodayTheme(2, 2, getContext().getString(R.string.calendar));
        ((TodayTheme)pageController).setFontName("IOS_1.ttf");
        ((TodayTheme)pageController).setFirstColor(Color.WHITE);
        ((TodayTheme)pageController).setSecondColor(Color.WHITE);
        ((TodayTheme)pageController).setThirdColor(Color.WHITE);
        ((TodayTheme)pageController).setOtherColor(Color.BLACK);

        ((TodayTheme)pageController).setTodayColor(Color.parseColor("#ea4e3d"));
        // Any exception while loading falls back to an empty list, so the three renderers still
        // get a non-null list and the panel is still built.
        try {
            widgetInfos=CalendarWidgetRenderer.loadEvents(context);
        } catch (Exception e){
            widgetInfos= new ArrayList<>();
        }

        smallView = new ImageView(context);
        smallView.setImageBitmap(CalendarWidgetRenderer.drawDayWidget(context,widgetInfos, (TodayTheme) pageController));
        // Each bitmap fills its card. Cards 0, 1 and 2 hold the small,
        // medium and large views.
        getCard(0).addView(smallView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // 2. Khởi tạo ảnh Medium Widget
        mediumView = new ImageView(context);
        mediumView.setImageBitmap(CalendarWidgetRenderer.drawMonthGridWidget(context,widgetInfos, (TodayTheme) pageController));
        getCard(1).addView(mediumView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // 3. Khởi tạo ảnh Large Widget
        largeView = new ImageView(context);
        largeView.setImageBitmap(CalendarWidgetRenderer.drawAgendaWidget(context,widgetInfos, (TodayTheme) pageController));
        getCard(2).addView(largeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
    @Override
    public void onResume() {
        // Redraws in the same day, month-grid and agenda order as the constructor, giving each
        // view a fresh bitmap on every resume.
        smallView.setImageBitmap(CalendarWidgetRenderer.drawDayWidget(getContext(),widgetInfos, (TodayTheme) pageController));
        mediumView.setImageBitmap(CalendarWidgetRenderer.drawMonthGridWidget(getContext(),widgetInfos, (TodayTheme) pageController));
        largeView.setImageBitmap(CalendarWidgetRenderer.drawAgendaWidget(getContext(),widgetInfos, (TodayTheme) pageController));
    }


}
