/*
 * Receives a list of contact groups once they are ready.
 */
package com.welnotix.launcher.utils;

import model.ContactGroup;

import java.util.ArrayList;

public interface ItemListCallback {
    void onItemsReady(ArrayList<ContactGroup> items);
}
