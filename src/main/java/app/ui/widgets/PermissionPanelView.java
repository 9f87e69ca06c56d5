/*
 * Extends the header shell with a scrolling card that shows a preview image, a list of permission
 * rows and a container for extra setting rows. refreshPermissionState checks camera, notification
 * access, drawing over other apps and the accessibility state. Once showWriteSettings has been
 * called, it also checks write-settings access. It dims every row except the first one still
 * needed. Once all checks pass, it hides the permission list and un-dims the extra rows. Row taps
 * go to an ActionListener2, and only the undimmed row reacts.
 */
package app.ui.widgets;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;

import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextB;
import com.welnotix.launcher.utils.SystemUtils;

import app.dialog.ActionListener2;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class PermissionPanelView extends HeaderView implements View.OnClickListener {
    public final ImageView previewImage;
    public final SettingsItemView cameraRow, writeSettingsRow;
    public final TextB settingTitle;
    public final LinearLayout permissionsList;
    public final SettingsItemView notificationRow, drawOverRow, accessibilityRow;
    public final LinearLayout extraContainer;
    /**
     * Set by refreshPermissionState. It is true when every required check passed at the last
     * refresh.
     */
    public boolean allGranted;
    /**
     * Set by showWriteSettings. It adds the write-settings check to allGranted and a place in the
     * row order.
     */
    public boolean pendingSettings;
    public ActionListener2 permissionListener;
    public RelativeLayout layoutHolder;

    public PermissionPanelView(Context context) {
        super(context);
        // This first call runs before any row exists, so it only sets allGranted. The call at the
        // end of the constructor is the one that updates the rows.
        refreshPermissionState();
        // Each permission row is 14% of width tall, 151 px on a 1080 px screen.
        int h = getResources().getDisplayMetrics().widthPixels;
        h = h * 14 / 100;

        ScrollView scrollView = new ScrollView(context);
        scrollView.setFillViewport(true);
        scrollView.setVerticalScrollBarEnabled(false);
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
        // The scroll view fills the card area of HeaderView, so all of this content scrolls inside
        // the rounded card.
        addToCard(scrollView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(mainLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        CardView cardView = new CardView(context);
        cardView.setCardElevation(getResources().getDimension(R.dimen._7sdp));
        cardView.setRadius(getResources().getDimension(R.dimen._20sdp));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = getResources().getDisplayMetrics().widthPixels / 25;
        params.setMargins(margin, margin, margin, margin);
        mainLayout.addView(cardView, params);

        // add image preview
        previewImage = new ImageView(context);
        previewImage.setAdjustViewBounds(true);
        cardView.addView(previewImage, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // add container permission
        permissionsList = new LinearLayout(getContext());
        permissionsList.setOrientation(LinearLayout.VERTICAL);
        mainLayout.addView(permissionsList, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        addSectionTitle(R.string.permission, permissionsList);

        // add permission camera
        cameraRow = new SettingsItemView(getContext());
        cameraRow.showNextIcon();
        cameraRow.setOnClickListener(this);
        cameraRow.bindItem(R.drawable.ic_per_camera, R.string.permission_camera);
        permissionsList.addView(cameraRow, ViewGroup.LayoutParams.MATCH_PARENT, h);

        // add permission notification
        notificationRow = new SettingsItemView(getContext());
        notificationRow.showNextIcon();
        notificationRow.setOnClickListener(this);
        notificationRow.bindItem(R.drawable.ic_per_notification, R.string.listen_notification);
        permissionsList.addView(notificationRow, ViewGroup.LayoutParams.MATCH_PARENT, h);

        // add permission draw over other apps
        drawOverRow = new SettingsItemView(getContext());
        drawOverRow.showNextIcon();
        drawOverRow.setOnClickListener(this);
        drawOverRow.bindItem(R.drawable.ic_draw_other_app, R.string.draw_other_apps);
        permissionsList.addView(drawOverRow, ViewGroup.LayoutParams.MATCH_PARENT, h);

        // add permission write setting
        writeSettingsRow = new SettingsItemView(getContext());
        writeSettingsRow.showNextIcon();
        // Hidden until showWriteSettings makes it visible.
        writeSettingsRow.setVisibility(GONE);
        writeSettingsRow.setOnClickListener(this);
        writeSettingsRow.bindItem(R.drawable.disable_system_lock, R.string.write_setting);
        permissionsList.addView(writeSettingsRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h));

        // add permission accessibility
        accessibilityRow = new SettingsItemView(getContext());
        accessibilityRow.showNextIcon();
        accessibilityRow.setOnClickListener(this);
        accessibilityRow.onPress();
        accessibilityRow.bindItem(R.drawable.ic_accessibility, R.string.permission_service);
        permissionsList.addView(accessibilityRow, ViewGroup.LayoutParams.MATCH_PARENT, h);

        // The settings heading is kept so setTitleSmall can change its text later.
        settingTitle = addSectionTitle(R.string.setting, mainLayout);

        extraContainer = new LinearLayout(context);
        extraContainer.setOrientation(LinearLayout.VERTICAL);
        // The LayoutTransition animates rows as they are added to or removed from this container.
        extraContainer.setLayoutTransition(new LayoutTransition());
        mainLayout.addView(extraContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        refreshPermissionState();
    }

    /**
     * Adds a row, 14% of width tall, to the extra container. A row without a listener gets neither
     * the next icon nor a click handler, so it only displays.
     */
    public SettingsItemView addRow(int icon, int text, View.OnClickListener listener) {
        SettingsItemView view = new SettingsItemView(getContext());
        view.bindItem(icon, text);
        if (listener != null) {
            view.showNextIcon();
            view.setOnClickListener(listener);
        }
        extraContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().widthPixels * 14 / 100);
        return view;
    }

    /**
     * Each call recomputes everything from the current system state, so it can be called again
     * after any change.
     */
    public void refreshPermissionState() {
        // All four checks must pass. getAccessibilityState must return exactly 0.
        allGranted = SystemUtils.canDrawOverlays(getContext()) && SystemUtils.isNotificationListenerEnabled(getContext())
                && SystemUtils.hasPermission(getContext(), android.Manifest.permission.CAMERA)
                && SystemUtils.getAccessibilityState(getContext()) == 0;
        if (pendingSettings) {
            allGranted = allGranted && SystemUtils.canWriteSettings(getContext());
        }

        // rows are still null while the super constructor runs
        if (cameraRow != null) {
            // Every row is dimmed first, then exactly one is restored, in this order: camera,
            // notification, draw over, write settings, accessibility. For example, with camera
            // granted and notification access off, only notificationRow is at full opacity. When
            // everything passes, the final else still restores accessibilityRow, but by then the
            // list is hidden.
            cameraRow.setAlpha(0.5f);
            drawOverRow.setAlpha(0.5f);
            notificationRow.setAlpha(0.5f);
            // The write-settings row changes opacity only once showWriteSettings has run. Before
            // that it stays hidden at its default opacity.
            if (writeSettingsRow != null && pendingSettings) {
                writeSettingsRow.setAlpha(0.5f);
            }
            accessibilityRow.setAlpha(0.5f);

            if (!SystemUtils.hasPermission(getContext(), android.Manifest.permission.CAMERA)) {
                cameraRow.setAlpha(1f);
            } else if (!SystemUtils.isNotificationListenerEnabled(getContext())) {
                notificationRow.setAlpha(1f);
            } else if (!SystemUtils.canDrawOverlays(getContext())) {
                drawOverRow.setAlpha(1f);
            } else if (pendingSettings && writeSettingsRow != null && !SystemUtils.canWriteSettings(getContext())) {
                writeSettingsRow.setAlpha(1f);
            } else {
                accessibilityRow.setAlpha(1f);
            }

            // Dimming the extra container is only visual; its rows keep their own click handlers.
            if (allGranted) {
                // Permissions granted, hide permissions list and enable extra container
                if (permissionsList.getVisibility() == VISIBLE)
                    permissionsList.setVisibility(GONE);
                extraContainer.setAlpha(1f);
            } else {
                // Permissions not granted, show permissions list and disable extra container
                if (permissionsList.getVisibility() == GONE)
                    permissionsList.setVisibility(VISIBLE);
                extraContainer.setAlpha(0.5f);
            }
        }
    }

    /**
     * Adds a grey-backed section heading to the given layout, with top and bottom margins of 1/50
     * of width, and returns it so the caller can change its text.
     */
    public TextB addSectionTitle(int text, LinearLayout layout) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        TextB headerText = new TextB(getContext());
        headerText.setTextColor(Color.parseColor("#797979"));
        headerText.setBackgroundColor(Color.parseColor("#F5F7FA"));
        int p1 = displayMetrics.widthPixels / 25;
        int p2 = displayMetrics.widthPixels / 22;
        int p3 = displayMetrics.widthPixels / 50;
        headerText.setPadding(p1, p2, p1, p3);
        headerText.setText(text);
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayMetrics.widthPixels * 4f / 100);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, p3, 0, p3);
        layout.addView(headerText, params);
        return headerText;
    }

    /**
     * onClick returns early while the listener is null, so it must be set before row taps do
     * anything.
     */
    public void setPermissionListener(ActionListener2 listener, RelativeLayout holder) {
        this.permissionListener = listener;
        this.layoutHolder = holder;
    }

    /**
     * Call after construction. It sets pendingSettings but does not refresh, so the new
     * requirement appears at the next refreshPermissionState.
     */
    public void showWriteSettings() {
        pendingSettings = true;
        writeSettingsRow.setVisibility(VISIBLE);
    }

    /**
     * A tap does nothing unless a listener is set and the tapped row is at full opacity, so only
     * the row highlighted by refreshPermissionState reacts. Each row maps to its own listener
     * method: notification to onHide, draw over to onUpdate, camera to onShow, accessibility to
     * onDismiss, write settings to onReset. The notification, draw-over and camera rows also
     * require that their access is still missing.
     */
    @Override
    public void onClick(View view) {
        if (permissionListener == null) return;
        if (view.getAlpha() < 1f) return;
        if (view == notificationRow && !SystemUtils.isNotificationListenerEnabled(getContext())) {
            permissionListener.onHide();
        } else if (view == drawOverRow && !SystemUtils.canDrawOverlays(getContext())) {
            permissionListener.onUpdate();
        } else if (view == cameraRow && !SystemUtils.hasPermission(getContext(), android.Manifest.permission.CAMERA)) {
            permissionListener.onShow();
        } else if (view == accessibilityRow) {
            permissionListener.onDismiss();
        } else if (view == writeSettingsRow) {
            permissionListener.onReset();
        }
    }

    /**
     * Sets the image in the top card. adjustViewBounds is on, so the card's height follows the
     * image's aspect ratio.
     */
    public void setPreview(int imageResId) {
        previewImage.setImageResource(imageResId);
    }

    public void setTitleSmall(int resourceId) {
        settingTitle.setText(resourceId);
    }
}
