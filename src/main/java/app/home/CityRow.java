/*
 * One row of CityListView: a city label that fills the free width and is cut with an ellipsis at
 * the end, followed by a drag handle on the right. Both touch paths go to the DragListener set
 * with setActionDrag. Touching the handle reports onDragStart and clicking the label reports
 * onDragEnd, so the listener must be set before the row can receive touches. The row stores the
 * city it shows and returns it through getItemTimeShow.
 */
package app.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextM;

import app.timezone.CountryTimezone;

public class CityRow extends LinearLayout {
    public final TextM nameView;
    public CountryTimezone city;
    public DragListener dragListener;

    @SuppressLint("ClickableViewAccessibility")
    public CityRow(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int width = getResources().getDisplayMetrics().widthPixels;

        nameView = new TextM(context);
        nameView.setTextColor(Color.parseColor("#e6a651"));
        // The text size is 4% of the screen width in pixels, matching the other labels in this
        // package.
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 4.0f / 100);
        nameView.setGravity(Gravity.CENTER_VERTICAL);
        nameView.setSingleLine();
        nameView.setEllipsize(TextUtils.TruncateAt.END);

        // Zero width with weight 1 gives the label all the width the handle does not use, and
        // setSingleLine with the end ellipsis keeps long names on one line.
        LinearLayout.LayoutParams nameParam = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        //set margin for name
        nameParam.setMargins((int) (width * 4.4f / 100), 0, 0, 0);
        addView(nameView, nameParam);

        View dragHandle = new View(context);
        dragHandle.setBackgroundResource(R.drawable.ic_menu);
        // The handle is as wide as the row height used by CityListView, which makes it roughly
        // square.
        LayoutParams dragParam = new LayoutParams((int) (width * 12.4f / 100), LayoutParams.MATCH_PARENT);
        dragParam.setMargins(0, 0, width / 100, 0);
        addView(dragHandle, dragParam);

        //touching the handle starts a drag
        dragHandle.setOnTouchListener(this::onDragTouch);

        // set listener click name
        nameView.setOnClickListener(this::onNameClick);
    }

    public void setNameCity(CountryTimezone countryTimezone) {
        // Stores a new CountryTimezone built from the argument rather than the argument itself.
        // The label reads "shortName, countryName".
        city = new CountryTimezone(countryTimezone);
        nameView.setText(countryTimezone.shortName + ", " + countryTimezone.countryName);
    }

    // a touch on the drag handle starts dragging this row
    private boolean onDragTouch(View view, MotionEvent motionEvent) {
        dragListener.onDragStart(CityRow.this);
        // Returning false leaves the event unhandled here, so it travels up to CityListView, whose
        // onTouchEvent takes over the rest of the gesture.
        return false;
    }

    // a click on the name hands this row to the listener
    private void onNameClick(View view) {
        dragListener.onDragEnd(CityRow.this);
    }

    /**
     * Returns null until setNameCity has been called.
     */
    public CountryTimezone getItemTimeShow() {
        return city;
    }

    public void setActionDrag(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public interface DragListener {
        void onDragStart(CityRow row);

        void onDragEnd(CityRow row);
    }
}
