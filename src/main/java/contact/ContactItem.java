package contact;

import com.welnotix.launcher.item.ItemContact;

/**
 * A contact of the phone: its id, display name and photo uri.
 */
public class ContactItem extends ItemContact {
    public ContactItem(String id, String name, String photo) {
        super(id, name, photo);
    }
}
