/*
 * Walks the user through two permissions in order, drawing over other apps first and then the
 * accessibility service, using a title, a message and three stacked buttons built in code.
 * refreshButtons dims both permission buttons and re-lights only the one for the next missing
 * step. The click handler ignores dimmed buttons, so alpha doubles as the enabled state. Taps on a
 * lit button are forwarded to the listener. refreshButtons can be called again to re-read the
 * permission state, and it closes the dialog once overlays are allowed and the accessibility state
 * reads 0.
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
import com.welnotix.launcher.utils.SystemUtils;

public class PermissionDialog extends ImmersiveDialog {
    /**
     * Must be non-null, because taps on a lit permission button call it without a check.
     */
    public final ActionListener2 listener;
    /**
     * Both buttons stay null until onCreate runs, so refreshButtons and the click handler work
     * only after the dialog has been created.
     */
    public TextB serviceButton;
    public TextB overlayButton;

    public PermissionDialog(@NonNull Context context, ActionListener2 listener) {
        super(context);
        this.listener = listener;
    }
    /**
     * Each branch re-checks its permission at tap time, so a button left lit by an older refresh
     * does nothing once its step is met. For example, tapping the overlay button after overlays
     * are already allowed matches no branch, since its id is 124, not 125. The cancel button is
     * never dimmed, so it always passes the alpha check.
     */
    @SuppressLint("ResourceType")
    private void onClick(View view) {
        // Dimmed buttons are disabled
        if(view.getAlpha() < 0.9f) return;
        if(view == overlayButton && !SystemUtils.canDrawOverlays(getContext())) {
            listener.onUpdate();
        } else if (view == serviceButton && SystemUtils.getAccessibilityState(getContext()) != 0) {
            listener.onDismiss();
        } else if (view.getId() == 125) {
            PermissionDialog.this.cancel();
        }
    }
    /**
     * Order matters: the overlay step is checked first and returns early, so the service button
     * lights up only after overlays are allowed. Both 0.4 values sit below the 0.9 threshold used
     * in onClick.
     */
    public void refreshButtons() {
        overlayButton.setAlpha(0.4f);
        serviceButton.setAlpha(0.4f);

        if (!SystemUtils.canDrawOverlays(getContext())) {
            overlayButton.setAlpha(1f);
            return;
        }
        serviceButton.setAlpha(1f);
        if (SystemUtils.getAccessibilityState(getContext()) == 0) {
            this.cancel();
        }
    }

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
        // At 1080 px wide this gives a 777-pixel dialog and a 43-pixel pad; text sizes and the
        // 124-pixel button rows scale the same way.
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
        titleDialog.setText(R.string.permission);
        titleDialog.setSingleLine();
        titleDialog.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleDialog.setSelected(true);
        TextView messageDialog = new TextM(getContext());
        messageDialog.setText(R.string.permission_request);
        messageDialog.setGravity(Gravity.CENTER_HORIZONTAL);
        messageDialog.setTextColor(Color.BLACK);
        messageDialog.setEllipsize(TextUtils.TruncateAt.END);
        messageDialog.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.3f * width / 100);
        LinearLayout.LayoutParams msgParams = new LinearLayout.LayoutParams(WrapContent, WrapContent);
        msgParams.setMargins(pad, 0, pad, 4 * pad / 3);
        dialogLayout.addView(messageDialog, msgParams);

        dialogLayout.addView(createDivider(), MatchParent, 1);

        overlayButton = new TextB(getContext());
        overlayButton.setId(124);
        overlayButton.setTextColor(Color.parseColor("#3478f6"));
        overlayButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.3f * width / 100);
        overlayButton.setText(R.string.draw_other_apps);
        overlayButton.setOnClickListener(this::onClick);
        overlayButton.setGravity(Gravity.CENTER);
        dialogLayout.addView(overlayButton, MatchParent, (int) (11.5f * width / 100));
        dialogLayout.addView(createDivider(), MatchParent, 1);
        serviceButton = new TextB(getContext());
        serviceButton.setId(123);
        serviceButton.setTextColor(Color.parseColor("#3478f6"));
        serviceButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.3f * width / 100);
        serviceButton.setText(R.string.permission_service);
        serviceButton.setOnClickListener(this::onClick);
        serviceButton.setGravity(Gravity.CENTER);
        dialogLayout.addView(serviceButton, MatchParent, (int) (11.5f * width / 100));
        dialogLayout.addView(createDivider(), MatchParent, 1);
        TextView cancelBtn = new TextM(getContext());
        cancelBtn.setId(125);
        cancelBtn.setTextColor(Color.parseColor("#3478f6"));
        cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.3f * width / 100);
        cancelBtn.setText(R.string.cancel);
        cancelBtn.setOnClickListener(this::onClick);
        cancelBtn.setGravity(Gravity.CENTER);
        dialogLayout.addView(cancelBtn, MatchParent, (int) (11.5f * width / 100));

        // Must come after both buttons are created, since it uses them. It may also close the
        // dialog at once if nothing is left to grant.
        refreshButtons();
    }

}
