/*
 * Parcelable creator for BaseContacts: createFromParcel builds one through the BaseContacts
 * constructor that takes a Parcel, and newArray allocates an array of the requested size with null
 * slots.
 */
package com.jaltavia.computerlauncher.win10launcher.bases;

import android.os.Parcel;
import android.os.Parcelable;

// Cream un CREATOR per transportar dades
final class ContactsCreator implements Parcelable.Creator<BaseContacts> {

    @Override
    public BaseContacts createFromParcel(Parcel source) {
        return new BaseContacts(source);
    }

    @Override
    public BaseContacts[] newArray(int size) {
        return new BaseContacts[size];
    }

}
