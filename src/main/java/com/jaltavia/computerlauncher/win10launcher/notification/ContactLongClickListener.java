/*
 * Consumes long presses on contact rows without any other action, so a long press never also
 * triggers the row's click.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.view.View;

class ContactLongClickListener implements View.OnLongClickListener {

    final ContactViewHolder holder;
    final ContactAdapter adapter;

    ContactLongClickListener(ContactViewHolder holder, ContactAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
