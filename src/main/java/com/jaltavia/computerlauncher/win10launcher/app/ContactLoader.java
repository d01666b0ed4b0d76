/*
 * Reads phone-bearing contacts from the contacts provider and appends one ContactModel per contact
 * to the caller's list. Rows arrive ordered by the primary sort key, and only the first row seen
 * for each contact id is used. The gathered models are re-sorted with ContactComparator before
 * being appended. Errors are printed and swallowed, so a failed query or row yields fewer contacts
 * or none rather than an exception.
 */
package com.jaltavia.computerlauncher.win10launcher.app;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.jaltavia.computerlauncher.win10launcher.grid.AppConfig;
import com.jaltavia.computerlauncher.win10launcher.models.contact.ContactModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

public class ContactLoader {

    /**
     * The argument list is also the return value: its existing entries are kept, new ones are
     * added after them, and nothing is de-duplicated against what was already there.
     */
    public static ArrayList<ContactModel> loadContacts(Context context, ArrayList<ContactModel> contactModels) {
        ArrayList<ContactModel> contactModelArrayList = new ArrayList<>();
        ContentResolver cr = context.getContentResolver();
        String[] projection = new String[]{
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.DATA1,
                ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY,
                ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
        };
        String selection = ContactsContract.CommonDataKinds.Phone.IN_VISIBLE_GROUP + "=1" + " and " +
                ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER + "=1" + " and " +
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " IS NOT NULL";
        String sort = ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY;
        Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, selection, null, sort);
        try {
            if (cursor != null) {
                // A contact with several numbers keeps the number from its first row.
                HashSet<String> contactIds = new HashSet<String>();
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        // An exception inside one row is printed and loses only that row; the loop
                        // goes on with the next.
                        try {
                            String id = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                            if (!contactIds.contains(id)) {
                                String name = cursor.getString(cursor.getColumnIndex(
                                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                                // Phone.NUMBER names the same column as the DATA1 entry of the
                                // projection, so getColumnIndex finds it.
                                String number = cursor.getString(cursor.getColumnIndex(
                                        ContactsContract.CommonDataKinds.Phone.NUMBER));
                                ContactModel contactModel = new ContactModel();
                                contactModel.setId(id);
                                contactModel.setName(name);
                                contactModel.setPhoneNumber(number);
                                // The photo path is only composed from the number, for example
                                // icontact_5551234.png under contactsDirectory; no file is checked
                                // or written here.
                                contactModel.setPhotoPath(AppConfig.contactsDirectory + "icontact_" + number + ".png");
                                contactModelArrayList.add(contactModel);
                                contactIds.add(id);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Collections.sort is stable, so contacts that share an initial keep the
                // provider's sort-key order.
                Collections.sort(contactModelArrayList, new ContactComparator());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cursor is closed outside the try, and every exception inside it is caught, so this
        // line is reached after a failure too.
        if (cursor != null) {
            cursor.close();
        }
        contactModels.addAll(contactModelArrayList);
        return contactModels;

    }


}
