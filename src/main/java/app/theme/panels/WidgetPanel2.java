/*
 * Lists date and weather widget styles in a scrolling panel, grouped under a calendar heading and
 * a weather heading. Each entry is a WidgetItem bound to an integer type, and that type picks both
 * the sample title from formatDateByStyle and the caption. Tapping an entry passes its type to
 * panelHost.setStyleDate and then asks the activity to reset its preview.
 */
package app.theme.panels;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import app.model3.WidgetConfig;
import app.widget4.IconTextView;

import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextB;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.ui.theme.theme_setting.ActivityEditTheme;
import com.welnotix.launcher.utils.LauncherUtils;

public class WidgetPanel2 extends BasePanel {

    @SuppressLint("ResourceType")
    public WidgetPanel2(ActivityEditTheme activity, WidgetConfig config, RelativeLayout parent, View target) {
        super(activity, config, parent, target, R.string.choose_widget);

        int min = LauncherUtils.getMinScreenDimension(activity);

        ScrollView scrollView = new ScrollView(activity);
        scrollView.setId(contentViewId);
        scrollView.setVerticalScrollBarEnabled(false);
        // The scroll view has a fixed height of min, so the two groups scroll inside it instead of
        // making the card taller.
        RelativeLayout.LayoutParams lll = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, min);
        lll.addRule(RelativeLayout.BELOW, headerId);
        cardContent.addView(scrollView, lll);

        RelativeLayout relativeLayout = new RelativeLayout(activity);
        relativeLayout.setPadding(0, 0, 0, min * 16 / 100);
        scrollView.addView(relativeLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        IconTextView tvCalendarWidget = new IconTextView(activity);
        // Fixed ids let each heading and group be placed BELOW the view before it.
        tvCalendarWidget.setId(0x294);
        tvCalendarWidget.setIconAndText(R.drawable.im_calendar_widget, R.string.calendar);
        RelativeLayout.LayoutParams ccc = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, min / 10);
        ccc.setMargins(0, min / 40, 0, 0);
        relativeLayout.addView(tvCalendarWidget, ccc);

        LinearLayout calendarWidgetLayout = new LinearLayout(activity);
        calendarWidgetLayout.setId(0x295);
        calendarWidgetLayout.setOrientation(LinearLayout.VERTICAL);
        calendarWidgetLayout.setBackgroundResource(R.drawable.bg_calendar);
        RelativeLayout.LayoutParams cccc = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cccc.addRule(RelativeLayout.BELOW, tvCalendarWidget.getId());
        cccc.setMargins(min / 20, min / 80, min / 20, 0);
        relativeLayout.addView(calendarWidgetLayout, cccc);

        // Types 0 to 6 form the calendar group; 6 has to stay the last one added, because
        // addWidgetItem puts no divider after it.
        addWidgetItem(calendarWidgetLayout, 0);
        addWidgetItem(calendarWidgetLayout, 1);
        addWidgetItem(calendarWidgetLayout, 2);
        addWidgetItem(calendarWidgetLayout, 3);
        addWidgetItem(calendarWidgetLayout, 4);
        addWidgetItem(calendarWidgetLayout, 5);
        addWidgetItem(calendarWidgetLayout, 6);

        IconTextView tvWeatherLabel = new IconTextView(activity);
        tvWeatherLabel.setId(0x296);
        tvWeatherLabel.setIconAndText(R.drawable.im_weather, R.string.weather);
        RelativeLayout.LayoutParams ccccc = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, min / 10);
        ccccc.setMargins(0, min / 20, 0, 0);
        ccccc.addRule(RelativeLayout.BELOW, calendarWidgetLayout.getId());
        relativeLayout.addView(tvWeatherLabel, ccccc);

        LinearLayout lcWidgetWeather = new LinearLayout(activity);
        lcWidgetWeather.setOrientation(LinearLayout.VERTICAL);
        lcWidgetWeather.setBackgroundResource(R.drawable.bg_calendar);
        RelativeLayout.LayoutParams ccccc1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ccccc1.addRule(RelativeLayout.BELOW, tvWeatherLabel.getId());
        ccccc1.setMargins(min / 20, min / 80, min / 20, 0);
        relativeLayout.addView(lcWidgetWeather, ccccc1);

        // The weather group adds types in the order 7, 9, 8, 10, 11, 12, so the on-screen order is
        // not the numeric one; 12 has to stay last for the same divider reason.
        addWidgetItem(lcWidgetWeather, 7);
        addWidgetItem(lcWidgetWeather, 9);
        addWidgetItem(lcWidgetWeather, 8);
        addWidgetItem(lcWidgetWeather, 10);
        addWidgetItem(lcWidgetWeather, 11);
        addWidgetItem(lcWidgetWeather, 12);
    }

    /**
     * Each call creates the item, binds it, appends it, then appends a 1 px divider inset on the
     * left by min / 20. The divider is skipped by type, not by position, so appending another type
     * after 6 or 12 would leave no divider above it.
     */
    public final void addWidgetItem(LinearLayout container, int type) {
        WidgetItem widgetItem = new WidgetItem(container.getContext());
        widgetItem.setOnClickListener(v -> onItemClick(widgetItem, v));
        widgetItem.bind(type);
        container.addView(widgetItem, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Divider after every item except the last one of each group
        if (type != 6 && type != 12) {
            View v = new View(container.getContext());
            v.setBackgroundColor(Color.parseColor("#40000000"));
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            ll.setMargins(LauncherUtils.getMinScreenDimension(container.getContext()) / 20, 0, 0, 0);
            container.addView(v, ll);
        }
    }

    /**
     * setStyleDate runs before onResetPreview so the preview is rebuilt with the new type.
     */
    public final void selectWidget(WidgetItem item) {
        panelHost.setStyleDate(WidgetItem.typeOf(item));
        activity.onResetPreview();
    }

    /**
     * The clicked view is unused; the item captured by the listener is the one selected.
     */
    private void onItemClick(WidgetItem item, View v) {
        selectWidget(item);
    }

    public class WidgetItem extends LinearLayout {
        public final TextB tvTitle;
        public final TextM tvDesc;
        public int type;

        public int getType() {
            return type;
        }

        public WidgetItem(Context context) {
            super(context);

            int min = LauncherUtils.getMinScreenDimension(context);

            // Horizontal padding is min / 20 and vertical padding three quarters of that; for min
            // = 1080 that gives 54 and 40, since integer division drops the half.
            int p1 = min / 20;
            int p2 = p1 * 3 / 4;
            setPadding(p1, p2, p1, p2);
            setOrientation(VERTICAL);

            tvTitle = new TextB(context);
            // The title is 4% of min and the caption 3%, i.e. 43.2 px and 32.4 px for min = 1080.
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, min * 4f / 100f);
            tvTitle.setTextColor(Color.WHITE);
            tvTitle.setSingleLine();
            tvTitle.setEllipsize(TextUtils.TruncateAt.END);
            addView(tvTitle, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            tvDesc = new TextM(context);
            tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, min * 3f / 100f);
            tvDesc.setTextColor(Color.WHITE);
            addView(tvDesc, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }

        /**
         * The type is stored for typeOf and selectWidget. Any type below 6, negatives included,
         * gets the date caption, and 6 gets next event. Types 7 to 12 map to location, UV index,
         * weather, sun event, humidity and wind. For a type above 12 the caption is left
         * unchanged.
         */
        public void bind(int type) {
            this.type = type;
            tvTitle.setText(LauncherUtils.formatDateByStyle(getContext(), type));
            if (type < 6) {
                tvDesc.setText(R.string.date);
            } else if (type == 6) {
                tvDesc.setText(R.string.next_event);
            } else if (type == 7) {
                tvDesc.setText(R.string.location);
            } else if (type == 8) {
                tvDesc.setText(R.string.uv_index);
            } else if (type == 9) {
                tvDesc.setText(R.string.weather);
            } else if (type == 10) {
                tvDesc.setText(R.string.sun_event);
            } else if (type == 11) {
                tvDesc.setText(R.string.humidity);
            } else if (type == 12) {
                tvDesc.setText(R.string.wind);
            }
        }

        /**
         * Reads the type set by the last bind; an item that was never bound returns 0.
         */
        public static int typeOf(WidgetItem w) {
            return w.type;
        }
    }
}
