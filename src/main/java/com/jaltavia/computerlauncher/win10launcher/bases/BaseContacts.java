/*
 * Implements Parcelable with nothing to write: writeToParcel leaves the parcel untouched and the
 * Parcel constructor reads nothing. A subclass that adds fields must write and read them itself,
 * in the same order.
 */
package com.jaltavia.computerlauncher.win10launcher.bases;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A contact that travels in a Parcel; ContactsCreator rebuilds it. It carries no fields.
 */
public class BaseContacts implements Parcelable {
    public static final Creator<BaseContacts> CREATOR = new ContactsCreator();

    public BaseContacts() {
    }

    BaseContacts(Parcel source) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
