/*
 * Holds the title and secondary text views of one search-result row, and attaches the click
 * listener that checks connectivity before forwarding the tap.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.views.viewfonts.TextViewRbBold;
import com.jaltavia.computerlauncher.win10launcher.views.viewfonts.TextViewRbLight;

class CortanaResultHolder extends RecyclerView.ViewHolder {
    final CortanaSearchAdapter adapter;
    TextViewRbBold title;
    /**
     * Visible only on the first row; bindHolder hides it on every other row.
     */
    TextViewRbLight tempText;
    CortanaResultHolder(CortanaSearchAdapter cortanaSearchAdapter, View view) {
        super(view);
        this.adapter = cortanaSearchAdapter;
        view.setOnClickListener(new CortanaResultClickListener(this, cortanaSearchAdapter, view));
        this.title = (TextViewRbBold) view.findViewById(R.id.txv_item_search_cortana__result);
        this.tempText = (TextViewRbLight) view.findViewById(R.id.txv_item_search_cortana__result_temp);
    }
}
