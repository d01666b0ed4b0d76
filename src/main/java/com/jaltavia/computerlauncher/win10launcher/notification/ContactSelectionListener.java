/*
 * Callback for a tapped contact, which receives the model and its adapter position.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import com.jaltavia.computerlauncher.win10launcher.models.contact.ContactModel;

public interface ContactSelectionListener {

    void onContactSelected(ContactModel model, int position);

}
