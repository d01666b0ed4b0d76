/*
 * Receives ContactLoadTask's progress for a ContactPanel: it shows the progress bar when loading
 * starts, and when contacts arrive it hides the bar and rebuilds the list's adapter and sticky
 * header decoration around them. It writes the panel's package-private fields directly, so the
 * panel's adapter and decoration references change on every finished load.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.view.View;

import com.jaltavia.computerlauncher.win10launcher.loaders.ContactLoadListener;
import com.jaltavia.computerlauncher.win10launcher.models.contact.ContactModel;
import com.jaltavia.computerlauncher.win10launcher.notification.ContactAdapter;

import java.util.ArrayList;

class ContactLoadCallback implements ContactLoadListener {
    final ContactPanel panel;

    ContactLoadCallback(ContactPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onStart() {
        panel.loadingProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onContactsLoaded(ArrayList<ContactModel> loadedContacts) {
        panel.loadingProgress.setVisibility(View.GONE);

        // Builds a new adapter and decoration over panel.contacts, replacing those made in
        // initViews or by the previous load.
        panel.contactList.removeItemDecoration(panel.stickyDecoration);
        panel.contactAdapter = new ContactAdapter(panel.contacts, panel.contactList);
        panel.stickyDecoration = new com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration(panel.contactAdapter);
        // The adapter wraps panel.contacts, the list the loader filled, and is then given the
        // loaded contacts.
        panel.contactAdapter.replaceContacts(loadedContacts);
        // Because the old decoration was removed first, the list keeps exactly one sticky header
        // decoration across reloads.
        panel.contactList.addItemDecoration(panel.stickyDecoration);
        panel.contactList.setAdapter(panel.contactAdapter);
        panel.contactAdapter.notifyDataSetChanged();
        panel.fastScroller.setSectionIndicator(panel.sectionIndicator);
    }
}
