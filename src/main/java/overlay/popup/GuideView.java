package overlay.popup;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextB;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.LauncherUtils;

/**
 * The fake "app has stopped" box that covers a disguised app. A long press on its OK button is
 * the way through (PopupController.onDismiss); a plain tap is not (onShow).
 */
public class GuideView extends LinearLayout {
    public final TextView button;
    public PopupController controller;

    public GuideView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int width = getResources().getDisplayMetrics().widthPixels;
        int margin = width / 25;
        setBackground(LauncherUtils.createScreenRoundedDrawable(context, Color.WHITE));

        TextView message = new TextM(context);
        message.setText(R.string.app_stopped);
        message.setTextColor(Color.BLACK);
        message.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4f * width / 100);
        message.setPadding(margin, margin * 3 / 2, margin, margin);
        addView(message, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        button = new TextB(context);
        button.setText(R.string.ok_pre);
        button.setGravity(Gravity.END);
        button.setTextColor(Color.parseColor("#3478f6"));
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4f * width / 100);
        button.setPadding(margin, margin, margin * 3 / 2, margin);
        button.setOnClickListener(v -> controller.onShow());
        button.setOnLongClickListener(v -> {
            controller.onDismiss();
            return true;
        });
        addView(button, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Marks the button for the tutorial. */
    public void tintButton() {
        button.setBackgroundColor(Color.parseColor("#263478f6"));
    }

    public void setCrashResult(PopupController controller) {
        this.controller = controller;
    }
}
