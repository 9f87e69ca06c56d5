/*
 * A row for one contact: an avatar, the name, SMS and call buttons at the end, and a divider along
 * the bottom. setContact stores the ContactItem and shows or hides the row. The call button dials
 * by contact id. The SMS button queries the contact's phone numbers and sends to a single number
 * directly; with several numbers it hands the list and the button's window position to the
 * ContactsCallback set through setContactResult.
 */
package app.contact;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.AppLauncher;
import com.welnotix.launcher.utils.ContactsUtils;

import app.search.ContactsSearchView.ContactsCallback;
import app.widget2.ContactAvatarView;
import contact.ContactItem;
import phone.PhoneNumber;

import java.util.ArrayList;

public class ContactRow extends RelativeLayout {

    public ContactItem contact;
    public final View divider;
    public final TextM nameView;
    public final ContactAvatarView photo;
    public final ImageView smsButton;

    public ContactsCallback resultListener;

    @SuppressLint("ResourceType")
    public ContactRow(Context context) {
        super(context);

        int w = getResources().getDisplayMetrics().widthPixels;

        photo = new ContactAvatarView(context);
        // The name's rules anchor to this id.
        photo.setId(44);
        LayoutParams photoLp = new LayoutParams((15 * w) / 100, (15 * w) / 100);
        photoLp.setMargins(w / 24, w / 24, w / 24, w / 24);
        addView(photo, photoLp);

        // The padding shrinks the glyphs inside the w/10 buttons: at 1080 px each button is 108 px
        // with 30 px padding, which leaves a 48 px image area.
        int padSize = (int) ((2.8f * w) / 100);

        ImageView callButton = new ImageView(context);
        callButton.setId(45);
        callButton.setOnClickListener(this::onCallClick);
        callButton.setBackgroundResource(R.drawable.sel_item_contact);
        callButton.setImageResource(R.drawable.ic_call);
        callButton.setPadding(padSize, padSize, padSize, padSize);

        LayoutParams callLp = new LayoutParams(w / 10, w / 10);
        // The call button sits at the end edge, SMS sits START_OF call, and the name sits START_OF
        // SMS, so the three are laid out from the end backwards.
        callLp.addRule(RelativeLayout.ALIGN_PARENT_END);
        callLp.setMargins(w / 25, 0, w / 25, 0);
        callLp.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(callButton, callLp);

        smsButton = new ImageView(context);
        smsButton.setId(46);
        smsButton.setOnClickListener(this::onSmsClick);
        smsButton.setBackgroundResource(R.drawable.sel_item_contact);
        smsButton.setImageResource(R.drawable.ic_sms);
        smsButton.setPadding(padSize, padSize, padSize, padSize);

        LayoutParams smsLp = new LayoutParams(w / 10, w / 10);
        smsLp.addRule(RelativeLayout.START_OF, callButton.getId());
        smsLp.setMargins(w / 25, 0, 0, 0);
        smsLp.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(smsButton, smsLp);

        nameView = new TextM(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (3.5f * w) / 100);
        nameView.setTextColor(Color.WHITE);
        nameView.setPadding(0, 0, w / 25, 0);
        // Up to two lines, unlike the single-line title in AppRow.
        nameView.setMaxLines(2);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setGravity(Gravity.CENTER_VERTICAL);

        LayoutParams nameLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT
        );
        nameLp.addRule(RelativeLayout.START_OF, smsButton.getId());
        nameLp.addRule(RelativeLayout.ALIGN_TOP, photo.getId());
        nameLp.addRule(RelativeLayout.ALIGN_BOTTOM, photo.getId());
        nameLp.addRule(RelativeLayout.END_OF, photo.getId());
        addView(nameView, nameLp);

        divider = new View(getContext());
        divider.setBackgroundColor(getResources().getColor(R.color.divider));
        LayoutParams divLp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                1
        );
        // The divider is indented 23% of the width (248 px at 1080), close to the 252 px the
        // avatar and its two margins take, so it starts under the name column.
        divLp.setMargins((w * 23) / 100, 0, w / 25, 0);
        divLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(divider, divLp);
    }

    /**
     * Passes the contact id, not a phone number, to AppLauncher.call; it does nothing when there
     * is no contact or no id.
     */
    public final void dial() {
        if (contact == null || contact.getId() == null) return;
        AppLauncher.call(getContext(), contact.getId());
    }

    public final void pickNumber() {
        if (contact == null || contact.getId() == null) return;

        // The numbers are queried from the content resolver on every tap, not cached.
        ArrayList<PhoneNumber> numbers =
                ContactsUtils.queryPhoneNumbers(
                        getContext().getContentResolver(),
                        contact.getId()
                );

        // A contact with no numbers makes the tap do nothing.
        if (numbers.size() == 0) return;

        // With exactly one number there is nothing to choose, so the SMS goes straight to it.
        if (numbers.size() == 1) {
            AppLauncher.sendSms(getContext(), numbers.get(0).getNumber());
        } else {
            // Several numbers: the listener lets the user choose, anchored at the SMS button
            int[] loc = new int[2];
            // Fills loc with the button's top-left x and y in window coordinates.
            smsButton.getLocationInWindow(loc);
            resultListener.onResult(loc[0], loc[1], numbers);
        }
    }

    /**
     * A null contact hides the row; otherwise the row is shown and the name and photo are bound.
     */
    public void setContact(ContactItem contact) {
        this.contact = contact;

        if (contact == null) {
            setVisibility(GONE);
        } else {
            // Only GONE is switched to VISIBLE, so a row a caller made INVISIBLE stays invisible.
            if (getVisibility() == GONE) {
                setVisibility(VISIBLE);
            }
            nameView.setText(contact.getName());
            photo.bind(contact.getPhoto(), contact.getName());
        }
    }

    private void onCallClick(View v) {
        dial();
    }

    private void onSmsClick(View v) {
        pickNumber();
    }

    public void applyFont(MyApp myApp) {
        nameView.applyAppTypeface(myApp);
    }

    /**
     * Nothing in this class shows the divider again, so a reused row keeps it hidden.
     */
    public void hideDivider() {
        divider.setVisibility(GONE);
    }

    public void setContactResult(ContactsCallback resultListener) {
        this.resultListener = resultListener;
    }
}
