/*
 * Renders a StatusBarNotification as a card with a large icon on the left, an optional picture on
 * the right, a content column between them and a horizontally scrolling row of action buttons
 * below. The constructor builds the views once, and setNotification rebuilds the column and the
 * actions row for each notification. Custom-view notifications get a background in the
 * notification's color and their inflated RemoteViews. Other notifications get a black background,
 * a header with title, dot and relative post time, and a text line. Each action button is given a
 * callback that hides the card through setShow(false).
 */
package app.ui.card;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;

import app.weather.AppTextView;
import app.widget2.NotificationActionButton;

import com.welnotix.launcher.utils.LauncherUtils;

import java.util.ArrayList;

public class NotificationWidget extends AnimatedCardView {
    public final ImageView largeIcon, pictureView;
    public final LinearLayout contentContainer, headerRow, actionsRow;
    public final AppTextView titleView, subtextView, textView;

    /**
     * Set to 14% of minDim. It sizes the icon, the picture width, the content column's minimum
     * height and the height of a custom view.
     */
    public final int iconSize;

    @SuppressLint("ResourceType")
    public NotificationWidget(final Context context) {
        super(context);

        int minDim = LauncherUtils.getMinScreenDimension(context);
        // At minDim 1080, iconSize is 151 and margin is 54.
        iconSize = minDim * 14 / 100;
        int margin = minDim / 20;

        largeIcon = new ImageView(context);
        largeIcon.setId(100);
        LayoutParams layout = new LayoutParams(iconSize, iconSize);
        layout.setMargins(margin, margin, margin, margin);
        addView(largeIcon, layout);

        pictureView = new ImageView(context);
        pictureView.setId(101);
        pictureView.setAdjustViewBounds(true);
        pictureView.setVisibility(GONE);
        layout = new LayoutParams(iconSize, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.addRule(ALIGN_TOP, largeIcon.getId());
        layout.addRule(ALIGN_PARENT_END);
        layout.setMargins(0, 0, margin, 0);
        addView(pictureView, layout);

        contentContainer = new LinearLayout(context);
        contentContainer.setId(102);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setGravity(Gravity.CENTER_VERTICAL);
        contentContainer.setMinimumHeight(iconSize);
        layout = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.addRule(END_OF, largeIcon.getId());
        // The content column fills the width between the icon and the picture, and its top lines
        // up with the icon.
        layout.addRule(START_OF, pictureView.getId());
        layout.addRule(ALIGN_TOP, largeIcon.getId());
        layout.setMargins(0, 0, margin * 2 / 3, 0);
        addView(contentContainer, layout);

        headerRow = new LinearLayout(context);
        headerRow.setOrientation(LinearLayout.HORIZONTAL);
        headerRow.setGravity(Gravity.CENTER_VERTICAL);
        // The header is attached here, but setNotification detaches it and reattaches it only for
        // non-custom notifications.
        contentContainer.addView(headerRow,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        titleView = new AppTextView(context);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextStyle(600, 3.6f);
        titleView.setTextColor(Color.WHITE);

        headerRow.addView(titleView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // A small white circle, minDim/150 wide (7 px at 1080), separates the title from the post
        // time.
        View subtext = new View(context);
        subtext.setBackground(LauncherUtils.createCircleDrawable256(Color.WHITE));
        int measure = minDim / 150;
        LinearLayout.LayoutParams llLayout = new LinearLayout.LayoutParams(measure, measure);
        llLayout.setMargins(margin / 2, 0, margin / 2, 0);
        headerRow.addView(subtext, llLayout);

        subtextView = new AppTextView(context);
        subtextView.setTextStyle(400, 3.2f);
        subtextView.setTextColor(0xFFe9e9e9);
        headerRow.addView(subtextView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        textView = new AppTextView(context);
        textView.setTextStyle(400, 3.4f);
        textView.setTextColor(Color.WHITE);

        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        // fillViewport lets the actions row stretch to the full width when its buttons don't
        // overflow.
        scrollView.setFillViewport(true);
        layout = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.addRule(BELOW, contentContainer.getId());
        layout.setMargins(0, margin, 0, 0);
        addView(scrollView, layout);

        actionsRow = new LinearLayout(context);
        actionsRow.setOrientation(LinearLayout.HORIZONTAL);
        actionsRow.setPadding(margin, 0, margin, margin);
        scrollView.addView(actionsRow, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setNotification(StatusBarNotification sbn) {
        // The post time is set before the branch, so a custom notification still updates the
        // detached header.
        subtextView.setText(LauncherUtils.formatRelativeTime(getContext(), sbn.getPostTime()));

        android.app.Notification notification = sbn.getNotification();
        LauncherUtils.loadNotificationIcon(sbn, largeIcon, iconSize);

        Bitmap picture = (Bitmap) notification.extras.get(android.app.Notification.EXTRA_PICTURE);
        // Without a picture the view is set to GONE, which removes any image left from the
        // previous notification.
        if (picture != null) {
            pictureView.setVisibility(VISIBLE);
            pictureView.setImageBitmap(picture);
        } else {
            pictureView.setVisibility(GONE);
        }

        String templateClass = (String) notification.extras.get(android.app.Notification.EXTRA_TEMPLATE);
        Boolean isCustomView = (Boolean) notification.extras.get(android.app.Notification.EXTRA_CONTAINS_CUSTOM_VIEW);

        // Detaches headerRow and textView. Android refuses to add a view that already has a
        // parent, so they can only be re-added after this.
        contentContainer.removeAllViews();
        // Treated as custom when the template class name contains "customview" in any case, or
        // when the custom-view flag is true.
        boolean isCustomNotification = (templateClass != null && templateClass.toLowerCase().contains("customview"))
                || (isCustomView != null && isCustomView);

        if (isCustomNotification) {
            setBackground(LauncherUtils.createRoundedRect(notification.color,
                    LauncherUtils.getMinScreenDimension(getContext()) * 6.5f / 100));

            // When there is no contentView, the column stays empty apart from its minimum height.
            if (notification.contentView != null) {
                RemoteViews contentView = notification.contentView;
                View view = contentView.apply(getContext(), contentContainer);
                contentContainer.addView(view, ViewGroup.LayoutParams.WRAP_CONTENT, iconSize);
            }
        } else {
            setBackground(LauncherUtils.createRoundedRect(Color.BLACK,
                    LauncherUtils.getMinScreenDimension(getContext()) * 6.5f / 100));

            contentContainer.addView(headerRow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            contentContainer.addView(textView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            CharSequence title = notification.extras.getCharSequence(android.app.Notification.EXTRA_TITLE);
            // Blank titles are set explicitly so text from an earlier notification doesn't linger
            // in the reused view.
            if (title != null) titleView.setText(title);
            else titleView.setText("");

            CharSequence text;
            ArrayList<CharSequence> textLines = notification.extras.getCharSequenceArrayList(android.app.Notification.EXTRA_TEXT_LINES);
            // The first of several text lines is preferred, with EXTRA_TEXT as the fallback.
            if (textLines != null && !textLines.isEmpty()) {
                text = textLines.get(0);
            } else {
                text = notification.extras.getCharSequence(android.app.Notification.EXTRA_TEXT);
            }

            if (text != null) {
                textView.setText(text);
            } else {
                textView.setText("");
            }
        }

        // Clears the buttons from the previous notification before building new ones.
        actionsRow.removeAllViews();
        if (notification.actions != null && notification.actions.length != 0) {
            actionsRow.setVisibility(VISIBLE);
            for (Notification.Action action : notification.actions) {
                NotificationActionButton buttonView = new NotificationActionButton(getContext());

                // Each button gets dismiss, so an action can hide the card.
                buttonView.setAction(action, this::dismiss);

                // Black text goes on the notification-colored custom background and white text on
                // the black default.
                if (isCustomNotification) {
                    buttonView.setTextColor(Color.BLACK);
                } else {
                    buttonView.setTextColor(Color.WHITE);
                }

                actionsRow.addView(buttonView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } else {
            actionsRow.setVisibility(GONE);
        }
    }

    /**
     * Hides the card through setShow(false).
     */
    private void dismiss() {
        this.setShow(false);
    }
}
