/*
 * Shows up to four contacts as one row of square avatars above one row of name labels. The
 * constructor builds both rows once, sizing everything from the screen width in pixels. setData
 * then fills the four slots in order through the inherited bindItem. A tapped avatar reports back
 * through onPhoneClick, which stores the value in the inherited phoneClick field.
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

public class FourPhoneGrid extends PhoneItemView {
    public final TextB[] labels;
    public final ContactAvatarView[] phoneViews;

    @Override
    public void setData(ContactListData data) {
        // Always binds all four slots: contacts past the fourth are ignored, and slots with no
        // contact get a null item, which bindItem shows as a placeholder.
        for (int i = 0; i < 4; i++) {
            ContactItem item = null;
            if (i < data.getContacts().size()) {
                item = data.getContacts().get(i);
            }
            bindItem(phoneViews[i], labels[i], item);
        }
    }

    public FourPhoneGrid(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        phoneViews = new ContactAvatarView[4];
        labels = new TextB[4];
        LinearLayout phoneLayout = new LinearLayout(context);
        phoneLayout.setOrientation(HORIZONTAL);
        addView(phoneLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout labelsLayout = new LinearLayout(context);
        labelsLayout.setOrientation(HORIZONTAL);
        // Side margin of the label row is 2.08% of width, truncated: 1080 px gives 22.46, stored
        // as 22.
        int margin = (int) (((float) screenWidth) * 2.08f / 100f);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Top gap between avatars and labels: 1080 / 42 = 25 px by integer division.
        p.setMargins(margin, screenWidth / 42, margin, 0);
        addView(labelsLayout, p);

        // Square avatar side is 16.1% of width: 1080 px gives 173.88, truncated to 173.
        int photoSize = (int) (((float) screenWidth) * 16.1f / 100f);
        // One listener object is shared by all four avatars, so each reports into the same
        // phoneClick field.
        ContactAvatarView.PhoneClickListener phoneClickResult = this::onPhoneClick;
        for (int i = 0; i < 4; i++) {
            ContactAvatarView phoneView = new ContactAvatarView(context);
            phoneView.setPhoneClickResult(phoneClickResult);
            phoneView.setTextSize(((float) screenWidth) * 8f / 100f);
            phoneViews[i] = phoneView;

            TextB textView = new TextB(context);
            textView.setSingleLine();
            textView.setTextColor(Color.BLACK);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            // The text size is in pixels: 1080 px gives 29.7 px.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((float) screenWidth) * 2.75f / 100f);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            // Horizontal label padding is 1080 / 50 = 21 px on a 1080 px screen.
            int labelH = screenWidth / 50;
            textView.setPadding(labelH, 0, labelH, 0);
            labels[i] = textView;

            // Equal-weight spacers spread the avatars evenly across the row
            phoneLayout.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1.0f));
            phoneLayout.addView(phoneView, photoSize, photoSize);
            // Labels get weight 1 and width 0, so each takes a quarter of the label row inside its
            // margins.
            labelsLayout.addView(textView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        }
        // Closing spacer gives five equal gaps around four avatars, so the outer gaps match the
        // inner ones.
        phoneLayout.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1.0f));
    }

    /**
     * Keeps only the latest value; getPhoneClick reads it and clearPhone resets it to null.
     */
    private void onPhoneClick(String pos) {
        phoneClick = pos;
    }
}
