/*
 * Holds the ordered contact list of a contact widget, stored by Gson under "arrContact", and trims
 * it in place according to the area that WidgetItem's getArea reports.
 */
package app.theme2;

import app.launcher.model.WidgetItem;

import com.google.gson.annotations.SerializedName;

import contact.ContactItem;

import java.util.ArrayList;

public class ContactListData extends WidgetItem
{
    @SerializedName("arrContact")
    private final ArrayList<ContactItem> contacts = new ArrayList<>();

    public ContactListData(int locX, int locY, String name)
    {
        super(System.currentTimeMillis(), locX, locY, name);
    }

    public ContactItem getFirstContact()
    {
        if (contacts.size() == 0) return null;
        return contacts.get(0);
    }

    /**
     * Trims the number of contacts to fit the area, keeping them from left to right.
     */
    public void trimContacts()
    {
        // Any area other than 4 or 8 leaves the list as it is, and an empty list stays empty in
        // every case.
        if (getArea() == 4)
        {
            // keep only first contact
            if (contacts.size() > 0)
            {
                final ContactItem contact = contacts.get(0);
                contacts.clear();
                contacts.add(contact);
            }
        }
        else if (getArea() == 8)
        {
            // keep only 4 contacts from left to right
            final ArrayList<ContactItem> list = new ArrayList<>();

            // With 6 contacts the loop keeps indexes 0 to 3. With 2 contacts it keeps both and
            // skips the rest.
            for (int i = 0; i < 4; i++)
            {
                if (i < contacts.size())
                {
                    list.add(contacts.get(i));
                }
            }
            contacts.clear();
            contacts.addAll(list);
        }
    }

    public void setContacts(ArrayList<ContactItem> dailies)
    {
        // Because the list is cleared first, passing this object's own list (as returned by
        // getContacts) leaves it empty.
        this.contacts.clear();
        this.contacts.addAll(dailies);
    }

    public void addContact(ContactItem item)
    {
        contacts.add(item);
    }

    public ArrayList<ContactItem> getContacts()
    {
        return contacts;
    }
}
