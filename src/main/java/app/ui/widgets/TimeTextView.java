/*
 * Draws a rounded blue label that shows a time as hours and minutes in white, with all sizes taken
 * from the smaller screen dimension.
 */
package app.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;

import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.LauncherUtils;

import java.util.Calendar;

public class TimeTextView extends TextM {

    public TimeTextView(Context context) {
        super(context);
        int screenWidth = LauncherUtils.getMinScreenDimension(context);

        int backgroundColor = Color.parseColor("#71ADFF");
        // At 1080 px the corner radius is 54, the text is 45.36 px and the padding is 21 at the
        // sides and 10 at top and bottom.
        Drawable background = LauncherUtils.createRoundedDrawable(
                backgroundColor, (float) screenWidth / 20f
        );

        this.setBackground(background);
        this.setGravity(Gravity.CENTER);
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) screenWidth * 4.2f / 100f);
        this.setTextColor(Color.WHITE);

        int padding = screenWidth / 50;
        this.setPadding(padding, padding / 2, padding, padding / 2);
    }

    public void setTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        // The hour of day runs from 0 to 23 in the default time zone of Calendar.getInstance; each
        // part goes through padTwoDigits before a colon joins them.
        String formattedTime = LauncherUtils.padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + LauncherUtils.padTwoDigits(calendar.get(Calendar.MINUTE));
        this.setText(formattedTime);
    }
}
