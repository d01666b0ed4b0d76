/*
 * Holds the letter view of one sticky contact header and attaches its click listener once, at
 * creation; ContactAdapter.bindHeaderViewHolder sets the text and color.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jaltavia.computerlauncher.win10launcher.R;

class ContactHeaderViewHolder extends RecyclerView.ViewHolder {

    final ContactAdapter adapter;
    final AppCompatTextView header;

    // сам конструктор ViewHolder. Для View element-item передается, чтобы найти все его дочерние элементы
    ContactHeaderViewHolder(ContactAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        itemView.setOnClickListener(new ContactHeaderClickListener(this,adapter));

        // The cast requires this id to be an AppCompatTextView in the layout; any other view type
        // throws ClassCastException.
        header = (AppCompatTextView) itemView.findViewById(R.id.txv_item_group_contact__header);
    }
}
