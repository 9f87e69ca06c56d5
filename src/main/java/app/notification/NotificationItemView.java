/*
 * Renders one status-bar notification as a card with four parts. It has a bold single-line title
 * with the relative post time at its end, up to four lines of body text below, and a rounded
 * thumbnail at the right of the body when the notification carries a picture. setNotification
 * reads everything from the notification's extras. setTextColor and applyTheme restyle the three
 * text views together. Child positions come from RelativeLayout rules that refer to each other
 * through the fixed ids given in the constructor.
 */
package app.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.custom.TextB;
import com.welnotix.launcher.custom.TextL;
import com.welnotix.launcher.utils.LauncherUtils;

import java.util.ArrayList;

public class NotificationItemView extends RelativeLayout {
    public final TextL timeView;
    public final TextB titleView;
    public final TextL textView;
    public final ImageView iconView;

    /**
     * Silences the lint check on the hard-coded integer view ids.
     */
    @SuppressLint("ResourceType")
    public NotificationItemView(Context context) {
        super(context);
        int smallWidth = LauncherUtils.getMinScreenDimension(context);
        // At 1080 px the margin is 43 px and the picture box is 102 px square.
        int margin = smallWidth * 4 / 100;
        int largeIcon = (int) (smallWidth * 9.5f / 100);

        timeView = new TextL(context);
        timeView.setId(121);
        timeView.setGravity(Gravity.CENTER_VERTICAL);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.3f * smallWidth / 100);
        timeView.setTextColor(Color.parseColor("#7e000000"));

        titleView = new TextB(context);
        titleView.setId(122);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.7f * smallWidth / 100);
        titleView.setTextColor(Color.BLACK);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine();

        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_END);
        lp.setMargins(margin / 2, 0, margin, 0);
        // The time label spans exactly the title's height, so its vertically centred text lines up
        // with the title.
        lp.addRule(ALIGN_TOP, titleView.getId());
        lp.addRule(ALIGN_BOTTOM, titleView.getId());
        addView(timeView, lp);

        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The title fills the width up to the time label and ends with an ellipsis when too long.
        lp.addRule(START_OF, timeView.getId());
        addView(titleView, lp);

        iconView = new ImageView(context);
        iconView.setId(123);
        iconView.setVisibility(View.GONE);
        lp = new LayoutParams(largeIcon, largeIcon);
        lp.addRule(ALIGN_PARENT_END);
        lp.addRule(BELOW, titleView.getId());
        // The picture sits under the title row, with its end edge lined up with the time label.
        lp.addRule(ALIGN_END, timeView.getId());
        lp.setMargins(0, 0, margin, 0);
        addView(iconView, lp);

        textView = new TextL(context);
        textView.setId(124);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.7f * smallWidth / 100);
        textView.setTextColor(Color.BLACK);
        textView.setMaxLines(4);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(BELOW, titleView.getId());
        // Body text stops at the picture's start edge.
        lp.addRule(START_OF, iconView.getId());
        lp.setMargins(0, 0, margin, 0);
        addView(textView, lp);
    }

    public void setTextColor(int color) {
        titleView.setTextColor(color);
        textView.setTextColor(color);
        timeView.setTextColor(color);
    }

    public void applyTheme(MyApp app) {
        titleView.applyAppTypeface(app);
        textView.applyAppTypeface(app);
        timeView.applyAppTypeface(app);
    }

    public void setTime(long time) {
        timeView.setText(LauncherUtils.formatRelativeTime(getContext(), time));
    }

    public void setNotification(StatusBarNotification statusBarNotification) {
        Notification sbn = statusBarNotification.getNotification();
        // EXTRA_PICTURE holds the big-picture image; when it is absent the thumbnail is hidden.
        Bitmap icon = (Bitmap) sbn.extras.get(Notification.EXTRA_PICTURE);
        if (icon != null) {
            iconView.setVisibility(VISIBLE);

            // Glide scales to a px square, centre-crops, then rounds the corners: at 1080 px, px
            // is 91 and the radius is 91*42/180 = 21.
            int px = (int) (LauncherUtils.getMinScreenDimension(getContext())
                    * 8.5f / 100);
            RequestOptions options = new RequestOptions()
                    .override(px, px)
                    .transform(new CenterCrop(),
                            new RoundedCorners(
px * 42 / 180));
            Glide.with(iconView).load(icon).apply(options).into(iconView);
        } else {
            iconView.setVisibility(GONE);
        }

        CharSequence title = sbn.extras.getCharSequence(Notification.EXTRA_TITLE);
        if (title != null)
            titleView.setText(title);
        else titleView.setText("");

        ArrayList<CharSequence> charSequences = sbn.extras.getCharSequenceArrayList(Notification.EXTRA_TEXT_LINES);
        CharSequence text;
        // Inbox-style notifications list lines in EXTRA_TEXT_LINES, and only the first is shown;
        // otherwise the plain EXTRA_TEXT is used.
        if (charSequences != null && !charSequences.isEmpty()) {
            text = charSequences.get(0);
        } else text = sbn.extras.getCharSequence(Notification.EXTRA_TEXT);
        if (text != null)
            textView.setText(text.toString());
        else textView.setText("");

        // The label shows time relative to when the notification was posted.
        setTime(statusBarNotification.getPostTime());
    }
}
