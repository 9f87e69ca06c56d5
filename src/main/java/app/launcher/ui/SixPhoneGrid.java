/*
 * Shows up to six contacts as two rows of three avatars, each row followed by its own row of name
 * labels. The four rows are added in order: first avatars, first labels, second avatars, second
 * labels. setData fills slots 0 to 5 through the inherited bindItem; slots 0 to 2 sit in the first
 * row and 3 to 5 in the second. Avatar taps report through onPhoneClick into the inherited
 * phoneClick field.
 */
package app.launcher.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welnotix.launcher.custom.TextB;

import contact.ContactItem;
import app.theme2.ContactListData;
import app.widget2.ContactAvatarView;

public class SixPhoneGrid extends PhoneItemView {
    public final TextB[] labels;
    public final ContactAvatarView[] phoneViews;

    @Override
    public void setData(ContactListData data) {
        // Always binds six slots: extra contacts are ignored and missing ones get a null item,
        // shown as a placeholder.
        for (int i = 0; i < 6; i++) {
            ContactItem item = null;
            if (i < data.getContacts().size()) {
                item = data.getContacts().get(i);
            }
            bindItem(phoneViews[i], labels[i], item);
        }
    }

    public SixPhoneGrid(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        phoneViews = new ContactAvatarView[6];
        labels = new TextB[6];
        // Label-row side margin is 2.21% of width: 1080 px gives 23.87, truncated to 23.
        int margin = (int) (((float) screenWidth) * 2.21f / 100f);
        LinearLayout phoneLayout = new LinearLayout(context);
        phoneLayout.setOrientation(HORIZONTAL);
        addView(phoneLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout labelsLayout = new LinearLayout(context);
        labelsLayout.setOrientation(HORIZONTAL);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        labelParams.setMargins(margin, screenWidth / 42, margin, 0);
        addView(labelsLayout, labelParams);
        LinearLayout phoneLayout2 = new LinearLayout(context);
        phoneLayout2.setOrientation(HORIZONTAL);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Gap separating the two groups: 1080 / 16 = 67 px.
        p.setMargins(0, screenWidth / 16, 0, 0);
        addView(phoneLayout2, p);
        LinearLayout labelsLayout2 = new LinearLayout(context);
        labelsLayout2.setOrientation(HORIZONTAL);
        LinearLayout.LayoutParams labelParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        labelParams2.setMargins(margin, screenWidth / 42, margin, 0);
        addView(labelsLayout2, labelParams2);

        // A single listener instance serves all six avatars, so every tap lands in the same
        // phoneClick field.
        ContactAvatarView.PhoneClickListener phoneClickResult = this::onPhoneClick;
        // Avatar side is 22.5% of width: on 1080 px three 243 px avatars use 729 px, leaving 351
        // px for the four spacers, about 87 px each.
        int photoSize = (int) (((float) screenWidth) * 22.5f / 100f);
        for (int i = 0; i < 6; i++) {
            ContactAvatarView phoneView = new ContactAvatarView(context);
            phoneView.setPhoneClickResult(phoneClickResult);
            phoneView.setTextSize(((float) screenWidth) * 10.5f / 100f);
            phoneViews[i] = phoneView;

            TextB textView = new TextB(context);
            textView.setSingleLine();
            textView.setTextColor(Color.BLACK);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            // The size is in raw pixels, so it follows screen width: 1080 px gives 34.56 px.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((float) screenWidth) * 3.2f / 100f);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            int labelH = screenWidth / 50;
            textView.setPadding(labelH, 0, labelH, 0);
            labels[i] = textView;
            // Equal-weight spacers spread the avatars evenly across each row
            if (i < 3) {
                phoneLayout.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1.0f));
                phoneLayout.addView(phoneView, photoSize, photoSize);
                labelsLayout.addView(textView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            } else {
                phoneLayout2.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1.0f));
                phoneLayout2.addView(phoneView, photoSize, photoSize);
                labelsLayout2.addView(textView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            }

            // The first row's closing spacer is added on the first pass of the second row, after
            // all three first-row avatars exist, so the order there stays spacer, avatar, spacer,
            // avatar, spacer, avatar, spacer.
            if (i == 3) {
                phoneLayout.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1.0f));
            } else if (i == 5) {
                // Closes the second row the same way after its last avatar, giving equal gaps at
                // both ends.
                phoneLayout2.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1.0f));
            }
        }
    }

    /**
     * Overwrites any earlier value; getPhoneClick reads it and clearPhone resets it.
     */
    private void onPhoneClick(String pos) {
        phoneClick = pos;
    }
}
