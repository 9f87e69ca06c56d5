/*
 * Shows ten checkable rows for the values 0 to 9 and checks the one equal to
 * PrefsStore.getTimeShowDynamic. Tapping a row saves that value through PrefsStore, reports it to
 * the listener and closes the dialog. The card is centered on a transparent window and sized from
 * the smaller screen dimension.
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

public class CountPickerDialog extends Dialog {
    public final ActionListener listener;

    public CountPickerDialog(@NonNull Context context, ActionListener listener) {
        super(context);
        this.listener = listener;
        // The title feature must be requested before content is set; the transparent background
        // lets only the rounded card show.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Store first, then notify, so the listener can already read the new value from PrefsStore.
     */
    private void onValueSelected(int value) {
        PrefsStore.setTimeShowDynamic(getContext(), value);
        listener.onAction(value);
        cancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The smaller dimension keeps the card the same size in portrait and landscape; e.g. 1080
        // gives an 810 px card and a 43 px unit.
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

        // If the stored value is outside 0 to 9, no row starts checked.
        int currentIndex = PrefsStore.getTimeShowDynamic(getContext());

        for (int viewIndex = 0; viewIndex < 10; viewIndex++) {

            CheckableRowView row = new CheckableRowView(getContext());

            // The first row's divider is hidden; the rows below keep theirs.
            if (viewIndex == 0) {
                row.hideDivider();
            }

            boolean isSelected = viewIndex == currentIndex;
            row.bindDuration(viewIndex, isSelected, this::onValueSelected);
            layout.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
