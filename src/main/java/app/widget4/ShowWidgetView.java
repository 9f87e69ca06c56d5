package app.widget4;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.welnotix.launcher.utils.LauncherUtils2;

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

/**
 * The row of a theme's widgets, shown on the lock screen and on theme previews. Widgets are sized
 * from the width given to addWidget, in the same proportions as RemovableWidgetView.
 */
public class ShowWidgetView extends LinearLayout {

    public ShowWidgetView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Adds the widget of type (0 to 9; other types add nothing) in color. Layout 1 gives a small
     * square cell, 2 a wide one.
     */
    public void addWidget(int type, int color, int size) {
        WidgetView widget;
        switch (type) {
            case 0: widget = new BatteryWidgetView(getContext()); break;
            case 1: widget = new CalendarWidgetView(getContext()); break;
            case 2: widget = new WeatherWidgetView(getContext()); break;
            case 3: widget = new DialGauge(getContext()); break;
            case 4: widget = new TemperatureWidget(getContext()); break;
            case 5: widget = new SunTimeWidget(getContext()); break;
            case 6: widget = new WeatherView(getContext()); break;
            case 7: widget = new AgendaWidgetView(getContext()); break;
            case 8: widget = new GaugeWidget(getContext()); break;
            case 9: widget = new AlarmWidgetView(getContext()); break;
            default: return;
        }
        widget.setColor(color);
        int small = size * 19 / 100;
        int big = size * 42 / 100;
        int margin = size / 50;
        LayoutParams params = new LayoutParams(LauncherUtils2.getLayoutType(type) == 1 ? small : big, small);
        params.setMargins(margin, margin, margin, margin);
        addView(widget, params);
    }

    /** Called each time the lock screen comes up: every widget reloads its data. */
    public void release() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof WidgetView) {
                ((WidgetView) getChildAt(i)).updateData();
            }
        }
    }
}
