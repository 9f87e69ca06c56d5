/*
 * A settings row with an icon, a two-line label, and on the right a two-segment image toggle added
 * by setOptions or a text button added by addTextOption. checked is true when the left segment is
 * selected. Tapping a segment sets checked from which one was tapped, passes it to the
 * OnCheckedChangeListener, and repaints both segments. options stays null until setOptions runs,
 * so updateColors and segment clicks rely on that call coming first. Each setOptions call adds two
 * more child views.
 */
package app.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.ViewUtils;

import app.weather.AppTextView;

public class SegmentedToggleView extends LinearLayout {
    public final AppTextView label;
    public final ImageView icon;
    public final int itemHeight;
    public final int itemWidth;
    public ImageView[] options;
    public boolean checked;
    public CompoundButton.OnCheckedChangeListener checkListener;

    public SegmentedToggleView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        int size = ViewUtils.getMinScreenDimension(context);
        int padding = size / 20;
        int paddingList = size * 2 / 100;
        setPadding(0, paddingList, 0, paddingList);

        // Each segment is half of itemWidth wide, so the pair spans the same width as one text
        // option.
        itemHeight = 8 * size / 100;
        itemWidth = 18 * size / 100;
        icon = new ImageView(context);
        icon.setPadding(padding, 0,  padding * 3 / 4, 0);
        addView(icon, 16 * size / 100, 6 * size / 100);

        label = new AppTextView(context);
        label.setTextStyle(400, 3.8f);
        label.setTextColor(Color.parseColor("#454545"));
        label.setGravity(Gravity.CENTER_VERTICAL);
        label.setLines(2);
        LayoutParams lpText = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        addView(label, lpText);
    }

    private void onClick(View view) {
        // Tapping the segment that is already selected still fires the listener, with the
        // unchanged value.
        checked = options[0] == view;
        if(checkListener != null) {
            // The listener gets null in place of a CompoundButton, so it can only rely on the
            // boolean.
            checkListener.onCheckedChanged(null, checked);
        }
        updateColors();
    }

    public void setOptions(int resLeft, int resRight, boolean isChecked, CompoundButton.OnCheckedChangeListener listener) {
        this.checked = isChecked;
        this.checkListener = listener;

        int size = ViewUtils.getMinScreenDimension(getContext());
        int padding = size / 100;

        options = new ImageView[2];
        options[0] = new ImageView(getContext());
        options[0].setImageResource(resLeft);
        options[0].setOnClickListener(this::onClick);
        options[0].setPadding(padding, padding, padding, padding);
        LayoutParams lpLeft = new LayoutParams(itemWidth / 2, itemHeight) ;
        // Only the outer sides get margins, so the two segments touch and read as one control.
        lpLeft.setMargins(size / 20, 0, 0, 0);
        addView(options[0], lpLeft);

        options[1] = new ImageView(getContext());
        options[1].setImageResource(resRight);
        options[1].setOnClickListener(this::onClick);
        options[1].setPadding(padding, padding, padding, padding);
        LayoutParams lpRight = new LayoutParams(itemWidth / 2, itemHeight) ;
        lpRight.setMargins(0, 0, size / 20, 0);
        addView(options[1], lpRight);

        updateColors();
    }

    public AppTextView addTextOption(OnClickListener listener){
        int size = ViewUtils.getMinScreenDimension(getContext());

        AppTextView view = new AppTextView(getContext());
        view.setTextStyle(400, 3f);
        view.setSingleLine();
        view.setTextColor(Color.parseColor("#454545"));
        view.setGravity(Gravity.CENTER);
        view.setBackgroundResource(R.drawable.bg_button_setting);

        // A text option takes the full itemWidth, with gaps of 1/20 of the smaller screen side on
        // both sides.
        LayoutParams lpRight = new LayoutParams(itemWidth, itemHeight) ;
        lpRight.setMargins(size / 20, 0, size / 20, 0);
        addView(view, lpRight);
        view.setOnClickListener(listener);
        return view;
    }

    public final void updateColors() {
        // The selected segment gets a white icon and its "choose" background; the other gets a
        // grey icon and the plain background.
        if(checked) {
            options[0].setColorFilter(Color.WHITE);
            options[1].setColorFilter(Color.parseColor("#454545"));
            options[0].setBackgroundResource(R.drawable.bg_left_choose_setting);
            options[1].setBackgroundResource(R.drawable.bg_right_setting);
        } else {
            options[0].setColorFilter(Color.parseColor("#454545"));
            options[1].setColorFilter(Color.WHITE);
            options[0].setBackgroundResource(R.drawable.bg_left_setting);
            options[1].setBackgroundResource(R.drawable.bg_right_choose_setting);
        }
    }

    public void setIconAndText(int resIcon, int resStr) {
        icon.setImageResource(resIcon);
        label.setText(resStr);
    }
}
