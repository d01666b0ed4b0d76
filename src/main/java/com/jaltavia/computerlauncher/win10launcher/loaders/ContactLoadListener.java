/*
 * Callbacks for ContactLoadTask: onStart before loading begins, onContactsLoaded with the result.
 */
package com.jaltavia.computerlauncher.win10launcher.loaders;

import com.jaltavia.computerlauncher.win10launcher.models.contact.ContactModel;

import java.util.ArrayList;

public interface ContactLoadListener
{
    void onStart();
    void onContactsLoaded(ArrayList<ContactModel> list);
}
