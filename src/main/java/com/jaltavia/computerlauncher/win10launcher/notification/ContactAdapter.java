/*
 * Supplies a RecyclerView with contacts and with sticky letter headers from the timehop sticky
 * headers library. The library groups consecutive rows by getHeaderId, so the list has to be
 * sorted by name for each letter to get a single header. replaceContacts passes the list through
 * ContactUtils.sort, while the constructor and updateContacts keep the order they are given. Row
 * taps go through ContactClickListener to the static listener.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.app.ContactUtils;
import com.jaltavia.computerlauncher.win10launcher.app.ThemeColors;
import com.jaltavia.computerlauncher.win10launcher.models.contact.ContactModel;

import java.util.ArrayList;

public class ContactAdapter extends RecyclerView.Adapter implements com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter {

    private Context context;
    private LayoutInflater inflater;

    ArrayList<ContactModel> contacts = new ArrayList<>();

    /**
     * Static, so a value set from anywhere applies to every ContactAdapter; a row tap before
     * setListener is called throws NullPointerException in ContactClickListener.
     */
    static ContactSelectionListener listener;

    public ContactAdapter(ArrayList<ContactModel> items, RecyclerView recyclerView) {

        context = recyclerView.getContext();
        // The adapter keeps its own list, so later changes to items do not show until
        // updateContacts or replaceContacts is called.
        contacts.clear();
        contacts.addAll(items);
    }

    public static void setListener(ContactSelectionListener listener) {
        ContactAdapter.listener = listener;
    }

    // Header id: contacts sharing the same first character share a header
    @Override
    public long getHeaderId(int position) {
        if (position < 0) return -1;
        // The id is the upper-cased first char the header shows, so "Anna" and "anna" share "A".
        // An empty name throws here.
        return contacts.get(position).getName().toUpperCase().charAt(0);
    }

    // Creates the sticky header view holder
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderViewHolder(parent);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createContactViewHolder(parent, viewType);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    // Binds the sticky header view holder
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeaderViewHolder((ContactHeaderViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindContactViewHolder((ContactViewHolder) holder, position);
    }

    public ContactViewHolder createContactViewHolder(@NonNull ViewGroup parent, int viewType) {
        // context and inflater are taken again from the parent each time a holder is created.
        context = parent.getContext();
        inflater = LayoutInflater.from(context);

        View contactView = inflater.inflate(R.layout.item_contact_taskbar, parent, false);

        return new ContactViewHolder(this,contactView);
    }

    public void bindContactViewHolder(@NonNull ContactViewHolder holder, int position) {
        if (contacts != null && contacts.size() > 0) {
            ContactModel model = contacts.get(position);
            if (model != null) {
                // The upper-cased first character goes through ContactUtils.getLetter and replaces
                // the first character of the displayed name, so "anna" is shown as letterVal
                // followed by "nna"; an empty name throws StringIndexOutOfBoundsException at
                // charAt(0).
                String letterVal = ContactUtils.getLetter(model.getName().toUpperCase().charAt(0));
                holder.letter.setText(letterVal);
                holder.name.setText(letterVal + model.getName().substring(1));
            }
        }
    }

    public ContactHeaderViewHolder createHeaderViewHolder(ViewGroup parent) {
        context = parent.getContext();
        inflater = LayoutInflater.from(context);

        View headerView = inflater.inflate(R.layout.item_group_contact, parent, false);
        return new ContactHeaderViewHolder(this,headerView);
    }

    public void bindHeaderViewHolder(ContactHeaderViewHolder holder, int position) {
        if (contacts != null && contacts.size() > 0) {
            ContactModel model = contacts.get(position);
            // The header text uses the same upper-cased first character as getHeaderId, and its
            // tint is read from the theme's primary color on every bind.
            holder.header.setText(String.valueOf(model.getName().toUpperCase().charAt(0)));
            holder.header.setTextColor(Color.parseColor(ThemeColors.getPrimaryColor(context)));
        }
    }

    public void updateContacts(ArrayList<ContactModel> contacts) {
        this.contacts.clear();
        this.contacts.addAll(contacts);
        // Redraws after the swap; this list is not sorted here, so callers must pass it already in
        // name order to keep one header per letter.
        notifyDataSetChanged();
    }

    public void replaceContacts(ArrayList<ContactModel> contacts){
        this.contacts.clear();
        // The caller's list goes to ContactUtils.sort before it is copied; unlike updateContacts
        // this method does not notify, so call refresh() to show the change.
        ContactUtils.sort(contacts);
        this.contacts.addAll(contacts);
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }
}
