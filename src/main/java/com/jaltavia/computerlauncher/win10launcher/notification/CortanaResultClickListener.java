/*
 * Forwards a tap on a search-result row to the adapter's ItemClickCallback when MainActivity
 * reports a network connection. Otherwise it shows a toast with the connection-failure string.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.view.View;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.app.ToastUtils;
import com.jaltavia.computerlauncher.win10launcher.screens.activities.MainActivity;

class CortanaResultClickListener implements View.OnClickListener{
    final CortanaResultHolder holder;
    final CortanaSearchAdapter adapter;
    final View view;

    CortanaResultClickListener(CortanaResultHolder cortanaResultHolder, CortanaSearchAdapter cortanaSearchAdapter, View view) {
        this.holder = cortanaResultHolder;
        this.adapter = cortanaSearchAdapter;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        if (MainActivity.getInstance().isNetworkConnected()) {
            // The adapter's listener is read only now, so setListener must have run before any row
            // is tapped. The row index is the adapter's current index for this holder.
            this.holder.adapter.listener.onItemClick(this.view, this.holder.getAdapterPosition());
        } else {
            ToastUtils.show(this.holder.adapter.context, this.holder.adapter.context.getResources().getString(R.string.connect_internet_fail));
        }
    }
}
