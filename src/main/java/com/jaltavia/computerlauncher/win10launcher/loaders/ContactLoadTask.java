/*
 * Loads contacts through ContactLoader.loadContacts on a background thread, holding the context
 * only through a weak reference. The listener hears onStart from onPreExecute on the main thread
 * before loading, then onContactsLoaded with the result from onPostExecute. The load and delivery
 * steps sit in overridable methods.
 */
package com.jaltavia.computerlauncher.win10launcher.loaders;

import android.content.Context;
import android.os.AsyncTask;

import com.jaltavia.computerlauncher.win10launcher.app.ContactLoader;
import com.jaltavia.computerlauncher.win10launcher.models.contact.ContactModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ContactLoadTask extends AsyncTask<Void, Void, ArrayList<ContactModel>>
{
    private WeakReference<Context> contextRef;

    private ArrayList<ContactModel> contacts;

    private ContactLoadListener listener;

    public ContactLoadTask(Context context, ArrayList<ContactModel> contacts, ContactLoadListener listener)
    {
        contextRef = new WeakReference<>(context);
        this.contacts = new ArrayList<>();
        this.contacts.clear();
        // The caller's list replaces the one just created and is handed to ContactLoader as is.
        this.contacts = contacts;
        this.listener = listener;
    }

    protected ArrayList<ContactModel> loadContacts(Void... params)
    {
        // If the context has already been collected, null is passed on to ContactLoader.
        return ContactLoader.loadContacts(contextRef.get(), this.contacts);
    }

    protected void deliverContacts(ArrayList<ContactModel> data)
    {
        if (listener != null)
        {
            listener.onContactsLoaded(data);
        }
    }

    @Override
    protected ArrayList<ContactModel> doInBackground(Void... params)
    {
        return loadContacts(params);
    }

    @Override
    protected void onPostExecute(ArrayList<ContactModel> result)
    {
        deliverContacts(result);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // Unlike deliverContacts, this has no null check, so a listener is required.
        listener.onStart();
    }
}
