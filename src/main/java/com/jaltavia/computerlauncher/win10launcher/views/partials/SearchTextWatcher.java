package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jaltavia.computerlauncher.win10launcher.helper.StorageUtils;

class SearchTextWatcher implements TextWatcher {
    final ContactPanel panel;

    SearchTextWatcher(ContactPanel panel) {
        this.panel = panel;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The section indicator is only shown for the unfiltered list
        if (editable.toString().equals("")) {
            panel.sectionIndicator.setVisibility(View.VISIBLE);
        } else {
            panel.sectionIndicator.setVisibility(View.GONE);
        }
        // Each change filters the full panel.contacts rather than the previous result, and hands
        // the result to the adapter.
        panel.contactAdapter.updateContacts(StorageUtils.filterContacts(editable.toString(), panel.contacts));
    }
}
