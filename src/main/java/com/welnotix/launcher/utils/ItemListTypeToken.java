/*
 * Gson type token capturing ArrayList<ContactGroup> for deserializing such lists.
 */
package com.welnotix.launcher.utils;

import com.google.gson.reflect.TypeToken;

import model.ContactGroup;

import java.util.ArrayList;

class ItemListTypeToken extends TypeToken<ArrayList<ContactGroup>> {
    public ItemListTypeToken() { }
}
