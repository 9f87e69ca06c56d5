/*
 * Holds one widget chosen by a numeric type, plus a remove button. setWidget creates the widget,
 * colours it, sizes it and adds both views; setBgWidget switches between an edit look with
 * background and remove button and a plain look. A tap on the remove button passes this wrapper to
 * the listener set by setRemoveWidgetResult. The button is built in the constructor but only
 * attached once setWidget succeeds.
 */
package app.widget4;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.LauncherUtils;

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

public class RemovableWidgetView extends RelativeLayout {
    public final View removeButton;
    public WidgetView widget;
    public WidgetRemoveListener removeListener;

    public RemovableWidgetView(Context context) {
        super(context);
        removeButton = new View(context);
        removeButton.setBackgroundResource(R.drawable.ic_remove_widget);
        // Taps do nothing until a listener is set.
        removeButton.setOnClickListener(this::onRemoveClicked);
    }

    private void onRemoveClicked(View view) {
        if (removeListener != null) {
            removeListener.onWidgetRemove(this);
        }
    }

    @SuppressLint("ResourceType")
    public void setWidget(int type, int layout, int widgetType) {
        // At a smaller side of 1080 px: small 205, big 453, margin 21.
        int small = LauncherUtils.getMinScreenDimension(getContext()) * 19 / 100;
        int big = LauncherUtils.getMinScreenDimension(getContext()) * 42 / 100;
        int margin = LauncherUtils.getMinScreenDimension(getContext()) / 50;
        // Types 0 to 9 each create one widget class. Any other value creates nothing, and if
        // widget is still null the method returns without adding views.
        switch (type) {
            case 0:
                widget = new BatteryWidgetView(getContext());
                break;
            case 1:
                widget = new CalendarWidgetView(getContext());
                break;
            case 2:
                widget = new WeatherWidgetView(getContext());
                break;
            case 3:
                widget = new DialGauge(getContext());
                break;
            case 4:
                widget = new TemperatureWidget(getContext());
                break;
            case 5:
                widget = new SunTimeWidget(getContext());
                break;
            case 6:
                widget = new WeatherView(getContext());
                break;
            case 7:
                widget = new AgendaWidgetView(getContext());
                break;
            case 8:
                widget = new GaugeWidget(getContext());
                break;
            case 9:
                widget = new AlarmWidgetView(getContext());
                break;
            default:
                break;
        }
        if (widget == null) {
            return;
        }
        // The colour is applied before the widget is attached.
        setColorWidget(widgetType);
        widget.setId(55);
        LayoutParams params;
        // Layout 1 gives a square small by small widget (205 x 205 at 1080); any other value gives
        // a wide big by small one (453 x 205).
        if (layout == 1) {
            params = new LayoutParams(small, small);
        } else {
            params = new LayoutParams(big, small);
        }
        params.setMargins(margin, margin, margin, margin);
        addView(widget, params);
        // Added after the widget with no position rules, so it sits at the top start and draws
        // over the widget's corner, a twentieth of the smaller side square (54 px at 1080).
        addView(removeButton, LauncherUtils.getMinScreenDimension(getContext()) / 20, LauncherUtils.getMinScreenDimension(getContext()) / 20);
    }

    public void setBgWidget(boolean bg) {
        // Before setWidget has created a widget there is nothing to style, so the call is ignored.
        if (widget == null) return;
        if (bg) {
            widget.setBackgroundResource(R.drawable.bg_widget);
            removeButton.setVisibility(VISIBLE);
        } else {
            widget.setBackgroundColor(Color.TRANSPARENT);
            removeButton.setVisibility(GONE);
        }
    }

    /**
     * Both this and setColorWidget need setWidget to have created a widget first.
     */
    public int getType() {
        return widget.getType();
    }

    public void setColorWidget(int c) {
        widget.setColor(c);
    }

    public void setRemoveWidgetResult(WidgetRemoveListener removeListener2) {
        removeListener = removeListener2;
    }

    public interface WidgetRemoveListener {
        void onWidgetRemove(RemovableWidgetView view);
    }
}
