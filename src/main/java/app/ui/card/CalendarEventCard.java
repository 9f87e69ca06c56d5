/*
 * Calendar card that shows one event. A date line with the time at its end sits above a coloured
 * divider, followed by the title and a description. The constructor builds the RelativeLayout tree
 * with fixed ids that the BELOW, START_OF and ALIGN_BOTTOM rules refer to. setEvent fills the
 * views from a CalendarEvent and can be called again for another event. Sizes come from the
 * minimum screen dimension.
 */
package app.ui.card;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.LauncherUtils;

import java.util.Calendar;

import app.event.CalendarEvent;
import app.weather.AppTextView;

public class CalendarEventCard extends AnimatedCardView {

    public final AppTextView dateView;
    public final View divider;
    public final AppTextView timeView;
    public final AppTextView titleView;
    public final AppTextView descriptionView;

    @SuppressLint("ResourceType")
    public CalendarEventCard(Context ctx) {
        super(ctx);
        int screenSize = LauncherUtils.getMinScreenDimension(ctx);
        // Four percent of the minimum screen dimension, truncated to an int. 1080 gives 43, and _4
        // / 2 gives 21.
        int _4 = screenSize * 4 / 100;

        setBackground(LauncherUtils.createRoundedRect(Color.BLACK, ((float) screenSize) * 6.5f / 100f));

        dateView = new AppTextView(ctx);
        dateView.setId(1000);
        dateView.setFontStyle(600, 4.3f);
        dateView.setTextColor(Color.parseColor("#ef5350"));

        LayoutParams p1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        p1.setMargins(_4, _4, _4, _4 / 2);
        // The date points at id 1002, the time view added later. RelativeLayout resolves the rule
        // by id when it lays out, so the date stops where the time text begins.
        p1.addRule(START_OF, 1002);
        addView(dateView, p1);

        divider = new View(ctx);
        divider.setId(1001);
        // The divider is a bar _4 / 2 tall with half margins on both sides, so it runs wider than
        // the text above and below it.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, _4 / 2);
        params.setMargins(_4 / 2, 0, _4 / 2, 0);
        params.addRule(BELOW, dateView.getId());
        addView(divider, params);

        timeView = new AppTextView(ctx);
        timeView.setId(1002);
        timeView.setFontStyle(400, 4);
        timeView.setTextColor(Color.WHITE);

        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The time shares the date's bottom edge, so both texts sit on one line at opposite ends.
        params.addRule(ALIGN_BOTTOM, dateView.getId());
        params.addRule(ALIGN_PARENT_END);
        params.setMargins(0, 0, _4, 0);
        addView(timeView, params);

        titleView = new AppTextView(ctx);
        titleView.setId(1003);
        titleView.setFontStyle(400, 4);
        titleView.setTextColor(Color.WHITE);
        titleView.setMaxLines(2);

        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(_4, _4 / 2, _4, _4 / 10);
        params.addRule(BELOW, divider.getId());
        addView(titleView, params);

        descriptionView = new AppTextView(ctx);
        descriptionView.setFontStyle(300, 4.0f);
        descriptionView.setTextColor(Color.parseColor("#cccccc"));
        descriptionView.setMaxLines(2);

        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(_4, 0, _4, _4);
        params.addRule(BELOW, titleView.getId());
        addView(descriptionView, params);
    }

    public void setEvent(CalendarEvent ev) {
        int screenSize = LauncherUtils.getMinScreenDimension(getContext());
        int _4 = screenSize * 4 / 100;

        // The divider takes the event's colour as a rounded bar whose radius matches its height.
        divider.setBackground(LauncherUtils.createRoundedRectAlt(ev.getColor(), ((float) _4) / 2));

        // A null title or description leaves the text from an earlier call in place.
        if (ev.getTitle() != null) titleView.setText(ev.getTitle());
        if (ev.getDescription() != null) descriptionView.setText(ev.getDescription());

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ev.getStartDate());
        // Calendar.MONTH is zero-based and is passed as is to getAbbreviatedMonth. An event
        // starting on 5 March produces "5 - " followed by the abbreviation for index 2.
        String str = c.get(Calendar.DAY_OF_MONTH)
                + " - "
                + LauncherUtils.getAbbreviatedMonth(getContext(), c.get(Calendar.MONTH));
        dateView.setText(str);

        if (ev.getAllDay() == 1) timeView.setText(R.string.all_day);
        else {
            // Hours are printed without padding while minutes go through padTwoDigits. The same
            // Calendar is then moved to the end time, so the start fields must be read first. A
            // 9:05 to 10:30 event shows "9:05 - 10:30" if padTwoDigits yields two digits.
            int hours1 = c.get(Calendar.HOUR_OF_DAY);
            String minutes1 = LauncherUtils.padTwoDigits(c.get(Calendar.MINUTE));
            c.setTimeInMillis(ev.getEndDate());
            int hours2 = c.get(Calendar.HOUR_OF_DAY);
            String minutes2 = LauncherUtils.padTwoDigits(c.get(Calendar.MINUTE));
            timeView.setText(hours1 + ":" + minutes1 + " - " + hours2 + ":" + minutes2);
        }
    }
}
