/*
 * Offers a confirm-or-cancel choice tied to an index, with a title, a fixed message and two
 * stacked buttons built in code. Both buttons share one click handler. It passes the stored index
 * back to the listener, so one listener can tell dialogs apart, and then closes the dialog.
 * Margins, text sizes and row heights all scale with the screen width.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextB;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.LauncherUtils;

public class WidgetAdDialog extends ImmersiveDialog {
    /**
     * May be null; taps then only close the dialog.
     */
    public final WidgetActionListener listener;
    /**
     * Passed unchanged to every listener call; the dialog does not use it for anything else.
     */
    public final int index;
    public WidgetAdDialog(@NonNull Context context, int index, WidgetActionListener listener) {
        super(context);
        this.listener = listener;
        this.index = index;
    }
    /**
     * Ids 123 and 124 map to onConfirm and onCancel; a view with any other id reports nothing.
     * Every tap closes the dialog after the listener call.
     */
    @SuppressLint("ResourceType")
    private void onClick(View view) {
        if (listener != null) {
            if (view.getId() == 123) {
                listener.onConfirm(index);
            } else if (view.getId() == 124){
                listener.onCancel(index);
            }
        }
        this.cancel();
    }

    /**
     * A new view is made on each call because a view can have only one parent; the caller sets its
     * 1-pixel height.
     */
    public final View createDivider() {
        View line = new View(getContext());
        line.setBackgroundColor(Color.parseColor("#30000000"));
        return line;
    }

    @Override
    @SuppressLint("ResourceType")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        int WrapContent = LinearLayout.LayoutParams.WRAP_CONTENT;
        int MatchParent = LinearLayout.LayoutParams.MATCH_PARENT;
        LinearLayout rootLayout = new LinearLayout(getContext());
        rootLayout.setGravity(Gravity.CENTER);
        LinearLayout dialogLayout = new LinearLayout(getContext());
        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        dialogLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // Example at 1080 px: a 777-px card, a 43-px pad, 46.44-px button text and 124-px button
        // rows.
        int dialogWidth = (int) (width * 0.72f);
        rootLayout.addView(dialogLayout, dialogWidth, WrapContent);
        setContentView(rootLayout);
        int pad = width / 25;
        dialogLayout.setBackground(LauncherUtils.createScreenRoundedDrawable(getContext(), Color.parseColor("#eaffffff")));
        TextView titleDialog = new TextB(getContext());
        titleDialog.setTextColor(Color.BLACK);
        titleDialog.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.3f * width / 100);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(WrapContent, WrapContent);
        titleParams.setMargins(pad, 4 * pad / 3, pad, pad / 6);
        dialogLayout.addView(titleDialog, titleParams);
        titleDialog.setText(R.string.widget);
        titleDialog.setSingleLine();
        titleDialog.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // Marquee scrolling needs the view to be selected.
        titleDialog.setSelected(true);
        TextView messageDialog = new TextM(getContext());
        messageDialog.setText(R.string.content_dialog_ads_add);
        messageDialog.setGravity(Gravity.CENTER_HORIZONTAL);
        messageDialog.setTextColor(Color.BLACK);
        messageDialog.setEllipsize(TextUtils.TruncateAt.END);
        messageDialog.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.3f * width / 100);
        LinearLayout.LayoutParams msgParams = new LinearLayout.LayoutParams(WrapContent, WrapContent);
        msgParams.setMargins(pad, 0, pad, 4 * pad / 3);
        dialogLayout.addView(messageDialog, msgParams);
        dialogLayout.addView(createDivider(), MatchParent, 1);
        TextView agreeBtn = new TextB(getContext());
        agreeBtn.setId(123);
        agreeBtn.setTextColor(Color.parseColor("#3478f6"));
        agreeBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.3f * width / 100);
        agreeBtn.setText(R.string.go_premium);
        agreeBtn.setOnClickListener(this::onClick);
        agreeBtn.setGravity(Gravity.CENTER);
        dialogLayout.addView(agreeBtn, MatchParent, (int) (11.5f * width / 100));
        dialogLayout.addView(createDivider(), MatchParent, 1);
        TextView cancelBtn = new TextM(getContext());
        cancelBtn.setId(124);
        cancelBtn.setTextColor(Color.parseColor("#3478f6"));
        cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.3f * width / 100);
        cancelBtn.setText(R.string.cancel);
        cancelBtn.setOnClickListener(this::onClick);
        cancelBtn.setGravity(Gravity.CENTER);
        dialogLayout.addView(cancelBtn, MatchParent, (int) (11.5f * width / 100));
    }



    /**
     * Both callbacks receive the index given to the dialog's constructor.
     */
    public interface WidgetActionListener {
        /**
         * Called when the user clicks the action button.
         */
        void onConfirm(int index);

        /**
         * Called with the same index when the cancel button, id 124, is tapped.
         */
        void onCancel(int index);
    }
}
