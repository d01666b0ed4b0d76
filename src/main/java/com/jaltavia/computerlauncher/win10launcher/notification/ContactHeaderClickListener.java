/*
 * Handles taps on a sticky contact header by logging the name of the contact at the header
 * holder's layout position; it does nothing else.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.util.Log;
import android.view.View;

class ContactHeaderClickListener implements View.OnClickListener {

    final ContactHeaderViewHolder holder;
    final ContactAdapter adapter;

    ContactHeaderClickListener(ContactHeaderViewHolder holder, ContactAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int index = holder.getLayoutPosition();
        Log.e("onClick", "onClick: header " + holder.adapter.contacts.get(index).getName());
    }
}
