/*
 * Adapter selection listener that switches a ContactPanel from its list to its detail view and
 * fills the detail view with the chosen contact.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.view.View;

import com.jaltavia.computerlauncher.win10launcher.models.contact.ContactModel;
import com.jaltavia.computerlauncher.win10launcher.notification.ContactSelectionListener;

class ContactSelectListener implements ContactSelectionListener {
    final ContactPanel panel;

    ContactSelectListener(ContactPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onContactSelected(ContactModel contact, int position) {
        panel.detailPanel.setVisibility(View.VISIBLE);
        panel.listPanel.setVisibility(View.GONE);
        // showContact also stores the contact that the call and message buttons use.
        panel.showContact(contact);
    }
}
