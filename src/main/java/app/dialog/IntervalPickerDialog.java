/*
 * Offers three checkable rows for the values 0, 1 and 2, checking the one equal to
 * PrefsStore.getWindSpeed. Picking a row writes that value back with setWindSpeed, passes it to
 * the listener and closes the dialog. The card is 75 percent of the smaller screen dimension,
 * centered on a transparent window, with padding derived from a unit of one twenty-fifth of that
 * dimension.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.widget.CheckableRowView;

import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PrefsStore;

public class IntervalPickerDialog extends Dialog {
    public final ActionListener listener;

    public IntervalPickerDialog(@NonNull Context context, ActionListener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Order matters: the value is saved before the listener hears of it, then the dialog closes.
     */
    private void onValueSelected(int value) {
        PrefsStore.setWindSpeed(getContext(), value);
        listener.onAction(value);
        cancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int screenWidth = LauncherUtils.getMinScreenDimension(getContext());
        LinearLayout root = new LinearLayout(getContext());
        root.setGravity(Gravity.CENTER);

        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        root.addView(layout, (screenWidth * 75) / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(root);

        int screenXp = screenWidth / 25;

        layout.setBackground(LauncherUtils.createRoundedRectAlt(Color.parseColor("#f1ffffff"), screenXp));
        layout.setPadding(screenXp * 2, screenXp, screenXp * 2, screenXp);

        int currentIndex = PrefsStore.getWindSpeed(getContext());

        // Rows take their stored value from this array rather than the loop index, so the two may
        // differ; here they coincide, and the loop bound of 3 must match its length.
        int[] values = new int[]{0, 1, 2};

        for (int viewIndex = 0; viewIndex < 3; viewIndex++) {
            CheckableRowView row = new CheckableRowView(getContext());

            if (viewIndex == 0) {
                row.hideDivider();
            }

            // A stored value not in the array leaves every row unchecked.
            boolean isSelected = values[viewIndex] == currentIndex;
            row.bindMode(values[viewIndex], isSelected, this::onValueSelected);
            layout.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
