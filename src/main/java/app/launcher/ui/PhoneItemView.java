/*
 * Base for the contact avatar widgets: subclasses build their own avatar and label views and
 * implement setData, which calls bindItem once per slot. The phoneClick field holds the last value
 * a subclass records from an avatar tap; getPhoneClick reads it and clearPhone resets it. Any
 * touch on the widget first notifies the optional TouchListener.
 */
package app.launcher.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnotix.launcher.R;

import contact.ContactItem;
import app.theme2.ContactListData;
import app.widget2.ContactAvatarView;

public abstract class PhoneItemView extends LinearLayout {
    public String phoneClick;
    public TouchListener itemTouchListener;

    public interface TouchListener {
        void onItemTouch();
    }

    /**
     * A null item shows "?" with no photo, clears the avatar's id and shows the unknown label; a
     * contact with a null or empty name keeps its photo and id but also shows the unknown label.
     */
    public void bindItem(ContactAvatarView phoneView, TextView labelView, ContactItem item) {
        if (item == null) {
            phoneView.bind(null, "?");
            phoneView.setIdPhone(null);
            labelView.setText(R.string.unknown);
            return;
        }
        phoneView.bind(item.getPhoto(), item.getName());
        phoneView.setIdPhone(item.getId());
        if (item.getName() != null && !item.getName().isEmpty()) {
            labelView.setText(item.getName());
        } else {
            labelView.setText(R.string.unknown);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (itemTouchListener != null) {
            itemTouchListener.onItemTouch();
        }
        // Default handling still runs and decides the result, so the listener is only notified and
        // never consumes the event.
        return super.onTouchEvent(event);
    }

    public PhoneItemView(Context context) {
        super(context);
    }

    public void clearPhone() {
        this.phoneClick = null;
    }

    public String getPhoneClick() {
        return this.phoneClick;
    }

    public void setItemTouchResult(TouchListener listener) {
        this.itemTouchListener = listener;
    }

    public abstract void setData(ContactListData data);
}
