/*
 * Reads device contacts into ContactItem objects on a worker thread and returns them through a
 * callback. loadContacts shares one list and a Handler bound to the caller's thread with the
 * worker. The worker fills and sorts the list, then posts a message, and the Handler's callback
 * hands that same list to ContactsCallback. Phone-number lookup and initials are separate
 * synchronous helpers.
 */
package com.welnotix.launcher.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;

import contact.ContactItem;
import phone.PhoneNumber;

import java.util.ArrayList;
import java.util.Collections;

public class ContactsUtils {
	
	public interface ContactsCallback {
		void onContactsLoaded(ArrayList<ContactItem> contactList);
	}
	
	/**
	 * Must run on a thread with a Looper, since the Handler binds to it. The callback fires only
	 * if at least one named contact was found. An empty result or a denied permission never calls
	 * it.
	 */
	public static void loadContacts(Context context, ContactsCallback callback) {
		ArrayList<ContactItem> contacts = new ArrayList<>();
		Handler postHandler = new Handler(msg -> deliverContacts(callback, contacts, msg));
		
		new Thread(() -> collectContacts(context, contacts, postHandler)).start();
	}
	
	public static void collectContacts(Context context, ArrayList<ContactItem> contacts, Handler postHandler) {
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor;
		try {
			cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
			int countNum = cursor != null ? cursor.getCount() : 0;
			if (countNum > 0) {
				while (cursor.moveToNext()) {
					String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
					String photoUri = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_URI));
					// Rows without a display name are dropped; id and photoUri may still be null.
					if (name != null && !name.isEmpty()) {
						ContactItem item = new ContactItem(id, name, photoUri);
						contacts.add(item);
					}
				}
			}
			if (cursor != null) {
				cursor.close();
			}
		} catch (SecurityException ex) { }
		if (contacts.size() > 0) {
            // The list is sorted on the worker before the message is sent, so the callback sees
            // the final order.
            Collections.sort(contacts, ContactsUtils::compareByName);
			postHandler.sendEmptyMessage(1);
        }
	}
	
	public static int compareByName(ContactItem item0, ContactItem item1) {
		// Ordering is case-sensitive by code unit, so "Zoe" sorts before "adam". Names are
		// non-null because nameless rows were dropped.
		return item0.getName().compareTo(item1.getName());
	}
	
	/**
	 * Runs on the calling thread and matches phone rows to the contact id through a bound
	 * selection argument. Rows without a number are skipped, and a null cursor gives an empty
	 * list.
	 */
	public static ArrayList<PhoneNumber> queryPhoneNumbers(ContentResolver resolver, String id) {
		ArrayList<PhoneNumber> phoneNumbers = new ArrayList<>();
		Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 
										null, 
										ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", 
										new String[]{id}, null);
		if (phoneCursor != null) {
			while (phoneCursor.moveToNext()) {
				String phoneNum = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				int numType = phoneCursor.getInt(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
				if (phoneNum != null) {
					phoneNumbers.add(new PhoneNumber(phoneNum, numType));
				}
			}
			phoneCursor.close();
		}
		return phoneNumbers;
	}

	/**
	 * Takes the first letters of up to two space-separated words, upper-cased: "mary ann lee"
	 * gives "MA". Repeated spaces make empty parts, which are skipped, so "  bo" gives "B".
	 */
	public static String getInitials(String displayName) {
	    if (displayName == null || displayName.isEmpty()) {
	        return "#";
	    }
	    
	    String[] nameParts = displayName.split(" ");
	    // split drops trailing empty strings, so an all-space name arrives here as an empty array.
	    if (nameParts.length == 0) {
	        return "#";
	    }
	    
	    StringBuilder initials = new StringBuilder();
	    for (String part : nameParts) {
	        if (part != null && !part.isEmpty()) {
	            initials.append(part.charAt(0));
	        }
	        if (initials.length() == 2) {
	            break;
	        }
	    }
	    return initials.length() == 0 ? "#" : initials.toString().toUpperCase();
	}
	
	/**
	 * The message is ignored; returning true tells the Handler it was handled.
	 */
	public static boolean deliverContacts(ContactsCallback callback, ArrayList<ContactItem> contacts, Message msg) {
		callback.onContactsLoaded(contacts);
		return true;
	}
}
