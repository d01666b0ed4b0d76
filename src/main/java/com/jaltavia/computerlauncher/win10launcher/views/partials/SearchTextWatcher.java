/*
 * Text watcher shared by two search boxes. Built with a ContactPanel, it filters the panel's
 * contacts; built with a TaskbarStartPartial, it filters the start menu's apps. Only
 * afterTextChanged acts, and each edit reruns the filter over the full source list.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jaltavia.computerlauncher.win10launcher.helper.StorageUtils;

class SearchTextWatcher implements TextWatcher {
    final ContactPanel panel;
    /**
     * Null when the watcher is built for a contact panel; afterTextChanged checks it first.
     */
    TaskbarStartPartial startMenu;

    SearchTextWatcher(ContactPanel panel) {
        this.panel = panel;
    }

    /** The Start menu's search box: the text narrows its A–Z list. */
    SearchTextWatcher(TaskbarStartPartial startMenu) {
        // panel is null here, so afterTextChanged must return from the start menu branch before
        // any panel access.
        this.panel = null;
        this.startMenu = startMenu;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (startMenu != null) {
            startMenu.defaultAdapter.replaceItems(StorageUtils.filterAppsByName(editable.toString(), startMenu.apps));
            startMenu.defaultAdapter.notifyDataSetChanged();
            return;
        }
        // The section indicator is only shown for the unfiltered list
        if (editable.toString().equals("")) {
            panel.sectionIndicator.setVisibility(View.VISIBLE);
        } else {
            panel.sectionIndicator.setVisibility(View.GONE);
        }
        // Filtering reads from panel.contacts and only updates the adapter, so the full list stays
        // intact for the next edit.
        panel.contactAdapter.updateContacts(StorageUtils.filterContacts(editable.toString(), panel.contacts));
    }
}
