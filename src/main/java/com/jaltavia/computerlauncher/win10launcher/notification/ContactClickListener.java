/*
 * Passes a tap on a contact row to the static ContactAdapter.listener, with the contact and its
 * position, then logs the name.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.util.Log;
import android.view.View;

class ContactClickListener implements View.OnClickListener {

    final ContactViewHolder holder;
    final ContactAdapter adapter;

    ContactClickListener(ContactViewHolder holder, ContactAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The layout position indexes contacts directly, and ContactAdapter.setListener must have
        // been called first, or this throws NullPointerException.
        int index = holder.getLayoutPosition();
        ContactAdapter.listener.onContactSelected(holder.adapter.contacts.get(index),index);
        Log.e("onClick", "onClick: item " + holder.adapter.contacts.get(index).getName());
    }
}
