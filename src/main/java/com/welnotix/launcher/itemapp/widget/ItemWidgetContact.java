/*
 * Keeps an ordered list of ItemContact entries for a contact widget, saved under arrContact.
 * Contacts are appended one at a time or swapped in as a whole list, and trimContacts cuts the
 * list down according to the widget's area.
 */
package com.welnotix.launcher.itemapp.widget;

import com.welnotix.launcher.item.ItemContact;
import com.welnotix.launcher.itemapp.ItemWidget;

import json.JsonKey;

import java.util.ArrayList;

public class ItemWidgetContact extends ItemWidget {
    @JsonKey("arrContact")
    private final ArrayList<ItemContact> arrContact;

    public ItemWidgetContact(int spanX, int spanY, String label) {
        super(System.currentTimeMillis(), spanX, spanY, label);

        arrContact = new ArrayList<>();
    }

    /**
     * Returns the live list, not a copy, so changes made through it alter the widget.
     */
    public final ArrayList getArrContact() {
        return arrContact;
    }

    public final void addContact(ItemContact item) {
        arrContact.add(item);
    }

    public final ItemContact getFirstContact() {
        if (arrContact.size() == 0) {
            return null;
        }
        return arrContact.get(0);
    }

    public final void replaceContacts(ArrayList arrNewContact) {
        // The field is final, so the same list object is cleared and refilled rather than
        // replaced.
        this.arrContact.clear();
        this.arrContact.addAll(arrNewContact);
    }

    // Keeps only as many contacts as the widget size can show
    public final void trimContacts() {
        // Area 4 keeps only the first contact: five contacts become one, and an empty list stays
        // empty.
        if (this.getArea() == 4) {
            if (arrContact.size() > 0) {
                ItemContact temp = arrContact.get(0);
                arrContact.clear();
                arrContact.add(temp);
            }

            return;
        }

        // Area 8 keeps the first four in order, so six contacts become four and three stay three.
        // Any other area leaves the list untouched.
        if (this.getArea() == 8) {
            ArrayList<ItemContact> arrNew = new ArrayList<>();

            for (int i = 0; i < 4; i++) {
                if (i < arrContact.size()) {
                    arrNew.add(arrContact.get(i));
                }
            }

            arrContact.clear();
            arrContact.addAll(arrNew);
        }
    }
}
