/*
 * Notification card on a green rounded background. A large icon sits at the top end. Beside it is
 * a header row with a map icon, a fixed "Maps" label, dot separators, the sub-text and "now".
 * Below the header, a column holds the title, the body and one action button. setDataNotification
 * copies a Notification into these views. Tapping the button, or calling runAction, sends the
 * stored PendingIntent and then starts the hide animation inherited from AnimatedCardView. Sizes
 * are percentages of the minimum screen dimension.
 */
package app.ui.card;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.LauncherUtils;

import app.weather.AppTextView;

public class NotificationCardView extends AnimatedCardView {

    public final ImageView iconView;
    public final AppTextView titleView;
    public final AppTextView bodyView;
    public final AppTextView subtextView;
    public final AppTextView actionButton;
    public PendingIntent actionIntent;

    @SuppressLint("ResourceType")
    public NotificationCardView(Context ctx) {
        super(ctx);

        int screenSize = LauncherUtils.getMinScreenDimension(ctx);

        int darkGreen = Color.parseColor("#188038");

        setBackground(LauncherUtils.createRoundedRect(darkGreen, ((float) screenSize) * 6.5f / 100f));

        int _4 = screenSize * 4 / 100;
        // Integer percentages of the minimum dimension. At 1000 px, _4 is 40 and _9 is 90.
        int _9 = screenSize * 9 / 100;

        iconView = new ImageView(ctx);
        iconView.setId(99);

        // A square _9 by _9 icon pinned to the end with _4 margins; the header and content columns
        // lay out toward its start edge.
        LayoutParams params = new LayoutParams(_9, _9);
        params.addRule(ALIGN_PARENT_END);
        params.setMargins(_4, _4, _4, _4);
        addView(iconView, params);

        LinearLayout headerLayout = new LinearLayout(ctx);
        headerLayout.setId(100);
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        headerLayout.setGravity(Gravity.CENTER_VERTICAL);

        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The header fills the space before the icon and shares the icon's top edge, so the header
        // row starts level with the icon.
        params.addRule(START_OF, iconView.getId());
        params.addRule(ALIGN_TOP, iconView.getId());
        params.setMargins(_4, 0, 0, 0);
        addView(headerLayout, params);

        // Size of the map glyph that starts the header. It is 62 px at 1000.
        int _6 = (int) (((float) screenSize) * 6.2f / 100f);

        ImageView mapsIcon = new ImageView(ctx);
        mapsIcon.setId(100);
        mapsIcon.setImageResource(R.drawable.ic_title_map);
        headerLayout.addView(mapsIcon, _6, _6);

        AppTextView titleMapsView = new AppTextView(ctx);
        titleMapsView.setTextColor(Color.WHITE);
        titleMapsView.setFontStyle(400, 3.2f);
        titleMapsView.setText("Maps");

        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linearParams.setMargins(_4, 0, _4 / 3, 0);
        headerLayout.addView(titleMapsView, linearParams);

        View shapeView = new View(ctx);
        shapeView.setBackground(LauncherUtils.createCircleDrawable256(Color.WHITE));
        // A tiny white circle, screenSize / 150 square (6 px at 1000), separates the label from
        // the sub-text.
        headerLayout.addView(shapeView, screenSize / 150, screenSize / 150);

        //SubText
        subtextView = new AppTextView(ctx);
        subtextView.setTextColor(Color.WHITE);
        subtextView.setFontStyle(400, 3.2f);
        subtextView.setSingleLine();
        subtextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // Zero width with weight 1 gives the sub-text all the space left in the row. The single
        // line scrolls as a marquee instead of pushing "now" off the row.
        linearParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        linearParams.setMargins(_4/3, 0, _4/3, 0);
        headerLayout.addView(subtextView, linearParams);

        shapeView = new View(ctx);
        shapeView.setBackground(LauncherUtils.createCircleDrawable256(Color.WHITE));
        headerLayout.addView(shapeView, screenSize / 150, screenSize / 150);

        AppTextView timeView = new AppTextView(ctx);
        timeView.setTextColor(Color.WHITE);
        timeView.setFontStyle(400, 3.2f);
        timeView.setText("now");
        linearParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linearParams.setMargins(_4/3, 0, 0, 0);
        headerLayout.addView(timeView, linearParams);

        LinearLayout contentLayout = new LinearLayout(ctx);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(BELOW, headerLayout.getId());
        params.addRule(START_OF, iconView.getId());
        // The content starts at _4 + _6 + _4 from the card edge, the header margin plus the map
        // glyph plus the label's start margin. At 1000 px that is 40 + 62 + 40 = 142, so the title
        // lines up under the "Maps" text.
        params.setMargins(_6 + _4 * 2, (_4*2)/3, 0, 0);
        addView(contentLayout, params);

        //NotificationTitle
        titleView = new AppTextView(ctx);
        titleView.setFontStyle(600, 3.6f);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine();
        // A long title is kept to one line.
        contentLayout.addView(titleView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        //Message
        bodyView = new AppTextView(ctx);
        bodyView.setFontStyle(600, 3.4f);
        bodyView.setTextColor(Color.WHITE);

        linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearParams.setMargins(0, 0, 0, (_4*2)/3);
        contentLayout.addView(bodyView, linearParams);

        actionButton = new AppTextView(ctx);
        actionButton.setFontStyle(500, 3.6f);
        actionButton.setTextColor(Color.WHITE);
        actionButton.setPadding(0, _4/3, 0, _4/3);

        actionButton.setOnClickListener(this::onActionClicked);

        linearParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linearParams.setMargins(0, 0, 0, (_4*2)/3);
        contentLayout.addView(actionButton, linearParams);
    }

    private void onActionClicked(View v) {
        runAction();
    }

    /**
     * The card hides even when no intent is set or sending fails. A cancelled PendingIntent is
     * only logged.
     */
    public final void runAction() {
        if (actionIntent != null) {
            try {
                actionIntent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }
        setShow(false);
    }

    public void setDataNotification(Notification notif) {
        // A null notification changes nothing, and the views keep the previous content.
        if (notif == null) return;

        // A missing sub-text or body is written as an empty string so that text from an earlier
        // notification does not remain.
        CharSequence subText = notif.extras.getCharSequence(Notification.EXTRA_SUB_TEXT);
        if (subText != null) {
            subtextView.setText(subText);
        } else {
            subtextView.setText("");
        }

        CharSequence title = notif.extras.getCharSequence(Notification.EXTRA_TITLE);
        if (title != null) {
            titleView.setText(title);
            titleView.setVisibility(VISIBLE);
        } else {
            // Without a title the view is removed from the column, so the body moves up.
            titleView.setVisibility(GONE);
        }

        CharSequence body = notif.extras.getCharSequence(Notification.EXTRA_TEXT);
        if (body != null) {
            bodyView.setText(body);
        } else {
            bodyView.setText("");
        }

        // API 23 and later read the large icon as an Icon and load it into a Drawable; older
        // versions read the largeIcon Bitmap field. In every branch a missing image clears the
        // view with resource 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Icon largeIcon = notif.getLargeIcon();
            if (largeIcon != null) {
                Drawable drawable = largeIcon.loadDrawable(getContext());
                if (drawable != null) {
                    iconView.setImageDrawable(drawable);
                } else {
                    iconView.setImageResource(0);
                }
            } else {
                iconView.setImageResource(0);
            }
        } else {
            Bitmap largeIcon = notif.largeIcon;
            if (largeIcon != null) {
                iconView.setImageBitmap(largeIcon);
            } else {
                iconView.setImageResource(0);
            }
        }

        Notification.Action[] actions = notif.actions;
        // Only the first action is shown. actionIntent is replaced only here, so a notification
        // without actions hides the button and leaves the earlier intent in the field.
        if (actions != null && actions.length > 0) {
            actionButton.setVisibility(VISIBLE);
            if (actions[0].title != null) {
                actionButton.setText(actions[0].title);
            } else {
                actionButton.setText("");
            }
            actionIntent = actions[0].actionIntent;
        } else {
            actionButton.setVisibility(GONE);
        }
    }

}
