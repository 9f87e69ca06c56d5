/*
 * Builds eight equal-width arrow cells at construction and reports the index of the tapped cell
 * through the listener; with no listener set, taps do nothing.
 */
package app.widget4;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of the eight gradient directions, in GradientDrawable.Orientation order (top to bottom,
 * then clockwise in 45° steps); tapping one reports its index.
 */
public class OrientationPicker extends LinearLayout {

    public interface OnOrientationResult {
        void onOrientationPicked(int orientation);
    }

    private static final String[] ARROWS = {"↓", "↙", "←", "↖", "↑", "↗", "→", "↘"};

    private OnOrientationResult orientationResult;

    public OrientationPicker(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < ARROWS.length; i++) {
            TextView arrow = new TextView(context);
            arrow.setText(ARROWS[i]);
            arrow.setTextColor(Color.BLACK);
            arrow.setGravity(Gravity.CENTER);
            // The tag holds the index that onArrowClick reads back, so the order of ARROWS fixes
            // the number each arrow reports; for example, ← reports 2.
            arrow.setTag(i);
            arrow.setOnClickListener(this::onArrowClick);
            // Width 0 with weight 1 splits the row evenly among the eight arrows.
            addView(arrow, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setOrientationResult(OnOrientationResult orientationResult) {
        this.orientationResult = orientationResult;
    }

    private void onArrowClick(View view) {
        if (orientationResult != null) {
            orientationResult.onOrientationPicked((Integer) view.getTag());
        }
    }
}
