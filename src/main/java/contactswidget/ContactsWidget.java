package contactswidget;

import android.content.Context;

import com.welnotix.launcher.R;

import app.theme2.ContactListData;

import app.widget.picker.PreviewWidgetPanel;

/**
 * Picker sheet of the contacts widget: one card with its preview, and the add button.
 */
public class ContactsWidget extends PreviewWidgetPanel {
    public ContactsWidget(Context context) {
        super(context, R.string.contacts, R.drawable.sel_add_widget_blue, R.drawable.contact_icon, R.string.contacts, R.string.contact_content,
                new ContactListData(2, 2, context.getString(R.string.contacts)));
        onResume();
    }

    @Override
    public void onResume() {
        preview.setImageResource(R.drawable.im_preview_contact);
    }
}
