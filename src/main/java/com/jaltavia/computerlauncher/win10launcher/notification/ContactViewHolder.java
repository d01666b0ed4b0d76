/*
 * Holds the letter and name views of one contact row and attaches its tap and long-press listeners
 * once, at creation. Both listeners take the contact from this holder's layout position when they
 * fire, so a recycled row needs no new listeners.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.views.viewfonts.TextViewRbLight;

class ContactViewHolder extends RecyclerView.ViewHolder {

    final ContactAdapter adapter;
    TextViewRbLight letter;
    TextViewRbLight name;

    // сам конструктор ViewHolder. Для View element-item передается, чтобы найти все его дочерние элементы
    ContactViewHolder(ContactAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;
        itemView.setOnClickListener(new ContactClickListener(this,adapter));
        itemView.setOnLongClickListener(new ContactLongClickListener(this,adapter));

        // Both views are filled on every bind by ContactAdapter.bindContactViewHolder, with the
        // mapped first letter and the name.
        letter = (TextViewRbLight) itemView.findViewById(R.id.txv_item_contact__letter);
        name = (TextViewRbLight) itemView.findViewById(R.id.txv_item_contact__name);
    }
}
