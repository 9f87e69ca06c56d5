/*
 * Fills the add-widget panel with live previews of ten widget views, arranged in three rows around
 * a small centred spacer. Every preview is added through addWidgetWithIcon, which also places a
 * small badge icon on it. Every click handler passes the tapped view's getType() to
 * activity.addWidget. The layout rules refer to the hard-coded ids 8888 and 20 to 29, so each id
 * must be set before any rule that names it and must stay unique inside content.
 */
package app.theme.panels;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.model3.WidgetConfig;
import app.widget5.AgendaWidgetView;
import app.widget5.AlarmWidgetView;
import app.widget5.BatteryWidgetView;
import app.widget5.CalendarWidgetView;
import app.widget5.DialGauge;
import app.widget5.GaugeWidget;
import app.widget5.SunTimeWidget;
import app.widget5.TemperatureWidget;
import app.widget5.WeatherView;
import app.widget5.WeatherWidgetView;
import app.widget5.WidgetView;

import com.welnotix.launcher.R;
import com.welnotix.launcher.ui.theme.theme_setting.ActivityEditTheme;
import com.welnotix.launcher.utils.LauncherUtils;

public class WidgetPanel extends BasePanel {
    @SuppressLint("ResourceType")
    public WidgetPanel(final ActivityEditTheme activity, WidgetConfig hostItem,
                       RelativeLayout parentLayout, View anchorView) {
        super(activity, hostItem, parentLayout, anchorView, R.string.add_widget);
        int minScreen = LauncherUtils.getMinScreenDimension(activity);
        final View battery, calendar, temperature, gauge, alarm, weather, dial, sun, weatherView, agenda;
        final RelativeLayout content;
        final View viewAnchor;
        RelativeLayout.LayoutParams params;
        content = new RelativeLayout(activity);
        content.setId(contentViewId);
        // Follows the same contract as the other panels: id contentViewId so the blur reaches its
        // bottom, and placed below the header.
        content.setPadding(0, 0, 0, minScreen * 16 / 100);
        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        params.addRule(RelativeLayout.BELOW, headerId);
        cardContent.addView(content, params);
        // With minScreen 1080: small tiles are 205 px, wide tiles 453 px and the gap 43 px. A wide
        // tile roughly equals two small tiles plus one gap (2 × 205 + 43 = 453), so it lines up
        // with a pair of small tiles.
        int widgetSize = minScreen * 19 / 100;
        int widgetSizeLarge = minScreen * 42 / 100;
        int gap = minScreen / 25;
        // Small centred spacer; the widget previews are laid out to either side of it
        viewAnchor = new View(activity);
        viewAnchor.setId(8888);
        params = new RelativeLayout.LayoutParams(
                gap,
                gap
        );
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        content.addView(viewAnchor, params);
        battery = new BatteryWidgetView(activity);
        battery.setBackgroundResource(R.drawable.bg_widget);
        battery.setId(20);
        battery.setOnClickListener(this::onBatteryClick);
        params = new RelativeLayout.LayoutParams(
                widgetSize,
                widgetSize
        );
        // Battery is the first tile left of the spacer. Its top margin sets the space under the
        // header, and its bottom margin sets the space before row two, since later rows are placed
        // BELOW it.
        params.addRule(RelativeLayout.START_OF, viewAnchor.getId());
        params.setMargins(gap, minScreen / 20, 0, gap);
        addWidgetWithIcon(content, battery, params, R.drawable.ic_widget_battery);
        calendar = new CalendarWidgetView(activity);
        calendar.setBackgroundResource(R.drawable.bg_widget);
        calendar.setId(21);
        calendar.setOnClickListener(this::onCalendarClick);
        params = new RelativeLayout.LayoutParams(
                widgetSize,
                widgetSize
        );
        // Calendar goes further left, next to battery, with the same top.
        params.addRule(RelativeLayout.START_OF, battery.getId());
        params.addRule(RelativeLayout.ALIGN_TOP, battery.getId());
        addWidgetWithIcon(content, calendar, params, R.drawable.ic_widget_calendar);
        weather = new WeatherWidgetView(activity);
        weather.setBackgroundResource(R.drawable.bg_widget);
        weather.setId(22);
        weather.setOnClickListener(this::onWeatherClick);
        params = new RelativeLayout.LayoutParams(
                widgetSizeLarge,
                widgetSize
        );
        // The wide weather tile fills the right half of row one.
        params.addRule(RelativeLayout.END_OF, viewAnchor.getId());
        params.addRule(RelativeLayout.ALIGN_TOP, battery.getId());
        addWidgetWithIcon(content, weather, params, R.drawable.ic_weather_widget);
        dial = new DialGauge(activity);
        dial.setBackgroundResource(R.drawable.bg_widget);
        dial.setId(23);
        dial.setOnClickListener(this::onWidgetClick23);
        params = new RelativeLayout.LayoutParams(
                widgetSize,
                widgetSize
        );
        // Row two repeats the left columns of row one: dial sits under battery, and temperature,
        // placed start of battery's column, sits under calendar.
        params.addRule(RelativeLayout.START_OF, viewAnchor.getId());
        params.addRule(RelativeLayout.BELOW, battery.getId());
        addWidgetWithIcon(content, dial, params, R.drawable.ic_weather_widget);
        temperature = new TemperatureWidget(activity);
        temperature.setBackgroundResource(R.drawable.bg_widget);
        temperature.setId(24);
        temperature.setOnClickListener(this::onWidgetClick24);
        params = new RelativeLayout.LayoutParams(
                widgetSize,
                widgetSize
        );
        params.addRule(RelativeLayout.START_OF, battery.getId());
        params.addRule(RelativeLayout.BELOW, battery.getId());
        addWidgetWithIcon(content, temperature, params, R.drawable.ic_weather_widget);
        sun = new SunTimeWidget(activity);
        sun.setBackgroundResource(R.drawable.bg_widget);
        sun.setId(25);
        sun.setOnClickListener(this::onWidgetClick25);
        params = new RelativeLayout.LayoutParams(
                widgetSize,
                widgetSize
        );
        params.addRule(RelativeLayout.END_OF, viewAnchor.getId());
        params.addRule(RelativeLayout.BELOW, battery.getId());
        // This bottom margin separates row two from row three, which is placed BELOW sun.
        params.setMargins(0, 0, gap, gap);
        addWidgetWithIcon(content, sun, params, R.drawable.ic_weather_widget);
        // weather
        weatherView = new WeatherView(activity);
        weatherView.setBackgroundResource(R.drawable.bg_widget);
        weatherView.setId(26);
        weatherView.setOnClickListener(this::onWidgetClick26);
        params = new RelativeLayout.LayoutParams(
                widgetSize,
                widgetSize
        );
        // Placed right of sun in row two.
        params.addRule(RelativeLayout.END_OF, sun.getId());
        params.addRule(RelativeLayout.BELOW, battery.getId());
        addWidgetWithIcon(content, weatherView, params, R.drawable.ic_weather_widget);
        agenda = new AgendaWidgetView(activity);
        agenda.setBackgroundResource(R.drawable.bg_widget);
        agenda.setId(27);
        agenda.setOnClickListener(this::onWidgetClick27);
        params = new RelativeLayout.LayoutParams(
                widgetSizeLarge,
                widgetSize
        );
        // Row three starts with the wide agenda tile, which spans the two left columns.
        params.addRule(RelativeLayout.START_OF, viewAnchor.getId());
        params.addRule(RelativeLayout.BELOW, sun.getId());
        addWidgetWithIcon(content, agenda, params, R.drawable.ic_widget_calendar);
        gauge = new GaugeWidget(activity);
        gauge.setBackgroundResource(R.drawable.bg_widget);
        gauge.setId(28);
        gauge.setOnClickListener(this::onWidgetClick28);
        params = new RelativeLayout.LayoutParams(
                widgetSize,
                widgetSize
        );
        // Gauge sits right of the spacer in row three, under sun.
        params.addRule(RelativeLayout.END_OF, viewAnchor.getId());
        params.addRule(RelativeLayout.BELOW, sun.getId());
        addWidgetWithIcon(content, gauge, params, R.drawable.ic_weather_widget);
        alarm = new AlarmWidgetView(activity);
        alarm.setBackgroundResource(R.drawable.bg_widget);
        alarm.setId(29);
        alarm.setOnClickListener(this::onClockClick);
        params = new RelativeLayout.LayoutParams(
                widgetSize,
                widgetSize
        );
        // Aligning with weatherView's end puts alarm under weatherView, so row three keeps the
        // right-hand columns of row two.
        params.addRule(RelativeLayout.ALIGN_END, weatherView.getId());
        params.addRule(RelativeLayout.BELOW, sun.getId());
        addWidgetWithIcon(content, alarm, params, R.drawable.ic_widget_clock);
    }

    public final void addWidgetWithIcon(RelativeLayout content, View widget,
                                        RelativeLayout.LayoutParams params, int iconRes) {
        // Only the badge size and offset depend on this value.
        int minScreen = LauncherUtils.getMinScreenDimension(activity);
        ImageView icon;
        // The widget is added before its badge so that the badge is drawn on top of it.
        content.addView(widget, params);
        // Small icon placed near the widget's bottom-end corner
        icon = new ImageView(activity);
        icon.setImageResource(iconRes);
        int widgetSize = minScreen / 22;
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                widgetSize,
                widgetSize
        );
        // Both rules need the widget's id, so the id must be set before this call.
        iconParams.addRule(RelativeLayout.ALIGN_TOP, widget.getId());
        iconParams.addRule(RelativeLayout.ALIGN_END, widget.getId());
        widgetSize = minScreen / 25;
        // params.width and params.height must be real pixel sizes, not MATCH_PARENT or
        // WRAP_CONTENT. With a 205 px tile on a 1080 screen the top margin is 205 - 43 = 162 px,
        // so the 49 px badge starts 162 px below the widget's top.
        iconParams.setMargins(params.width - widgetSize, params.height - widgetSize, 0, 0);
        content.addView(icon, iconParams);
    }

    /**
     * Every preview click handler does the same thing. The cast requires each preview view to be a
     * WidgetView, or the tap throws ClassCastException.
     */
    private void onBatteryClick(View v) {
        activity.addWidget(((WidgetView) v).getType());
    }

    private void onCalendarClick(View v) {
        activity.addWidget(((WidgetView) v).getType());
    }

    private void onWidgetClick23(View v) {
        activity.addWidget(((WidgetView) v).getType());
    }

    private void onClockClick(View v) {
        activity.addWidget(((WidgetView) v).getType());
    }

    private void onWidgetClick24(View v) {
        activity.addWidget(((WidgetView) v).getType());
    }

    private void onWeatherClick(View v) {
        activity.addWidget(((WidgetView) v).getType());
    }

    private void onWidgetClick25(View v) {
        activity.addWidget(((WidgetView) v).getType());
    }

    private void onWidgetClick26(View v) {
        activity.addWidget(((WidgetView) v).getType());
    }

    private void onWidgetClick27(View v) {
        activity.addWidget(((WidgetView) v).getType());
    }

    private void onWidgetClick28(View v) {
        activity.addWidget(((WidgetView) v).getType());
    }
}
