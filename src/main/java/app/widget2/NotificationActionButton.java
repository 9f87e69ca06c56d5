package app.widget2;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;

import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.LauncherUtils;

/**
 * One action of a notification shown as a text button. A tap sends the action's intent, then runs
 * the optional callback given with the action.
 */
public class NotificationActionButton extends TextM {
    public Notification.Action action;
    public Runnable afterAction;

    public NotificationActionButton(Context context) {
        super(context);
        int base = LauncherUtils.getMinScreenDimension(context);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, (3.4f * base) / 100);
        setGravity(Gravity.CENTER);
        setPadding(base / 30, base / 60, base / 30, base / 60);
        setOnClickListener(v -> runAction());
    }

    public void setAction(Notification.Action action, Runnable afterAction) {
        this.action = action;
        this.afterAction = afterAction;
        setText(action.title != null ? action.title : "");
    }

    public void applyTheme(MyApp app) {
        applyAppTypeface(app);
    }

    /**
     * A cancelled intent is ignored; the callback still runs.
     */
    public final void runAction() {
        if (action != null && action.actionIntent != null) {
            try {
                action.actionIntent.send();
            } catch (PendingIntent.CanceledException ignored) {
            }
        }
        if (afterAction != null) {
            afterAction.run();
        }
    }
}
