/*
 * Shows a single contact as one large avatar centred above its name label. setData binds only the
 * first contact of the list through the inherited bindItem. Unlike the grids, it records taps with
 * a touch listener on the avatar, copying the avatar's stored id into phoneClick.
 */
package app.launcher.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.welnotix.launcher.custom.TextB;

import app.theme2.ContactListData;
import app.widget2.ContactAvatarView;

public class SinglePhoneView extends PhoneItemView {
    public final TextB label;
    public final ContactAvatarView phoneView;

    @SuppressLint("ClickableViewAccessibility")
    public SinglePhoneView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        phoneView = new ContactAvatarView(context);
        // Avatar text size is 10.5% of width: 1080 px gives 113.4.
        phoneView.setTextSize(((float) screenWidth) * 10.5f / 100f);
        label = new TextB(context);
        label.setSingleLine();
        label.setEllipsize(TextUtils.TruncateAt.END);
        int labelH = screenWidth / 50;
        label.setPadding(labelH, 0, labelH, 0);
        label.setTextColor(Color.BLACK);
        // Avatar side is 22.5% of width: 1080 px gives 243 px.
        int photoSize = (int) (((float) screenWidth) * 22.5f / 100f);
        // The size is in pixels, so 1080 px gives 34.56 px.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) screenWidth * 3.2f / 100f);
        addView(phoneView, photoSize, photoSize);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Gap above the label: 1080 / 40 = 27 px.
        p.setMargins(0, screenWidth / 40, 0, 0);
        addView(label, p);
        phoneView.setOnTouchListener(this::onPhoneTouch);
    }

    /**
     * Runs on every touch event the avatar receives, not only on a completed tap, and returns
     * false so the avatar's own handling still proceeds.
     */
    private boolean onPhoneTouch(View view, MotionEvent event) {
        phoneClick = phoneView.getIdPhone();
        return false;
    }

    @Override
    public void setData(ContactListData data) {
        // If the first contact is null, bindItem shows the placeholder avatar and unknown label.
        bindItem(phoneView, label, data.getFirstContact());
    }
}
