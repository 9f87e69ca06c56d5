/*
 * A clickable row for one phone number. A weighted vertical column shows the number's type label
 * above the number, with a bubble icon at the end. bind stores the PhoneNumber, turns its type
 * into a label resource, sets the number and applies the font to both texts. Tapping anywhere on
 * the row sends an SMS to the stored number.
 */
package app.contact;

import android.content.Context;
import android.graphics.Color;
import android.provider.ContactsContract;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.AppLauncher;

import phone.PhoneNumber;

public class PhoneNumberRow extends LinearLayout {

    public PhoneNumber contact;
    public final TextM numberText;
    public final TextM typeLabel;

    public PhoneNumberRow(Context context) {
        super(context);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        int w = getResources().getDisplayMetrics().widthPixels;

        LinearLayout col = new LinearLayout(context);
        col.setOrientation(VERTICAL);

        // Width 0 with weight 1 gives the column all the width to the left of the icon.
        LayoutParams colLp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        colLp.setMargins(w / 25, 0, 0, 0);
        addView(col, colLp);

        ImageView icon = new ImageView(context);
        icon.setImageResource(R.drawable.ic_bubble_while);
        icon.setPadding(w / 25, 0, w / 25, 0);
        // At 1080 px the icon slot is 135 × 48 px with 43 px padding on each side, which leaves 49
        // px for the image.
        addView(icon, (int) ((12.5 * w) / 100), (int) ((4.5f * w) / 100));

        typeLabel = new TextM(context);
        typeLabel.setSingleLine();
        typeLabel.setTextColor(Color.WHITE);
        typeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (3.3f * w) / 100);
        col.addView(typeLabel, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        numberText = new TextM(context);
        numberText.setSingleLine();
        numberText.setTextColor(Color.parseColor("#b8b8b8"));
        numberText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (2.8f * w) / 100);
        col.addView(numberText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        setOnClickListener(this::onItemClick);
    }

    private void onItemClick(View v) {
        // A tap before any bind does nothing.
        if (contact != null) {
            AppLauncher.sendSms(getContext(), contact.getNumber());
        }
    }

    public void bind(PhoneNumber contact, MyApp myApp) {
        this.contact = contact;

        // getTypeLabelResource maps the Phone type constant to a string resource id, so
        // setText(int) shows the localized label.
        typeLabel.setText(ContactsContract.CommonDataKinds.Phone.getTypeLabelResource(contact.getType()));
        numberText.setText(contact.getNumber());

        // Unlike the other rows, the font is applied on every bind rather than through a separate
        // applyFont.
        numberText.applyAppTypeface(myApp);
        typeLabel.applyAppTypeface(myApp);
    }
}
